/*
 * Gives the adapter_bill2 layout typed access to its ImageView bill, its five text views and the
 * LinearLayout right. inflate builds the layout and forwards it to bind, which checks all seven
 * ids in a fixed order before the private constructor stores them. A binding is therefore either
 * complete or not created at all, since any missing id ends in an exception.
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

public final class AdapterBill2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bill;

  @NonNull
  public final TextView coins;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView mTipTv;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final TextView trade;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so none of the public
   * fields is ever null.
   */
  private AdapterBill2Binding(@NonNull LinearLayout rootView, @NonNull ImageView bill,
      @NonNull TextView coins, @NonNull TextView desc, @NonNull TextView mTipTv,
      @NonNull TextView priceTv, @NonNull LinearLayout right, @NonNull TextView trade) {
    this.rootView = rootView;
    this.bill = bill;
    this.coins = coins;
    this.desc = desc;
    this.mTipTv = mTipTv;
    this.priceTv = priceTv;
    this.right = right;
    this.trade = trade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBill2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBill2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root matching layout params without adding it. The
    // root is then added only when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.adapter_bill2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBill2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.bill;
      ImageView bill = rootView.findViewById(R.id.bill);
      if (bill == null) {
        break missingId;
      }

      id = R.id.coins;
      TextView coins = rootView.findViewById(R.id.coins);
      if (coins == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(R.id.desc);
      if (desc == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView mTipTv = rootView.findViewById(R.id.m_tip_tv);
      if (mTipTv == null) {
        break missingId;
      }

      id = R.id.price_tv;
      TextView priceTv = rootView.findViewById(R.id.price_tv);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.right;
      // findViewById takes its type from the assignment. A view with id right that is not a
      // LinearLayout therefore throws ClassCastException here rather than breaking out to the
      // missing-view message.
      LinearLayout right = rootView.findViewById(R.id.right);
      if (right == null) {
        break missingId;
      }

      id = R.id.trade;
      TextView trade = rootView.findViewById(R.id.trade);
      if (trade == null) {
        break missingId;
      }

      return new AdapterBill2Binding((LinearLayout) rootView, bill, coins, desc, mTipTv, priceTv,
          right, trade);
    }
    // getResourceName turns the failed id back into its package:type/entry name. For example, if
    // trade is the only absent view, the other six lookups succeed and the message names trade.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
