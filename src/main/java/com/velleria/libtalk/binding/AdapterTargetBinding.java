/*
 * Binds the adapter_target layout, a LinearLayout with one ImageView and one TextView, into an
 * object with a typed field for each. The inflate overloads build the view tree and call bind.
 * bind finds each of the two ids under the given root and either returns a complete binding or
 * throws a NullPointerException naming the missing id.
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

/**
*
* Auto-generated binding class from layout: adapter_target
*
*/
public final class AdapterTargetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Field corresponds to id: m_target_iv
   */
  @NonNull
  public final ImageView targetIv;

  /**
   * Field corresponds to id: m_target_tv
   */
  @NonNull
  public final TextView targetTv;

  private AdapterTargetBinding(@NonNull LinearLayout root, @NonNull ImageView targetIv,
      @NonNull TextView targetTv) {
    this.root = root;
    this.targetIv = targetIv;
    this.targetTv = targetTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdapterTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; when attachToParent is true it is added afterwards
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTargetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.m_target_iv;
      ImageView targetIv = rootView.findViewById(id);
      if (targetIv == null) {
        break missingId;
      }

      id = R.id.m_target_tv;
      TextView targetTv = rootView.findViewById(id);
      if (targetTv == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new AdapterTargetBinding((LinearLayout) rootView, targetIv, targetTv);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, it
    // holds m_target_tv when the image view was found but the text view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
