/*
 * Binds the groups layout, whose root is itself the RecyclerView, so no child lookup is needed.
 * inflate hands the inflated root to bind, which casts it directly.
 */
package com.example.misdocu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.misdocu.R;

public final class FragmentGroupsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerGroups;

  private FragmentGroupsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerGroups) {
    this.rootView = rootView;
    this.recyclerGroups = recyclerGroups;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same attach handling as the other bindings: the parent only informs layout parameters, and
    // attaching is done manually.
    View root = inflater.inflate(R.layout.fragment_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupsBinding bind(@NonNull View rootView) {
    // A null root would pass the casts below unnoticed, so it is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView recyclerGroups = (RecyclerView) rootView;

    // rootView and recyclerGroups are the same object; a root of any other type throws
    // ClassCastException at the casts.
    return new FragmentGroupsBinding((RecyclerView) rootView, recyclerGroups);
  }
}
