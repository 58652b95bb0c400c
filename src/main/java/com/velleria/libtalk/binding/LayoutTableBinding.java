/*
 * Binds the layout_table layout: a LinearLayout root with two TextViews and an inner LinearLayout.
 * inflate creates the tree, and bind resolves the three children in order. It throws a
 * NullPointerException naming the first missing ID; otherwise it returns a holder whose fields are
 * fixed for its lifetime.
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

public final class LayoutTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tableText;

  private LayoutTableBinding(@NonNull LinearLayout root, @NonNull TextView nameText,
      @NonNull LinearLayout rootLayout, @NonNull TextView tableText) {
    this.root = root;
    this.nameText = nameText;
    this.rootLayout = rootLayout;
    this.tableText = tableText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout parameters only. Attaching happens afterwards if asked, and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.m_name_tv;
      TextView nameText = rootView.findViewById(R.id.m_name_tv);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.m_root_ll;
      // findViewById also checks the root itself, so if the root carries m_root_ll, this field
      // refers to the same object as getRoot.
      LinearLayout rootLayout = rootView.findViewById(R.id.m_root_ll);
      if (rootLayout == null) {
        break missingId;
      }
      id = R.id.m_table_tv;
      TextView tableText = rootView.findViewById(R.id.m_table_tv);
      if (tableText == null) {
        break missingId;
      }

      // Every local reaching this point is non-null, which matches the @NonNull fields.
      return new LayoutTableBinding((LinearLayout) rootView, nameText, rootLayout, tableText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
