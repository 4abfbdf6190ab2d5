/*
 * Holds typed references to ten views of the home screen layout, whose root is a
 * CoordinatorLayout. Screen code can reach the bottom navigation, the top bar with its back and
 * menu buttons and title, the three floating action buttons, the scroll area and the fragment
 * container without repeated lookups. inflate builds the tree and hands it to bind. bind resolves
 * every field by ID in declaration order and either returns a complete binding or throws naming
 * the first ID it could not find, so no field is ever left null.
 */
package com.example.misdocu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.misdocu.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final FloatingActionButton fabAddContact;

  @NonNull
  public final FloatingActionButton fabCreateSocial;

  @NonNull
  public final FloatingActionButton fabNewGroup;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ScrollView scrollButtons;

  @NonNull
  public final TextView titulo;

  @NonNull
  public final ConstraintLayout topBar;

  private ActivityHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnMenu, @NonNull FloatingActionButton fabAddContact,
      @NonNull FloatingActionButton fabCreateSocial, @NonNull FloatingActionButton fabNewGroup,
      @NonNull FrameLayout fragmentContainer, @NonNull ScrollView scrollButtons,
      @NonNull TextView titulo, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.fabAddContact = fabAddContact;
    this.fabCreateSocial = fabCreateSocial;
    this.fabNewGroup = fabNewGroup;
    this.fragmentContainer = fragmentContainer;
    this.scrollButtons = scrollButtons;
    this.titulo = titulo;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // This form uses no parent and no attachment, so the root carries no parent-specific layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than passed to inflate, so bind
    // always receives the layout's own root view and not the parent. When it is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its ID in id and breaks out on null, so the code after this block
    // knows which view was missing. The search order matches field order. With bottomNavigation,
    // btnBack and btnMenu present but fabAddContact absent, the checks stop at the fourth, and the
    // message names fabAddContact even if later views are missing too.
    missingId: {
      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.fabAddContact;
      FloatingActionButton fabAddContact = ViewBindings.findChildViewById(rootView, id);
      if (fabAddContact == null) {
        break missingId;
      }

      id = R.id.fabCreateSocial;
      FloatingActionButton fabCreateSocial = ViewBindings.findChildViewById(rootView, id);
      if (fabCreateSocial == null) {
        break missingId;
      }

      id = R.id.fabNewGroup;
      FloatingActionButton fabNewGroup = ViewBindings.findChildViewById(rootView, id);
      if (fabNewGroup == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.scrollButtons;
      ScrollView scrollButtons = ViewBindings.findChildViewById(rootView, id);
      if (scrollButtons == null) {
        break missingId;
      }

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // This is reachable only once all ten views were found. rootView itself must be a
      // CoordinatorLayout, or this cast throws.
      return new ActivityHomeBinding((CoordinatorLayout) rootView, bottomNavigation, btnBack,
          btnMenu, fabAddContact, fabCreateSocial, fabNewGroup, fragmentContainer, scrollButtons,
          titulo, topBar);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the
    // NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
