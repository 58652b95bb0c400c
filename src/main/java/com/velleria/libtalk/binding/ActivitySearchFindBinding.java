/*
 * Binds the search screen layout to typed fields. inflate loads R.layout.activity_search_find and
 * passes the tree to bind, which looks up each required child by ID and builds a holder. The
 * included title bar and the empty-state item are wrapped in their own nested bindings. If any
 * required view is absent, bind throws a NullPointerException naming the first missing ID, so
 * callers get either a fully populated binding or none.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.ClearEditText;

/**
 * Every field is final and set once by the private constructor, so instances come only from bind
 * and the bound views never change for the binding's lifetime.
 */
public final class ActivitySearchFindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TitleBinding titleBar;

  @NonNull
  public final EmptyResourceItemBinding emptyWork;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final ClearEditText searchEdit;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final FrameLayout searchResultFrame;

  @NonNull
  public final RecyclerView searchResultList;

  @NonNull
  public final TextView searchButton;

  private ActivitySearchFindBinding(@NonNull ConstraintLayout root, @NonNull TitleBinding titleBar,
      @NonNull EmptyResourceItemBinding emptyWork, @NonNull LinearLayout inputLayout,
      @NonNull ClearEditText searchEdit, @NonNull LinearLayout searchLayout,
      @NonNull FrameLayout searchResultFrame, @NonNull RecyclerView searchResultList,
      @NonNull TextView searchButton) {
    this.root = root;
    this.titleBar = titleBar;
    this.emptyWork = emptyWork;
    this.inputLayout = inputLayout;
    this.searchEdit = searchEdit;
    this.searchLayout = searchLayout;
    this.searchResultFrame = searchResultFrame;
    this.searchResultList = searchResultList;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySearchFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root rather than the
    // parent, which is what bind needs. The parent, when given, only supplies matching layout
    // parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_search_find, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFindBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below. id is set
    // before every lookup, so it always holds the ID that failed; for example, if m_search_et is
    // absent, id equals R.id.m_search_et at the break and the message names it.
    missingId: {
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(R.id.include_title);
      if (includeTitle == null) {
        break missingId;
      }
      // The included title view is wrapped in its own TitleBinding, so its children are reached
      // through titleBar rather than through fields here.
      TitleBinding titleBar = TitleBinding.bind(includeTitle);
      id = R.id.m_empty_work;
      View mEmptyWork = rootView.findViewById(R.id.m_empty_work);
      if (mEmptyWork == null) {
        break missingId;
      }
      EmptyResourceItemBinding emptyWork = EmptyResourceItemBinding.bind(mEmptyWork);
      id = R.id.m_input_ll;
      LinearLayout inputLayout = rootView.findViewById(R.id.m_input_ll);
      if (inputLayout == null) {
        break missingId;
      }
      id = R.id.m_search_et;
      ClearEditText searchEdit = rootView.findViewById(R.id.m_search_et);
      if (searchEdit == null) {
        break missingId;
      }
      id = R.id.m_search_ll;
      LinearLayout searchLayout = rootView.findViewById(R.id.m_search_ll);
      if (searchLayout == null) {
        break missingId;
      }
      id = R.id.m_search_result_fl;
      FrameLayout searchResultFrame = rootView.findViewById(R.id.m_search_result_fl);
      if (searchResultFrame == null) {
        break missingId;
      }
      id = R.id.m_search_result_rv;
      RecyclerView searchResultList = rootView.findViewById(R.id.m_search_result_rv);
      if (searchResultList == null) {
        break missingId;
      }
      id = R.id.m_search_tv;
      TextView searchButton = rootView.findViewById(R.id.m_search_tv);
      if (searchButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a ConstraintLayout
      // fails here with ClassCastException, after all the child lookups have succeeded.
      return new ActivitySearchFindBinding((ConstraintLayout) rootView, titleBar, emptyWork,
          inputLayout, searchEdit, searchLayout, searchResultFrame, searchResultList, searchButton);
    }
    // getResourceName turns the numeric ID into its readable resource name, so the exception names
    // the view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
