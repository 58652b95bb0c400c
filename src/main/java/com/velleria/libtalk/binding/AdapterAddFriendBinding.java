/*
 * Binds a list row made of an add label, a head image, a name and a user id text, with a
 * LinearLayout as its root. inflate creates the row from R.layout.adapter_add_friend, and bind
 * finds the four children in a fixed order, returning a binding only when all are present.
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

public final class AdapterAddFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView addText;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView userIdText;

  private AdapterAddFriendBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addText, @NonNull ImageView headImage, @NonNull TextView nameText,
      @NonNull TextView userIdText) {
    this.root = rootView;
    this.addText = addText;
    this.headImage = headImage;
    this.nameText = nameText;
    this.userIdText = userIdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdapterAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the row root rather than parent; parent,
    // when given, only supplies layout parameters, and it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.adapter_add_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAddFriendBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The four lookups run in the order add, head, name, user id, and the first null breaks out.
    // So if both m_name_tv and m_userid_tv were absent, the message would name m_name_tv.
    missingId: {
      id = R.id.m_add_tv;
      TextView addText = (TextView) rootView.findViewById(R.id.m_add_tv);
      if (addText == null) {
        break missingId;
      }

      id = R.id.m_head_iv;
      ImageView headImage = (ImageView) rootView.findViewById(R.id.m_head_iv);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView nameText = (TextView) rootView.findViewById(R.id.m_name_tv);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.m_userid_tv;
      TextView userIdText = (TextView) rootView.findViewById(R.id.m_userid_tv);
      if (userIdText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed, and the cast throws
      // ClassCastException if the layout root is another type.
      return new AdapterAddFriendBinding((LinearLayout) rootView, addText, headImage, nameText,
          userIdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
