package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

/**
 * View binding class for the layout {@code layout_scene_indicator.xml}.
 * Contains references to UI elements within the scene indicator layout.
 */
public final class SceneIndicatorBinding implements ViewBinding {

  /** Root layout of this binding (a LinearLayout). */
  @NonNull
  private final LinearLayout rootView;

  /** Image view used for the scene indicator icon. */
  @NonNull
  public final ImageView indicatorImage;

  /** Text view used to display the scene indicator label. */
  @NonNull
  public final TextView indicatorText;

  /**
   * Private constructor to bind views.
   * Called only from bind() method.
   *
   * @param rootView the root LinearLayout
   * @param indicatorImage ImageView for icon
   * @param indicatorText TextView for text
   */
  private SceneIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView indicatorImage, @NonNull TextView indicatorText) {
    // Set only from bind(), after both child views were found.
    this.rootView = rootView;
    this.indicatorImage = indicatorImage;
    this.indicatorText = indicatorText;
  }

  /**
   * Returns the root view of this binding.
   *
   * @return the root LinearLayout
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  // ---- Inflation methods ----

  /**
   * Inflates the layout without attaching to a parent.
   *
   * @param inflater layout inflater
   * @return the binding instance
   */
  @NonNull
  public static SceneIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout with optional parent and attachment.
   *
   * @param inflater layout inflater
   * @param parent parent ViewGroup or null
   * @param attachToParent whether to attach to the parent
   * @return the binding instance
   */
  @NonNull
  public static SceneIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout params and leaves attaching to
    // the addView call below.
    View root = inflater.inflate(R.layout.layout_scene_indicator, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an inflated view into this binding.
   *
   * @param view the inflated view
   * @return binding instance
   * @throws NullPointerException if a required view is missing
   */
  @NonNull
  public static SceneIndicatorBinding bind(@NonNull View view) {
    // init and check views
    int id;
    // id always holds the ID currently being looked up, so a break leaves it pointing at the
    // missing view.
    missingId: {
      id = R.id.m_indicator_ima;
      ImageView indicatorImage = (ImageView) view.findViewById(id);
      if (indicatorImage == null) {
        break missingId;
      }

      id = R.id.m_indicator_tv;
      TextView indicatorText = (TextView) view.findViewById(id);
      if (indicatorText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new SceneIndicatorBinding((LinearLayout) view, indicatorImage, indicatorText);
    }
    // Reached only through a break out of the block above.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
