/*
 * Binds one calendar event card, a MaterialCardView with an importance image and text views for
 * title, description, group, hour and days left. inflate builds R.layout.item_calendar_event and
 * passes the root to bind. bind resolves all six children and throws if any is missing, so a
 * holder can keep this object and write to its fields without further lookups.
 */
package com.example.misdocu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.misdocu.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemCalendarEventBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageImportance;

  @NonNull
  public final TextView textDaysLeft;

  @NonNull
  public final TextView textEventDesc;

  @NonNull
  public final TextView textEventGroup;

  @NonNull
  public final TextView textEventHour;

  @NonNull
  public final TextView textEventTitle;

  private ItemCalendarEventBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageImportance, @NonNull TextView textDaysLeft,
      @NonNull TextView textEventDesc, @NonNull TextView textEventGroup,
      @NonNull TextView textEventHour, @NonNull TextView textEventTitle) {
    this.rootView = rootView;
    this.imageImportance = imageImportance;
    this.textDaysLeft = textDaysLeft;
    this.textEventDesc = textEventDesc;
    this.textEventGroup = textEventGroup;
    this.textEventHour = textEventHour;
    this.textEventTitle = textEventTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarEventBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the card's layout attributes without a container to turn them into
    // layout parameters, and leaves the card unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the card get matching layout parameters
    // while inflate still returns the card itself.
    View root = inflater.inflate(R.layout.item_calendar_event, parent, false);
    if (attachToParent) {
      // Setting attachToParent to true requires a non-null parent; a null one throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarEventBinding bind(@NonNull View rootView) {
    int id;
    // The label marks the error exit: any failed lookup breaks here with id still set to the view
    // that could not be found.
    missingId: {
      // Lookups run in field order, so imageImportance is reported first when several views are
      // absent.
      id = R.id.imageImportance;
      ImageView imageImportance = ViewBindings.findChildViewById(rootView, id);
      if (imageImportance == null) {
        break missingId;
      }

      id = R.id.textDaysLeft;
      TextView textDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (textDaysLeft == null) {
        break missingId;
      }

      id = R.id.textEventDesc;
      TextView textEventDesc = ViewBindings.findChildViewById(rootView, id);
      if (textEventDesc == null) {
        break missingId;
      }

      id = R.id.textEventGroup;
      TextView textEventGroup = ViewBindings.findChildViewById(rootView, id);
      if (textEventGroup == null) {
        break missingId;
      }

      id = R.id.textEventHour;
      TextView textEventHour = ViewBindings.findChildViewById(rootView, id);
      if (textEventHour == null) {
        break missingId;
      }

      id = R.id.textEventTitle;
      TextView textEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEventTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a root that is not a MaterialCardView.
      return new ItemCalendarEventBinding((MaterialCardView) rootView, imageImportance,
          textDaysLeft, textEventDesc, textEventGroup, textEventHour, textEventTitle);
    }
    // Resolving the name throws Resources.NotFoundException instead if id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
