/*
 * Binds R.layout.adapter_rel_word: bind requires one RecyclerView child and keeps it with the
 * LinearLayout root. Both inflate overloads pass through that single check.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class RelWordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view is bound here. No adapter is set, so the caller configures the list.
   */
  @NonNull
  public final RecyclerView relWordList;

  private RelWordItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView relWordList) {
    this.rootView = rootView;
    this.relWordList = relWordList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelWordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelWordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null. Passing it to the inflater only supplies
    // layout params, because attachment is done by addView.
    View root = inflater.inflate(R.layout.adapter_rel_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelWordItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.m_rels_rv;
      RecyclerView relWordList = rootView.findViewById(id);
      if (relWordList == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a LinearLayout.
      return new RelWordItemBinding((LinearLayout) rootView, relWordList);
    }
    // Only m_rels_rv can be missing, so that is the id named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
