/*
 * Binds the cancel-chat dialog layout to three typed view fields plus its LinearLayout root.
 * inflate builds the layout and passes it to bind, which resolves the views in order and throws a
 * NullPointerException with the resource name of the first one not found.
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
import com.mingyang.common.widget.GradientView;

public final class CancelChatDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView endingIv;

  @NonNull
  public final TextView tipTv;

  /**
   * A GradientView despite the Tv suffix; bind assigns the result of findViewById straight to this
   * type, so a view of another class under that ID fails with ClassCastException.
   */
  @NonNull
  public final GradientView tryAgainTv;

  private CancelChatDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView endingIv, @NonNull TextView tipTv,
      @NonNull GradientView tryAgainTv) {
    this.rootView = rootView;
    this.endingIv = endingIv;
    this.tipTv = tipTv;
    this.tryAgainTv = tryAgainTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelChatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelChatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the parent only lends layout parameters here.
    View root = inflater.inflate(R.layout.dialog_cancel_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelChatDialogBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the exception after the block reports the ID that failed; when
    // no view is missing, the block returns and this value goes unused.
    int id;
    missingId: {
      id = R.id.m_ending_iv;
      ImageView endingIv = rootView.findViewById(id);
      if (endingIv == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView tipTv = rootView.findViewById(id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.m_try_again_tv;
      GradientView tryAgainTv = rootView.findViewById(id);
      if (tryAgainTv == null) {
        break missingId;
      }

      return new CancelChatDialogBinding((LinearLayout) rootView, endingIv, tipTv, tryAgainTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
