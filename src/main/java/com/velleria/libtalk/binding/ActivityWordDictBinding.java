/*
 * Gathers the word-dictionary screen's views into one object: the title and empty-state includes
 * as nested bindings, plus the search input, history list, result list with its refresh layout,
 * tab indicator, pager and progress bar. bind finds each view by ID in a fixed order and either
 * returns a complete binding or throws NullPointerException naming the first missing ID; inflate
 * only inflates the layout and delegates to bind.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Typed handles to the views in activity_word_dict. Two included layouts are exposed as their own
 * bindings instead of as plain views.
 */
public final class ActivityWordDictBinding implements ViewBinding {
  /**
   * The layout's outer ConstraintLayout, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Built from the view with ID include_title.
   */
  @NonNull
  public final TitleBinding titleBar;

  /**
   * Bound from the view with ID m_cancel_tv.
   */
  @NonNull
  public final TextView cancelButton;

  /**
   * Bound from the view with ID m_clear_history_iv.
   */
  @NonNull
  public final ImageView clearHistoryButton;

  /**
   * Built from the include with ID m_empty_work.
   */
  @NonNull
  public final ItemEmptyWorkBinding emptyLayout;

  /**
   * Bound from the view with ID m_input_ll.
   */
  @NonNull
  public final LinearLayout inputLl;

  /**
   * Bound from the view with ID m_magic_indicator.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * Bound from the view with ID m_search_et.
   */
  @NonNull
  public final ClearEditText searchInput;

  /**
   * Bound from the view with ID m_search_history_ll.
   */
  @NonNull
  public final LinearLayout historyContainer;

  /**
   * Bound from the view with ID m_search_history_rv.
   */
  @NonNull
  public final RecyclerView flexTagRecycler;

  /**
   * Bound from the view with ID m_search_ll.
   */
  @NonNull
  public final LinearLayout hintLayout;

  /**
   * Bound from the view with ID m_search_result_fl.
   */
  @NonNull
  public final FrameLayout resultPanel;

  /**
   * Bound from the view with ID m_search_result_rv.
   */
  @NonNull
  public final RecyclerView dictRecycler;

  /**
   * Bound from the view with ID m_srl.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Bound from the view with ID m_view_pager.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Bound from the view with ID m_word_dict_paper_ll.
   */
  @NonNull
  public final LinearLayout defaultPanel;

  /**
   * Bound from the view with ID progress_bar.
   */
  @NonNull
  public final ProgressBar loadingView;

  /**
   * Arguments are positional and several share a type (four LinearLayouts, two RecyclerViews), so
   * swapping two of them in the call from bind still compiles but binds the wrong view.
   */
  private ActivityWordDictBinding(@NonNull ConstraintLayout root, @NonNull TitleBinding titleBar,
      @NonNull TextView cancelButton, @NonNull ImageView clearHistoryButton,
      @NonNull ItemEmptyWorkBinding emptyLayout, @NonNull LinearLayout inputLl,
      @NonNull MagicIndicator magicIndicator, @NonNull ClearEditText searchInput,
      @NonNull LinearLayout historyContainer, @NonNull RecyclerView flexTagRecycler,
      @NonNull LinearLayout hintLayout, @NonNull FrameLayout resultPanel,
      @NonNull RecyclerView dictRecycler, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ViewPager viewPager, @NonNull LinearLayout defaultPanel,
      @NonNull ProgressBar loadingView) {
    this.root = root;
    this.titleBar = titleBar;
    this.cancelButton = cancelButton;
    this.clearHistoryButton = clearHistoryButton;
    this.emptyLayout = emptyLayout;
    this.inputLl = inputLl;
    this.magicIndicator = magicIndicator;
    this.searchInput = searchInput;
    this.historyContainer = historyContainer;
    this.flexTagRecycler = flexTagRecycler;
    this.hintLayout = hintLayout;
    this.resultPanel = resultPanel;
    this.dictRecycler = dictRecycler;
    this.refreshLayout = refreshLayout;
    this.viewPager = viewPager;
    this.defaultPanel = defaultPanel;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityWordDictBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root has no LayoutParams from its XML layout_
    // attributes until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordDictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is attached by addView below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_word_dict, parent, false);
    // parent must be non-null on this path, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so a missing view throws with the root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityWordDictBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // The title include is first found as a plain view. Only the include's own ID is checked in
      // this block.
      id = R.id.include_title;
      View include_title = rootView.findViewById(id);
      if (include_title == null) {
        break missingId;
      }
      // TitleBinding.bind checks the views inside the include itself. A view missing there is
      // reported by that call, not through this block.
      TitleBinding titleBar = TitleBinding.bind(include_title);

      id = R.id.m_cancel_tv;
      // The generic findViewById infers TextView from the assignment, so a view of another type
      // under this ID throws ClassCastException here rather than reaching the missing-view
      // message.
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.m_clear_history_iv;
      ImageView clearHistoryButton = rootView.findViewById(id);
      if (clearHistoryButton == null) {
        break missingId;
      }

      id = R.id.m_empty_work;
      View m_empty_work = rootView.findViewById(id);
      if (m_empty_work == null) {
        break missingId;
      }
      // Same two-step binding as the title. The include must exist here, and its inner views are
      // checked by ItemEmptyWorkBinding.bind.
      ItemEmptyWorkBinding emptyLayout = ItemEmptyWorkBinding.bind(m_empty_work);

      id = R.id.m_input_ll;
      // findViewById searches the whole subtree, rootView included, so bind checks only that each
      // view exists, never where it sits in the layout.
      LinearLayout inputLl = rootView.findViewById(id);
      if (inputLl == null) {
        break missingId;
      }

      id = R.id.m_magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.m_search_et;
      ClearEditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.m_search_history_ll;
      LinearLayout historyContainer = rootView.findViewById(id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.m_search_history_rv;
      RecyclerView flexTagRecycler = rootView.findViewById(id);
      if (flexTagRecycler == null) {
        break missingId;
      }

      id = R.id.m_search_ll;
      LinearLayout hintLayout = rootView.findViewById(id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.m_search_result_fl;
      FrameLayout resultPanel = rootView.findViewById(id);
      if (resultPanel == null) {
        break missingId;
      }

      id = R.id.m_search_result_rv;
      RecyclerView dictRecycler = rootView.findViewById(id);
      if (dictRecycler == null) {
        break missingId;
      }

      id = R.id.m_srl;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.m_view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.m_word_dict_paper_ll;
      LinearLayout defaultPanel = rootView.findViewById(id);
      if (defaultPanel == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityWordDictBinding((ConstraintLayout) rootView, titleBar, cancelButton,
          clearHistoryButton, emptyLayout, inputLl, magicIndicator, searchInput, historyContainer,
          flexTagRecycler, hintLayout, resultPanel, dictRecycler, refreshLayout, viewPager,
          defaultPanel, loadingView);
    }
    // Reached only after a break. id holds the first absent view in lookup order, and the title
    // and empty-work includes count only by their include IDs.
    String missingId = rootView.getResources().getResourceName(id);
    // With the refresh layout absent, for example, the message ends in "id/m_srl".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
