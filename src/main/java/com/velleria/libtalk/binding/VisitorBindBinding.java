/*
 * Binds the activity_visitor_bind layout, exposing its fifteen required child views as final typed
 * fields beside a LinearLayout root. Either inflate overload creates the tree and passes it to
 * bind, which looks up the ids in a fixed order and constructs the binding only after every lookup
 * succeeds. When any id is absent, no binding is made and a NullPointerException names the first
 * missing one. Callers then reach the two EditText inputs and the other views directly through the
 * fields.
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

public final class VisitorBindBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, typed as LinearLayout because bind casts the given
   * view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mBackIv;

  @NonNull
  public final GradientView mBindTv;

  @NonNull
  public final ImageView mChoiceIv;

  @NonNull
  public final EditText mCodeEt;

  @NonNull
  public final TextView mCodeTv;

  @NonNull
  public final LinearLayout mMobileLl;

  @NonNull
  public final GradientView mOneLoginTv;

  @NonNull
  public final EditText mPhoneEt;

  @NonNull
  public final TextView mTitleTv;

  @NonNull
  public final LinearLayout mWechatLl;

  @NonNull
  public final LinearLayout mWeixinLl;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView userStatement;

  @NonNull
  public final TextView wechat;

  /**
   * Private, so instances come only from bind and each field is a view that was actually found;
   * parameter order must match the call in bind, because several parameters share a type and a
   * swap would still compile.
   */
  private VisitorBindBinding(@NonNull LinearLayout rootView, @NonNull ImageView mBackIv,
      @NonNull GradientView mBindTv, @NonNull ImageView mChoiceIv, @NonNull EditText mCodeEt,
      @NonNull TextView mCodeTv, @NonNull LinearLayout mMobileLl, @NonNull GradientView mOneLoginTv,
      @NonNull EditText mPhoneEt, @NonNull TextView mTitleTv, @NonNull LinearLayout mWechatLl,
      @NonNull LinearLayout mWeixinLl, @NonNull TextView mobile, @NonNull TextView privacy,
      @NonNull TextView userStatement, @NonNull TextView wechat) {
    this.rootView = rootView;
    this.mBackIv = mBackIv;
    this.mBindTv = mBindTv;
    this.mChoiceIv = mChoiceIv;
    this.mCodeEt = mCodeEt;
    this.mCodeTv = mCodeTv;
    this.mMobileLl = mMobileLl;
    this.mOneLoginTv = mOneLoginTv;
    this.mPhoneEt = mPhoneEt;
    this.mTitleTv = mTitleTv;
    this.mWechatLl = mWechatLl;
    this.mWeixinLl = mWeixinLl;
    this.mobile = mobile;
    this.privacy = privacy;
    this.userStatement = userStatement;
    this.wechat = wechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitorBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the root then gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitorBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to create the root's layout params; attaching happens
    // in the next step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_visitor_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitorBindBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup first stores its id in id and then breaks out on null, so the code after the
    // block always sees the id that failed; views are searched in the rootView subtree, including
    // rootView itself.
    missingId: {
      id = R.id.m_back_iv;
      ImageView mBackIv = rootView.findViewById(id);
      if (mBackIv == null) {
        break missingId;
      }

      id = R.id.m_bind_tv;
      GradientView mBindTv = rootView.findViewById(id);
      if (mBindTv == null) {
        break missingId;
      }

      id = R.id.m_choice_iv;
      ImageView mChoiceIv = rootView.findViewById(id);
      if (mChoiceIv == null) {
        break missingId;
      }

      id = R.id.m_code_et;
      EditText mCodeEt = rootView.findViewById(id);
      if (mCodeEt == null) {
        break missingId;
      }

      id = R.id.m_code_tv;
      TextView mCodeTv = rootView.findViewById(id);
      if (mCodeTv == null) {
        break missingId;
      }

      id = R.id.m_mobile_ll;
      LinearLayout mMobileLl = rootView.findViewById(id);
      if (mMobileLl == null) {
        break missingId;
      }

      id = R.id.m_one_login_tv;
      GradientView mOneLoginTv = rootView.findViewById(id);
      if (mOneLoginTv == null) {
        break missingId;
      }

      id = R.id.m_phone_et;
      EditText mPhoneEt = rootView.findViewById(id);
      if (mPhoneEt == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView mTitleTv = rootView.findViewById(id);
      if (mTitleTv == null) {
        break missingId;
      }

      id = R.id.m_wechat_ll;
      LinearLayout mWechatLl = rootView.findViewById(id);
      if (mWechatLl == null) {
        break missingId;
      }

      id = R.id.m_weixin_ll;
      LinearLayout mWeixinLl = rootView.findViewById(id);
      if (mWeixinLl == null) {
        break missingId;
      }

      id = R.id.mobile;
      TextView mobile = rootView.findViewById(id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.user_statement;
      TextView userStatement = rootView.findViewById(id);
      if (userStatement == null) {
        break missingId;
      }

      id = R.id.wechat;
      TextView wechat = rootView.findViewById(id);
      if (wechat == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views; the cast assumes the layout's root
      // is a LinearLayout.
      return new VisitorBindBinding((LinearLayout) rootView, mBackIv, mBindTv, mChoiceIv, mCodeEt,
          mCodeTv, mMobileLl, mOneLoginTv, mPhoneEt, mTitleTv, mWechatLl, mWeixinLl, mobile,
          privacy, userStatement, wechat);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so a
    // missing m_phone_et yields a message ending in that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
