/*
 * Wraps the adapter_search_history layout: a LinearLayout root holding one required TextView. Both
 * inflate overloads inflate the layout and pass the root to bind. bind checks that single child
 * and either builds the binding or throws with its resource name.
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

public final class SearchHistoryItemBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView searchText;

   private SearchHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView searchText) {
      this.rootView = rootView;
      this.searchText = searchText;
   }

   @NonNull
   public static SearchHistoryItemBinding bind(@NonNull View rootView) {
      // With only one lookup, the ID is used directly instead of being tracked in a variable, and
      // the null branch below reports that same ID.
      TextView searchText = (TextView)rootView.findViewById(R.id.m_search_tv);
      if (searchText == null) {
         String missingId = rootView.getResources().getResourceName(R.id.m_search_tv);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      } else {
         // The root must be a LinearLayout, or this cast throws ClassCastException.
         return new SearchHistoryItemBinding((LinearLayout)rootView, searchText);
      }
   }

   @NonNull
   public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated detached so the parent supplies layout params; the view is added only when
      // attachToParent is true, which requires a non-null parent.
      View root = inflater.inflate(R.layout.adapter_search_history, parent, false);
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
