/*
 * Gives typed access to the views of the activity_create_result layout: a title include, an
 * EditText, two GradientViews, a Lottie loading animation and a LinearLayout. Both inflate
 * overloads inflate the layout and pass its root to bind, and bind can also be called on a root
 * the caller already holds. bind looks up each id in turn and builds the binding only when every
 * view is found; otherwise it throws NullPointerException naming the first missing id. All fields
 * are final, so a binding always refers to the views found at bind time.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

public final class ActivityCreateResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GradientView copyTv;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final GradientView saveTv;

  /**
   * Holds a nested binding rather than a View: it is built by passing the view found under
   * include_title to TitleBinding.bind, and the title's children are reached through it.
   */
  @NonNull
  public final TitleBinding includeTitle;

  private ActivityCreateResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull GradientView copyTv, @NonNull EditText inputEt,
      @NonNull LinearLayout linearLayout, @NonNull LottieAnimationView loadingView,
      @NonNull GradientView saveTv, @NonNull TitleBinding includeTitle) {
    this.rootView = rootView;
    this.copyTv = copyTv;
    this.inputEt = inputEt;
    this.linearLayout = linearLayout;
    this.loadingView = loadingView;
    this.saveTv = saveTv;
    this.includeTitle = includeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateResultBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no LayoutParams from a parent during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so the parent still supplies LayoutParams
    // while the add happens below; bind therefore always receives the layout's own root and never
    // the parent.
    View root = inflater.inflate(R.layout.activity_create_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateResultBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still holding the failed id, and only a full
    // pass reaches the return inside. Lookups run in id-name order, so if both loading and
    // m_save_tv are absent, the message names loading.
    missingId: {
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

      id = R.id.linearLayout3;
      LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loadingView = (LottieAnimationView) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.m_copy_tv;
      GradientView copyTv = (GradientView) rootView.findViewById(id);
      if (copyTv == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      EditText inputEt = (EditText) rootView.findViewById(id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.m_save_tv;
      GradientView saveTv = (GradientView) rootView.findViewById(id);
      if (saveTv == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException; each
      // cast in the lookups above fails the same way if the view under that id has another class.
      return new ActivityCreateResultBinding((ConstraintLayout) rootView, copyTv, inputEt,
          linearLayout, loadingView, saveTv, binding_includeTitle);
    }
    // getResourceName gives the qualified name, so the message reads like "Missing required view
    // with ID: <package>:id/m_copy_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
