/*
 * Binds the views of the activity_bills layout to typed fields so callers do not have to look them
 * up again. Either inflate overload inflates that layout and passes the root to bind. bind finds
 * the four required views in a fixed order, wraps the included title view in a TitleBinding and
 * builds the immutable holder. bind also accepts a root that was inflated elsewhere.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.ListViewForScrollView;

public final class BillsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final TitleBinding includeTitle;

  @NonNull
  public final ListViewForScrollView bills;

  @NonNull
  public final FrameLayout emptyLayout;

  private BillsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView empty,
      @NonNull TitleBinding includeTitle, @NonNull ListViewForScrollView mBillLv,
      @NonNull FrameLayout mEmptyLl) {
    this.rootView = rootView;
    this.empty = empty;
    this.includeTitle = includeTitle;
    // The field names differ from the layout IDs: bills holds the view with ID m_bill_lv, and
    // emptyLayout holds the view with ID m_empty_ll.
    this.bills = mBillLv;
    this.emptyLayout = mEmptyLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters and
    // attaching happens separately below; a true attachToParent therefore needs a non-null parent,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_bills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding that view's ID, which
    // skips the constructor call, so only the first missing view is reported.
    missingId: {
      id = R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

      id = R.id.m_bill_lv;
      ListViewForScrollView mBillLv = rootView.findViewById(id);
      if (mBillLv == null) {
        break missingId;
      }

      id = R.id.m_empty_ll;
      FrameLayout mEmptyLl = rootView.findViewById(id);
      if (mEmptyLl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after all four lookups have succeeded.
      return new BillsBinding((ConstraintLayout) rootView, empty, binding_includeTitle, mBillLv,
          mEmptyLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
