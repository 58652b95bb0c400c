/*
 * Wraps the fragment_word_note layout in an object exposing its ConstraintLayout root, a nested
 * binding for the included m_empty_work layout, and seven other views, among them a RecyclerView,
 * a DLSideBar, a SmartRefreshLayout and a ProgressBar. inflate builds the tree and calls bind.
 * bind checks eight ids in a fixed order, binds the include through ItemEmptyWorkBinding.bind as
 * soon as it is found, and constructs the binding only when every lookup has succeeded. Any absent
 * id stops the process with a NullPointerException naming that id, so callers never receive a
 * partly filled binding.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.DLSideBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
*
* Auto-generated binding class from layout: fragment_word_note
*
*/
public final class FragmentWordNoteBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Field corresponds to id: m_choice_iv
   */
  @NonNull
  public final ImageView choiceIv;

  /**
   * Field corresponds to id: m_delete_all_ll
   */
  @NonNull
  public final LinearLayout deleteAllLayout;

  /**
   * Field corresponds to id: m_delete_ll
   */
  @NonNull
  public final LinearLayout deleteLayout;

  /**
   * The included layout with id: m_empty_work
   */
  @NonNull
  public final ItemEmptyWorkBinding emptyWork;

  /**
   * Field corresponds to id: m_recycler_view
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Field corresponds to id: m_sidebar
   */
  @NonNull
  public final DLSideBar sidebar;

  /**
   * Field corresponds to id: m_srl
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Field corresponds to id: progress_bar
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Reached only from bind after every view has been checked, which is why each parameter can be
   * annotated NonNull.
   */
  private FragmentWordNoteBinding(@NonNull ConstraintLayout root, @NonNull ImageView choiceIv,
      @NonNull LinearLayout deleteAllLayout, @NonNull LinearLayout deleteLayout,
      @NonNull ItemEmptyWorkBinding emptyWork, @NonNull RecyclerView recyclerView,
      @NonNull DLSideBar sidebar, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ProgressBar progressBar) {
    this.root = root;
    this.choiceIv = choiceIv;
    this.deleteAllLayout = deleteAllLayout;
    this.deleteLayout = deleteLayout;
    this.emptyWork = emptyWork;
    this.recyclerView = recyclerView;
    this.sidebar = sidebar;
    this.refreshLayout = refreshLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentWordNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is unattached and carries no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of this call, so the parent only shapes layout parameters. If
    // attachment is requested, it is done below by addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_word_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordNoteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.m_choice_iv;
      ImageView choiceIv = rootView.findViewById(id);
      if (choiceIv == null) {
        break missingId;
      }

      id = R.id.m_delete_all_ll;
      LinearLayout deleteAllLayout = rootView.findViewById(id);
      if (deleteAllLayout == null) {
        break missingId;
      }

      id = R.id.m_delete_ll;
      LinearLayout deleteLayout = rootView.findViewById(id);
      if (deleteLayout == null) {
        break missingId;
      }

      // The include is looked up as a plain View because only its root is found here; its own
      // children are resolved by the nested binding.
      View emptyWork;
      id = R.id.m_empty_work;
      emptyWork = rootView.findViewById(id);
      if (emptyWork == null) {
        break missingId;
      }
      // This nested bind runs before the later ids are checked, so it happens even when a later id
      // such as m_srl turns out to be missing.
      ItemEmptyWorkBinding emptyWorkBinding = ItemEmptyWorkBinding.bind(emptyWork);

      id = R.id.m_recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.m_sidebar;
      DLSideBar sidebar = rootView.findViewById(id);
      if (sidebar == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentWordNoteBinding((ConstraintLayout) rootView, choiceIv, deleteAllLayout,
          deleteLayout, emptyWorkBinding, recyclerView, sidebar, refreshLayout, progressBar);
    }
    // The reported name is the first failed lookup in order. If m_sidebar and progress_bar were
    // both absent, only m_sidebar would appear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
