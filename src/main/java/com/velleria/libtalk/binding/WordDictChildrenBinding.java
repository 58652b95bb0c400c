/*
 * Binds the word dictionary children layout: an included empty-state layout, a RecyclerView, a
 * SmartRefreshLayout and a ProgressBar under a ConstraintLayout root. bind looks them up in order,
 * wraps the include through ItemEmptyWorkBinding.bind, and throws a NullPointerException naming
 * the first missing ID. Unlike a LinearLayout-rooted binding, getRoot returns the
 * ConstraintLayout.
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

public final class WordDictChildrenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included empty-state layout; its own views are reached through this
   * object, not by ID from the root.
   */
  @NonNull
  public final ItemEmptyWorkBinding emptyWork;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ProgressBar progressBar;

  private WordDictChildrenBinding(@NonNull ConstraintLayout rootView,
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
  public static WordDictChildrenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordDictChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_word_dict_children, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordDictChildrenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.m_empty_work;
      View emptyWork = rootView.findViewById(id);
      if (emptyWork == null) {
        break missingId;
      }
      // Bound right away, before the other lookups, so a fault in the include's inner views throws
      // from the nested bind even if later views here are also missing.
      ItemEmptyWorkBinding binding_emptyWork = ItemEmptyWorkBinding.bind(emptyWork);

      id = R.id.m_recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // A null here is reported under this ID, so a message naming m_srl points to refreshLayout.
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

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException after
      // all four lookups have succeeded.
      return new WordDictChildrenBinding((ConstraintLayout) rootView, binding_emptyWork,
          recyclerView, refreshLayout, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
