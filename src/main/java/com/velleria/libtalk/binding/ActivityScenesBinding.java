/*
 * Binds the scenes screen layout to typed references. inflate builds the view tree from
 * R.layout.activity_scenes and hands its root to bind. bind looks up fifteen children by id in a
 * fixed order and wraps two of them, the included title and the empty-work item, in their own
 * bindings. The object is built only after every lookup succeeds, so each public field is non-null
 * for its whole life. A missing id stops the lookups at that point and raises an exception naming
 * it.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityScenesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Holds a nested binding rather than a view, so the title's back image, right text and title
   * views are reached through it, e.g. includedTitle.titleText.
   */
  @NonNull
  public final CommonTitle2Binding includedTitle;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ImageView clearHistoryImage;

  /**
   * Like includedTitle, this is a nested binding over the view found under m_empty_work, not the
   * view itself.
   */
  @NonNull
  public final ItemEmptyWorkBinding emptyWork;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager sceneViewPager;

  @NonNull
  public final LinearLayout scenesPaperLayout;

  @NonNull
  public final ClearEditText searchEdit;

  @NonNull
  public final LinearLayout searchHistoryLayout;

  @NonNull
  public final RecyclerView searchHistoryList;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final FrameLayout searchResultFrame;

  @NonNull
  public final RecyclerView searchResultList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Private, so bind is the only way to create one; it stores the views as given and does no
   * checks of its own.
   */
  private ActivityScenesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitle2Binding includedTitle, @NonNull TextView cancelText,
      @NonNull ImageView clearHistoryImage, @NonNull ItemEmptyWorkBinding emptyWork,
      @NonNull LinearLayout inputLayout, @NonNull MagicIndicator magicIndicator,
      @NonNull ViewPager sceneViewPager, @NonNull LinearLayout scenesPaperLayout,
      @NonNull ClearEditText searchEdit, @NonNull LinearLayout searchHistoryLayout,
      @NonNull RecyclerView searchHistoryList, @NonNull LinearLayout searchLayout,
      @NonNull FrameLayout searchResultFrame, @NonNull RecyclerView searchResultList,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.root = rootView;
    this.includedTitle = includedTitle;
    this.cancelText = cancelText;
    this.clearHistoryImage = clearHistoryImage;
    this.emptyWork = emptyWork;
    this.inputLayout = inputLayout;
    this.magicIndicator = magicIndicator;
    this.sceneViewPager = sceneViewPager;
    this.scenesPaperLayout = scenesPaperLayout;
    this.searchEdit = searchEdit;
    this.searchHistoryLayout = searchHistoryLayout;
    this.searchHistoryList = searchHistoryList;
    this.searchLayout = searchLayout;
    this.searchResultFrame = searchResultFrame;
    this.searchResultList = searchResultList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityScenesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout parameters from a container and is
    // left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, because with true the inflater
    // returns the parent instead of the layout root and bind would then search the wrong view;
    // parent is still used for the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_scenes, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScenesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the throw below; only the fully successful
    // path returns from inside it.
    missingId: {
      id = R.id.include_title;
      View includedTitle = rootView.findViewById(R.id.include_title);
      if (includedTitle == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups. A view missing inside the title layout
      // therefore throws from CommonTitle2Binding.bind with that view's id, even if views further
      // down this method are also missing.
      CommonTitle2Binding binding_includedTitle = CommonTitle2Binding.bind(includedTitle);

      id = R.id.m_cancel_tv;
      TextView cancelText = (TextView) rootView.findViewById(R.id.m_cancel_tv);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.m_clear_history_iv;
      ImageView clearHistoryImage = (ImageView) rootView.findViewById(R.id.m_clear_history_iv);
      if (clearHistoryImage == null) {
        break missingId;
      }

      id = R.id.m_empty_work;
      View emptyWork = rootView.findViewById(R.id.m_empty_work);
      if (emptyWork == null) {
        break missingId;
      }
      // Same pattern for the empty-work item: its internal views are checked by
      // ItemEmptyWorkBinding.bind before m_input_ll is looked up.
      ItemEmptyWorkBinding binding_emptyWork = ItemEmptyWorkBinding.bind(emptyWork);

      id = R.id.m_input_ll;
      LinearLayout inputLayout = (LinearLayout) rootView.findViewById(R.id.m_input_ll);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.m_magic_indicator;
      MagicIndicator magicIndicator = (MagicIndicator) rootView.findViewById(R.id.m_magic_indicator);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.m_scene_view_pager;
      ViewPager sceneViewPager = (ViewPager) rootView.findViewById(R.id.m_scene_view_pager);
      if (sceneViewPager == null) {
        break missingId;
      }

      id = R.id.m_scenes_paper_ll;
      LinearLayout scenesPaperLayout = (LinearLayout) rootView.findViewById(R.id.m_scenes_paper_ll);
      if (scenesPaperLayout == null) {
        break missingId;
      }

      id = R.id.m_search_et;
      ClearEditText searchEdit = (ClearEditText) rootView.findViewById(R.id.m_search_et);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.m_search_history_ll;
      LinearLayout searchHistoryLayout = (LinearLayout) rootView.findViewById(R.id.m_search_history_ll);
      if (searchHistoryLayout == null) {
        break missingId;
      }

      id = R.id.m_search_history_rv;
      RecyclerView searchHistoryList = (RecyclerView) rootView.findViewById(R.id.m_search_history_rv);
      if (searchHistoryList == null) {
        break missingId;
      }

      id = R.id.m_search_ll;
      LinearLayout searchLayout = (LinearLayout) rootView.findViewById(R.id.m_search_ll);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.m_search_result_fl;
      FrameLayout searchResultFrame = (FrameLayout) rootView.findViewById(R.id.m_search_result_fl);
      if (searchResultFrame == null) {
        break missingId;
      }

      id = R.id.m_search_result_rv;
      RecyclerView searchResultList = (RecyclerView) rootView.findViewById(R.id.m_search_result_rv);
      if (searchResultList == null) {
        break missingId;
      }

      id = R.id.m_srl;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.m_srl);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast last, so a layout whose root is not a ConstraintLayout fails with
      // ClassCastException only after all fifteen lookups pass.
      return new ActivityScenesBinding((ConstraintLayout) rootView, binding_includedTitle, cancelText,
          clearHistoryImage, binding_emptyWork, inputLayout, magicIndicator, sceneViewPager,
          scenesPaperLayout, searchEdit, searchHistoryLayout, searchHistoryList, searchLayout,
          searchResultFrame, searchResultList, refreshLayout);
    }
    // Only reached through a break, with id left at the first view not found. For example, if
    // m_clear_history_iv is absent, the lookups stop there and the message carries its full
    // resource name in package:id/entry form, ending in id/m_clear_history_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
