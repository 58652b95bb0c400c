/*
 * Binds the item_empty_work layout, a ConstraintLayout root holding a container, an image and a
 * text view, to typed fields. bind looks up three IDs in order and throws naming the first one
 * absent. Otherwise the constructor stores the found views, giving the one container six field
 * names.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velleria.libtalk.R;

public final class ItemEmptyWorkBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout root;

  /**
   * All six names refer to one view: the constructor assigns the container found under empty_cl to
   * each, so a change made through any of them shows through all.
   */
  @androidx.annotation.NonNull
  public final ConstraintLayout emptyLayout, emptyView, emptyLl, emptyContainer, container,
      createList;

  @androidx.annotation.NonNull
  public final ImageView icon;

  @androidx.annotation.NonNull
  public final TextView emptyText;

  private ItemEmptyWorkBinding(@androidx.annotation.NonNull ConstraintLayout root,
      @androidx.annotation.NonNull ConstraintLayout emptyLayout,
      @androidx.annotation.NonNull ImageView icon, @androidx.annotation.NonNull TextView emptyText) {
    this.root = root;
    // The chained assignment passes the same emptyLayout value down the chain, so each of the six
    // fields ends up holding it.
    this.emptyLayout = this.emptyView = this.emptyLl = this.emptyContainer = this.container =
        this.createList = emptyLayout;
    this.icon = icon;
    this.emptyText = emptyText;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static ItemEmptyWorkBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true,
   * which needs a non-null parent.
   */
  @androidx.annotation.NonNull
  public static ItemEmptyWorkBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_empty_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemEmptyWorkBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still naming it. Checks run empty_cl, then the image, then
    // m_empty_work_tv, so the first absent one in that order is reported.
    missingId: {
      id = R.id.empty_cl;
      ConstraintLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.ic_empty_advanced_original;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.m_empty_work_tv;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      // Reached only with all three views found. The root must be a ConstraintLayout for this cast
      // to succeed.
      return new ItemEmptyWorkBinding((ConstraintLayout) rootView, emptyLayout, icon, emptyText);
    }
    // Example: if m_empty_work_tv is missing, id holds it here and getResourceName supplies the
    // name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
