/*
 * Collects the views of the search screen: a nested title binding, a nested empty-state binding,
 * the input row with its clearable edit field, and the result area with its recycler view. inflate
 * produces the tree and passes it to bind. bind walks the ids in a fixed order, turns each
 * included layout into its own binding type, and returns one object holding all of them. A missing
 * view ends the walk with a NullPointerException that carries that view's resource name.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.ClearEditText;

/**
 * ViewBinding for R.layout.activity_search_yasi
 */
public final class SearchYasiBinding implements androidx.viewbinding.ViewBinding  {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Binding for the included title layout; its own fields give access to the views inside that
   * include.
   */
  @androidx.annotation.NonNull
  public final TitleBinding includeTitle;

  /**
   * Binding for the included empty-state layout, resolved the same way as includeTitle.
   */
  @androidx.annotation.NonNull
  public final EmptyResourceItemBinding emptyWork;

  @androidx.annotation.NonNull
  public final LinearLayout inputLl;

  @androidx.annotation.NonNull
  public final ClearEditText searchEt;

  @androidx.annotation.NonNull
  public final LinearLayout searchLl;

  @androidx.annotation.NonNull
  public final FrameLayout searchResultFl;

  @androidx.annotation.NonNull
  public final RecyclerView searchResultRv;

  @androidx.annotation.NonNull
  public final TextView searchTv;

  private SearchYasiBinding(@androidx.annotation.NonNull ConstraintLayout rootLayout,
      @androidx.annotation.NonNull TitleBinding includeTitle,
      @androidx.annotation.NonNull EmptyResourceItemBinding emptyWork,
      @androidx.annotation.NonNull LinearLayout inputLl,
      @androidx.annotation.NonNull ClearEditText searchEt,
      @androidx.annotation.NonNull LinearLayout searchLl,
      @androidx.annotation.NonNull FrameLayout searchResultFl,
      @androidx.annotation.NonNull RecyclerView searchResultRv,
      @androidx.annotation.NonNull TextView searchTv) {
    this.rootLayout = rootLayout;
    this.includeTitle = includeTitle;
    this.emptyWork = emptyWork;
    this.inputLl = inputLl;
    this.searchEt = searchEt;
    this.searchLl = searchLl;
    this.searchResultFl = searchResultFl;
    this.searchResultRv = searchResultRv;
    this.searchTv = searchTv;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static SearchYasiBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SearchYasiBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params. Attachment, if requested, is done by
    // addView, so the inflate call returns the new root rather than the parent and bind always
    // gets that root.
    View root = inflater.inflate(R.layout.activity_search_yasi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SearchYasiBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup, so when a lookup breaks out of the block the message
      // after it names that exact view.
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(R.id.include_title);
      if (includeTitle == null) {
        break missingId;
      }
      // Lookups inside the include are left to TitleBinding.bind; this method only checks that the
      // include root exists.
      TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

      id = R.id.m_empty_work;
      View emptyWork = rootView.findViewById(R.id.m_empty_work);
      if (emptyWork == null) {
        break missingId;
      }
      // Same pattern as the title: only the presence of m_empty_work is checked here, and its
      // inner views are found by EmptyResourceItemBinding.bind.
      EmptyResourceItemBinding binding_emptyWork = EmptyResourceItemBinding.bind(emptyWork);

      id = R.id.m_input_ll;
      LinearLayout inputLl = rootView.findViewById(R.id.m_input_ll);
      if (inputLl == null) {
        break missingId;
      }

      id = R.id.m_search_et;
      ClearEditText searchEt = rootView.findViewById(R.id.m_search_et);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.m_search_ll;
      LinearLayout searchLl = rootView.findViewById(R.id.m_search_ll);
      if (searchLl == null) {
        break missingId;
      }

      id = R.id.m_search_result_fl;
      FrameLayout searchResultFl = rootView.findViewById(R.id.m_search_result_fl);
      if (searchResultFl == null) {
        break missingId;
      }

      id = R.id.m_search_result_rv;
      RecyclerView searchResultRv = rootView.findViewById(R.id.m_search_result_rv);
      if (searchResultRv == null) {
        break missingId;
      }

      id = R.id.m_search_tv;
      TextView searchTv = rootView.findViewById(R.id.m_search_tv);
      if (searchTv == null) {
        break missingId;
      }

      // The root passed in must be a ConstraintLayout. The cast runs only after all eight lookups
      // succeed, so a missing view is reported before a wrong root type.
      return new SearchYasiBinding((ConstraintLayout) rootView, binding_includeTitle,
          binding_emptyWork, inputLl, searchEt, searchLl, searchResultFl, searchResultRv, searchTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
