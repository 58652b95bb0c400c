/*
 * Gives typed access to the activity_preview_doc layout: a back image, a GradientView, the title
 * row and its text, and an X5WebView, all under a LinearLayout root. inflate creates the tree and
 * calls bind. bind finds the views one id at a time and either returns a complete binding or
 * throws, naming the first id that was not found.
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
import com.velleria.libtalk.widget.X5WebView;
import com.mingyang.common.widget.GradientView;

public final class PreviewDocBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mBackIv;

  @NonNull
  public final GradientView mRightTv;

  /**
   * Points at the same object as rootView, since bind assigns the root itself here.
   */
  @NonNull
  public final LinearLayout mTitleLl;

  @NonNull
  public final TextView mTitleTv;

  @NonNull
  public final X5WebView webview;

  private PreviewDocBinding(@NonNull LinearLayout rootView, @NonNull ImageView mBackIv,
      @NonNull GradientView mRightTv, @NonNull LinearLayout mTitleLl, @NonNull TextView mTitleTv,
      @NonNull X5WebView webview) {
    this.rootView = rootView;
    this.mBackIv = mBackIv;
    this.mRightTv = mRightTv;
    this.mTitleLl = mTitleLl;
    this.mTitleTv = mTitleTv;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preview_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewDocBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.m_back_iv;
      ImageView mBackIv = rootView.findViewById(id);
      if (mBackIv == null) {
        break missingId;
      }

      id = R.id.m_right_tv;
      GradientView mRightTv = rootView.findViewById(id);
      if (mRightTv == null) {
        break missingId;
      }

      // No lookup is made for the title row because it is the root view itself, so this step can
      // never report a missing id; a root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout mTitleLl = (LinearLayout) rootView;

      id = R.id.m_title_tv;
      TextView mTitleTv = rootView.findViewById(id);
      if (mTitleTv == null) {
        break missingId;
      }

      id = R.id.webview;
      X5WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new PreviewDocBinding((LinearLayout) rootView, mBackIv, mRightTv, mTitleLl, mTitleTv,
          webview);
    }
    // id still holds the last id assigned before the break; if m_title_tv and webview are both
    // absent, the message names m_title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
