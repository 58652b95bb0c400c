/*
 * Wraps one inflated adapter_report layout, giving typed access to its name, status, time and
 * score text views and its score image. inflate produces the root, and bind resolves the six ids
 * in order. bind either returns a complete binding or throws a NullPointerException naming the
 * first id not found.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velleria.libtalk.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class AdapterReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView scoreIv;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView totalScoreTv;

  /**
   * Invoked only by bind after all six lookups succeed; its parameters follow bind's argument
   * order.
   */
  private AdapterReportBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameTv,
      @NonNull ImageView scoreIv, @NonNull TextView scoreTv, @NonNull TextView statusTv,
      @NonNull TextView timeTv, @NonNull TextView totalScoreTv) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.scoreIv = scoreIv;
    this.scoreTv = scoreTv;
    this.statusTv = statusTv;
    this.timeTv = timeTv;
    this.totalScoreTv = totalScoreTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout parameters are not generated and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind always receives the inflated root rather than the
    // parent; attaching is done afterward with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so the first missing view can be reported by name.
    int id;
    // A null from any lookup breaks out here, leaving id at the failing id and skipping the
    // constructor.
    missingId: {
      id = R.id.m_name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.m_score_iv;
      // A view of another class at m_score_iv would throw ClassCastException at this assignment
      // instead of reaching the null check.
      ImageView scoreIv = rootView.findViewById(id);
      if (scoreIv == null) {
        break missingId;
      }

      id = R.id.m_score_tv;
      TextView scoreTv = rootView.findViewById(id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.m_status_tv;
      TextView statusTv = rootView.findViewById(id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.m_time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.m_total_score_tv;
      TextView totalScoreTv = rootView.findViewById(id);
      if (totalScoreTv == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast to succeed.
      return new AdapterReportBinding((ConstraintLayout) rootView, nameTv, scoreIv, scoreTv,
          statusTv, timeTv, totalScoreTv);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
