/*
 * Binds the item_group_header layout, whose root is a LinearLayout, to a holder that exposes its
 * single title TextView. The inflate overloads delegate to bind, which needs only one lookup and
 * so uses a plain null check instead of a labeled block.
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

public final class GroupHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupHeaderTitle;

  private GroupHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView groupHeaderTitle) {
    this.rootView = rootView;
    this.groupHeaderTitle = groupHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here; attaching is done by addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupHeaderBinding bind(@NonNull View rootView) {
    TextView groupHeaderTitle = rootView.findViewById(R.id.group_header_title);
    if (groupHeaderTitle == null) {
      String missingId = rootView.getResources().getResourceName(R.id.group_header_title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root view is not a LinearLayout, and this happens
    // only after the title lookup has succeeded.
    return new GroupHeaderBinding((LinearLayout) rootView, groupHeaderTitle);
  }
}
