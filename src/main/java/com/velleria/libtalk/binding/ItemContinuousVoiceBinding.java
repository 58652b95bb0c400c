/*
 * Binds R.layout.item_continuous_voice: a LinearLayout root with a plain View, two TextViews and
 * an ImageView, each required by ID. bind checks them in order and throws a NullPointerException
 * naming the first missing one, otherwise it builds the binding. A call with a container as parent
 * and attachToParent false gives the root that parent's layout params without adding it.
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

public final class ItemContinuousVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is typed as plain View, so any view class under m_bottom_line_v satisfies bind; only the
   * ID's presence is checked.
   */
  @NonNull
  public final View mBottomLineV;

  @NonNull
  public final TextView mNameTv;

  @NonNull
  public final ImageView mPlayIv;

  @NonNull
  public final TextView mUseTv;

  private ItemContinuousVoiceBinding(@NonNull LinearLayout rootView, @NonNull View mBottomLineV,
      @NonNull TextView mNameTv, @NonNull ImageView mPlayIv, @NonNull TextView mUseTv) {
    this.rootView = rootView;
    this.mBottomLineV = mBottomLineV;
    this.mNameTv = mNameTv;
    this.mPlayIv = mPlayIv;
    this.mUseTv = mUseTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContinuousVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContinuousVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in every case. With attachToParent true the row is added by addView,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_continuous_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContinuousVoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.m_bottom_line_v;
      View mBottomLineV = rootView.findViewById(id);
      if (mBottomLineV == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView mNameTv = rootView.findViewById(id);
      if (mNameTv == null) {
        break missingId;
      }

      // ActivityFollowReadBinding also looks up m_play_iv, but findViewById here searches only
      // under this row's root, so the two lookups do not collide.
      id = R.id.m_play_iv;
      ImageView mPlayIv = rootView.findViewById(id);
      if (mPlayIv == null) {
        break missingId;
      }

      id = R.id.m_use_tv;
      TextView mUseTv = rootView.findViewById(id);
      if (mUseTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type fails this cast with
      // ClassCastException.
      return new ItemContinuousVoiceBinding((LinearLayout) rootView, mBottomLineV, mNameTv, mPlayIv,
          mUseTv);
    }
    // id still holds the ID of the lookup that failed, so the resource name reported here is that
    // view's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
