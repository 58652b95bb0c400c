/*
 * Wraps the pronunciation-optimize dialog layout: a ConstraintLayout root holding six
 * LinearLayouts, a NestedScrollView, a RecyclerView, four ImageViews and four TextViews, each held
 * in a final public field. The inflate overloads inflate the layout without attaching it,
 * optionally add it to parent, and then call bind. bind takes the root itself as constraintRoot
 * and looks up the other sixteen views by id in a fixed order. It returns a complete object or
 * throws a NullPointerException naming the first id not found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class PronunciationOptimizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, so this field and getRoot give one view.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final LinearLayout fixedBottomLayout;

  @NonNull
  public final LinearLayout fixedTopLayout;

  @NonNull
  public final RecyclerView m$PhoneticDetailRv;

  @NonNull
  public final ImageView m$PlaySlowUkAudioIv;

  @NonNull
  public final ImageView m$PlaySlowUsAudioIv;

  @NonNull
  public final ImageView m$PlayUkAudioIv;

  @NonNull
  public final ImageView m$PlayUsAudioIv;

  @NonNull
  public final TextView m$PronunciationTv;

  @NonNull
  public final LinearLayout m$UkPlayLl;

  @NonNull
  public final TextView m$UkPronunciationTv;

  @NonNull
  public final LinearLayout m$UsPlayLl;

  @NonNull
  public final TextView m$UsPronunciationTv;

  @NonNull
  public final TextView m$WordTv;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Only bind calls this. Many parameters share a type, so the argument order in bind must match
   * exactly: swapping two LinearLayouts or ImageViews would still compile but wire the wrong view
   * to a field.
   */
  private PronunciationOptimizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintRoot, @NonNull LinearLayout fixedBottomLayout,
      @NonNull LinearLayout fixedTopLayout, @NonNull RecyclerView m$PhoneticDetailRv,
      @NonNull ImageView m$PlaySlowUkAudioIv, @NonNull ImageView m$PlaySlowUsAudioIv,
      @NonNull ImageView m$PlayUkAudioIv, @NonNull ImageView m$PlayUsAudioIv,
      @NonNull TextView m$PronunciationTv, @NonNull LinearLayout m$UkPlayLl,
      @NonNull TextView m$UkPronunciationTv, @NonNull LinearLayout m$UsPlayLl,
      @NonNull TextView m$UsPronunciationTv, @NonNull TextView m$WordTv,
      @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.fixedBottomLayout = fixedBottomLayout;
    this.fixedTopLayout = fixedTopLayout;
    this.m$PhoneticDetailRv = m$PhoneticDetailRv;
    this.m$PlaySlowUkAudioIv = m$PlaySlowUkAudioIv;
    this.m$PlaySlowUsAudioIv = m$PlaySlowUsAudioIv;
    this.m$PlayUkAudioIv = m$PlayUkAudioIv;
    this.m$PlayUsAudioIv = m$PlayUsAudioIv;
    this.m$PronunciationTv = m$PronunciationTv;
    this.m$UkPlayLl = m$UkPlayLl;
    this.m$UkPronunciationTv = m$UkPronunciationTv;
    this.m$UsPlayLl = m$UsPlayLl;
    this.m$UsPronunciationTv = m$UsPronunciationTv;
    this.m$WordTv = m$WordTv;
    this.nestedScrollView = nestedScrollView;
    this.rootLayout = rootLayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PronunciationOptimizeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PronunciationOptimizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; when attachToParent is true it must be non-null,
    // or addView throws.
    View root = inflater.inflate(R.layout.dialog_pronunciation_optimize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PronunciationOptimizeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root is cast directly, with no lookup. A root that is not a ConstraintLayout throws
      // ClassCastException before any id is checked, and this field never produces the
      // missing-view error.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      // From here each view is searched under rootView in field order. The first null sets id and
      // leaves the block, so views after it are never looked up.
      LinearLayout fixedBottomLayout = rootView.findViewById(R.id.fixed_bottom_layout);
      if (fixedBottomLayout == null) {
        id = R.id.fixed_bottom_layout;
        break missingId;
      }

      LinearLayout fixedTopLayout = rootView.findViewById(R.id.fixed_top_layout);
      if (fixedTopLayout == null) {
        id = R.id.fixed_top_layout;
        break missingId;
      }

      RecyclerView m$PhoneticDetailRv = rootView.findViewById(R.id.m_phonetic_detail_rv);
      if (m$PhoneticDetailRv == null) {
        id = R.id.m_phonetic_detail_rv;
        break missingId;
      }

      // The four audio ImageViews are checked in the order slow UK, slow US, UK, US; a layout
      // missing several reports the slow UK one.
      ImageView m$PlaySlowUkAudioIv = rootView.findViewById(R.id.m_play_slow_uk_audio_iv);
      if (m$PlaySlowUkAudioIv == null) {
        id = R.id.m_play_slow_uk_audio_iv;
        break missingId;
      }

      ImageView m$PlaySlowUsAudioIv = rootView.findViewById(R.id.m_play_slow_us_audio_iv);
      if (m$PlaySlowUsAudioIv == null) {
        id = R.id.m_play_slow_us_audio_iv;
        break missingId;
      }

      ImageView m$PlayUkAudioIv = rootView.findViewById(R.id.m_play_uk_audio_iv);
      if (m$PlayUkAudioIv == null) {
        id = R.id.m_play_uk_audio_iv;
        break missingId;
      }

      ImageView m$PlayUsAudioIv = rootView.findViewById(R.id.m_play_us_audio_iv);
      if (m$PlayUsAudioIv == null) {
        id = R.id.m_play_us_audio_iv;
        break missingId;
      }

      TextView m$PronunciationTv = rootView.findViewById(R.id.m_pronunciation_tv);
      if (m$PronunciationTv == null) {
        id = R.id.m_pronunciation_tv;
        break missingId;
      }

      LinearLayout m$UkPlayLl = rootView.findViewById(R.id.m_uk_play_ll);
      if (m$UkPlayLl == null) {
        id = R.id.m_uk_play_ll;
        break missingId;
      }

      TextView m$UkPronunciationTv = rootView.findViewById(R.id.m_uk_pronunciation_tv);
      if (m$UkPronunciationTv == null) {
        id = R.id.m_uk_pronunciation_tv;
        break missingId;
      }

      LinearLayout m$UsPlayLl = rootView.findViewById(R.id.m_us_play_ll);
      if (m$UsPlayLl == null) {
        id = R.id.m_us_play_ll;
        break missingId;
      }

      TextView m$UsPronunciationTv = rootView.findViewById(R.id.m_us_pronunciation_tv);
      if (m$UsPronunciationTv == null) {
        id = R.id.m_us_pronunciation_tv;
        break missingId;
      }

      TextView m$WordTv = rootView.findViewById(R.id.m_word_tv);
      if (m$WordTv == null) {
        id = R.id.m_word_tv;
        break missingId;
      }

      // findViewById searches rootView and all its descendants, so these containers are found
      // however deeply they are nested.
      NestedScrollView nestedScrollView = rootView.findViewById(R.id.nested_scroll_view);
      if (nestedScrollView == null) {
        id = R.id.nested_scroll_view;
        break missingId;
      }

      LinearLayout rootLayout = rootView.findViewById(R.id.root_layout);
      if (rootLayout == null) {
        id = R.id.root_layout;
        break missingId;
      }

      LinearLayout titleLayout = rootView.findViewById(R.id.title_layout);
      if (titleLayout == null) {
        id = R.id.title_layout;
        break missingId;
      }

      // The second cast of rootView yields the same object as constraintRoot, so the constructor
      // receives one view twice.
      return new PronunciationOptimizeBinding((ConstraintLayout) rootView, constraintRoot,
          fixedBottomLayout, fixedTopLayout, m$PhoneticDetailRv, m$PlaySlowUkAudioIv,
          m$PlaySlowUsAudioIv, m$PlayUkAudioIv, m$PlayUsAudioIv, m$PronunciationTv, m$UkPlayLl,
          m$UkPronunciationTv, m$UsPlayLl, m$UsPronunciationTv, m$WordTv, nestedScrollView,
          rootLayout, titleLayout);
    }
    // getResourceName turns the int id left by the break into its full resource name, so the
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
