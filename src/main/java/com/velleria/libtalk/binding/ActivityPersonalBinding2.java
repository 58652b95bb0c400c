/*
 * Binds the activity_personal layout's views, including an included title section, to typed
 * fields. Inflate reads the layout and passes its root to bind. bind checks each required ID in
 * turn and hands the view under include_title to TitleBinding.bind. It then either returns the
 * filled binding or throws a NullPointerException naming the first absent ID.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velleria.libtalk.R;

public final class ActivityPersonalBinding2 implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout root;

  /**
   * Holds a nested binding rather than a raw view: bind stores whatever TitleBinding.bind returns
   * for the view found under include_title.
   */
  @androidx.annotation.NonNull
  public final TitleBinding titleBar;

  @androidx.annotation.NonNull
  public final ListView deviceList;

  @androidx.annotation.NonNull
  public final ListView personalList;

  @androidx.annotation.NonNull
  public final ListView useList;

  @androidx.annotation.NonNull
  public final TextView firstTip;

  @androidx.annotation.NonNull
  public final TextView secondTip;

  @androidx.annotation.NonNull
  public final TextView thirdTip;

  /**
   * Private, so the only route to an instance is bind, which has already checked that every
   * argument was found.
   */
  private ActivityPersonalBinding2(@androidx.annotation.NonNull LinearLayout root,
      @androidx.annotation.NonNull TitleBinding titleBar,
      @androidx.annotation.NonNull ListView deviceList,
      @androidx.annotation.NonNull ListView personalList,
      @androidx.annotation.NonNull ListView useList, @androidx.annotation.NonNull TextView firstTip,
      @androidx.annotation.NonNull TextView secondTip, @androidx.annotation.NonNull TextView thirdTip) {
    this.root = root;
    this.titleBar = titleBar;
    this.deviceList = deviceList;
    this.personalList = personalList;
    this.useList = useList;
    this.firstTip = firstTip;
    this.secondTip = secondTip;
    this.thirdTip = thirdTip;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static ActivityPersonalBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root itself only when asked. Passing true
   * requires a non-null parent.
   */
  @androidx.annotation.NonNull
  public static ActivityPersonalBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityPersonalBinding2 bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_title;
      // Only the view found under include_title is passed on, so TitleBinding.bind works within
      // that subtree rather than the whole screen.
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // Runs before the list and tip lookups, so anything TitleBinding.bind raises for its own
      // views surfaces before a missing m_device_lv or tip ID could be reported.
      TitleBinding titleBar = TitleBinding.bind(includeTitle);

      id = R.id.m_device_lv;
      ListView deviceList = rootView.findViewById(id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.m_personal_lv;
      ListView personalList = rootView.findViewById(id);
      if (personalList == null) {
        break missingId;
      }

      id = R.id.m_use_lv;
      ListView useList = rootView.findViewById(id);
      if (useList == null) {
        break missingId;
      }

      id = R.id.tip1;
      TextView firstTip = rootView.findViewById(id);
      if (firstTip == null) {
        break missingId;
      }

      id = R.id.tip2;
      TextView secondTip = rootView.findViewById(id);
      if (secondTip == null) {
        break missingId;
      }

      id = R.id.tip3;
      TextView thirdTip = rootView.findViewById(id);
      if (thirdTip == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. rootView must be a LinearLayout for the cast to
      // hold.
      return new ActivityPersonalBinding2((LinearLayout) rootView, titleBar, deviceList,
          personalList, useList, firstTip, secondTip, thirdTip);
    }
    // id still holds the last ID tried, for example R.id.tip2 when the second tip is absent. Its
    // resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
