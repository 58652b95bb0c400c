/*
 * Binds the views of the activity_scene_detail layout, rooted at a RelativeLayout, to typed fields
 * for a screen. Both inflate overloads build the tree and delegate to bind. bind finds eleven
 * children by id in declaration order and passes them, with the cast root, to the private
 * constructor. The first absent id stops the lookup and is reported by name in a
 * NullPointerException, so every field of a returned binding refers to a found view.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;
import com.mingyang.common.widget.ListViewForScrollView;

public final class SceneDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final LinearLayout bottomLl;

  /**
   * chatTv and readTv are typed as GradientView. The generic result of findViewById is cast to
   * that type, so a view of another class under these ids fails with ClassCastException in bind.
   */
  @NonNull
  public final GradientView chatTv;

  @NonNull
  public final GradientView readTv;

  /**
   * Distinct from the root returned by getRoot: this is the LinearLayout found by m_root_ll, while
   * the root is a RelativeLayout.
   */
  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final TextView sceneDescriptionTv;

  @NonNull
  public final TextView sceneNameEnTv;

  @NonNull
  public final TextView sceneNameTv;

  @NonNull
  public final FrameLayout targetLl;

  @NonNull
  public final ListViewForScrollView targetLv;

  private SceneDetailBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView backIv,
      @NonNull ImageView bgIv, @NonNull LinearLayout bottomLl, @NonNull GradientView chatTv,
      @NonNull GradientView readTv, @NonNull LinearLayout rootLl,
      @NonNull TextView sceneDescriptionTv, @NonNull TextView sceneNameEnTv,
      @NonNull TextView sceneNameTv, @NonNull FrameLayout targetLl,
      @NonNull ListViewForScrollView targetLv) {
    this.rootLayout = rootLayout;
    this.backIv = backIv;
    this.bgIv = bgIv;
    this.bottomLl = bottomLl;
    this.chatTv = chatTv;
    this.readTv = readTv;
    this.rootLl = rootLl;
    this.sceneDescriptionTv = sceneDescriptionTv;
    this.sceneNameEnTv = sceneNameEnTv;
    this.sceneNameTv = sceneNameTv;
    this.targetLl = targetLl;
    this.targetLv = targetLv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SceneDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. With attachToParent true the root is
    // added with addView, so a non-null parent is required.
    View root = inflater.inflate(R.layout.activity_scene_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDetailBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.m_back_iv;
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.m_bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.m_bottom_ll;
      LinearLayout bottomLl = rootView.findViewById(id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.m_chat_tv;
      GradientView chatTv = rootView.findViewById(id);
      if (chatTv == null) {
        break missingId;
      }

      id = R.id.m_read_tv;
      GradientView readTv = rootView.findViewById(id);
      if (readTv == null) {
        break missingId;
      }

      id = R.id.m_root_ll;
      LinearLayout rootLl = rootView.findViewById(id);
      if (rootLl == null) {
        break missingId;
      }

      id = R.id.m_scene_description_tv;
      TextView sceneDescriptionTv = rootView.findViewById(id);
      if (sceneDescriptionTv == null) {
        break missingId;
      }

      id = R.id.m_scene_name_en_tv;
      TextView sceneNameEnTv = rootView.findViewById(id);
      if (sceneNameEnTv == null) {
        break missingId;
      }

      id = R.id.m_scene_name_tv;
      TextView sceneNameTv = rootView.findViewById(id);
      if (sceneNameTv == null) {
        break missingId;
      }

      id = R.id.m_target_ll;
      FrameLayout targetLl = rootView.findViewById(id);
      if (targetLl == null) {
        break missingId;
      }

      id = R.id.m_target_lv;
      ListViewForScrollView targetLv = rootView.findViewById(id);
      if (targetLv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only now, after all eleven lookups have succeeded.
      return new SceneDetailBinding((RelativeLayout) rootView, backIv, bgIv, bottomLl, chatTv,
          readTv, rootLl, sceneDescriptionTv, sceneNameEnTv, sceneNameTv, targetLl, targetLv);
    }
    // Example: with m_target_lv absent, the ten earlier lookups pass, id stays R.id.m_target_lv,
    // and the message ends with package:id/m_target_lv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
