/*
 * Binds a one-text row whose LinearLayout root holds the number text: inflate builds it from
 * R.layout.adapter_mobile, and bind looks up that single child.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class AdapterMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView numberText;

  private AdapterMobileBinding(@NonNull LinearLayout rootView, @NonNull TextView numberText) {
    this.root = rootView;
    this.numberText = numberText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdapterMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the row root. parent, if given, only provides layout
    // parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMobileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With one lookup, the block either returns a binding or breaks with id set to m_number_tv, so
    // the exception can only name that view.
    missingId: {
      id = R.id.m_number_tv;
      TextView numberText = (TextView) rootView.findViewById(R.id.m_number_tv);
      if (numberText == null) {
        break missingId;
      }

      // The root cast comes after the lookup; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new AdapterMobileBinding((LinearLayout) rootView, numberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
