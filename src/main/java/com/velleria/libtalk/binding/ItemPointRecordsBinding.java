/*
 * Wraps the R.layout.item_point_records tree and exposes its quantity, time and title text views.
 * inflate creates the tree and passes it to bind. bind resolves the three IDs in that order and
 * throws at the first one it cannot find.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleria.libtalk.R;

public final class ItemPointRecordsBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootLayout;

  @androidx.annotation.NonNull
  public final TextView quantityText;

  @androidx.annotation.NonNull
  public final TextView timeText;

  @androidx.annotation.NonNull
  public final TextView titleText;

  private ItemPointRecordsBinding(
      @androidx.annotation.NonNull LinearLayout rootLayout,
      @androidx.annotation.NonNull TextView quantityText,
      @androidx.annotation.NonNull TextView timeText,
      @androidx.annotation.NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.quantityText = quantityText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static ItemPointRecordsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemPointRecordsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned view is this layout's root and not the parent.
    // Attaching afterwards through addView means parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_point_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemPointRecordsBinding bind(@androidx.annotation.NonNull View rootView) {
    // On a missing view, id holds the ID that was looked up last.
    int id;
    // Each failed lookup breaks out to the throw, with id naming the view that was not found.
    missingId: {
      id = R.id.m_quantity_tv;
      TextView quantityText = rootView.findViewById(id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.m_time_tv;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemPointRecordsBinding((LinearLayout) rootView, quantityText, timeText,
          titleText);
    }
    // The numeric ID becomes a readable resource name here. For example, a missing m_time_tv is
    // reported by its name, not by the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
