/*
 * Binds the sign-up layout. inflate expands the layout and passes its root to bind, which resolves
 * the button, four fields and the link by id and keeps them as final fields with the root. The
 * password and confirmation fields share the FieldPassword type and differ only by id, so each id
 * must appear in the layout. Lookups run in a fixed order, and the first one that finds nothing
 * ends bind with a NullPointerException naming that id; no partial binding is returned.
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
import com.example.misdocu.components.FieldName;
import com.example.misdocu.components.FieldPassword;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the name, email, password and confirm fields, the sign-up button and the link to sign-in.
 */
public final class ActivitySignUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonSignUp;

  @NonNull
  public final FieldEmail fieldEmail;

  @NonNull
  public final FieldName fieldName;

  @NonNull
  public final FieldPassword fieldPassword;

  @NonNull
  public final FieldPassword fieldPasswordConfirm;

  @NonNull
  public final TextView textViewLink;

  private ActivitySignUpBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonSignUp, @NonNull FieldEmail fieldEmail, @NonNull FieldName fieldName, @NonNull FieldPassword fieldPassword, @NonNull FieldPassword fieldPasswordConfirm, @NonNull TextView textViewLink) {
    this.rootView = rootView;
    this.buttonSignUp = buttonSignUp;
    this.fieldEmail = fieldEmail;
    this.fieldName = fieldName;
    this.fieldPassword = fieldPassword;
    this.fieldPasswordConfirm = fieldPasswordConfirm;
    this.textViewLink = textViewLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root, sized without any container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so the parent only provides layout params. Adding happens below, and
    // attachToParent true needs a real parent.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the id it searched for.
    missingId: {
      id = R.id.buttonSignUp;
      MaterialButton buttonSignUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignUp == null) {
        break missingId;
      }

      id = R.id.fieldEmail;
      FieldEmail fieldEmail = ViewBindings.findChildViewById(rootView, id);
      if (fieldEmail == null) {
        break missingId;
      }

      id = R.id.fieldName;
      FieldName fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }

      id = R.id.fieldPassword;
      FieldPassword fieldPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldPassword == null) {
        break missingId;
      }

      id = R.id.fieldPasswordConfirm;
      // A layout with only one password field passes the previous lookup and stops here.
      FieldPassword fieldPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (fieldPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.textViewLink;
      TextView textViewLink = ViewBindings.findChildViewById(rootView, id);
      if (textViewLink == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the top of the layout.
      return new ActivitySignUpBinding((LinearLayout) rootView, buttonSignUp, fieldEmail, fieldName, fieldPassword, fieldPasswordConfirm, textViewLink);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
