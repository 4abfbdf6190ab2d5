/*
 * Binds the join sheet. inflate expands its layout and passes the root to bind, which finds the
 * join button, the code input and the TextInputLayout wrapping it by id. It keeps them in final
 * fields with the root. The input and its wrapper are separate lookups with separate ids. bind
 * returns only when all three views exist; otherwise it throws a NullPointerException naming the
 * first missing id, checked in the order button, input, wrapper.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the invite code input and the join button.
 */
public final class BottomSheetJoinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonJoin;

  @NonNull
  public final TextInputEditText editInviteCode;

  @NonNull
  public final TextInputLayout layoutInviteCode;

  private BottomSheetJoinBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonJoin, @NonNull TextInputEditText editInviteCode, @NonNull TextInputLayout layoutInviteCode) {
    this.rootView = rootView;
    this.buttonJoin = buttonJoin;
    this.editInviteCode = editInviteCode;
    this.layoutInviteCode = layoutInviteCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates for a caller that will place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params but nothing is attached to it here. Attaching below needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetJoinBinding bind(@NonNull View rootView) {
    // After a break, id is the one whose lookup returned null.
    int id;
    missingId: {
      id = R.id.buttonJoin;
      MaterialButton buttonJoin = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoin == null) {
        break missingId;
      }

      id = R.id.editInviteCode;
      TextInputEditText editInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (editInviteCode == null) {
        break missingId;
      }

      id = R.id.layoutInviteCode;
      TextInputLayout layoutInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutInviteCode == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root.
      return new BottomSheetJoinBinding((LinearLayout) rootView, buttonJoin, editInviteCode, layoutInviteCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
