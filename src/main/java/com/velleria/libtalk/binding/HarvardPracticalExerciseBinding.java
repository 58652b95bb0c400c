/*
 * Gives typed access to the cancel text and list views of the dialog_harvard_practical_exercise
 * layout. Both inflate overloads inflate the layout and pass its root to bind. bind looks up each
 * required child by ID and builds the binding only when both are found; otherwise it throws,
 * naming the first missing ID.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class HarvardPracticalExerciseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ListView levelLv;

  private HarvardPracticalExerciseBinding(@NonNull RelativeLayout root,
      @NonNull TextView cancelTv, @NonNull ListView levelLv) {
    this.root = root;
    this.cancelTv = cancelTv;
    this.levelLv = levelLv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static HarvardPracticalExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HarvardPracticalExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the returned view is always the layout's own root, never the
    // parent; attaching happens separately below. Calling with true and a null parent therefore
    // fails at parent.addView.
    View root = inflater.inflate(R.layout.dialog_harvard_practical_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HarvardPracticalExerciseBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.m_cancel_tv;
      TextView cancelTv = rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.m_level_lv;
      ListView levelLv = rootView.findViewById(id);
      if (levelLv == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires the layout's root element to be
      // a RelativeLayout.
      return new HarvardPracticalExerciseBinding((RelativeLayout) rootView, cancelTv, levelLv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
