/*
 * Wraps the activity_wxpay_result layout, whose root is a LinearLayout with two required
 * TextViews. Both inflate overloads inflate the layout and pass the root to bind. bind looks up
 * the views in a fixed order and builds the binding only when both are found; otherwise it throws
 * naming the first missing ID.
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

public final class WxpayResultBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView resultOkText;

   @NonNull
   public final TextView resultTitleText;

   private WxpayResultBinding(
      @NonNull LinearLayout rootView, @NonNull TextView resultOkText, @NonNull TextView resultTitleText
   ) {
      this.rootView = rootView;
      this.resultOkText = resultOkText;
      this.resultTitleText = resultTitleText;
   }

   @NonNull
   public static WxpayResultBinding bind(@NonNull View rootView) {
      // id is updated before each lookup so that, after a miss, it still names the view that
      // failed.
      int id = R.id.wxpay_result_ok;
      TextView resultOkText = rootView.<TextView>findViewById(id);
      if (resultOkText != null) {
         id = R.id.wxpay_result_title;
         TextView resultTitleText = rootView.<TextView>findViewById(id);
         if (resultTitleText != null) {
            // The root must be a LinearLayout; any other root type throws ClassCastException here.
            return new WxpayResultBinding((LinearLayout)rootView, resultOkText, resultTitleText);
         }
      }

      // Reached only on a miss. For example, if wxpay_result_ok exists but wxpay_result_title does
      // not, id equals R.id.wxpay_result_title and that name is reported.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static WxpayResultBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static WxpayResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false, so the parent only provides layout params. The explicit addView
      // attaches the root on request and requires a non-null parent.
      View root = inflater.inflate(R.layout.activity_wxpay_result, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
