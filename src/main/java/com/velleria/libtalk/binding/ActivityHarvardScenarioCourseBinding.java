/*
 * Gives typed access to the views of the activity_harvard_scenario_course layout. inflate creates
 * the view tree and hands its root to bind, which looks up each required child by id and passes
 * them all to the private constructor. The root must be a ConstraintLayout. The child under
 * include_title is wrapped in its own TitleBinding rather than exposed as a plain view. The first
 * missing child stops binding with a NullPointerException that names its id.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.youth.banner.Banner;

public final class ActivityHarvardScenarioCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout cardContainer;

  /**
   * Holds the view found under R.id.card_indicator; the field name does not follow that id.
   */
  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final RecyclerView groupedRecyclerView;

  /**
   * Nested binding produced by TitleBinding.bind from the view found under R.id.include_title.
   */
  @NonNull
  public final TitleBinding includeTitle;

  private ActivityHarvardScenarioCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner banner, @NonNull LinearLayout cardContainer,
      @NonNull LinearLayout cardIndicator, @NonNull RecyclerView groupedRecyclerView,
      @NonNull TitleBinding includeTitle) {
    this.rootView = rootView;
    this.banner = banner;
    this.cardContainer = cardContainer;
    this.llIndicator = cardIndicator;
    this.groupedRecyclerView = groupedRecyclerView;
    this.includeTitle = includeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHarvardScenarioCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHarvardScenarioCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the attach flag fixed at false lets the parent supply layout parameters
    // without adding the view; the add is done explicitly below, so passing true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_harvard_scenario_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHarvardScenarioCourseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first absent view, so that view's id is the one
    // reported; for example, if banner exists but card_container does not, the message names
    // card_container. The found views are scoped to this block, and only id outlives it.
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.card_container;
      LinearLayout cardContainer = rootView.findViewById(id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.card_indicator;
      LinearLayout cardIndicator = rootView.findViewById(id);
      if (cardIndicator == null) {
        break missingId;
      }

      id = R.id.grouped_recycler_view;
      RecyclerView groupedRecyclerView = rootView.findViewById(id);
      if (groupedRecyclerView == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ActivityHarvardScenarioCourseBinding((ConstraintLayout) rootView, banner,
          cardContainer, cardIndicator, groupedRecyclerView, binding_includeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
