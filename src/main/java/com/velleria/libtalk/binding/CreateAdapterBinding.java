/*
 * Binds the views of the adapter_create layout to typed fields, so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and then delegates to bind. bind
 * casts the root, finds six children by id in a fixed order and passes them all to the private
 * constructor. The first child that cannot be found stops the lookup and raises a
 * NullPointerException naming that id, so a returned binding always holds every field.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class CreateAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * This is the same object as the root: bind reuses the cast root view here instead of looking a
   * child up by id.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView collectIv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ImageView newIv;

  @NonNull
  public final ImageView picIv;

  @NonNull
  public final LinearLayout titleLl;

  @NonNull
  public final TextView titleTv;

  private CreateAdapterBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout contentLayout, @NonNull ImageView collectIv, @NonNull TextView descTv,
      @NonNull ImageView newIv, @NonNull ImageView picIv, @NonNull LinearLayout titleLl,
      @NonNull TextView titleTv) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.collectIv = collectIv;
    this.descTv = descTv;
    this.newIv = newIv;
    this.picIv = picIv;
    this.titleLl = titleLl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CreateAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become layout params that match
    // it. Attaching is done separately below, and attachToParent true needs a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.adapter_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateAdapterBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view message.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.m_collect_iv;
      ImageView collectIv = rootView.findViewById(id);
      if (collectIv == null) {
        break missingId;
      }

      id = R.id.m_desc_tv;
      TextView descTv = rootView.findViewById(id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.m_new_iv;
      ImageView newIv = rootView.findViewById(id);
      if (newIv == null) {
        break missingId;
      }

      id = R.id.m_pic_iv;
      ImageView picIv = rootView.findViewById(id);
      if (picIv == null) {
        break missingId;
      }

      id = R.id.m_title_ll;
      LinearLayout titleLl = rootView.findViewById(id);
      if (titleLl == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new CreateAdapterBinding((LinearLayout) rootView, contentLayout, collectIv, descTv,
          newIv, picIv, titleLl, titleTv);
    }
    // Example: if m_desc_tv is absent, id still holds R.id.m_desc_tv when the block is left, and
    // the message ends with a name of the form package:id/m_desc_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
