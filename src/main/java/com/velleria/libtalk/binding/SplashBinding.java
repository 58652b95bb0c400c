/*
 * Binds the activity_splash layout, which has a LinearLayout root, a TextView with id m_name_tv
 * and a RelativeLayout with id splash. inflate creates the tree, and bind looks up both views,
 * m_name_tv first. If either is absent, bind throws a NullPointerException that names the first
 * missing view.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RelativeLayout splashLayout;

  private SplashBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTv,
      @NonNull RelativeLayout splashLayout) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.splashLayout = splashLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here, and attaching is done by hand afterwards, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.m_name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      // This is reached only when m_name_tv was found, so if both views are absent, the message
      // names m_name_tv and not splash.
      id = R.id.splash;
      RelativeLayout splashLayout = rootView.findViewById(id);
      if (splashLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SplashBinding((LinearLayout) rootView, nameTv, splashLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields a name of the form package:id/entry, which is appended to the fixed
    // message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
