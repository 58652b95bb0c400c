/*
 * Gives typed access to the history-detail layout: its root, title bar, copy text and input field.
 * inflate builds the layout and hands it to bind, and bind, the only caller of the private
 * constructor, looks up each required child and throws with the resource name of the first one
 * that is absent.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class CreateHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBinding titleBar;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final EditText inputEdit;

  private CreateHistoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBinding titleBar, @NonNull TextView copyText, @NonNull EditText inputEdit) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.copyText = copyText;
    this.inputEdit = inputEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens separately below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateHistoryDetailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The included title is wrapped in its own binding, so its inner views are reached through
      // titleBar rather than through fields of this class.
      TitleBinding titleBar = TitleBinding.bind(includeTitle);

      id = R.id.m_copy_tv;
      TextView copyText = rootView.findViewById(id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      EditText inputEdit = rootView.findViewById(id);
      if (inputEdit == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout; a different root
      // class throws ClassCastException here even when every child was found.
      return new CreateHistoryDetailBinding((ConstraintLayout) rootView, titleBar, copyText,
          inputEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
