/*
 * Binds the adapter_bill layout's six required child views, which sit under a LinearLayout root,
 * to final fields. Inflate reads the layout and hands the root to bind. bind looks up each ID in
 * turn and either builds the binding or throws a NullPointerException naming the first missing
 * view.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleria.libtalk.R;

public final class AdapterBillBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout root;

  @androidx.annotation.NonNull
  public final TextView coins;

  @androidx.annotation.NonNull
  public final TextView desc;

  @androidx.annotation.NonNull
  public final TextView tipText;

  /**
   * The only container among the bound children; the other five are text views.
   */
  @androidx.annotation.NonNull
  public final LinearLayout rightLayout;

  @androidx.annotation.NonNull
  public final TextView tradeText;

  @androidx.annotation.NonNull
  public final TextView typeText;

  /**
   * Private, so instances come only from bind, which has confirmed that none of these arguments is
   * null.
   */
  private AdapterBillBinding(@androidx.annotation.NonNull LinearLayout root,
      @androidx.annotation.NonNull TextView coins, @androidx.annotation.NonNull TextView desc,
      @androidx.annotation.NonNull TextView tipText,
      @androidx.annotation.NonNull LinearLayout rightLayout,
      @androidx.annotation.NonNull TextView tradeText,
      @androidx.annotation.NonNull TextView typeText) {
    this.root = root;
    this.coins = coins;
    this.desc = desc;
    this.tipText = tipText;
    this.rightLayout = rightLayout;
    this.tradeText = tradeText;
    this.typeText = typeText;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static AdapterBillBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout parameters during inflation and gets the root added only
   * when attachToParent is true. A true flag therefore needs a non-null parent.
   */
  @androidx.annotation.NonNull
  public static AdapterBillBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any existing view can be passed, not just a freshly inflated one, as long as its subtree holds
   * all six IDs and its top element is a LinearLayout.
   */
  @androidx.annotation.NonNull
  public static AdapterBillBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // A null result breaks out with id left at the failed lookup. Lookups run coins, desc,
    // m_tip_tv, right, trade, type_tv, so only the first gap in that order is reported.
    missingId: {
      id = R.id.coins;
      TextView coins = rootView.findViewById(id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.right;
      LinearLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.trade;
      TextView tradeText = rootView.findViewById(id);
      if (tradeText == null) {
        break missingId;
      }

      id = R.id.type_tv;
      TextView typeText = rootView.findViewById(id);
      if (typeText == null) {
        break missingId;
      }

      return new AdapterBillBinding((LinearLayout) rootView, coins, desc, tipText, rightLayout,
          tradeText, typeText);
    }
    // Example: with trade missing but the first four present, id equals R.id.trade here, and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
