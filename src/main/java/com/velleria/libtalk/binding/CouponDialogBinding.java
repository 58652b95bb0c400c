/*
 * Binds the coupon dialog layout: inflate builds R.layout.dialog_coupon and passes the tree to
 * bind, which finds nine child views by id and keeps them with the LinearLayout root in public
 * final fields. Both inflate overloads end in bind, so the missing-view check runs on every path,
 * and the fields never change after construction.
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

import cn.iwgang.countdownview.CountdownView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.RotateTextView;

public final class CouponDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final View buyButton;

  @NonNull
  public final RotateTextView couponPrice;

  @NonNull
  public final CountdownView couponTime;

  @NonNull
  public final ImageView discount;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final RotateTextView sub;

  @NonNull
  public final TextView unit;

  /**
   * Only bind calls this. oldPrice, price and unit share the TextView type, so swapping them at
   * the call in bind would still compile but wire the wrong views.
   */
  private CouponDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView background, @NonNull ImageView discount,
      @NonNull View buyButton, @NonNull RotateTextView couponPrice,
      @NonNull CountdownView couponTime, @NonNull TextView oldPrice,
      @NonNull TextView price, @NonNull TextView unit,
      @NonNull RotateTextView sub) {
    this.rootView = rootView;
    this.background = background;
    this.discount = discount;
    this.buyButton = buyButton;
    this.couponPrice = couponPrice;
    this.couponTime = couponTime;
    this.oldPrice = oldPrice;
    this.price = price;
    this.unit = unit;
    this.sub = sub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached; attaching happens below only on request. parent must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bg;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.discount;
      ImageView discount = rootView.findViewById(id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.m_buy_tv;
      View buyButton = rootView.findViewById(id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.m_coupon_price_tv;
      RotateTextView couponPrice = rootView.findViewById(id);
      if (couponPrice == null) {
        break missingId;
      }

      id = R.id.m_coupon_time_tv;
      CountdownView couponTime = rootView.findViewById(id);
      if (couponTime == null) {
        break missingId;
      }

      id = R.id.m_old_price_tv;
      TextView oldPrice = rootView.findViewById(id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R.id.m_price_tv;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.m_unit_tv;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.sub;
      RotateTextView sub = rootView.findViewById(id);
      if (sub == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new CouponDialogBinding((LinearLayout) rootView, background, discount, buyButton,
          couponPrice, couponTime, oldPrice, price, unit, sub);
    }
    // Example: if R.id.m_price_tv is absent, id still holds it here, so the message names that
    // resource even when later ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
