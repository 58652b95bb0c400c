/*
 * Binds the activity_feedbak_result layout into a holder for an image view, a text view and a
 * nested TitleBinding. The inflate overloads inflate that layout and delegate to bind. bind finds
 * each required view in order and throws an exception that names the first one missing.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class FeedbackResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contentIv;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TitleBinding titleBar;

  private FeedbackResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contentIv, @NonNull TitleBinding includeTitle,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.contentIv = contentIv;
    this.tv = tv;
    // The included title, found by the ID include_title, is exposed under the field name titleBar.
    this.titleBar = includeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below rather than the inflater, so the parent only
    // lends layout parameters; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_feedbak_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackResultBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_iv;
      ImageView contentIv = rootView.findViewById(id);
      if (contentIv == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // TitleBinding.bind runs only after the include_title view has been found, so this method
      // never passes it null.
      TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      return new FeedbackResultBinding((ConstraintLayout) rootView, contentIv, binding_includeTitle,
          tv);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the message, and
    // it throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
