/*
 * Binds the word slot item layout, whose LinearLayout root is exposed twice: through getRoot and
 * as slotLayoutParent. bind needs only one lookup, the TextView stored as value, and throws a
 * NullPointerException with that ID's name when it is absent.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class WordSlotItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, assigned from the cast root in bind.
   */
  @NonNull
  public final LinearLayout slotLayoutParent;

  @NonNull
  public final TextView value;

  private WordSlotItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout slotLayoutParent, @NonNull TextView value) {
    this.rootView = rootView;
    this.slotLayoutParent = slotLayoutParent;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordSlotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordSlotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_word_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordSlotItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root itself with no lookup, so no ID is set for it and it cannot reach the
      // missing-view path; a root that is not a LinearLayout throws ClassCastException here,
      // before any lookup.
      LinearLayout slotLayoutParent = (LinearLayout) rootView;

      id = R.id.word_slot_tv;
      // If word_slot_tv is absent, id still holds it when the block breaks, so the message names
      // this view.
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      return new WordSlotItemBinding((LinearLayout) rootView, slotLayoutParent, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
