/*
 * Wraps the R.layout.dialog_harvard_lesson_prompt tree, whose root is a FrameLayout, and exposes
 * its container, cancel text, top image and two objective texts. inflate builds the tree and
 * passes it to bind. bind checks each required ID in turn and reports the first one absent through
 * a NullPointerException that carries the resource name.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleria.libtalk.R;

public final class DialogHarvardLessonPromptBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final FrameLayout rootLayout;

  @androidx.annotation.NonNull
  public final LinearLayout contentContainer;

  @androidx.annotation.NonNull
  public final TextView cancelText;

  @androidx.annotation.NonNull
  public final ImageView topImage;

  @androidx.annotation.NonNull
  public final TextView objectiveFirstText;

  @androidx.annotation.NonNull
  public final TextView objectiveSecondText;

  private DialogHarvardLessonPromptBinding(
      @androidx.annotation.NonNull FrameLayout rootLayout,
      @androidx.annotation.NonNull LinearLayout contentContainer,
      @androidx.annotation.NonNull TextView cancelText,
      @androidx.annotation.NonNull ImageView topImage,
      @androidx.annotation.NonNull TextView objectiveFirstText,
      @androidx.annotation.NonNull TextView objectiveSecondText) {
    this.rootLayout = rootLayout;
    this.contentContainer = contentContainer;
    this.cancelText = cancelText;
    this.topImage = topImage;
    this.objectiveFirstText = objectiveFirstText;
    this.objectiveSecondText = objectiveSecondText;
  }

  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static DialogHarvardLessonPromptBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static DialogHarvardLessonPromptBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs. Attaching
    // is then done by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_harvard_lesson_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static DialogHarvardLessonPromptBinding bind(@androidx.annotation.NonNull View rootView) {
    // On a missing view, id holds the ID that was looked up last.
    int id;
    // The labelled block turns each missing view into a jump to the throw below, and only the full
    // set reaches the constructor call.
    missingId: {
      id = R.id.content_container;
      LinearLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.m_cancel_tv;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.m_top_image;
      ImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.tv_objective_first;
      TextView objectiveFirstText = rootView.findViewById(id);
      if (objectiveFirstText == null) {
        break missingId;
      }

      id = R.id.tv_objective_second;
      TextView objectiveSecondText = rootView.findViewById(id);
      if (objectiveSecondText == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout, so a tree with a different root type fails here after
      // every lookup has passed.
      return new DialogHarvardLessonPromptBinding((FrameLayout) rootView, contentContainer,
          cancelText, topImage, objectiveFirstText, objectiveSecondText);
    }
    // If tv_objective_first is absent, id still holds R.id.tv_objective_first, and getResourceName
    // turns it into the package-qualified "type/name" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
