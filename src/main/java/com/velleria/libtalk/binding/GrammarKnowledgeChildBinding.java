/*
 * Wraps a list-item layout of three TextViews and looks each one up once, so callers read numTv,
 * titleEnTv and titleTv as fields. Both inflate overloads end in bind, which either returns an
 * instance with every view set or throws.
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

/**
 * Binding for layout: adapter_grammar_knowledge_child
 */

public final class GrammarKnowledgeChildBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the concrete LinearLayout rather
   * than a plain View.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final TextView titleEnTv;

  @NonNull
  public final TextView titleTv;

  private GrammarKnowledgeChildBinding(@NonNull LinearLayout root, @NonNull TextView numTv,
      @NonNull TextView titleEnTv, @NonNull TextView titleTv) {
    this.root = root;
    this.numTv = numTv;
    this.titleEnTv = titleEnTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static GrammarKnowledgeChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrammarKnowledgeChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a given parent only supplies layout params; the view is added
    // by hand below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.adapter_grammar_knowledge_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrammarKnowledgeChildBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // If m_title_en_tv is absent, id still holds that value when the break fires, so the message
    // names it and m_title_tv is never searched.
    missingId: {
      id = R.id.m_num_tv;
      TextView numTv = rootView.findViewById(id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.m_title_en_tv;
      TextView titleEnTv = rootView.findViewById(id);
      if (titleEnTv == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout or this cast throws ClassCastException.
      return new GrammarKnowledgeChildBinding((LinearLayout) rootView, numTv, titleEnTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
