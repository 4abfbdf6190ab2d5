/*
 * Binds the view_field_name layout: a TextInputLayout root containing the TextInputEditText input.
 * Both inflate overloads end in bind, which requires input and exposes the root under both
 * rootView and layout.
 */
package com.example.misdocu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.misdocu.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewFieldNameBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout layout;

  private ViewFieldNameBinding(@NonNull TextInputLayout rootView, @NonNull TextInputEditText input,
      @NonNull TextInputLayout layout) {
    this.rootView = rootView;
    this.input = input;
    this.layout = layout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFieldNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the XML root's layout attributes are ignored, so the caller sets layout
    // params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFieldNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_field_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFieldNameBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.input;
      // findChildViewById searches below the root, so input can sit at any depth under the
      // TextInputLayout.
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // layout and rootView are the same object; the cast throws ClassCastException if the root is
      // not a TextInputLayout.
      TextInputLayout layout = (TextInputLayout) rootView;

      return new ViewFieldNameBinding((TextInputLayout) rootView, input, layout);
    }
    // Reached only when input is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
