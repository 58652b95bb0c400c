package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

/**
 * A view binding class for the layout resource {@code activity_create.xml}.
 * Provides direct access to UI components.
 */
public final class CreateActivityBinding implements ViewBinding {

  /** The root layout of this activity. */
  @NonNull
  private final ConstraintLayout rootView;

  /** The container for main content. */
  @NonNull
  public final LinearLayout mainLayout;

  /** The create button. */
  @NonNull
  public final GradientView createButton;

  /** The top title bar. */
  @NonNull
  public final TitleBinding titleBar;

  /** The layout container for secondary content. */
  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Private constructor to initialize views.
   */
  private CreateActivityBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layout,
      @NonNull GradientView mCreateTv, @NonNull TitleBinding includeTitle,
      @NonNull LinearLayout linearLayout2) {
    // includeTitle is a nested binding rather than a view; its own root is the view found under
    // include_title.
    this.rootView = rootView;
    this.mainLayout = layout;
    this.createButton = mCreateTv;
    this.titleBar = includeTitle;
    this.linearLayout2 = linearLayout2;
  }

  /**
   * Returns the root view of this binding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and returns a new instance of {@code CreateActivityBinding}.
   *
   * @param inflater the LayoutInflater
   */
  @NonNull
  public static CreateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it to a parent, and returns a new instance.
   *
   * @param inflater the LayoutInflater
   * @param parent the parent ViewGroup
   * @param attachToParent whether to attach the root view
   */
  @NonNull
  public static CreateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create, parent, false);
    // With attachToParent true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an inflated view and returns a new instance of {@code CreateActivityBinding}.
   * Resolves child views by their IDs.
   *
   * @throws NullPointerException if a required view is missing
   */
  @NonNull
  public static CreateActivityBinding bind(@NonNull View view) {
    // init and check views
    int id;
    // The included title is resolved first, so if several views are missing, include_title is the
    // one reported.
    missingId: {
      View titleView;
      id = R.id.include_title;
      titleView = view.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      // TitleBinding.bind checks the title's own child views; any exception it throws propagates
      // from here unchanged, before the remaining lookups run.
      TitleBinding includeTitle = TitleBinding.bind(titleView);

      id = R.id.layout;
      LinearLayout layout = (LinearLayout) view.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = (LinearLayout) view.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.m_create_tv;
      // Throws ClassCastException unless the layout declares a GradientView under this ID.
      GradientView mCreateTv = (GradientView) view.findViewById(id);
      if (mCreateTv == null) {
        break missingId;
      }

      // The root cast requires the ConstraintLayout root of activity_create; any other view throws
      // ClassCastException.
      return new CreateActivityBinding((ConstraintLayout) view, layout, mCreateTv, includeTitle,
          linearLayout2);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
