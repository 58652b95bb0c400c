/*
 * Binds the two required views of the adapter_vowel_and_consonant layout, a name label and a
 * nested list, to fields on an object that getRoot exposes as a LinearLayout. The inflate
 * overloads inflate the layout and pass the root to bind. bind finds the views by id and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class AdapterVowelAndConsonantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final RecyclerView recyclerView;

  private AdapterVowelAndConsonantBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nameTextView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVowelAndConsonantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVowelAndConsonantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater, so the value handed to bind is
    // always the layout's own root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_vowel_and_consonant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVowelAndConsonantBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // m_name_tv is checked before m_recycler_view, so if both are missing, only the name id is
      // reported.
      id = R.id.m_name_tv;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.m_recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout. Any other root type throws
      // ClassCastException even though both children were found.
      return new AdapterVowelAndConsonantBinding((LinearLayout) rootView, nameTextView,
          recyclerView);
    }
    // id holds the last id tried, which is the missing one, because every failed lookup leaves the
    // block immediately after assigning it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
