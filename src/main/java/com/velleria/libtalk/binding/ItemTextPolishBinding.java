/*
 * Binds the item_text_polish layout's two text views and two image views to fields, rooted at a
 * LinearLayout. The inflate overloads inflate the layout and pass the root to bind. bind checks
 * the four ids in a fixed order and returns a binding only when all are present. Otherwise it
 * throws a NullPointerException naming the first id it could not find.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class ItemTextPolishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * answerTextView and translationTextView are both required TextViews. The two image views
   * between them are ImageViews, so a view of another type under those ids would fail when
   * assigned, not at the null check.
   */
  @NonNull
  public final TextView answerTextView;

  @NonNull
  public final ImageView collectImageView;

  @NonNull
  public final ImageView playImageView;

  @NonNull
  public final TextView translationTextView;

  private ItemTextPolishBinding(@NonNull LinearLayout rootView, @NonNull TextView answerTextView,
      @NonNull ImageView collectImageView, @NonNull ImageView playImageView,
      @NonNull TextView translationTextView) {
    this.rootView = rootView;
    this.answerTextView = answerTextView;
    this.collectImageView = collectImageView;
    this.playImageView = playImageView;
    this.translationTextView = translationTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextPolishBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent. The caller attaches getRoot() itself, so the root gets no
    // parent layout params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextPolishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params. Attachment, when requested, happens below
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_text_polish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextPolishBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order is answer, collect, play, translation. When the layout lacks m_collect_iv and
      // m_play_iv, the exception names only m_collect_iv.
      id = R.id.m_answer_tv;
      TextView answerTextView = rootView.findViewById(id);
      if (answerTextView == null) {
        break missingId;
      }

      id = R.id.m_collect_iv;
      ImageView collectImageView = rootView.findViewById(id);
      if (collectImageView == null) {
        break missingId;
      }

      id = R.id.m_play_iv;
      ImageView playImageView = rootView.findViewById(id);
      if (playImageView == null) {
        break missingId;
      }

      id = R.id.m_translation_tv;
      TextView translationTextView = rootView.findViewById(id);
      if (translationTextView == null) {
        break missingId;
      }

      // All four views were found, so the binding is complete. The root must still be a
      // LinearLayout, or this cast throws ClassCastException.
      return new ItemTextPolishBinding((LinearLayout) rootView, answerTextView, collectImageView,
          playImageView, translationTextView);
    }
    // The message carries the resource name of the id that ended the lookups, since id is
    // reassigned before each search and never after a failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
