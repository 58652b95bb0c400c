/*
 * Gives typed access to the activity_search_word screen, a ConstraintLayout root holding fifteen
 * required views. Two of those views are included containers that are wrapped as nested
 * TitleBinding and ItemEmptyWorkBinding objects. inflate produces the view tree and hands its root
 * to bind. bind checks the ids in a fixed order, builds each nested binding as soon as its
 * container is found, and throws on the first id it cannot find. All fifteen references then reach
 * the private constructor in a single call.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class SearchWordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the view found under include_title rather than the view itself; its own fields come from
   * TitleBinding.bind.
   */
  @NonNull
  public final TitleBinding titleBar;

  @NonNull
  public final ImageView clearHistoryIv;

  /**
   * Like titleBar, this is a nested binding over the view with id m_empty_work, not the view
   * itself.
   */
  @NonNull
  public final ItemEmptyWorkBinding emptyWork;

  @NonNull
  public final LinearLayout inputLl;

  @NonNull
  public final LinearLayout recommendAndHistoryLl;

  @NonNull
  public final LinearLayout recommendLl;

  @NonNull
  public final RecyclerView recommendRv;

  /**
   * Typed as ClearEditText, so the view under m_search_et must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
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
  public final TextView searchTv;

  /**
   * Looked up under the id m_srl; unlike the other fields, its name does not follow its id.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private SearchWordBinding(@NonNull ConstraintLayout rootView, @NonNull TitleBinding titleBar,
      @NonNull ImageView clearHistoryIv, @NonNull ItemEmptyWorkBinding emptyWork,
      @NonNull LinearLayout inputLl, @NonNull LinearLayout recommendAndHistoryLl,
      @NonNull LinearLayout recommendLl, @NonNull RecyclerView recommendRv,
      @NonNull ClearEditText searchEt, @NonNull LinearLayout searchHistoryLl,
      @NonNull RecyclerView searchHistoryRv, @NonNull LinearLayout searchLl,
      @NonNull FrameLayout searchResultFl, @NonNull RecyclerView searchResultRv,
      @NonNull TextView searchTv, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.clearHistoryIv = clearHistoryIv;
    this.emptyWork = emptyWork;
    this.inputLl = inputLl;
    this.recommendAndHistoryLl = recommendAndHistoryLl;
    this.recommendLl = recommendLl;
    this.recommendRv = recommendRv;
    this.searchEt = searchEt;
    this.searchHistoryLl = searchHistoryLl;
    this.searchHistoryRv = searchHistoryRv;
    this.searchLl = searchLl;
    this.searchResultFl = searchResultFl;
    this.searchResultRv = searchResultRv;
    this.searchTv = searchTv;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand makes the root the result
    // either way. A true attachToParent with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_search_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchWordBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Only the include_title container is searched for here; its children are handled by
      // TitleBinding.bind, which runs immediately, before any later id in this method is checked.
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      TitleBinding titleBar = TitleBinding.bind(includeTitle);

      id = R.id.m_clear_history_iv;
      ImageView clearHistoryIv = rootView.findViewById(id);
      if (clearHistoryIv == null) {
        break missingId;
      }

      // This line runs only if include_title was found, so when both containers are absent, the
      // exception names include_title.
      id = R.id.m_empty_work;
      View mEmptyWork = rootView.findViewById(id);
      if (mEmptyWork == null) {
        break missingId;
      }
      ItemEmptyWorkBinding emptyWork = ItemEmptyWorkBinding.bind(mEmptyWork);

      id = R.id.m_input_ll;
      LinearLayout inputLl = rootView.findViewById(id);
      if (inputLl == null) {
        break missingId;
      }

      id = R.id.m_recommend_and_history_ll;
      LinearLayout recommendAndHistoryLl = rootView.findViewById(id);
      if (recommendAndHistoryLl == null) {
        break missingId;
      }

      id = R.id.m_recommend_ll;
      LinearLayout recommendLl = rootView.findViewById(id);
      if (recommendLl == null) {
        break missingId;
      }

      id = R.id.m_recommend_rv;
      RecyclerView recommendRv = rootView.findViewById(id);
      if (recommendRv == null) {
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

      id = R.id.m_search_tv;
      TextView searchTv = rootView.findViewById(id);
      if (searchTv == null) {
        break missingId;
      }

      // m_srl is checked last, so it is reported only when all fourteen earlier ids were found.
      id = R.id.m_srl;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new SearchWordBinding((ConstraintLayout) rootView, titleBar, clearHistoryIv, emptyWork,
          inputLl, recommendAndHistoryLl, recommendLl, recommendRv, searchEt, searchHistoryLl,
          searchHistoryRv, searchLl, searchResultFl, searchResultRv, searchTv, refreshLayout);
    }
    // The message carries the full resource name of the first id that failed, taken from the value
    // id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
