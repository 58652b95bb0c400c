/*
 * Gives typed access to 26 views of the activity_follow_read layout, whose root is a
 * ConstraintLayout: eleven TextViews, five ImageViews, three SeekBars, two ConstraintLayouts, a
 * LinearLayout, a plain View, a WheelView, a GradientView and a title include wrapped in
 * TitleBinding. Both inflate overloads inflate the layout and hand the root to bind, which can
 * also be called directly. bind looks up every id in id-name order and stops at the first one
 * missing. It then reports that id by resource name; otherwise it passes all views to the
 * constructor in a single call.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.wheelview.WheelView;
import com.mingyang.common.widget.GradientView;

public final class ActivityFollowReadBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar accurateBar;

  /**
   * The id is plain accurate, while accurateTv comes from m_accurate_tv. fluentTv (fluent) against
   * fluentValueTv (m_fluent_tv) and integrityTv (integrity) against integrityValueTv
   * (m_integrity_tv) follow the same split.
   */
  @NonNull
  public final TextView accurateTitleTv;

  @NonNull
  public final TextView accurateTv;

  /**
   * Typed as a plain View, so code that needs a subclass method must cast it itself.
   */
  @NonNull
  public final View dashline;

  @NonNull
  public final SeekBar fluentBar;

  @NonNull
  public final TextView fluentTv;

  @NonNull
  public final TextView fluentValueTv;

  /**
   * Comes from m_follow_wheel and is cast to the project's WheelView. A layout that declares
   * another class under that id throws ClassCastException in bind.
   */
  @NonNull
  public final WheelView followWheel;

  @NonNull
  public final ImageView helpIv;

  @NonNull
  public final TitleBinding includeTitle;

  @NonNull
  public final SeekBar integrityBar;

  @NonNull
  public final TextView integrityTv;

  @NonNull
  public final TextView integrityValueTv;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView nextIv;

  @NonNull
  public final ImageView playExampleIv;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final TextView resultTv;

  @NonNull
  public final ConstraintLayout resultLayout;

  /**
   * Comes from m_score_tv, while scoreValueTv comes from the plain id score. This is the reverse
   * of the metric rows, where the m_ id feeds the Value field.
   */
  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final TextView scoreValueTv;

  @NonNull
  public final GradientView speakTv;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final ImageView statusIv;

  @NonNull
  public final TextView wordTv;

  @NonNull
  public final ConstraintLayout wordLayout;

  /**
   * All 27 arguments are positional and many share a type (TextView, ImageView, SeekBar), so
   * swapping two of the same type still compiles but binds the wrong view. The call in bind passes
   * them one for one in this order, which differs from the field order above, where accurateBar
   * precedes accurateTitleTv.
   */
  private ActivityFollowReadBinding2(@NonNull ConstraintLayout rootView,
      @NonNull TextView accurateTitleTv, @NonNull SeekBar accurateBar, @NonNull TextView accurateTv,
      @NonNull View dashline, @NonNull SeekBar fluentBar, @NonNull TextView fluentTv,
      @NonNull TextView fluentValueTv, @NonNull WheelView followWheel, @NonNull ImageView helpIv,
      @NonNull TitleBinding includeTitle, @NonNull SeekBar integrityBar, @NonNull TextView integrityTv,
      @NonNull TextView integrityValueTv, @NonNull LinearLayout layout,
      @NonNull ImageView nextIv, @NonNull ImageView playExampleIv, @NonNull ImageView playIv,
      @NonNull TextView resultTv, @NonNull ConstraintLayout resultLayout, @NonNull TextView scoreTv,
      @NonNull TextView scoreValueTv, @NonNull GradientView speakTv, @NonNull TextView tipTv,
      @NonNull ImageView statusIv, @NonNull TextView wordTv, @NonNull ConstraintLayout wordLayout) {
    this.rootView = rootView;
    this.accurateBar = accurateBar;
    this.accurateTitleTv = accurateTitleTv;
    this.accurateTv = accurateTv;
    this.dashline = dashline;
    this.fluentBar = fluentBar;
    this.fluentTv = fluentTv;
    this.fluentValueTv = fluentValueTv;
    this.followWheel = followWheel;
    this.helpIv = helpIv;
    this.includeTitle = includeTitle;
    this.integrityBar = integrityBar;
    this.integrityTv = integrityTv;
    this.integrityValueTv = integrityValueTv;
    this.layout = layout;
    this.nextIv = nextIv;
    this.playExampleIv = playExampleIv;
    this.playIv = playIv;
    this.resultTv = resultTv;
    this.resultLayout = resultLayout;
    this.scoreTv = scoreTv;
    this.scoreValueTv = scoreValueTv;
    this.speakTv = speakTv;
    this.tipTv = tipTv;
    this.statusIv = statusIv;
    this.wordTv = wordTv;
    this.wordLayout = wordLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowReadBinding2 inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no LayoutParams from a parent during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowReadBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so the parent's LayoutParams apply to the
    // root while the manual addView below does the attaching; bind always receives the layout
    // root.
    View root = inflater.inflate(R.layout.activity_follow_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowReadBinding2 bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup leaves id set to that lookup's id and jumps past the return, so only the
    // first missing id in this order is reported even when several are absent.
    missingId: {
      id = R.id.accurate;
      TextView accurateTitleTv = (TextView) rootView.findViewById(id);
      if (accurateTitleTv == null) {
        break missingId;
      }

      id = R.id.dashline;
      View dashline = rootView.findViewById(id);
      if (dashline == null) {
        break missingId;
      }

      id = R.id.fluent;
      TextView fluentTv = (TextView) rootView.findViewById(id);
      if (fluentTv == null) {
        break missingId;
      }

      // The include is checked for null here before it is handed on. A missing include is
      // therefore reported as include_title by this method rather than failing inside
      // TitleBinding.bind.
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

      id = R.id.integrity;
      TextView integrityTv = (TextView) rootView.findViewById(id);
      if (integrityTv == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = (LinearLayout) rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.m_accurate_bar;
      SeekBar accurateBar = (SeekBar) rootView.findViewById(id);
      if (accurateBar == null) {
        break missingId;
      }

      id = R.id.m_accurate_tv;
      TextView accurateTv = (TextView) rootView.findViewById(id);
      if (accurateTv == null) {
        break missingId;
      }

      id = R.id.m_fluent_bar;
      SeekBar fluentBar = (SeekBar) rootView.findViewById(id);
      if (fluentBar == null) {
        break missingId;
      }

      id = R.id.m_fluent_tv;
      TextView fluentValueTv = (TextView) rootView.findViewById(id);
      if (fluentValueTv == null) {
        break missingId;
      }

      id = R.id.m_follow_wheel;
      WheelView followWheel = (WheelView) rootView.findViewById(id);
      if (followWheel == null) {
        break missingId;
      }

      id = R.id.m_help_iv;
      ImageView helpIv = (ImageView) rootView.findViewById(id);
      if (helpIv == null) {
        break missingId;
      }

      id = R.id.m_integrity_bar;
      SeekBar integrityBar = (SeekBar) rootView.findViewById(id);
      if (integrityBar == null) {
        break missingId;
      }

      id = R.id.m_integrity_tv;
      TextView integrityValueTv = (TextView) rootView.findViewById(id);
      if (integrityValueTv == null) {
        break missingId;
      }

      id = R.id.m_next_iv;
      ImageView nextIv = (ImageView) rootView.findViewById(id);
      if (nextIv == null) {
        break missingId;
      }

      id = R.id.m_play_example_iv;
      ImageView playExampleIv = (ImageView) rootView.findViewById(id);
      if (playExampleIv == null) {
        break missingId;
      }

      id = R.id.m_play_iv;
      ImageView playIv = (ImageView) rootView.findViewById(id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.m_result_ll;
      // Cast to ConstraintLayout, the same class as the root. wordLayout below is cast the same
      // way.
      ConstraintLayout resultLayout = (ConstraintLayout) rootView.findViewById(id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.m_result_tv;
      TextView resultTv = (TextView) rootView.findViewById(id);
      if (resultTv == null) {
        break missingId;
      }

      id = R.id.m_score_tv;
      TextView scoreTv = (TextView) rootView.findViewById(id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.m_speak_tv;
      GradientView speakTv = (GradientView) rootView.findViewById(id);
      if (speakTv == null) {
        break missingId;
      }

      id = R.id.m_status_iv;
      ImageView statusIv = (ImageView) rootView.findViewById(id);
      if (statusIv == null) {
        break missingId;
      }

      id = R.id.m_word_ll;
      ConstraintLayout wordLayout = (ConstraintLayout) rootView.findViewById(id);
      if (wordLayout == null) {
        break missingId;
      }

      id = R.id.m_word_tv;
      TextView wordTv = (TextView) rootView.findViewById(id);
      if (wordTv == null) {
        break missingId;
      }

      id = R.id.score;
      TextView scoreValueTv = (TextView) rootView.findViewById(id);
      if (scoreValueTv == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tipTv = (TextView) rootView.findViewById(id);
      if (tipTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException; the argument
      // order here must keep matching the constructor's parameter order.
      return new ActivityFollowReadBinding2((ConstraintLayout) rootView, accurateTitleTv,
          accurateBar, accurateTv, dashline, fluentBar, fluentTv, fluentValueTv, followWheel,
          helpIv, binding_includeTitle, integrityBar, integrityTv, integrityValueTv, layout,
          nextIv, playExampleIv, playIv, resultTv, resultLayout, scoreTv, scoreValueTv, speakTv,
          tipTv, statusIv, wordTv, wordLayout);
    }
    // getResourceName gives the qualified name, e.g. "Missing required view with ID:
    // <package>:id/m_speak_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
