/*
 * Binds the views of the adapter_role_detailed layout, rooted at a LinearLayout, to typed fields.
 * The inflate overloads inflate the layout and call bind. bind finds five children by id, in the
 * declared order, before building the binding through the private constructor. If any one is
 * missing, the lookup stops there and a NullPointerException names the absent id.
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

public final class RoleDetailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout aiRoleLl;

  @NonNull
  public final TextView aiRoleTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView labelTv;

  @NonNull
  public final TextView roleDescriptionTv;

  private RoleDetailedBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout aiRoleLl,
      @NonNull TextView aiRoleTv, @NonNull ImageView backIv, @NonNull TextView labelTv,
      @NonNull TextView roleDescriptionTv) {
    this.rootLayout = rootLayout;
    this.aiRoleLl = aiRoleLl;
    this.aiRoleTv = aiRoleTv;
    this.backIv = backIv;
    this.labelTv = labelTv;
    this.roleDescriptionTv = roleDescriptionTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RoleDetailedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoleDetailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added with addView afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_role_detailed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoleDetailedBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.m_ai_role_ll;
      LinearLayout aiRoleLl = rootView.findViewById(id);
      if (aiRoleLl == null) {
        break missingId;
      }

      id = R.id.m_ai_role_tv;
      TextView aiRoleTv = rootView.findViewById(id);
      if (aiRoleTv == null) {
        break missingId;
      }

      id = R.id.m_back_iv;
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.m_label_tv;
      TextView labelTv = rootView.findViewById(id);
      if (labelTv == null) {
        break missingId;
      }

      id = R.id.m_role_description_tv;
      TextView roleDescriptionTv = rootView.findViewById(id);
      if (roleDescriptionTv == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The cast of the root to LinearLayout
      // happens here, so a wrong root type surfaces only after every id was found.
      return new RoleDetailedBinding((LinearLayout) rootView, aiRoleLl, aiRoleTv, backIv, labelTv,
          roleDescriptionTv);
    }
    // id holds whichever lookup failed, for example R.id.m_back_iv if the back icon is absent.
    // getResourceName turns it into a name of the form package:id/m_back_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
