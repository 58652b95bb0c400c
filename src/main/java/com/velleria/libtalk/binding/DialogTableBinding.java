/*
 * Binds the table dialog layout: bind finds a close image, a name text and a grid under a
 * ConstraintLayout root, and the inflate overloads inflate the layout and route its root through
 * bind. A missing view makes bind throw with the first absent id instead of returning a partly
 * filled binding.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class DialogTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final GridView tableGv;

  private DialogTableBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull TextView nameTv, @NonNull GridView tableGv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.nameTv = nameTv;
    this.tableGv = tableGv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachment happens below, so bind sees the
    // dialog root itself.
    View root = inflater.inflate(R.layout.dialog_table, parent, false);
    // attachToParent true with a null parent fails at this dereference.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTableBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.m_close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.m_table_gv;
      // The grid must be a GridView; the assignment casts the found view to that type.
      GridView tableGv = rootView.findViewById(id);
      if (tableGv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new DialogTableBinding((ConstraintLayout) rootView, closeIv, nameTv, tableGv);
    }
    // For example, if m_name_tv is missing, the close image lookup succeeds, id is left at
    // R.id.m_name_tv, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
