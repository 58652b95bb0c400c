/*
 * Builds a typed holder for the dialog_exam_time layout, which has a close image, a confirm text
 * and three WheelView fields for day, month and year. Both inflate overloads end in bind, which
 * looks each child up by id in a fixed order. It either constructs the holder or throws, naming
 * the first id it could not find.
 */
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
import com.velleria.libtalk.widget.wheelview.WheelView;

public final class DialogExamTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final WheelView dayWheel;

  @NonNull
  public final WheelView monthWheel;

  @NonNull
  public final WheelView yearWheel;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, which is what
   * keeps every field non-null.
   */
  private DialogExamTimeBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImage,
      @NonNull TextView confirmText, @NonNull WheelView dayWheel, @NonNull WheelView monthWheel,
      @NonNull WheelView yearWheel) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.confirmText = confirmText;
    this.dayWheel = dayWheel;
    this.monthWheel = monthWheel;
    this.yearWheel = yearWheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExamTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExamTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and attaching is done by hand, so attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_exam_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExamTimeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view's id,
    // skipping the constructor.
    missingId: {
      id = R.id.m_close_iv;
      ImageView closeImage = (ImageView) rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.m_confirm_tv;
      TextView confirmText = (TextView) rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.m_day_wv;
      WheelView dayWheel = (WheelView) rootView.findViewById(id);
      if (dayWheel == null) {
        break missingId;
      }

      id = R.id.m_month_wv;
      WheelView monthWheel = (WheelView) rootView.findViewById(id);
      if (monthWheel == null) {
        break missingId;
      }

      id = R.id.m_year_wv;
      WheelView yearWheel = (WheelView) rootView.findViewById(id);
      if (yearWheel == null) {
        break missingId;
      }

      return new DialogExamTimeBinding((LinearLayout) rootView, closeImage, confirmText, dayWheel,
          monthWheel, yearWheel);
    }
    // getResourceName gives the full package:type/entry name, so a layout without m_close_iv
    // reports that id by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
