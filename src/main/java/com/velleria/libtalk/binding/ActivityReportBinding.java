/*
 * Gives the report screen typed access to its title bar, empty-state icon and text, list and
 * pull-to-refresh layout. inflate builds R.layout.activity_report and passes the result to bind.
 * bind finds each child once and hands them to the private constructor, so the fields never change
 * after construction and getRoot returns the view they were found under.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built by TitleBinding.bind on the included title view, rather than a raw
   * view.
   */
  @NonNull
  public final TitleBinding includeTitle;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final ListView reportList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBinding includeTitle, @NonNull ImageView mEmptyIv, @NonNull TextView mEmptyTv,
      @NonNull ListView mReportLv, @NonNull SmartRefreshLayout refreshlayout) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    // Some fields are named apart from their ids: emptyIv, reportList and refreshLayout hold the
    // views with ids m_empty_iv, m_report_lv and refreshlayout.
    this.emptyIv = mEmptyIv;
    this.emptyTv = mEmptyTv;
    this.reportList = mReportLv;
    this.refreshLayout = refreshlayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here. The root is added to the parent
    // only when attachToParent is true, and that case needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(R.id.include_title);
      if (includeTitle == null) {
        break missingId;
      }
      TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

      id = R.id.m_empty_iv;
      ImageView mEmptyIv = rootView.findViewById(R.id.m_empty_iv);
      if (mEmptyIv == null) {
        break missingId;
      }

      id = R.id.m_empty_tv;
      TextView mEmptyTv = rootView.findViewById(R.id.m_empty_tv);
      if (mEmptyTv == null) {
        break missingId;
      }

      id = R.id.m_report_lv;
      ListView mReportLv = rootView.findViewById(R.id.m_report_lv);
      if (mReportLv == null) {
        break missingId;
      }

      id = R.id.refreshlayout;
      SmartRefreshLayout refreshlayout = rootView.findViewById(R.id.refreshlayout);
      if (refreshlayout == null) {
        break missingId;
      }

      return new ActivityReportBinding((ConstraintLayout) rootView, binding_includeTitle, mEmptyIv,
          mEmptyTv, mReportLv, refreshlayout);
    }
    // id still holds the last id tried, so the message names the first missing view in lookup
    // order. For example, if m_empty_tv is absent, the title and icon already found are dropped
    // and the error names m_empty_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
