/*
 * Gives typed access to the activity_visitor_login layout, a LinearLayout root with fifteen
 * required child views. inflate creates the tree and passes its root to bind. bind resolves each
 * id in turn and throws a NullPointerException naming the first one it cannot find. Only when all
 * fifteen are present does bind hand them to the private constructor in one call. Several fields
 * have a declared view class that differs from what their names suggest, so the layout must match
 * the types declared here.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

public final class VisitorLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  /**
   * Typed as GradientView, so the view under m_bind_tv must be that class or a subclass.
   */
  @NonNull
  public final GradientView bindTv;

  @NonNull
  public final ImageView choiceIv;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final TextView codeTv;

  @NonNull
  public final EditText mobileEt;

  @NonNull
  public final LinearLayout mobileLl;

  /**
   * The view under m_one_login_tv is typed as a LinearLayout; a different class there makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout oneLoginTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final LinearLayout wechatLl;

  /**
   * The view under m_weixin_ll is typed as a TextView, not as a layout.
   */
  @NonNull
  public final TextView weixinLl;

  /**
   * Comes from the id mobile, a separate lookup from m_mobile_ll; the same holds for wechatLayout
   * and m_wechat_ll.
   */
  @NonNull
  public final LinearLayout mobileLayout;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final TextView userStatementTv;

  @NonNull
  public final LinearLayout wechatLayout;

  private VisitorLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv,
      @NonNull GradientView bindTv, @NonNull ImageView choiceIv, @NonNull EditText codeEt,
      @NonNull TextView codeTv, @NonNull EditText mobileEt, @NonNull LinearLayout mobileLl,
      @NonNull LinearLayout oneLoginTv, @NonNull TextView titleTv, @NonNull LinearLayout wechatLl,
      @NonNull TextView weixinLl, @NonNull LinearLayout mobileLayout, @NonNull TextView privacyTv,
      @NonNull TextView userStatementTv, @NonNull LinearLayout wechatLayout) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.bindTv = bindTv;
    this.choiceIv = choiceIv;
    this.codeEt = codeEt;
    this.codeTv = codeTv;
    this.mobileEt = mobileEt;
    this.mobileLl = mobileLl;
    this.oneLoginTv = oneLoginTv;
    this.titleTv = titleTv;
    this.wechatLl = wechatLl;
    this.weixinLl = weixinLl;
    this.mobileLayout = mobileLayout;
    this.privacyTv = privacyTv;
    this.userStatementTv = userStatementTv;
    this.wechatLayout = wechatLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitorLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitorLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand makes the root the result
    // either way. A true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_visitor_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitorLoginBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // The checks stop at the first failure: if only m_code_et is absent, the first three lookups
      // pass and id holds R.id.m_code_et when the block is left.
      id = R.id.m_back_iv;
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.m_bind_tv;
      GradientView bindTv = rootView.findViewById(id);
      if (bindTv == null) {
        break missingId;
      }

      id = R.id.m_choice_iv;
      ImageView choiceIv = rootView.findViewById(id);
      if (choiceIv == null) {
        break missingId;
      }

      id = R.id.m_code_et;
      EditText codeEt = rootView.findViewById(id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.m_code_tv;
      TextView codeTv = rootView.findViewById(id);
      if (codeTv == null) {
        break missingId;
      }

      id = R.id.m_mobile_et;
      EditText mobileEt = rootView.findViewById(id);
      if (mobileEt == null) {
        break missingId;
      }

      id = R.id.m_mobile_ll;
      LinearLayout mobileLl = rootView.findViewById(id);
      if (mobileLl == null) {
        break missingId;
      }

      id = R.id.m_one_login_tv;
      LinearLayout oneLoginTv = rootView.findViewById(id);
      if (oneLoginTv == null) {
        break missingId;
      }

      // R.id.m_title_tv is the same id constant that ChoiceSceneBinding uses, but the lookup is
      // scoped to this root, so each binding finds the view within its own tree.
      id = R.id.m_title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.m_wechat_ll;
      LinearLayout wechatLl = rootView.findViewById(id);
      if (wechatLl == null) {
        break missingId;
      }

      id = R.id.m_weixin_ll;
      TextView weixinLl = rootView.findViewById(id);
      if (weixinLl == null) {
        break missingId;
      }

      id = R.id.mobile;
      LinearLayout mobileLayout = rootView.findViewById(id);
      if (mobileLayout == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacyTv = rootView.findViewById(id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.user_statement;
      TextView userStatementTv = rootView.findViewById(id);
      if (userStatementTv == null) {
        break missingId;
      }

      // wechat is checked last, so it is reported only when all fourteen earlier ids were found.
      id = R.id.wechat;
      LinearLayout wechatLayout = rootView.findViewById(id);
      if (wechatLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new VisitorLoginBinding((LinearLayout) rootView, backIv, bindTv, choiceIv, codeEt,
          codeTv, mobileEt, mobileLl, oneLoginTv, titleTv, wechatLl, weixinLl, mobileLayout,
          privacyTv, userStatementTv, wechatLayout);
    }
    // The thrown message names the resource behind whichever id was last assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
