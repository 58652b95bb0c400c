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

/**
 * View binding class for layout {@code adapter_extra_info.xml}.
 * Contains references to views inside the extra information layout,
 * including layouts and RecyclerViews used for dictionary-related information.
 */
public final class ExtraInfoBinding implements ViewBinding {

  /** Root layout of this binding (LinearLayout). */
  @NonNull
  private final LinearLayout rootView;

  /** Layout for exchange section. */
  @NonNull
  public final LinearLayout exchangeLayout;

  /** RecyclerView displaying exchange list. */
  @NonNull
  public final RecyclerView exchangeList;

  /** Layout for phrase section. */
  @NonNull
  public final LinearLayout phraseLayout;

  /** RecyclerView displaying phrase list. */
  @NonNull
  public final RecyclerView phraseList;

  /** Layout for related-word section. */
  @NonNull
  public final LinearLayout relWordLayout;

  /** RecyclerView displaying related words. */
  @NonNull
  public final RecyclerView relWordList;

  /** Layout for synonym section. */
  @NonNull
  public final LinearLayout synonymLayout;

  /** RecyclerView displaying synonym list. */
  @NonNull
  public final RecyclerView synonymList;

  /**
   * Private constructor for binding views.
   * Called from {@link #bind(View)}.
   */
  private ExtraInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout exchangeLayout, @NonNull RecyclerView exchangeList,
      @NonNull LinearLayout phraseLayout, @NonNull RecyclerView phraseList,
      @NonNull LinearLayout relWordLayout, @NonNull RecyclerView relWordList,
      @NonNull LinearLayout synonymLayout, @NonNull RecyclerView synonymList) {
    // Each section is a layout paired with its RecyclerView, taken in the same order that bind()
    // looks them up.
    this.rootView = rootView;
    this.exchangeLayout = exchangeLayout;
    this.exchangeList = exchangeList;
    this.phraseLayout = phraseLayout;
    this.phraseList = phraseList;
    this.relWordLayout = relWordLayout;
    this.relWordList = relWordList;
    this.synonymLayout = synonymLayout;
    this.synonymList = synonymList;
  }

  /**
   * Returns the root view of this binding.
   *
   * @return root LinearLayout
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root instance on every call; it is fixed at construction.
    return rootView;
  }

  // ---- Inflation helpers ----

  /**
   * Inflates the layout without attaching to a parent.
   *
   * @param inflater layout inflater
   * @return ExtraInfoBinding instance
   */
  @NonNull
  public static ExtraInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout with optional parent and attachment.
   *
   * @param inflater layout inflater
   * @param parent parent ViewGroup or null
   * @param attachToParent whether to attach to the parent
   * @return ExtraInfoBinding
   */
  @NonNull
  public static ExtraInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; the inflater does not attach it.
    View root = inflater.inflate(R.layout.adapter_extra_info, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds inflated layout view and returns its binding wrapper.
   *
   * @param view inflated view
   * @return ExtraInfoBinding instance
   * @throws NullPointerException if any required view is missing
   */
  @NonNull
  public static ExtraInfoBinding bind(@NonNull View view) {
    // init and check views
    int id;
    // Eight lookups run in section order, each layout before its list; the first one that finds
    // nothing breaks out with id naming it.
    missingId: {
      id = R.id.m_exchange_ll;
      LinearLayout exchangeLayout = (LinearLayout) view.findViewById(id);
      if (exchangeLayout == null) {
        break missingId;
      }

      id = R.id.m_exchange_rv;
      // Each list lookup throws ClassCastException if the layout declares something other than a
      // RecyclerView under that ID.
      RecyclerView exchangeList = (RecyclerView) view.findViewById(id);
      if (exchangeList == null) {
        break missingId;
      }

      id = R.id.m_phrase_ll;
      LinearLayout phraseLayout = (LinearLayout) view.findViewById(id);
      if (phraseLayout == null) {
        break missingId;
      }

      id = R.id.m_phrase_rv;
      RecyclerView phraseList = (RecyclerView) view.findViewById(id);
      if (phraseList == null) {
        break missingId;
      }

      id = R.id.m_relWord_ll;
      LinearLayout relWordLayout = (LinearLayout) view.findViewById(id);
      if (relWordLayout == null) {
        break missingId;
      }

      id = R.id.m_relWord_rv;
      RecyclerView relWordList = (RecyclerView) view.findViewById(id);
      if (relWordList == null) {
        break missingId;
      }

      id = R.id.m_synonym_ll;
      LinearLayout synonymLayout = (LinearLayout) view.findViewById(id);
      if (synonymLayout == null) {
        break missingId;
      }

      id = R.id.m_synonym_rv;
      RecyclerView synonymList = (RecyclerView) view.findViewById(id);
      if (synonymList == null) {
        break missingId;
      }

      // The root cast requires the LinearLayout root of adapter_extra_info; any other view throws
      // ClassCastException.
      return new ExtraInfoBinding((LinearLayout) view, exchangeLayout, exchangeList, phraseLayout,
          phraseList, relWordLayout, relWordList, synonymLayout, synonymList);
    }
    // getResourceName gives the full package, type and entry name, so the message identifies the
    // ID even across modules.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
