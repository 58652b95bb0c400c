/*
 * Wraps the R.layout.activity_preview_audio tree and exposes its one required text view. inflate
 * builds the tree and passes it to bind, which either returns the binding or throws a
 * NullPointerException naming the missing ID.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleria.libtalk.R;

public final class ActivityPreviewAudioBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootLayout;

  @androidx.annotation.NonNull
  public final TextView translateText;

  private ActivityPreviewAudioBinding(
      @androidx.annotation.NonNull LinearLayout rootLayout,
      @androidx.annotation.NonNull TextView translateText) {
    this.rootLayout = rootLayout;
    this.translateText = translateText;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static ActivityPreviewAudioBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityPreviewAudioBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the layout's own root, not the parent, reaches bind. Adding the
    // view by hand then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_preview_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityPreviewAudioBinding bind(@androidx.annotation.NonNull View rootView) {
    // On a missing view, id holds the ID that was looked up last.
    int id;
    missingId: {
      id = R.id.m_translate_tv;
      TextView translateText = rootView.findViewById(id);
      if (translateText == null) {
        break missingId;
      }

      // Casting to LinearLayout means bind accepts only a tree whose root is a LinearLayout.
      return new ActivityPreviewAudioBinding((LinearLayout) rootView, translateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
