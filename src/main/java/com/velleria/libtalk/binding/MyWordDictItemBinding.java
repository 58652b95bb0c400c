/*
 * Inflates or wraps the my-word-dict item layout, a LinearLayout root holding two ImageViews and
 * three TextViews, and exposes each as a final public field. Every inflate path ends in bind. bind
 * resolves the five views in declaration order and throws a NullPointerException naming the first
 * absent id. Otherwise it returns one object holding all five.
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

public final class MyWordDictItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView m$DeleteIv;

  @NonNull
  public final ImageView m$DictIv;

  @NonNull
  public final TextView m$DictNameTv;

  @NonNull
  public final TextView m$ProgressTv;

  @NonNull
  public final TextView m$StatusTv;

  /**
   * Reached only from bind once all five lookups are non-null; the fields are final and never
   * reassigned.
   */
  private MyWordDictItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView m$DeleteIv,
      @NonNull ImageView m$DictIv, @NonNull TextView m$DictNameTv, @NonNull TextView m$ProgressTv,
      @NonNull TextView m$StatusTv) {
    this.rootView = rootView;
    this.m$DeleteIv = m$DeleteIv;
    this.m$DictIv = m$DictIv;
    this.m$DictNameTv = m$DictNameTv;
    this.m$ProgressTv = m$ProgressTv;
    this.m$StatusTv = m$StatusTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWordDictItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no layout params to build, so the root's layout_ attributes
    // from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWordDictItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params here; attaching is left to the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_my_word_dict, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWordDictItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Searching from rootView keeps lookups inside this item, so an id reused by another layout,
      // such as m_dict_name_tv in the review item, does not collide.
      ImageView m$DeleteIv = rootView.findViewById(R.id.m_delete_iv);
      if (m$DeleteIv == null) {
        id = R.id.m_delete_iv;
        break missingId;
      }

      ImageView m$DictIv = rootView.findViewById(R.id.m_dict_iv);
      if (m$DictIv == null) {
        id = R.id.m_dict_iv;
        break missingId;
      }

      TextView m$DictNameTv = rootView.findViewById(R.id.m_dict_name_tv);
      if (m$DictNameTv == null) {
        id = R.id.m_dict_name_tv;
        break missingId;
      }

      TextView m$ProgressTv = rootView.findViewById(R.id.m_progress_tv);
      if (m$ProgressTv == null) {
        id = R.id.m_progress_tv;
        break missingId;
      }

      TextView m$StatusTv = rootView.findViewById(R.id.m_status_tv);
      if (m$StatusTv == null) {
        id = R.id.m_status_tv;
        break missingId;
      }

      // rootView must be a LinearLayout for this cast, and getRoot later returns that same object.
      return new MyWordDictItemBinding((LinearLayout) rootView, m$DeleteIv, m$DictIv, m$DictNameTv,
          m$ProgressTv, m$StatusTv);
    }
    // id holds the value set by whichever check broke out, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
