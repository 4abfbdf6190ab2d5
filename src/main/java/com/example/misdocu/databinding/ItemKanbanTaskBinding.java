/*
 * Binds the item_kanban_task layout to typed fields: a card root with an editable title and
 * description, a drag handle image and a text view for the task's group. Callers build it with
 * inflate or bind an existing view; both paths end in bind, which requires all four children and a
 * card root.
 */
package com.example.misdocu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.misdocu.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemKanbanTaskBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final EditText editTaskDesc;

  @NonNull
  public final EditText editTaskTitle;

  @NonNull
  public final ImageView imgDragHandle;

  @NonNull
  public final TextView textTaskGroup;

  private ItemKanbanTaskBinding(@NonNull MaterialCardView rootView,
      @NonNull EditText editTaskDesc, @NonNull EditText editTaskTitle,
      @NonNull ImageView imgDragHandle, @NonNull TextView textTaskGroup) {
    this.rootView = rootView;
    this.editTaskDesc = editTaskDesc;
    this.editTaskTitle = editTaskTitle;
    this.imgDragHandle = imgDragHandle;
    this.textTaskGroup = textTaskGroup;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKanbanTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKanbanTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the card the parent's layout
    // params while keeping it as the returned view.
    View root = inflater.inflate(R.layout.item_kanban_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKanbanTaskBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Checks run editTaskDesc, editTaskTitle, imgDragHandle, textTaskGroup; a null at any step
    // jumps to the error below with id naming that view, and the views found before it are
    // dropped.
    missingId: {
      id = R.id.editTaskDesc;
      EditText editTaskDesc = ViewBindings.findChildViewById(rootView, id);
      if (editTaskDesc == null) {
        break missingId;
      }

      id = R.id.editTaskTitle;
      EditText editTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTaskTitle == null) {
        break missingId;
      }

      id = R.id.imgDragHandle;
      ImageView imgDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (imgDragHandle == null) {
        break missingId;
      }

      id = R.id.textTaskGroup;
      TextView textTaskGroup = ViewBindings.findChildViewById(rootView, id);
      if (textTaskGroup == null) {
        break missingId;
      }

      // The cast root and the four found children are all the constructor needs; no other state is
      // kept.
      return new ItemKanbanTaskBinding((MaterialCardView) rootView, editTaskDesc, editTaskTitle,
          imgDragHandle, textTaskGroup);
    }
    // getResourceName turns the int id into its resource name so the message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
