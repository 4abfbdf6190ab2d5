/*
 * Binds the settings screen: a ScrollView holding account buttons, an icon button and image, two
 * switches, legal and help buttons, and the user's name and email labels. Both inflate overloads
 * create R.layout.fragment_settings and pass its root to bind, which requires all twelve children.
 * It checks them one by one, stops at the first missing id and throws with that id's name;
 * otherwise it returns a binding whose fields are all set. getRoot returns the ScrollView root.
 */
package com.example.misdocu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.misdocu.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnChangeEmail;

  /**
   * Unlike the other buttons here, this one is a FloatingActionButton, so the MaterialButton API
   * does not apply to it.
   */
  @NonNull
  public final FloatingActionButton btnChangeIcon;

  @NonNull
  public final MaterialButton btnChangePassword;

  @NonNull
  public final MaterialButton btnResetCache;

  @NonNull
  public final MaterialButton disclaimer;

  @NonNull
  public final MaterialButton help;

  @NonNull
  public final ImageView imageUserIcon;

  /**
   * switchModo and switchNotificacion use two different switch classes, MaterialSwitch and
   * SwitchMaterial; bind looks each up with its own type.
   */
  @NonNull
  public final MaterialSwitch switchModo;

  @NonNull
  public final SwitchMaterial switchNotificacion;

  @NonNull
  public final MaterialButton terms;

  @NonNull
  public final TextView textUserEmail;

  @NonNull
  public final TextView textUserName;

  /**
   * Private: instances come only from bind, which guarantees every argument is a found, non-null
   * view.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnChangeEmail, @NonNull FloatingActionButton btnChangeIcon,
      @NonNull MaterialButton btnChangePassword, @NonNull MaterialButton btnResetCache,
      @NonNull MaterialButton disclaimer, @NonNull MaterialButton help,
      @NonNull ImageView imageUserIcon, @NonNull MaterialSwitch switchModo,
      @NonNull SwitchMaterial switchNotificacion, @NonNull MaterialButton terms,
      @NonNull TextView textUserEmail, @NonNull TextView textUserName) {
    this.rootView = rootView;
    this.btnChangeEmail = btnChangeEmail;
    this.btnChangeIcon = btnChangeIcon;
    this.btnChangePassword = btnChangePassword;
    this.btnResetCache = btnResetCache;
    this.disclaimer = disclaimer;
    this.help = help;
    this.imageUserIcon = imageUserIcon;
    this.switchModo = switchModo;
    this.switchNotificacion = switchNotificacion;
    this.terms = terms;
    this.textUserEmail = textUserEmail;
    this.textUserName = textUserName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout attributes get no container to produce layout
    // parameters, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to create layout parameters; attaching is deferred so
    // bind receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below writes id before searching, so a break leaves id at the first missing
    // view; the check order therefore decides which name appears when several are absent.
    missingId: {
      id = R.id.btnChangeEmail;
      // The search covers the root's descendants, not the root itself.
      MaterialButton btnChangeEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeEmail == null) {
        break missingId;
      }

      id = R.id.btnChangeIcon;
      FloatingActionButton btnChangeIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeIcon == null) {
        break missingId;
      }

      id = R.id.btnChangePassword;
      MaterialButton btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btnResetCache;
      MaterialButton btnResetCache = ViewBindings.findChildViewById(rootView, id);
      if (btnResetCache == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      MaterialButton disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.help;
      MaterialButton help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.imageUserIcon;
      ImageView imageUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageUserIcon == null) {
        break missingId;
      }

      id = R.id.switchModo;
      MaterialSwitch switchModo = ViewBindings.findChildViewById(rootView, id);
      if (switchModo == null) {
        break missingId;
      }

      id = R.id.switchNotificacion;
      SwitchMaterial switchNotificacion = ViewBindings.findChildViewById(rootView, id);
      if (switchNotificacion == null) {
        break missingId;
      }

      id = R.id.terms;
      MaterialButton terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.textUserEmail;
      TextView textUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (textUserEmail == null) {
        break missingId;
      }

      id = R.id.textUserName;
      TextView textUserName = ViewBindings.findChildViewById(rootView, id);
      if (textUserName == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if bind is handed a view of another type.
      return new FragmentSettingsBinding((ScrollView) rootView, btnChangeEmail, btnChangeIcon,
          btnChangePassword, btnResetCache, disclaimer, help, imageUserIcon, switchModo,
          switchNotificacion, terms, textUserEmail, textUserName);
    }
    // getResourceName converts the id, for example to a name ending in id/textUserName, so the
    // message identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
