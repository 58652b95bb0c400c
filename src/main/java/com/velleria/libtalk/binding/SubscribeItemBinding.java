/*
 * Holds typed references into the adapter_subscribe layout: a LinearLayout root and four
 * TextViews. The inflate overloads inflate that layout and hand the root to bind. bind finds each
 * TextView by ID and either builds the holder or throws naming the first missing ID.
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

public final class SubscribeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView feedTv;

  @NonNull
  public final TextView tradeTv;

  @NonNull
  public final TextView typeTv;

  private SubscribeItemBinding(@NonNull LinearLayout rootLayout, @NonNull TextView descTv,
      @NonNull TextView feedTv, @NonNull TextView tradeTv, @NonNull TextView typeTv) {
    this.rootLayout = rootLayout;
    this.descTv = descTv;
    this.feedTv = feedTv;
    this.tradeTv = tradeTv;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SubscribeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false yields layout params from the parent without
    // adding the root. Passing true makes this method call addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go desc, feed_tv, trade, type_tv, and id keeps the last one tried. So a missing
    // trade is reported even if type_tv is missing too.
    missingId: {
      id = R.id.desc;
      TextView descTv = rootView.findViewById(id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.feed_tv;
      TextView feedTv = rootView.findViewById(id);
      if (feedTv == null) {
        break missingId;
      }

      id = R.id.trade;
      TextView tradeTv = rootView.findViewById(id);
      if (tradeTv == null) {
        break missingId;
      }

      id = R.id.type_tv;
      TextView typeTv = rootView.findViewById(id);
      if (typeTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new SubscribeItemBinding((LinearLayout) rootView, descTv, feedTv, tradeTv, typeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
