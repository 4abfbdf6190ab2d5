/*
 * Binds the sign-in layout. inflate expands the layout resource and passes its root to bind, which
 * finds the button, the two fields and the link by id and keeps them in final fields beside the
 * root. Callers then use these fields and getRoot without searching the view tree again. bind
 * throws as soon as one of the four ids is missing and names that id, so a layout change that
 * drops or renames one of these views fails at bind time.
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
import com.example.misdocu.components.FieldEmail;
import com.example.misdocu.components.FieldPassword;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the email and password fields, the sign-in button and the link to sign-up.
 */
public final class ActivitySignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonSignIn;

  @NonNull
  public final FieldEmail fieldEmail;

  @NonNull
  public final FieldPassword fieldPassword;

  @NonNull
  public final TextView textViewLink;

  private ActivitySignInBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonSignIn, @NonNull FieldEmail fieldEmail, @NonNull FieldPassword fieldPassword, @NonNull TextView textViewLink) {
    this.rootView = rootView;
    this.buttonSignIn = buttonSignIn;
    this.fieldEmail = fieldEmail;
    this.fieldPassword = fieldPassword;
    this.textViewLink = textViewLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the parent shape the root's layout params.
    // The root is added only when asked, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup, so after any break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.buttonSignIn;
      MaterialButton buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.fieldEmail;
      FieldEmail fieldEmail = ViewBindings.findChildViewById(rootView, id);
      if (fieldEmail == null) {
        break missingId;
      }

      id = R.id.fieldPassword;
      FieldPassword fieldPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldPassword == null) {
        break missingId;
      }

      id = R.id.textViewLink;
      TextView textViewLink = ViewBindings.findChildViewById(rootView, id);
      if (textViewLink == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast needs the layout's root to be a
      // LinearLayout.
      return new ActivitySignInBinding((LinearLayout) rootView, buttonSignIn, fieldEmail, fieldPassword, textViewLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
