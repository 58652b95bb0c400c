/*
 * Binds the adapter_word_note layout's key label, separator view and value list to fields of one
 * object rooted at a LinearLayout. The inflate overloads inflate that layout and pass its root to
 * bind. bind checks the three ids in order and either returns a complete binding or throws a
 * NullPointerException naming the first id it could not find.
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

public final class AdapterWordNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView keyTextView;

  /**
   * Typed as plain View, so any view class placed under m_line satisfies the lookup.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final RecyclerView valueListRecyclerView;

  private AdapterWordNoteBinding(@NonNull LinearLayout rootView, @NonNull TextView keyTextView,
      @NonNull View lineView, @NonNull RecyclerView valueListRecyclerView) {
    this.rootView = rootView;
    this.keyTextView = keyTextView;
    this.lineView = lineView;
    this.valueListRecyclerView = valueListRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWordNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWordNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. Attachment happens by hand below only when requested,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.adapter_word_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWordNoteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run key, line, value list. A layout missing both m_line and m_value_list_rv is
      // reported as missing m_line.
      id = R.id.m_key_tv;
      TextView keyTextView = rootView.findViewById(id);
      if (keyTextView == null) {
        break missingId;
      }

      id = R.id.m_line;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.m_value_list_rv;
      RecyclerView valueListRecyclerView = rootView.findViewById(id);
      if (valueListRecyclerView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new AdapterWordNoteBinding((LinearLayout) rootView, keyTextView, lineView,
          valueListRecyclerView);
    }
    // The numeric id is turned into its package:type/entry resource name so the exception message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
