/*
 * Collects the kanban screen's views into one object built once per inflation: two add buttons, a
 * pool toggle, a header, the pool container and divider, and the columns and pool lists. inflate
 * builds R.layout.fragment_kanban and feeds the root to bind, which resolves all eight children by
 * id in declaration order and throws, naming the first absent one. getRoot returns the
 * ConstraintLayout root.
 */
package com.example.misdocu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.misdocu.R;

public final class FragmentKanbanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddColumn;

  @NonNull
  public final Button btnAddTask;

  @NonNull
  public final ImageButton btnTogglePool;

  @NonNull
  public final LinearLayout kanbanHeader;

  @NonNull
  public final LinearLayout poolContainer;

  /**
   * Typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View poolDivider;

  @NonNull
  public final RecyclerView recyclerColumns;

  @NonNull
  public final RecyclerView recyclerPool;

  private FragmentKanbanBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddColumn, @NonNull Button btnAddTask,
      @NonNull ImageButton btnTogglePool, @NonNull LinearLayout kanbanHeader,
      @NonNull LinearLayout poolContainer, @NonNull View poolDivider,
      @NonNull RecyclerView recyclerColumns, @NonNull RecyclerView recyclerPool) {
    this.rootView = rootView;
    this.btnAddColumn = btnAddColumn;
    this.btnAddTask = btnAddTask;
    this.btnTogglePool = btnTogglePool;
    this.kanbanHeader = kanbanHeader;
    this.poolContainer = poolContainer;
    this.poolDivider = poolDivider;
    this.recyclerColumns = recyclerColumns;
    this.recyclerPool = recyclerPool;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKanbanBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, with no parent to take layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKanbanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent; attaching
    // happens below when requested.
    View root = inflater.inflate(R.layout.fragment_kanban, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKanbanBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id left at the failing view's id; the code
    // after the block only runs on such a break.
    missingId: {
      id = R.id.btnAddColumn;
      // findChildViewById only searches below rootView, so an id carried by the root itself would
      // count as missing.
      Button btnAddColumn = ViewBindings.findChildViewById(rootView, id);
      if (btnAddColumn == null) {
        break missingId;
      }

      id = R.id.btnAddTask;
      Button btnAddTask = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTask == null) {
        break missingId;
      }

      id = R.id.btnTogglePool;
      ImageButton btnTogglePool = ViewBindings.findChildViewById(rootView, id);
      if (btnTogglePool == null) {
        break missingId;
      }

      id = R.id.kanbanHeader;
      LinearLayout kanbanHeader = ViewBindings.findChildViewById(rootView, id);
      if (kanbanHeader == null) {
        break missingId;
      }

      id = R.id.poolContainer;
      LinearLayout poolContainer = ViewBindings.findChildViewById(rootView, id);
      if (poolContainer == null) {
        break missingId;
      }

      id = R.id.poolDivider;
      View poolDivider = ViewBindings.findChildViewById(rootView, id);
      if (poolDivider == null) {
        break missingId;
      }

      id = R.id.recyclerColumns;
      RecyclerView recyclerColumns = ViewBindings.findChildViewById(rootView, id);
      if (recyclerColumns == null) {
        break missingId;
      }

      id = R.id.recyclerPool;
      RecyclerView recyclerPool = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPool == null) {
        break missingId;
      }

      // Casting throws ClassCastException when rootView is not a ConstraintLayout.
      return new FragmentKanbanBinding((ConstraintLayout) rootView, btnAddColumn, btnAddTask,
          btnTogglePool, kanbanHeader, poolContainer, poolDivider, recyclerColumns, recyclerPool);
    }
    // Looks up the resource name for the message, e.g. com.example.misdocu:id/poolDivider when
    // that view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
