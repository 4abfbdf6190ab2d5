/*
 * Binds the add-event dialog layout. inflate expands it and passes the root to bind, which
 * resolves the time button, the description and title inputs and the importance switch by id and
 * keeps them in final fields beside the root. Reading the entered title, description and switch
 * state is left to the caller through these fields. bind checks the four ids in order and throws a
 * NullPointerException naming the first one absent, so a returned binding has all four views.
 */
package com.example.misdocu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.misdocu.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the title and description inputs, the time button and the importance switch of a new event.
 */
public final class DialogAddEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnPickTime;

  @NonNull
  public final TextInputEditText editDesc;

  @NonNull
  public final TextInputEditText editTitle;

  @NonNull
  public final MaterialSwitch switchImportance;

  private DialogAddEventBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnPickTime, @NonNull TextInputEditText editDesc, @NonNull TextInputEditText editTitle, @NonNull MaterialSwitch switchImportance) {
    this.rootView = rootView;
    this.btnPickTime = btnPickTime;
    this.editDesc = editDesc;
    this.editTitle = editTitle;
    this.switchImportance = switchImportance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. The addView below is optional and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.dialog_add_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddEventBinding bind(@NonNull View rootView) {
    // Follows each lookup so the exception names the view that was not found.
    int id;
    missingId: {
      id = R.id.btnPickTime;
      MaterialButton btnPickTime = ViewBindings.findChildViewById(rootView, id);
      if (btnPickTime == null) {
        break missingId;
      }

      id = R.id.editDesc;
      TextInputEditText editDesc = ViewBindings.findChildViewById(rootView, id);
      if (editDesc == null) {
        break missingId;
      }

      id = R.id.editTitle;
      TextInputEditText editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.switchImportance;
      MaterialSwitch switchImportance = ViewBindings.findChildViewById(rootView, id);
      if (switchImportance == null) {
        break missingId;
      }

      // The cast requires the dialog layout's root to be a LinearLayout.
      return new DialogAddEventBinding((LinearLayout) rootView, btnPickTime, editDesc, editTitle, switchImportance);
    }
    // getResourceName converts the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
