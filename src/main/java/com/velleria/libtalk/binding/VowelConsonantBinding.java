/*
 * Pairs the vowel-and-consonant layout's root with its recycler view so callers can attach an
 * adapter without searching the tree. Both inflate overloads build the views and call bind. bind
 * looks up the recycler view by id and throws NullPointerException naming m_recycler_view if it is
 * absent.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.R;

/**
 * ViewBinding for R.layout.fragment_vowel_and_consonant
 */
public final class VowelConsonantBinding implements androidx.viewbinding.ViewBinding  {
  @androidx.annotation.NonNull
  private final LinearLayout rootLayout;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  private VowelConsonantBinding(@androidx.annotation.NonNull LinearLayout rootLayout,
      @androidx.annotation.NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static VowelConsonantBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into LayoutParams and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static VowelConsonantBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the new root instead of the parent. The
    // optional attach happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vowel_and_consonant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static VowelConsonantBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.m_recycler_view;
      RecyclerView recyclerView = rootView.findViewById(R.id.m_recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new VowelConsonantBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
