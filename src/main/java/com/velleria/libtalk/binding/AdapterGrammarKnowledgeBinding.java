/*
 * Binds the adapter_grammar_knowledge layout to typed fields under a LinearLayout root: an arrow
 * image, a nested RecyclerView, a container and three text views. Inflate reads the layout and
 * passes its root to bind. bind looks up the six IDs in order and either returns the binding or
 * throws naming the first one absent.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.R;

public final class AdapterGrammarKnowledgeBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout root;

  @androidx.annotation.NonNull
  public final ImageView arrowIcon;

  /**
   * Only the reference is stored. Nothing here sets an adapter or layout manager on it, so that is
   * left to whoever uses the binding.
   */
  @androidx.annotation.NonNull
  public final RecyclerView childList;

  @androidx.annotation.NonNull
  public final LinearLayout grammarLayout;

  @androidx.annotation.NonNull
  public final TextView numText;

  @androidx.annotation.NonNull
  public final TextView titleEnText;

  @androidx.annotation.NonNull
  public final TextView titleText;

  /**
   * Reached only through bind once all six views have been found, which keeps every public field
   * non-null.
   */
  private AdapterGrammarKnowledgeBinding(@androidx.annotation.NonNull LinearLayout root,
      @androidx.annotation.NonNull ImageView arrowIcon,
      @androidx.annotation.NonNull RecyclerView childList,
      @androidx.annotation.NonNull LinearLayout grammarLayout,
      @androidx.annotation.NonNull TextView numText,
      @androidx.annotation.NonNull TextView titleEnText, @androidx.annotation.NonNull TextView titleText) {
    this.root = root;
    this.arrowIcon = arrowIcon;
    this.childList = childList;
    this.grammarLayout = grammarLayout;
    this.numText = numText;
    this.titleEnText = titleEnText;
    this.titleText = titleText;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static AdapterGrammarKnowledgeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so layout parameters come from parent without attaching yet.
   * The root is added by hand only if attachToParent is true, and that case needs a non-null
   * parent.
   */
  @androidx.annotation.NonNull
  public static AdapterGrammarKnowledgeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_grammar_knowledge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static AdapterGrammarKnowledgeBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Each null lookup breaks out to the shared error path below, carrying the current id with it.
    // The order is m_arrow_iv, m_child_rv, m_grammar_ll, m_num_tv, m_title_en_tv, m_title_tv, so
    // the earliest missing one is named.
    missingId: {
      id = R.id.m_arrow_iv;
      ImageView arrowIcon = rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.m_child_rv;
      RecyclerView childList = rootView.findViewById(id);
      if (childList == null) {
        break missingId;
      }

      id = R.id.m_grammar_ll;
      LinearLayout grammarLayout = rootView.findViewById(id);
      if (grammarLayout == null) {
        break missingId;
      }

      id = R.id.m_num_tv;
      TextView numText = rootView.findViewById(id);
      if (numText == null) {
        break missingId;
      }

      id = R.id.m_title_en_tv;
      TextView titleEnText = rootView.findViewById(id);
      if (titleEnText == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type fails
      // here instead of reporting a missing ID.
      return new AdapterGrammarKnowledgeBinding((LinearLayout) rootView, arrowIcon, childList,
          grammarLayout, numText, titleEnText, titleText);
    }
    // Example: if m_num_tv alone is missing, the first three lookups pass, id stays R.id.m_num_tv,
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
