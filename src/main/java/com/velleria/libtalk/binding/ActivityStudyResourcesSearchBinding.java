/*
 * Wraps the activity_study_resources_search layout, exposing its search field, submit text, list,
 * refresh container and progress bar. It also holds nested bindings for the included title and
 * empty-resource views. Inflation passes the root to bind, which resolves each id in turn and
 * builds the binding only after all succeed. The first missing id becomes a NullPointerException
 * naming that resource.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActivityStudyResourcesSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBinding includeTitle;

  /**
   * A nested binding built from the view at m_empty_resource, so that view's own children are
   * reached through it.
   */
  @NonNull
  public final EmptyResourceItemBinding emptyResource;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchEt;

  /**
   * Bound from id m_srl; the field name differs from both the id and the constructor parameter.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView submitTv;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Called only from bind, with views already checked for null; the argument order in bind must
   * follow this parameter list.
   */
  private ActivityStudyResourcesSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBinding includeTitle, @NonNull EmptyResourceItemBinding mEmptyResource,
      @NonNull RecyclerView mRecyclerView, @NonNull EditText mSearchEt,
      @NonNull SmartRefreshLayout mSrl, @NonNull TextView mSubmitTv,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.emptyResource = mEmptyResource;
    this.recyclerView = mRecyclerView;
    this.searchEt = mSearchEt;
    this.refreshLayout = mSrl;
    this.submitTv = mSubmitTv;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyResourcesSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyResourcesSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the inflated root, not the parent, is returned and bound;
    // parent only supplies the root's layout parameters. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_study_resources_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyResourcesSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The title binding is created as soon as its view is found, before the later lookups run.
      TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

      id = R.id.m_empty_resource;
      View mEmptyResource = rootView.findViewById(id);
      if (mEmptyResource == null) {
        break missingId;
      }
      // Also bound immediately after its check; if a later lookup fails, both nested bindings are
      // dropped along with everything else.
      EmptyResourceItemBinding binding_mEmptyResource = EmptyResourceItemBinding.bind(mEmptyResource);

      id = R.id.m_recycler_view;
      RecyclerView mRecyclerView = rootView.findViewById(id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.m_search_et;
      EditText mSearchEt = rootView.findViewById(id);
      if (mSearchEt == null) {
        break missingId;
      }

      id = R.id.m_srl;
      SmartRefreshLayout mSrl = rootView.findViewById(id);
      if (mSrl == null) {
        break missingId;
      }

      id = R.id.m_submit_tv;
      TextView mSubmitTv = rootView.findViewById(id);
      if (mSubmitTv == null) {
        break missingId;
      }

      // Unlike the other ids here, progress_bar has no m_ prefix, and it matches the field name
      // directly.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; otherwise this cast throws
      // ClassCastException after all lookups have succeeded.
      return new ActivityStudyResourcesSearchBinding((ConstraintLayout) rootView,
          binding_includeTitle, binding_mEmptyResource, mRecyclerView, mSearchEt, mSrl, mSubmitTv,
          progressBar);
    }
    // id still holds the lookup that failed, so the message names the first missing view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
