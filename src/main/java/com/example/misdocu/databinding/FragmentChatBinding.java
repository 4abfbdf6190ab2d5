/*
 * Gives the chat layout typed access to its send button, message input and messages list, all
 * found once when the binding is built. Either inflate overload produces the view tree and
 * delegates to bind, which looks up the three children in a fixed order and throws, naming the
 * first one missing. getRoot exposes the LinearLayout root.
 */
package com.example.misdocu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.misdocu.R;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonSend;

  @NonNull
  public final EditText editMessage;

  @NonNull
  public final RecyclerView recyclerMessages;

  private FragmentChatBinding(@NonNull LinearLayout rootView, @NonNull ImageButton buttonSend,
      @NonNull EditText editMessage, @NonNull RecyclerView recyclerMessages) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.editMessage = editMessage;
    this.recyclerMessages = recyclerMessages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if every child is missing the message names buttonSend.
      id = R.id.buttonSend;
      ImageButton buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.editMessage;
      EditText editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.recyclerMessages;
      RecyclerView recyclerMessages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMessages == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded, so every public field is non-null as
      // its annotation claims.
      return new FragmentChatBinding((LinearLayout) rootView, buttonSend, editMessage,
          recyclerMessages);
    }
    // Resolves id to its full resource name; this throws Resources.NotFoundException instead if
    // the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
