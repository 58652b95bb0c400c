/*
 * Gives the item_card layout typed access to its title text and its RoundImageView. inflate builds
 * the layout and passes it to bind, which finds both views once. The private constructor stores
 * them with the RelativeLayout root for later use.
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
import com.mingyang.common.widget.RoundImageView;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cardTitle;

  /**
   * Named icon but bound from the id iv, and typed as RoundImageView rather than a plain
   * ImageView.
   */
  @NonNull
  public final RoundImageView icon;

  private ItemCardBinding(@NonNull RelativeLayout rootView, @NonNull TextView cardTitle,
      @NonNull RoundImageView icon) {
    this.rootView = rootView;
    this.cardTitle = cardTitle;
    this.icon = icon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is added to parent only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.card_title;
      TextView cardTitle = rootView.findViewById(R.id.card_title);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.iv;
      RoundImageView icon = rootView.findViewById(R.id.iv);
      if (icon == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast, or ClassCastException is thrown.
      return new ItemCardBinding((RelativeLayout) rootView, cardTitle, icon);
    }
    // If iv is missing, id already holds R.id.iv after the title was found, so the message names
    // iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
