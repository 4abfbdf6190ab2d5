/*
 * Binds the group-creation sheet. inflate expands its layout and passes the root to bind, which
 * resolves seven views by id and keeps them in final fields with the root. The name and slug each
 * appear twice: once as the TextInputEditText holding the text, and once as the TextInputLayout
 * around it. Both of these must carry their own ids. bind stops at the first id not found and
 * throws a NullPointerException naming it, so a returned binding has every view present.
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
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the name, slug and description inputs, the group switch and the create button.
 */
public final class BottomSheetCreateGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonCreate;

  @NonNull
  public final TextInputEditText editDescription;

  @NonNull
  public final TextInputEditText editName;

  @NonNull
  public final TextInputEditText editSlug;

  @NonNull
  public final TextInputLayout layoutName;

  @NonNull
  public final TextInputLayout layoutSlug;

  @NonNull
  public final MaterialSwitch switchIsGroup;

  private BottomSheetCreateGroupBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonCreate, @NonNull TextInputEditText editDescription, @NonNull TextInputEditText editName, @NonNull TextInputEditText editSlug, @NonNull TextInputLayout layoutName, @NonNull TextInputLayout layoutSlug, @NonNull MaterialSwitch switchIsGroup) {
    this.rootView = rootView;
    this.buttonCreate = buttonCreate;
    this.editDescription = editDescription;
    this.editName = editName;
    this.editSlug = editSlug;
    this.layoutName = layoutName;
    this.layoutSlug = layoutSlug;
    this.switchIsGroup = switchIsGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params at this point. Attaching follows separately
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCreateGroupBinding bind(@NonNull View rootView) {
    // Tracks the most recent lookup so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.buttonCreate;
      MaterialButton buttonCreate = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreate == null) {
        break missingId;
      }

      id = R.id.editDescription;
      TextInputEditText editDescription = ViewBindings.findChildViewById(rootView, id);
      if (editDescription == null) {
        break missingId;
      }

      id = R.id.editName;
      TextInputEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editSlug;
      TextInputEditText editSlug = ViewBindings.findChildViewById(rootView, id);
      if (editSlug == null) {
        break missingId;
      }

      // The text-field lookups above succeed whether or not these wrappers exist, so a layout
      // missing only a TextInputLayout still fails here.
      id = R.id.layoutName;
      TextInputLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layoutSlug;
      TextInputLayout layoutSlug = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlug == null) {
        break missingId;
      }

      id = R.id.switchIsGroup;
      // The switch is looked up last, so its absence is reported only after the other six lookups
      // succeed.
      MaterialSwitch switchIsGroup = ViewBindings.findChildViewById(rootView, id);
      if (switchIsGroup == null) {
        break missingId;
      }

      // The top of the layout must be a LinearLayout for this cast.
      return new BottomSheetCreateGroupBinding((LinearLayout) rootView, buttonCreate, editDescription, editName, editSlug, layoutName, layoutSlug, switchIsGroup);
    }
    // getResourceName gives the readable package:type/name form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
