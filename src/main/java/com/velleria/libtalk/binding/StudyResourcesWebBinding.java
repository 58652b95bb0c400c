/*
 * Binds the activity_study_resources_web layout, whose ConstraintLayout root holds an included
 * title section, a loading container with a ProgressWheel, and an X5WebView. inflate builds the
 * tree and finishes in bind. bind checks each id in turn and throws, naming the first one absent,
 * so a returned binding always has every field set.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.ProgressWheel;
import com.velleria.libtalk.widget.X5WebView;

public final class StudyResourcesWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Nested binding for the include, built from the view found under include_title.
   */
  @NonNull
  public final TitleBinding title;

  @NonNull
  public final RelativeLayout loadingLl;

  @NonNull
  public final ProgressWheel progress;

  @NonNull
  public final X5WebView webview;

  private StudyResourcesWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBinding title, @NonNull RelativeLayout loadingLl,
      @NonNull ProgressWheel progress, @NonNull X5WebView webview) {
    this.root = rootView;
    this.title = title;
    this.loadingLl = loadingLl;
    this.progress = progress;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static StudyResourcesWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyResourcesWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the check below, so a true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_study_resources_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyResourcesWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.include_title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      TitleBinding binding_title = TitleBinding.bind(title);

      id = R.id.m_loading_ll;
      RelativeLayout loadingLl = rootView.findViewById(id);
      if (loadingLl == null) {
        break missingId;
      }

      id = R.id.progress;
      // The result is cast to ProgressWheel. A view of another class under this id would throw
      // ClassCastException rather than break to the missing-id path.
      ProgressWheel progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.webview;
      X5WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new StudyResourcesWebBinding((ConstraintLayout) rootView, binding_title, loadingLl,
          progress, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
