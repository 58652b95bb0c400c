/*
 * Holds typed references to the views of the birth-year item layout so callers avoid repeated
 * lookups. Both inflate overloads end in bind, which finds the single text view from the root and
 * throws if it is absent. Callers then read the public field, or use getRoot to place the row.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleria.libtalk.R;

/**
 * ViewBinding for R.layout.item_birth_year
 */
public final class BirthYearItemBinding implements androidx.viewbinding.ViewBinding  {
  @androidx.annotation.NonNull
  private final LinearLayout rootLayout;

  @androidx.annotation.NonNull
  public final TextView tempValue;

  private BirthYearItemBinding(@androidx.annotation.NonNull LinearLayout rootLayout,
      @androidx.annotation.NonNull TextView tempValue) {
    this.rootLayout = rootLayout;
    this.tempValue = tempValue;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static BirthYearItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static BirthYearItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot fixed at false so the parent still supplies layout params, then
    // attaches by hand below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_birth_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static BirthYearItemBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tempValue;
      TextView tempValue = rootView.findViewById(R.id.tempValue);
      // A null lookup leaves the labelled block, and id still holds R.id.tempValue for the error
      // message.
      if (tempValue == null) {
        break missingId;
      }

      return new BirthYearItemBinding((LinearLayout) rootView, tempValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
