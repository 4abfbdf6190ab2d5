/*
 * Binds the invite sheet. inflate expands its layout and passes the root to bind, which resolves
 * the copy and share buttons and the code text by id and stores them in final fields with the
 * root. The code sits in a plain TextView, so it is shown rather than typed. A missing id makes
 * bind throw a NullPointerException naming it; no partial binding is returned.
 */
package com.example.misdocu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.misdocu.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the invite code and its copy and share buttons.
 */
public final class BottomSheetInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonCopy;

  @NonNull
  public final MaterialButton buttonShare;

  @NonNull
  public final TextView textInviteCode;

  private BottomSheetInviteBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonCopy, @NonNull MaterialButton buttonShare, @NonNull TextView textInviteCode) {
    this.rootView = rootView;
    this.buttonCopy = buttonCopy;
    this.buttonShare = buttonShare;
    this.textInviteCode = textInviteCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no container, no attachment and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, parent only informs the root's layout params. The addView below runs only
    // on request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetInviteBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so a break leaves it on the id that was not found.
    int id;
    missingId: {
      id = R.id.buttonCopy;
      MaterialButton buttonCopy = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopy == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      MaterialButton buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.textInviteCode;
      TextView textInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (textInviteCode == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new BottomSheetInviteBinding((LinearLayout) rootView, buttonCopy, buttonShare, textInviteCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
