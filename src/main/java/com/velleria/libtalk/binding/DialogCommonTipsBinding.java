/*
 * Inflates or wraps the dialog_common_tips layout and holds typed references to twelve required
 * views. These include text views, image views, three progress bars, a LinearLayout found under
 * cancelBtn and a plain View. inflate always goes through bind, which fetches the views one by one
 * in a fixed order. bind throws a NullPointerException naming the first id it cannot find, so a
 * returned instance has no null fields.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class DialogCommonTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Typed as LinearLayout even though it is looked up under cancelBtn, so that id must name a
   * LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout cancelButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView leftLine;

  @NonNull
  public final ImageView leftLineClick;

  @NonNull
  public final ProgressBar lineProgress;

  @NonNull
  public final ProgressBar roundProgress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as a plain View, so a widget of any class under dialog_common_view_title_space passes
   * the lookup.
   */
  @NonNull
  public final View titleSpace;

  @NonNull
  public final ProgressBar indeterminateProgress;

  /**
   * Private, and bind supplies the arguments only after each one has been checked for null.
   */
  private DialogCommonTipsBinding(@NonNull LinearLayout root, @NonNull LinearLayout cancelButton,
      @NonNull TextView contentText, @NonNull ImageView leftLine, @NonNull ImageView leftLineClick,
      @NonNull ProgressBar lineProgress, @NonNull ProgressBar roundProgress,
      @NonNull TextView progressText, @NonNull TextView leftText, @NonNull TextView rightText,
      @NonNull TextView titleText, @NonNull View titleSpace,
      @NonNull ProgressBar indeterminateProgress) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.contentText = contentText;
    this.leftLine = leftLine;
    this.leftLineClick = leftLineClick;
    this.lineProgress = lineProgress;
    this.roundProgress = roundProgress;
    this.progressText = progressText;
    this.leftText = leftText;
    this.rightText = rightText;
    this.titleText = titleText;
    this.titleSpace = titleSpace;
    this.indeterminateProgress = indeterminateProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCommonTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; attaching with true would hand
    // back parent instead.
    View root = inflater.inflate(R.layout.dialog_common_tips, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonTipsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.cancelBtn;
      LinearLayout cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_common_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.dialog_common_iv_left_line;
      ImageView leftLine = rootView.findViewById(id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.dialog_common_iv_left_line_click;
      ImageView leftLineClick = rootView.findViewById(id);
      if (leftLineClick == null) {
        break missingId;
      }

      id = R.id.dialog_common_progress_line;
      ProgressBar lineProgress = rootView.findViewById(id);
      if (lineProgress == null) {
        break missingId;
      }

      id = R.id.dialog_common_progress_round;
      ProgressBar roundProgress = rootView.findViewById(id);
      if (roundProgress == null) {
        break missingId;
      }

      id = R.id.dialog_common_progress_txt;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.dialog_common_tv_left;
      TextView leftText = rootView.findViewById(id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.dialog_common_tv_rigth;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.dialog_common_tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dialog_common_view_title_space;
      View titleSpace = rootView.findViewById(id);
      if (titleSpace == null) {
        break missingId;
      }

      id = R.id.indeterminate_progress;
      ProgressBar indeterminateProgress = rootView.findViewById(id);
      if (indeterminateProgress == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root cast fails with
      // ClassCastException if rootView is not a LinearLayout.
      return new DialogCommonTipsBinding((LinearLayout) rootView, cancelButton, contentText,
          leftLine, leftLineClick, lineProgress, roundProgress, progressText, leftText, rightText,
          titleText, titleSpace, indeterminateProgress);
    }
    // Reached only by break, with id holding the failed lookup. A layout lacking both
    // dialog_common_progress_txt and indeterminate_progress reports only
    // dialog_common_progress_txt, because that one is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus the resource name; for example, it ends in
    // id/indeterminate_progress when only that last view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
