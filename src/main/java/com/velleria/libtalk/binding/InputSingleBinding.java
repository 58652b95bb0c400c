/*
 * Binds the single-input layout: a title label, an edit field and an inner linear layout, all
 * reachable through public final fields. inflate builds the view tree and defers to bind. bind
 * checks the three children one by one and throws NullPointerException with the resource name of
 * the first absent id.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleria.libtalk.R;

/**
 * ViewBinding for R.layout.layout_input_single
 */
public final class InputSingleBinding implements androidx.viewbinding.ViewBinding  {
  @androidx.annotation.NonNull
  private final LinearLayout rootLayout;

  @androidx.annotation.NonNull
  public final EditText inputEt;

  @androidx.annotation.NonNull
  public final LinearLayout rootLl;

  @androidx.annotation.NonNull
  public final TextView titleTv;

  private InputSingleBinding(@androidx.annotation.NonNull LinearLayout rootLayout,
      @androidx.annotation.NonNull EditText inputEt,
      @androidx.annotation.NonNull LinearLayout rootLl,
      @androidx.annotation.NonNull TextView titleTv) {
    this.rootLayout = rootLayout;
    this.inputEt = inputEt;
    this.rootLl = rootLl;
    this.titleTv = titleTv;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static InputSingleBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static InputSingleBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards lets parent build the layout params
    // without attaching twice. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_input_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static InputSingleBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order input, inner layout, title. Each one assigns id first, so the
      // message after the block reports the view that stopped the chain.
      id = R.id.m_input_et;
      EditText inputEt = rootView.findViewById(R.id.m_input_et);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.m_root_ll;
      LinearLayout rootLl = rootView.findViewById(R.id.m_root_ll);
      if (rootLl == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleTv = rootView.findViewById(R.id.m_title_tv);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      return new InputSingleBinding((LinearLayout) rootView, inputEt, rootLl, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
