/*
 * Binds the fragment_scene layout: an included empty-state layout, a list, a pull-to-refresh
 * container and a progress bar, all under a ConstraintLayout root. The inflate overloads inflate
 * that layout and pass its root to bind. bind first wraps the included layout in its own
 * ItemEmptyWorkBinding, then checks the remaining ids in order. It throws a NullPointerException
 * naming the first missing id.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding over the included empty-state layout, giving access to that layout's own
   * views rather than a single View.
   */
  @NonNull
  public final ItemEmptyWorkBinding emptyWork;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemEmptyWorkBinding emptyWork, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.emptyWork = emptyWork;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent by hand below only when requested, so bind always receives
    // the layout's root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSceneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The included layout is located first by its include id, m_empty_work, before its inner
      // views are bound.
      id = R.id.m_empty_work;
      View emptyWork = rootView.findViewById(id);
      if (emptyWork == null) {
        break missingId;
      }
      // If a view inside the included layout is missing, ItemEmptyWorkBinding.bind throws here,
      // before m_recycler_view and the later ids are looked up.
      ItemEmptyWorkBinding binding_emptyWork = ItemEmptyWorkBinding.bind(emptyWork);

      id = R.id.m_recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.m_srl;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only after all four lookups and the nested bind succeed. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new FragmentSceneBinding((ConstraintLayout) rootView, binding_emptyWork, recyclerView,
          refreshLayout, progressBar);
    }
    // The reported name is the full resource name of the first id that failed. For example, a
    // layout lacking only progress_bar yields a message ending in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
