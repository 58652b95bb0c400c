/*
 * Gives typed access to the views of R.layout.activity_wechat_service: the included title, the
 * contact, method title, save and wx text views, and the qr image and layout. inflate creates the
 * tree and passes its root to bind. bind resolves the included title into a nested TitleBinding
 * first, then looks up the remaining IDs in order. It throws a NullPointerException naming the
 * first ID it cannot find.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velleria.libtalk.R;

public final class WechatServiceBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Holds a nested binding built from the included title view, so the title's own children are
   * reached through it.
   */
  @androidx.annotation.NonNull
  public final TitleBinding includeTitle;

  @androidx.annotation.NonNull
  public final TextView contactText;

  @androidx.annotation.NonNull
  public final ImageView qrImage;

  @androidx.annotation.NonNull
  public final TextView methodTitleText;

  @androidx.annotation.NonNull
  public final ConstraintLayout qrLayout;

  @androidx.annotation.NonNull
  public final TextView saveText;

  @androidx.annotation.NonNull
  public final TextView wxText;

  private WechatServiceBinding(
      @androidx.annotation.NonNull ConstraintLayout rootLayout,
      @androidx.annotation.NonNull TitleBinding includeTitle,
      @androidx.annotation.NonNull TextView contactText,
      @androidx.annotation.NonNull ImageView qrImage,
      @androidx.annotation.NonNull TextView methodTitleText,
      @androidx.annotation.NonNull ConstraintLayout qrLayout,
      @androidx.annotation.NonNull TextView saveText,
      @androidx.annotation.NonNull TextView wxText) {
    this.rootLayout = rootLayout;
    this.includeTitle = includeTitle;
    this.contactText = contactText;
    this.qrImage = qrImage;
    this.methodTitleText = methodTitleText;
    this.qrLayout = qrLayout;
    this.saveText = saveText;
    this.wxText = wxText;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static WechatServiceBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static WechatServiceBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout root that bind expects.
    // A true attachToParent then calls addView on parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_wechat_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static WechatServiceBinding bind(@androidx.annotation.NonNull View rootView) {
    // On a missing view, id holds the ID that was looked up last.
    int id;
    missingId: {
      View include_title;
      id = R.id.include_title;
      include_title = rootView.findViewById(R.id.include_title);
      if (include_title == null) {
        break missingId;
      }
      // The title include must exist before the nested binding is built; TitleBinding.bind then
      // does its own lookups inside the included view.
      TitleBinding includeTitle = TitleBinding.bind(include_title);

      id = R.id.m_contact_tv;
      TextView contactText = rootView.findViewById(id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.m_qr_iv;
      ImageView qrImage = rootView.findViewById(id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.method_title_tv;
      TextView methodTitleText = rootView.findViewById(id);
      if (methodTitleText == null) {
        break missingId;
      }

      id = R.id.qr_cl;
      ConstraintLayout qrLayout = rootView.findViewById(id);
      if (qrLayout == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveText = rootView.findViewById(id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.wx_tv;
      TextView wxText = rootView.findViewById(id);
      if (wxText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException once every
      // lookup has succeeded.
      return new WechatServiceBinding((ConstraintLayout) rootView, includeTitle, contactText,
          qrImage, methodTitleText, qrLayout, saveText, wxText);
    }
    // If qr_cl is absent, id still holds R.id.qr_cl from the last assignment, so the message names
    // that view and not an earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
