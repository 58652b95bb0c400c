/*
 * Wraps the inflated activity_follow_report view tree in an object holding typed references to its
 * root ConstraintLayout, an included title section and seven other child views, so callers reach
 * them as fields instead of looking each one up. Either inflate overload inflates the layout and
 * hands the root to bind. bind looks up every required id in a fixed order and calls the private
 * constructor only when all of them are found. The first id that cannot be found ends binding with
 * a NullPointerException naming that id, so no instance ever holds a null view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

/**
*
* Auto-generated binding class from layout: activity_follow_report
*
*/
public final class ActivityFollowReportBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * The included layout with id: include_title
   */
  @NonNull
  public final TitleBinding includeTitle;

  /**
   * Field corresponds to id: m_chat_ll
   */
  @NonNull
  public final LinearLayout chatLayout;

  /**
   * Field corresponds to id: m_chat_rv
   */
  @NonNull
  public final RecyclerView chatList;

  /**
   * Field corresponds to id: m_score_iv
   */
  @NonNull
  public final ImageView scoreIv;

  /**
   * Field corresponds to id: m_score_tv
   */
  @NonNull
  public final TextView scoreTv;

  /**
   * Field corresponds to id: m_sentence_num_tv
   */
  @NonNull
  public final TextView sentenceNumTv;

  /**
   * Field corresponds to id: m_sure_tv
   */
  @NonNull
  public final GradientView sureTv;

  /**
   * Field corresponds to id: m_word_num_tv
   */
  @NonNull
  public final TextView wordNumTv;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityFollowReportBinding(@NonNull ConstraintLayout root,
      @NonNull TitleBinding includeTitle, @NonNull LinearLayout chatLayout,
      @NonNull RecyclerView chatList, @NonNull ImageView scoreIv, @NonNull TextView scoreTv,
      @NonNull TextView sentenceNumTv, @NonNull GradientView sureTv, @NonNull TextView wordNumTv) {
    this.root = root;
    this.includeTitle = includeTitle;
    this.chatLayout = chatLayout;
    this.chatList = chatList;
    this.scoreIv = scoreIv;
    this.scoreTv = scoreTv;
    this.sentenceNumTv = sentenceNumTv;
    this.sureTv = sureTv;
    this.wordNumTv = wordNumTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityFollowReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching: the parent is still used to build layout parameters, while
    // the attachment itself happens once, below, through addView.
    View root = inflater.inflate(R.layout.activity_follow_report, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowReportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      View includeTitle;
      id = R.id.include_title;
      includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The include's root view is handed to TitleBinding.bind, and the nested binding it returns
      // becomes the includeTitle field.
      TitleBinding includeTitleBinding = TitleBinding.bind(includeTitle);

      id = R.id.m_chat_ll;
      LinearLayout chatLayout = rootView.findViewById(id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.m_chat_rv;
      RecyclerView chatList = rootView.findViewById(id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.m_score_iv;
      ImageView scoreIv = rootView.findViewById(id);
      if (scoreIv == null) {
        break missingId;
      }

      id = R.id.m_score_tv;
      TextView scoreTv = rootView.findViewById(id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.m_sentence_num_tv;
      TextView sentenceNumTv = rootView.findViewById(id);
      if (sentenceNumTv == null) {
        break missingId;
      }

      id = R.id.m_sure_tv;
      GradientView sureTv = rootView.findViewById(id);
      if (sureTv == null) {
        break missingId;
      }

      id = R.id.m_word_num_tv;
      TextView wordNumTv = rootView.findViewById(id);
      if (wordNumTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; a different root type
      // makes it throw ClassCastException.
      return new ActivityFollowReportBinding((ConstraintLayout) rootView, includeTitleBinding,
          chatLayout, chatList, scoreIv, scoreTv, sentenceNumTv, sureTv, wordNumTv);
    }
    // Only the first missing id in lookup order is reported. For example, if both m_score_tv and
    // m_word_num_tv are absent, the message names the m_score_tv resource because its check runs
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
