/*
 * Binds the item_kanban_column layout to typed fields: a card root holding a delete button, an
 * editable column name and a RecyclerView for the column's tasks. inflate inflates the layout and
 * delegates to bind, which resolves each child by id and fails fast if one is absent. The
 * RecyclerView is only exposed here; its adapter and layout manager are left to the caller.
 */
package com.example.misdocu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.misdocu.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemKanbanColumnBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnDeleteColumn;

  @NonNull
  public final EditText editColumnName;

  @NonNull
  public final RecyclerView recyclerTasks;

  private ItemKanbanColumnBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnDeleteColumn, @NonNull EditText editColumnName,
      @NonNull RecyclerView recyclerTasks) {
    this.rootView = rootView;
    this.btnDeleteColumn = btnDeleteColumn;
    this.editColumnName = editColumnName;
    this.recyclerTasks = recyclerTasks;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKanbanColumnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the XML root are not applied; use the
    // three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKanbanColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_kanban_column, parent, false);
    // Attaching by hand after inflating with attachToRoot false keeps the returned root as the
    // inflated card rather than the parent, which bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKanbanColumnBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Order is btnDeleteColumn, then editColumnName, then recyclerTasks; only the first missing
    // one is reported.
    missingId: {
      id = R.id.btnDeleteColumn;
      ImageButton btnDeleteColumn = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteColumn == null) {
        break missingId;
      }

      id = R.id.editColumnName;
      EditText editColumnName = ViewBindings.findChildViewById(rootView, id);
      if (editColumnName == null) {
        break missingId;
      }

      id = R.id.recyclerTasks;
      RecyclerView recyclerTasks = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTasks == null) {
        break missingId;
      }

      return new ItemKanbanColumnBinding((MaterialCardView) rootView, btnDeleteColumn,
          editColumnName, recyclerTasks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
