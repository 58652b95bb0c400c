/*
 * Binds an exam answer option row: a LinearLayout root holding a marker image and an option text.
 * bind treats the root itself as optionLayout and looks up only the two children, so getRoot() and
 * optionLayout return the same object.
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

public final class AdapterGrammarExamOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final ImageView markerImage;

  @NonNull
  public final TextView optionText;

  private AdapterGrammarExamOptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout optionLayout, @NonNull ImageView markerImage,
      @NonNull TextView optionText) {
    this.root = rootView;
    this.optionLayout = optionLayout;
    this.markerImage = markerImage;
    this.optionText = optionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdapterGrammarExamOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGrammarExamOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_grammar_exam_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGrammarExamOptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // No lookup or id check here, because the root is the option layout. This cast can only fail
      // with ClassCastException, never with the missing-view exception below.
      LinearLayout optionLayout = (LinearLayout) rootView;

      id = R.id.m_option_marker_iv;
      ImageView markerImage = (ImageView) rootView.findViewById(R.id.m_option_marker_iv);
      if (markerImage == null) {
        break missingId;
      }

      id = R.id.m_option_text_tv;
      TextView optionText = (TextView) rootView.findViewById(R.id.m_option_text_tv);
      if (optionText == null) {
        break missingId;
      }

      // rootView is cast again here, so root and optionLayout end up as identical references.
      return new AdapterGrammarExamOptionBinding((LinearLayout) rootView, optionLayout, markerImage,
          optionText);
    }
    // Reached only when markerImage or optionText is absent; since the root needs no lookup, these
    // are the only two ids this message can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
