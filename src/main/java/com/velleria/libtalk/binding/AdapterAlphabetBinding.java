/*
 * Gives the adapter_alphabet layout typed access to its three text views, m_letter_tv,
 * m_lower_letter_tv and m_phonetic_tv. inflate builds the layout and forwards it to bind, which
 * finds each view once. The private constructor then fixes them in final fields next to the root.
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

public final class AdapterAlphabetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mLetterTv;

  @NonNull
  public final TextView mLowerLetterTv;

  @NonNull
  public final TextView mPhoneticTv;

  private AdapterAlphabetBinding(@NonNull LinearLayout rootView, @NonNull TextView mLetterTv,
      @NonNull TextView mLowerLetterTv, @NonNull TextView mPhoneticTv) {
    this.rootView = rootView;
    this.mLetterTv = mLetterTv;
    this.mLowerLetterTv = mLowerLetterTv;
    this.mPhoneticTv = mPhoneticTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAlphabetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAlphabetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent
    // while leaving it detached. attachToParent true adds it at once and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_alphabet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAlphabetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.m_letter_tv;
      TextView mLetterTv = rootView.findViewById(R.id.m_letter_tv);
      if (mLetterTv == null) {
        break missingId;
      }

      id = R.id.m_lower_letter_tv;
      TextView mLowerLetterTv = rootView.findViewById(R.id.m_lower_letter_tv);
      if (mLowerLetterTv == null) {
        break missingId;
      }

      id = R.id.m_phonetic_tv;
      TextView mPhoneticTv = rootView.findViewById(R.id.m_phonetic_tv);
      if (mPhoneticTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a root of another type throws
      // ClassCastException.
      return new AdapterAlphabetBinding((LinearLayout) rootView, mLetterTv, mLowerLetterTv,
          mPhoneticTv);
    }
    // Because id is left at the failing lookup, a missing m_lower_letter_tv yields a message
    // naming that entry even though m_letter_tv was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
