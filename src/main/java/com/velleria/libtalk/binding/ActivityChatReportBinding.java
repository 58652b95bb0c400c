/*
 * Gives typed access to the views of the R.layout.activity_chat_report tree, so callers skip
 * repeated lookups. Both inflate overloads build the tree and pass its root to bind, and a caller
 * may also call bind directly on a tree it already holds. bind looks up each required ID under the
 * root in a fixed order and throws a NullPointerException naming the first ID it cannot find. All
 * references are final, so they point to the views found at bind time.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

public final class ActivityChatReportBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Holds a nested binding over the included title view rather than the raw view, so the title's
   * children are reached through it.
   */
  @androidx.annotation.NonNull
  public final TitleBinding includeTitle;

  @androidx.annotation.NonNull
  public final LinearLayout chatLayout;

  @androidx.annotation.NonNull
  public final RecyclerView chatList;

  @androidx.annotation.NonNull
  public final ImageView scoreImage;

  @androidx.annotation.NonNull
  public final TextView scoreText;

  @androidx.annotation.NonNull
  public final GradientView sureView;

  @androidx.annotation.NonNull
  public final TextView wordNumText;

  @androidx.annotation.NonNull
  public final TextView sentenceNumText;

  /**
   * Parameters run sentenceNumText, sureView, wordNumText, which is not the field order above. The
   * call in bind passes arguments by position and must keep this order, because sentenceNumText
   * and wordNumText are both TextView and swapping them would still compile.
   */
  private ActivityChatReportBinding(
      @androidx.annotation.NonNull ConstraintLayout rootLayout,
      @androidx.annotation.NonNull TitleBinding includeTitle,
      @androidx.annotation.NonNull LinearLayout chatLayout,
      @androidx.annotation.NonNull RecyclerView chatList,
      @androidx.annotation.NonNull ImageView scoreImage,
      @androidx.annotation.NonNull TextView scoreText,
      @androidx.annotation.NonNull TextView sentenceNumText,
      @androidx.annotation.NonNull GradientView sureView,
      @androidx.annotation.NonNull TextView wordNumText) {
    this.rootLayout = rootLayout;
    this.includeTitle = includeTitle;
    this.chatLayout = chatLayout;
    this.chatList = chatList;
    this.scoreImage = scoreImage;
    this.scoreText = scoreText;
    this.sentenceNumText = sentenceNumText;
    this.sureView = sureView;
    this.wordNumText = wordNumText;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static ActivityChatReportBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityChatReportBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater returns the
    // parent instead of the new view when it attaches, and bind needs the layout's own root. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_chat_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityChatReportBinding bind(@androidx.annotation.NonNull View rootView) {
    // On a missing view, id holds the ID that was looked up last.
    int id;
    missingId: {
      View include_title;
      id = R.id.include_title;
      include_title = rootView.findViewById(R.id.include_title);
      if (include_title == null) {
        break missingId;
      }
      TitleBinding includeTitle = TitleBinding.bind(include_title);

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
      ImageView scoreImage = rootView.findViewById(id);
      if (scoreImage == null) {
        break missingId;
      }

      id = R.id.m_score_tv;
      TextView scoreText = rootView.findViewById(id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.m_sentence_num_tv;
      TextView sentenceNumText = rootView.findViewById(id);
      if (sentenceNumText == null) {
        break missingId;
      }

      id = R.id.m_sure_tv;
      GradientView sureView = rootView.findViewById(id);
      if (sureView == null) {
        break missingId;
      }

      id = R.id.m_word_num_tv;
      TextView wordNumText = rootView.findViewById(id);
      if (wordNumText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException, and only after every lookup has succeeded.
      return new ActivityChatReportBinding((ConstraintLayout) rootView, includeTitle, chatLayout,
          chatList, scoreImage, scoreText, sentenceNumText, sureView, wordNumText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
