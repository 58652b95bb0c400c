/*
 * Binds an adapter_vip_lifetime layout with a FrameLayout root, exposing seven child views: five
 * text views, a GradientView and an inner FrameLayout. inflate creates the tree and passes its
 * root to bind. bind checks the seven IDs in a fixed order and throws on the first one absent, so
 * a returned binding always has every field set.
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

public final class AdapterVipLifetimeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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

  /**
   * Found by m_vip_fl through findViewById, which also matches the view it is called on. This is
   * the same view as the root only if the layout gives the root that ID.
   */
  @NonNull
  public final FrameLayout vipFl;

  private AdapterVipLifetimeBinding(@NonNull FrameLayout rootView, @NonNull TextView discountTv,
      @NonNull TextView oldPriceTv, @NonNull TextView priceTv, @NonNull TextView priceUnitTv,
      @NonNull GradientView tagTv, @NonNull TextView timeTv, @NonNull FrameLayout vipFl) {
    this.rootView = rootView;
    this.discountTv = discountTv;
    this.oldPriceTv = oldPriceTv;
    this.priceTv = priceTv;
    this.priceUnitTv = priceUnitTv;
    this.tagTv = tagTv;
    this.timeTv = timeTv;
    this.vipFl = vipFl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVipLifetimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVipLifetimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching by hand keeps the returned view as the layout root, which
    // bind needs. With true, the inflater would return parent instead.
    View root = inflater.inflate(R.layout.adapter_vip_lifetime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVipLifetimeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order. With both m_price_tv and m_time_tv missing, the exception
    // names m_price_tv, the earlier one.
    missingId: {
      id = R.id.m_discount_tv;
      TextView discountTv = (TextView) rootView.findViewById(id);
      if (discountTv == null) {
        break missingId;
      }

      id = R.id.m_old_price_tv;
      TextView oldPriceTv = (TextView) rootView.findViewById(id);
      if (oldPriceTv == null) {
        break missingId;
      }

      id = R.id.m_price_tv;
      TextView priceTv = (TextView) rootView.findViewById(id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.m_price_unit_tv;
      TextView priceUnitTv = (TextView) rootView.findViewById(id);
      if (priceUnitTv == null) {
        break missingId;
      }

      id = R.id.m_tag_tv;
      GradientView tagTv = (GradientView) rootView.findViewById(id);
      if (tagTv == null) {
        break missingId;
      }

      id = R.id.m_time_tv;
      TextView timeTv = (TextView) rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.m_vip_fl;
      FrameLayout vipFl = (FrameLayout) rootView.findViewById(id);
      if (vipFl == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups succeed, so a missing ID is reported
      // before a wrong root type.
      return new AdapterVipLifetimeBinding((FrameLayout) rootView, discountTv, oldPriceTv, priceTv,
          priceUnitTv, tagTv, timeTv, vipFl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
