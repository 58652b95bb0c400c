/*
 * Gives typed access to the views of the adapter_vip layout. An inflate call builds the view tree
 * from the layout, and bind looks up each required child by id. Only when every view is found does
 * bind hand them all to the private constructor, so a returned binding always has every field set.
 * The root view must be a FrameLayout.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

public final class AdapterVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView discountTv;

  @NonNull
  public final TextView oldPriceTv;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView priceUnitTv;

  @NonNull
  public final GradientView tagTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final FrameLayout vipFl;

  private AdapterVipBinding(@NonNull FrameLayout rootView, @NonNull TextView discountTv,
      @NonNull TextView oldPriceTv, @NonNull TextView priceTv, @NonNull TextView priceUnitTv,
      @NonNull GradientView tagTv, @NonNull TextView timeTv, @NonNull FrameLayout vipFl) {
    this.root = rootView;
    this.discountTv = discountTv;
    this.oldPriceTv = oldPriceTv;
    this.priceTv = priceTv;
    this.priceUnitTv = priceUnitTv;
    this.tagTv = tagTv;
    this.timeTv = timeTv;
    this.vipFl = vipFl;
  }

  /**
   * Returns the root captured at bind time, typed as FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdapterVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens below, once, and only
    // when asked, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup. If discount and old price are found but m_price_tv is not,
      // id still holds R.id.m_price_tv when the block is left.
      id = R.id.m_discount_tv;
      TextView discountTv = rootView.findViewById(id);
      if (discountTv == null) {
        break missingId;
      }

      id = R.id.m_old_price_tv;
      TextView oldPriceTv = rootView.findViewById(id);
      if (oldPriceTv == null) {
        break missingId;
      }

      id = R.id.m_price_tv;
      TextView priceTv = rootView.findViewById(id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.m_price_unit_tv;
      TextView priceUnitTv = rootView.findViewById(id);
      if (priceUnitTv == null) {
        break missingId;
      }

      id = R.id.m_tag_tv;
      GradientView tagTv = rootView.findViewById(id);
      if (tagTv == null) {
        break missingId;
      }

      id = R.id.m_time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.m_vip_fl;
      FrameLayout vipFl = rootView.findViewById(id);
      if (vipFl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new AdapterVipBinding((FrameLayout) rootView, discountTv, oldPriceTv, priceTv,
          priceUnitTv, tagTv, timeTv, vipFl);
    }
    // Only reached through a break; getResourceName turns the numeric id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
