/*
 * Binds the item_group layout to typed fields: a card root and four text views. Both inflate
 * overloads inflate the layout and hand its root to bind, which finds each child by id and passes
 * them to the private constructor, so every instance comes from bind. Callers read the final
 * public fields rather than searching the tree.
 */
package com.example.misdocu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.misdocu.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemGroupBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView textAvatar;

  @NonNull
  public final TextView textGroupName;

  @NonNull
  public final TextView textLastMessage;

  @NonNull
  public final TextView textUnread;

  private ItemGroupBinding(@NonNull MaterialCardView rootView, @NonNull TextView textAvatar,
      @NonNull TextView textGroupName, @NonNull TextView textLastMessage,
      @NonNull TextView textUnread) {
    this.rootView = rootView;
    this.textAvatar = textAvatar;
    this.textGroupName = textGroupName;
    this.textLastMessage = textLastMessage;
    this.textUnread = textUnread;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Children are looked up in field order and the first null breaks out with id still set; if
    // textGroupName is absent, id holds R.id.textGroupName and the error names it.
    missingId: {
      id = R.id.textAvatar;
      TextView textAvatar = ViewBindings.findChildViewById(rootView, id);
      if (textAvatar == null) {
        break missingId;
      }

      id = R.id.textGroupName;
      TextView textGroupName = ViewBindings.findChildViewById(rootView, id);
      if (textGroupName == null) {
        break missingId;
      }

      id = R.id.textLastMessage;
      TextView textLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (textLastMessage == null) {
        break missingId;
      }

      id = R.id.textUnread;
      TextView textUnread = ViewBindings.findChildViewById(rootView, id);
      if (textUnread == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the layout root is not a MaterialCardView.
      return new ItemGroupBinding((MaterialCardView) rootView, textAvatar, textGroupName,
          textLastMessage, textUnread);
    }
    // Reached only by a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
