/*
 * Holds an adapter_word_dict view: a LinearLayout root plus one image and two text views found by
 * ID. The inflate overloads only create the tree and defer to bind. bind can also be called
 * directly on a view already inflated from this layout.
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

public final class AdapterWordDictBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dictIv;

  @NonNull
  public final TextView dictNameTv;

  @NonNull
  public final TextView userCountTv;

  private AdapterWordDictBinding(@NonNull LinearLayout rootView, @NonNull ImageView dictIv,
      @NonNull TextView dictNameTv, @NonNull TextView userCountTv) {
    this.rootView = rootView;
    this.dictIv = dictIv;
    this.dictNameTv = dictNameTv;
    this.userCountTv = userCountTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWordDictBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes get no container to produce layout
    // parameters, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWordDictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_word_dict, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWordDictBinding bind(@NonNull View rootView) {
    int id;
    // Three lookups, each guarded. The first null jumps past the return to the exception below,
    // with id set to that lookup's ID.
    missingId: {
      id = R.id.m_dict_iv;
      ImageView dictIv = (ImageView) rootView.findViewById(id);
      if (dictIv == null) {
        break missingId;
      }

      id = R.id.m_dict_name_tv;
      TextView dictNameTv = (TextView) rootView.findViewById(id);
      if (dictNameTv == null) {
        break missingId;
      }

      id = R.id.m_user_count_tv;
      TextView userCountTv = (TextView) rootView.findViewById(id);
      if (userCountTv == null) {
        break missingId;
      }

      // Reached only when all three views exist. The root must be a LinearLayout or the cast
      // throws.
      return new AdapterWordDictBinding((LinearLayout) rootView, dictIv, dictNameTv, userCountTv);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
