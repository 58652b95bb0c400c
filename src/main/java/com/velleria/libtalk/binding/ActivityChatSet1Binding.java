/*
 * Wraps the activity_chat_set1 layout. inflate builds the view tree and passes it to bind, which
 * looks up each required child by ID and throws at the first one it cannot find. The views it
 * finds are kept in final public fields next to the root FrameLayout. The view under R.id.root is
 * wrapped in a nested CommonTitleBinding, so its children are reached through rootBinding. Use
 * inflate when no views exist yet and bind when the tree was inflated elsewhere; either way each
 * field is set once and never changes.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;
import com.suke.widget.SwitchButton;

public final class ActivityChatSet1Binding implements ViewBinding {
  /**
   * Private and returned only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GradientView bigGv;

  @NonNull
  public final SwitchButton blindButton;

  @NonNull
  public final GradientView centerGv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final GradientView normalGv;

  @NonNull
  public final GradientView quickGv;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final GradientView slowGv;

  @NonNull
  public final GradientView smallGv;

  @NonNull
  public final TextView transTv;

  /**
   * Built by CommonTitleBinding.bind inside bind from the view found under R.id.root, not by the
   * constructor itself.
   */
  @NonNull
  public final CommonTitleBinding rootBinding;

  private ActivityChatSet1Binding(@NonNull FrameLayout rootView,
      @NonNull GradientView bigGv, @NonNull SwitchButton blindButton,
      @NonNull GradientView centerGv, @NonNull TextView contentTv,
      @NonNull GradientView normalGv, @NonNull GradientView quickGv,
      @NonNull LinearLayout rootLayout, @NonNull GradientView slowGv,
      @NonNull GradientView smallGv, @NonNull TextView transTv,
      @NonNull CommonTitleBinding rootBinding) {
    this.rootView = rootView;
    this.bigGv = bigGv;
    this.blindButton = blindButton;
    this.centerGv = centerGv;
    this.contentTv = contentTv;
    this.normalGv = normalGv;
    this.quickGv = quickGv;
    this.rootLayout = rootLayout;
    this.slowGv = slowGv;
    this.smallGv = smallGv;
    this.transTv = transTv;
    this.rootBinding = rootBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatSet1Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout root's layout_ attributes have no container to be resolved
    // against until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatSet1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards, so parent must be non-null whenever
    // attachToParent is true; the return value wraps the new root, not the parent.
    View root = inflater.inflate(R.layout.activity_chat_set1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatSet1Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each findViewById, so after a break it still holds the ID that failed. For
    // example, if m_big_gv is found but m_blind_btn is not, the block exits with id equal to
    // R.id.m_blind_btn, and no later lookup runs.
    missingId: {
      id = R.id.m_big_gv;
      GradientView bigGv = rootView.findViewById(id);
      if (bigGv == null) {
        break missingId;
      }

      id = R.id.m_blind_btn;
      SwitchButton blindButton = rootView.findViewById(id);
      if (blindButton == null) {
        break missingId;
      }

      id = R.id.m_center_gv;
      GradientView centerGv = rootView.findViewById(id);
      if (centerGv == null) {
        break missingId;
      }

      id = R.id.m_content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.m_normal_gv;
      GradientView normalGv = rootView.findViewById(id);
      if (normalGv == null) {
        break missingId;
      }

      id = R.id.m_quick_gv;
      GradientView quickGv = rootView.findViewById(id);
      if (quickGv == null) {
        break missingId;
      }

      id = R.id.m_root_ll;
      LinearLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.m_slow_gv;
      GradientView slowGv = rootView.findViewById(id);
      if (slowGv == null) {
        break missingId;
      }

      id = R.id.m_small_gv;
      GradientView smallGv = rootView.findViewById(id);
      if (smallGv == null) {
        break missingId;
      }

      id = R.id.m_trans_tv;
      TextView transTv = rootView.findViewById(id);
      if (transTv == null) {
        break missingId;
      }

      id = R.id.root;
      View root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }
      CommonTitleBinding binding_rootBinding = CommonTitleBinding.bind(root);

      // The cast requires the view passed to bind to be a FrameLayout; any other root throws
      // ClassCastException, but only after every lookup has succeeded.
      return new ActivityChatSet1Binding((FrameLayout) rootView, bigGv, blindButton, centerGv,
          contentTv, normalGv, quickGv, rootLayout, slowGv, smallGv, transTv, binding_rootBinding);
    }
    // getResourceName returns the full package:type/entry name, so the message names the missing
    // view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
