/*
 * Binds the calendar layout's views (a CalendarView, an add-event button, an events list and a
 * selected-date label) to typed fields, resolved once per inflation. inflate creates the tree from
 * R.layout.fragment_calendar and passes it to bind, which checks each required child in turn and
 * throws if any is absent. getRoot returns the CoordinatorLayout at the top of the tree.
 */
package com.example.misdocu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.misdocu.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final FloatingActionButton fabAddEvent;

  @NonNull
  public final RecyclerView recyclerEvents;

  @NonNull
  public final TextView textSelectedDate;

  private FragmentCalendarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CalendarView calendarView, @NonNull FloatingActionButton fabAddEvent,
      @NonNull RecyclerView recyclerEvents, @NonNull TextView textSelectedDate) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.fabAddEvent = fabAddEvent;
    this.recyclerEvents = recyclerEvents;
    this.textSelectedDate = textSelectedDate;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's layout attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and done manually below, so the returned view is the layout
    // root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The labeled block lets any failed lookup jump straight to the error path with id still
      // holding the failing view's id.
      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.fabAddEvent;
      FloatingActionButton fabAddEvent = ViewBindings.findChildViewById(rootView, id);
      if (fabAddEvent == null) {
        break missingId;
      }

      id = R.id.recyclerEvents;
      RecyclerView recyclerEvents = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEvents == null) {
        break missingId;
      }

      id = R.id.textSelectedDate;
      TextView textSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (textSelectedDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout.
      return new FragmentCalendarBinding((CoordinatorLayout) rootView, calendarView, fabAddEvent,
          recyclerEvents, textSelectedDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
