/*
 * Wraps the contact screen layout, whose only required child is an included title layout. bind
 * finds the include's root by ID and hands it to TitleBinding.bind, exposing the result as
 * titleInclude. A title missing its own inner views therefore fails inside that nested call rather
 * than here.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class ContactActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBinding titleInclude;

  private ContactActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBinding includeTitle) {
    this.rootView = rootView;
    this.titleInclude = includeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is assigned inside the call, so it is already set if the include is missing and the
      // block breaks.
      View includeTitle = rootView.findViewById(id = R.id.include_title);
      if (includeTitle == null) {
        break missingId;
      }
      TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

      // Only the root cast can still fail here; it throws ClassCastException if the layout root is
      // not a LinearLayout.
      return new ContactActivityBinding((LinearLayout) rootView, binding_includeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
