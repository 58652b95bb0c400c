/*
 * Binds the plan-switching screen: a nested title binding, three WheelViews and three TextViews,
 * all resolved once from a ConstraintLayout root. inflate builds the tree and defers to bind,
 * which walks the IDs in a fixed order and throws on the first one not found, so a returned
 * instance has every field set.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.wheelview.WheelView;

/**
 * Binding for layout: activity_switch_plan
 */

public final class SwitchPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Not a view but another binding, created from the included title layout inside bind.
   */
  @NonNull
  public final TitleBinding title;

  @NonNull
  public final WheelView completionDaysWv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final WheelView dailyLearningWv;

  @NonNull
  public final WheelView dailyReviewWv;

  @NonNull
  public final TextView planContentTv;

  @NonNull
  public final TextView planTipTv;

  private SwitchPlanBinding(@NonNull ConstraintLayout root, @NonNull TitleBinding title,
      @NonNull WheelView completionDaysWv, @NonNull TextView confirmTv,
      @NonNull WheelView dailyLearningWv, @NonNull WheelView dailyReviewWv,
      @NonNull TextView planContentTv, @NonNull TextView planTipTv) {
    this.root = root;
    this.title = title;
    this.completionDaysWv = completionDaysWv;
    this.confirmTv = confirmTv;
    this.dailyLearningWv = dailyLearningWv;
    this.dailyReviewWv = dailyReviewWv;
    this.planContentTv = planContentTv;
    this.planTipTv = planTipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SwitchPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent only shapes layout params, and a true attachToParent
    // with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.activity_switch_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchPlanBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Only the included root is checked for presence here before it is handed to
      // TitleBinding.bind; an exception from that call leaves this method directly, bypassing the
      // missing-ID message below.
      id = R.id.include_title;
      View include_title = rootView.findViewById(id);
      if (include_title == null) {
        break missingId;
      }
      TitleBinding title = TitleBinding.bind(include_title);

      id = R.id.m_completion_days_wv;
      // A view of another class under this ID throws ClassCastException at this assignment instead
      // of reaching the null check.
      WheelView completionDaysWv = rootView.findViewById(id);
      if (completionDaysWv == null) {
        break missingId;
      }

      id = R.id.m_confirm_tv;
      TextView confirmTv = rootView.findViewById(id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.m_daily_learning_wv;
      WheelView dailyLearningWv = rootView.findViewById(id);
      if (dailyLearningWv == null) {
        break missingId;
      }

      id = R.id.m_daily_review_wv;
      WheelView dailyReviewWv = rootView.findViewById(id);
      if (dailyReviewWv == null) {
        break missingId;
      }

      id = R.id.m_plan_content_tv;
      TextView planContentTv = rootView.findViewById(id);
      if (planContentTv == null) {
        break missingId;
      }

      id = R.id.m_plan_tip_tv;
      TextView planTipTv = rootView.findViewById(id);
      if (planTipTv == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new SwitchPlanBinding((ConstraintLayout) rootView, title, completionDaysWv,
          confirmTv, dailyLearningWv, dailyReviewWv, planContentTv, planTipTv);
    }
    // Example: if only m_daily_review_wv is absent, the first four lookups pass, id holds that ID
    // at the break, and the last two views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
