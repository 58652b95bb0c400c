/*
 * Binds the continuous voice setting screen: it inflates activity_continuous_voice_setting, or
 * takes a root inflated elsewhere, finds the title include, the speed seek bar and the voice list
 * by id, and exposes them as final fields. Both inflate overloads end in bind, so every instance
 * is built there, and only after all three lookups return a view. Otherwise bind throws a
 * NullPointerException naming the first id it could not find.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class ContinuousVoiceSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBinding titleBar;

  @NonNull
  public final SeekBar speedSeekBar;

  @NonNull
  public final RecyclerView voiceRecycler;

  /**
   * Private, so that instances come only from bind. Parameter names follow the view ids while the
   * fields get readable names; for example, includeTitle is stored as titleBar.
   */
  private ContinuousVoiceSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBinding includeTitle, @NonNull SeekBar mSpeedSb,
      @NonNull RecyclerView mVoiceRv) {
    this.rootView = rootView;
    this.titleBar = includeTitle;
    this.speedSeekBar = mSpeedSb;
    this.voiceRecycler = mVoiceRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContinuousVoiceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContinuousVoiceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters and is told not to attach, so it returns
    // the layout's own root rather than parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.activity_continuous_voice_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContinuousVoiceSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The included view is handed to TitleBinding.bind before the seek bar is looked up, and the
      // result becomes titleBar.
      TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

      id = R.id.m_speed_sb;
      SeekBar mSpeedSb = (SeekBar) rootView.findViewById(id);
      if (mSpeedSb == null) {
        break missingId;
      }

      id = R.id.m_voice_rv;
      RecyclerView mVoiceRv = (RecyclerView) rootView.findViewById(id);
      if (mVoiceRv == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type ends in a
      // ClassCastException, not the missing-view error.
      return new ContinuousVoiceSettingBinding((LinearLayout) rootView, binding_includeTitle,
          mSpeedSb, mVoiceRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
