/*
 * Binds the fragment_asembly_sentence layout: a LinearLayout root holding a RecyclerView and an
 * included section bound through ItemEmptyWorkBinding. bind finds the included view by
 * m_empty_work and passes it to ItemEmptyWorkBinding.bind before looking up the list, so the
 * nested binding is built first.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class FragmentAssemblySentenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemEmptyWorkBinding emptyState;

  /**
   * Comes from the view with ID m_yasi_lv; the constructor takes it as yasiLv and stores it here.
   */
  @NonNull
  public final RecyclerView list;

  private FragmentAssemblySentenceBinding(@NonNull LinearLayout rootView,
      @NonNull ItemEmptyWorkBinding emptyState, @NonNull RecyclerView yasiLv) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.list = yasiLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssemblySentenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssemblySentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_asembly_sentence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssemblySentenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.m_empty_work;
      View emptyState = rootView.findViewById(id);
      if (emptyState == null) {
        break missingId;
      }
      // If this nested bind throws, the exception propagates from here before m_yasi_lv is
      // checked.
      ItemEmptyWorkBinding binding_emptyState = ItemEmptyWorkBinding.bind(emptyState);

      id = R.id.m_yasi_lv;
      RecyclerView yasiLv = (RecyclerView) rootView.findViewById(id);
      if (yasiLv == null) {
        break missingId;
      }

      return new FragmentAssemblySentenceBinding((LinearLayout) rootView, binding_emptyState,
          yasiLv);
    }
    // Reached when either m_empty_work or m_yasi_lv is missing; id holds whichever was tried last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
