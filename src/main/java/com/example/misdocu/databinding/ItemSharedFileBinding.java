/*
 * Binds the item_shared_file layout to typed fields: a card root with a file icon and text views
 * for comment count, file metadata and file name. inflate produces the view tree and bind resolves
 * the four children by id, so a fully built instance has every field non-null. Any missing child
 * stops construction with a NullPointerException that names the missing resource.
 */
package com.example.misdocu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.misdocu.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemSharedFileBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imgFileIcon;

  @NonNull
  public final TextView textCommentCount;

  @NonNull
  public final TextView textFileMeta;

  @NonNull
  public final TextView textFileName;

  private ItemSharedFileBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imgFileIcon, @NonNull TextView textCommentCount,
      @NonNull TextView textFileMeta, @NonNull TextView textFileName) {
    this.rootView = rootView;
    this.imgFileIcon = imgFileIcon;
    this.textCommentCount = textCommentCount;
    this.textFileMeta = textFileMeta;
    this.textFileName = textFileName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharedFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the card take the parent's layout
    // params and still be the view returned to bind.
    View root = inflater.inflate(R.layout.item_shared_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharedFileBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups go imgFileIcon, textCommentCount, textFileMeta, textFileName; if textFileMeta were
    // absent, the first two results are discarded and id names textFileMeta.
    missingId: {
      id = R.id.imgFileIcon;
      ImageView imgFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgFileIcon == null) {
        break missingId;
      }

      id = R.id.textCommentCount;
      TextView textCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (textCommentCount == null) {
        break missingId;
      }

      id = R.id.textFileMeta;
      TextView textFileMeta = ViewBindings.findChildViewById(rootView, id);
      if (textFileMeta == null) {
        break missingId;
      }

      id = R.id.textFileName;
      TextView textFileName = ViewBindings.findChildViewById(rootView, id);
      if (textFileName == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a MaterialCardView.
      return new ItemSharedFileBinding((MaterialCardView) rootView, imgFileIcon, textCommentCount,
          textFileMeta, textFileName);
    }
    // Only reachable by a break, so id is the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
