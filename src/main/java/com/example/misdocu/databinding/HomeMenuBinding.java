/*
 * Wraps the home menu layout and exposes its logout row as a typed LinearLayout. inflate builds
 * R.layout.home_menu and passes its root to bind, which needs only one child lookup and throws if
 * it fails. getRoot returns the LinearLayout root.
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

public final class HomeMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionLogout;

  private HomeMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionLogout) {
    this.rootView = rootView;
    this.actionLogout = actionLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the layout root is returned to bind; the parent only shapes
    // layout parameters.
    View root = inflater.inflate(R.layout.home_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMenuBinding bind(@NonNull View rootView) {
    // With a single required view no labeled block is needed: the check and error report sit
    // inline.
    int id = R.id.action_logout;
    LinearLayout actionLogout = ViewBindings.findChildViewById(rootView, id);
    if (actionLogout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new HomeMenuBinding((LinearLayout) rootView, actionLogout);
  }
}
