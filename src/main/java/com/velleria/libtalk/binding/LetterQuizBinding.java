/*
 * Inflates or wraps the letter-quiz layout and resolves its title include, one LinearLayout, two
 * TextViews and two RecyclerViews into final public fields. Both inflate overloads end in bind.
 * bind looks each view up by id under the given root. It then either builds the object through the
 * private constructor or throws, naming the first id it could not find.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class LetterQuizBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBinding includeTitle;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView maskedWordText;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final RecyclerView optionsList;

  @NonNull
  public final RecyclerView transInfoList;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field stays non-null
   * for the life of the object.
   */
  private LetterQuizBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBinding includeTitle, @NonNull LinearLayout m$ErrorLl,
      @NonNull TextView m$MaskedWordTv, @NonNull TextView m$NextTv,
      @NonNull RecyclerView m$OptionsRv, @NonNull RecyclerView m$TransInfoRv) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.errorLayout = m$ErrorLl;
    this.maskedWordText = m$MaskedWordTv;
    this.nextButton = m$NextTv;
    this.optionsList = m$OptionsRv;
    this.transInfoList = m$TransInfoRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LetterQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LetterQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply layout params for the root without adding it, and the
    // addView below attaches only on request. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.activity_letter_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LetterQuizBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the message names
      // include_title first.
      View includeTitle = rootView.findViewById(R.id.include_title);
      if (includeTitle == null) {
        id = R.id.include_title;
        break missingId;
      }
      // The found view is handed to TitleBinding.bind, and that result is stored in the field, not
      // the raw view.
      TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

      LinearLayout m$ErrorLl = rootView.findViewById(R.id.m_error_ll);
      if (m$ErrorLl == null) {
        id = R.id.m_error_ll;
        break missingId;
      }

      TextView m$MaskedWordTv = rootView.findViewById(R.id.m_masked_word_tv);
      if (m$MaskedWordTv == null) {
        id = R.id.m_masked_word_tv;
        break missingId;
      }

      TextView m$NextTv = rootView.findViewById(R.id.m_next_tv);
      if (m$NextTv == null) {
        id = R.id.m_next_tv;
        break missingId;
      }

      RecyclerView m$OptionsRv = rootView.findViewById(R.id.m_options_rv);
      if (m$OptionsRv == null) {
        id = R.id.m_options_rv;
        break missingId;
      }

      RecyclerView m$TransInfoRv = rootView.findViewById(R.id.m_transInfo_rv);
      if (m$TransInfoRv == null) {
        id = R.id.m_transInfo_rv;
        break missingId;
      }

      // The view passed in must itself be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new LetterQuizBinding((ConstraintLayout) rootView, binding_includeTitle, m$ErrorLl,
          m$MaskedWordTv, m$NextTv, m$OptionsRv, m$TransInfoRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
