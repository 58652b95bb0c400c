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
public final class WordDictBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TitleBinding title;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ImageView clearHistoryIv;

  @NonNull
  public final ItemEmptyWorkBinding emptyWork;

  @NonNull
  public final LinearLayout inputLl;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ClearEditText searchEt;

  @NonNull
  public final LinearLayout searchHistoryLl;

  @NonNull
  public final RecyclerView searchHistoryRv;

  @NonNull
  public final LinearLayout searchLl;

  @NonNull
  public final FrameLayout searchResultFl;

  @NonNull
  public final RecyclerView searchResultRv;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout wordDictPaperLl;

  @NonNull
  public final ProgressBar progressBar;

  private WordDictBinding(@NonNull ConstraintLayout root, @NonNull TitleBinding title,
      @NonNull TextView cancelTv, @NonNull ImageView clearHistoryIv,
      @NonNull ItemEmptyWorkBinding emptyWork, @NonNull LinearLayout inputLl,
      @NonNull MagicIndicator magicIndicator, @NonNull ClearEditText searchEt,
      @NonNull LinearLayout searchHistoryLl, @NonNull RecyclerView searchHistoryRv,
      @NonNull LinearLayout searchLl, @NonNull FrameLayout searchResultFl,
      @NonNull RecyclerView searchResultRv, @NonNull SmartRefreshLayout srl,
      @NonNull ViewPager viewPager, @NonNull LinearLayout wordDictPaperLl,
      @NonNull ProgressBar progressBar) {
    this.root = root;
    this.title = title;
    this.cancelTv = cancelTv;
    this.clearHistoryIv = clearHistoryIv;
    this.emptyWork = emptyWork;
    this.inputLl = inputLl;
    this.magicIndicator = magicIndicator;
    this.searchEt = searchEt;
    this.searchHistoryLl = searchHistoryLl;
    this.searchHistoryRv = searchHistoryRv;
    this.searchLl = searchLl;
    this.searchResultFl = searchResultFl;
    this.searchResultRv = searchResultRv;
    this.srl = srl;
    this.viewPager = viewPager;
    this.wordDictPaperLl = wordDictPaperLl;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WordDictBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordDictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is attached by addView below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_word_dict, parent, false);
    // parent must be non-null on this path, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordDictBinding bind(@NonNull View rootView) {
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
      TitleBinding title = TitleBinding.bind(include_title);

      id = R.id.m_cancel_tv;
      TextView cancelTv = rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.m_clear_history_iv;
      ImageView clearHistoryIv = rootView.findViewById(id);
      if (clearHistoryIv == null) {
        break missingId;
      }

      id = R.id.m_empty_work;
      View m_empty_work = rootView.findViewById(id);
      if (m_empty_work == null) {
        break missingId;
      }
      // Same two-step binding as the title. The include must exist here, and its inner views are
      // checked by ItemEmptyWorkBinding.bind.
      ItemEmptyWorkBinding emptyWork = ItemEmptyWorkBinding.bind(m_empty_work);

      id = R.id.m_input_ll;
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
      ClearEditText searchEt = rootView.findViewById(id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.m_search_history_ll;
      LinearLayout searchHistoryLl = rootView.findViewById(id);
      if (searchHistoryLl == null) {
        break missingId;
      }

      id = R.id.m_search_history_rv;
      RecyclerView searchHistoryRv = rootView.findViewById(id);
      if (searchHistoryRv == null) {
        break missingId;
      }

      id = R.id.m_search_ll;
      LinearLayout searchLl = rootView.findViewById(id);
      if (searchLl == null) {
        break missingId;
      }

      id = R.id.m_search_result_fl;
      FrameLayout searchResultFl = rootView.findViewById(id);
      if (searchResultFl == null) {
        break missingId;
      }

      id = R.id.m_search_result_rv;
      RecyclerView searchResultRv = rootView.findViewById(id);
      if (searchResultRv == null) {
        break missingId;
      }

      id = R.id.m_srl;
      SmartRefreshLayout srl = rootView.findViewById(id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.m_view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.m_word_dict_paper_ll;
      LinearLayout wordDictPaperLl = rootView.findViewById(id);
      if (wordDictPaperLl == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new WordDictBinding((ConstraintLayout) rootView, title, cancelTv, clearHistoryIv,
          emptyWork, inputLl, magicIndicator, searchEt, searchHistoryLl, searchHistoryRv, searchLl,
          searchResultFl, searchResultRv, srl, viewPager, wordDictPaperLl, progressBar);
    }
    // Reached only after a break. id holds the first absent view in lookup order, and the title
    // and empty-work includes count only by their include IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
