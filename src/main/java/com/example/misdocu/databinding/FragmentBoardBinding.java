/*
 * Holds typed references to the board layout's upload button, file list and two text views, so
 * callers look each view up only once. Both inflate overloads end in bind, which resolves every
 * child by id and either returns a fully filled binding or throws. getRoot then hands back the
 * top-level ConstraintLayout for use as the content view.
 */
package com.example.misdocu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.misdocu.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentBoardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabUploadFile;

  @NonNull
  public final RecyclerView recyclerFiles;

  @NonNull
  public final TextView textLimit;

  @NonNull
  public final TextView textTitle;

  private FragmentBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabUploadFile, @NonNull RecyclerView recyclerFiles,
      @NonNull TextView textLimit, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.fabUploadFile = fabUploadFile;
    this.recyclerFiles = recyclerFiles;
    this.textLimit = textLimit;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done by hand below, so bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_board, parent, false);
    if (attachToParent) {
      // Setting attachToParent to true needs a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it names the first view not found;
      // with several missing, only the earliest in this order is reported.
      id = R.id.fabUploadFile;
      FloatingActionButton fabUploadFile = ViewBindings.findChildViewById(rootView, id);
      if (fabUploadFile == null) {
        break missingId;
      }

      id = R.id.recyclerFiles;
      RecyclerView recyclerFiles = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFiles == null) {
        break missingId;
      }

      id = R.id.textLimit;
      TextView textLimit = ViewBindings.findChildViewById(rootView, id);
      if (textLimit == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new FragmentBoardBinding((ConstraintLayout) rootView, fabUploadFile, recyclerFiles,
          textLimit, textTitle);
    }
    // The numeric id becomes its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
