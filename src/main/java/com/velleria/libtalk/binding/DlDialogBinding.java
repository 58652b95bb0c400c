/*
 * Binds the dl_dialog layout, a RelativeLayout holding one required TextView. bind exposes the
 * root twice, through getRoot and through container. It throws a NullPointerException naming
 * R.id.txt when that text view is absent.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class DlDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView text;

  private DlDialogBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout container,
      @NonNull TextView text) {
    this.root = root;
    this.container = container;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DlDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, so the parent, when given, only shapes the layout
    // parameters.
    View root = inflater.inflate(R.layout.dl_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlDialogBinding bind(@NonNull View rootView) {
    // container is the root itself rather than a looked-up child. This cast runs first, so a root
    // that is not a RelativeLayout throws ClassCastException before any ID check.
    RelativeLayout container = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.txt;
      TextView text = rootView.findViewById(R.id.txt);
      if (text == null) {
        break missingId;
      }

      // The same object is passed as both root and container.
      return new DlDialogBinding((RelativeLayout) rootView, container, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
