/*
 * Binds the synonym item layout's three TextViews and its LinearLayout root. Both inflate
 * overloads route through bind, which looks up the views in order and turns the first missing one
 * into a NullPointerException carrying its resource name.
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

public final class SynonymItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView posTv;

  @NonNull
  public final TextView tranTv;

  @NonNull
  public final TextView wsTv;

  /**
   * All three text fields share one type, so bind must pass them in the pos, tran, ws order; the
   * compiler cannot catch a swap.
   */
  private SynonymItemBinding(@NonNull LinearLayout rootView, @NonNull TextView posTv,
      @NonNull TextView tranTv, @NonNull TextView wsTv) {
    this.rootView = rootView;
    this.posTv = posTv;
    this.tranTv = tranTv;
    this.wsTv = wsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SynonymItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SynonymItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here; when attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.adapter_synonym, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SynonymItemBinding bind(@NonNull View rootView) {
    // The labeled block lets every failed lookup jump to one shared error path instead of
    // repeating the throw three times.
    int id;
    missingId: {
      id = R.id.m_pos_tv;
      TextView posTv = rootView.findViewById(id);
      if (posTv == null) {
        break missingId;
      }

      id = R.id.m_tran_tv;
      TextView tranTv = rootView.findViewById(id);
      if (tranTv == null) {
        break missingId;
      }

      id = R.id.m_ws_tv;
      TextView wsTv = rootView.findViewById(id);
      if (wsTv == null) {
        break missingId;
      }

      return new SynonymItemBinding((LinearLayout) rootView, posTv, tranTv, wsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
