/*
 * Binds the screen from R.layout.activity_word_note: an included title bar, two TextViews, a
 * MagicIndicator and a ViewPager under a ConstraintLayout root. bind resolves these five children
 * in order and throws a NullPointerException naming the first missing ID, so a returned binding
 * always has every field set. The indicator and the pager are only exposed here; this class does
 * not connect them.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class WordNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TitleBinding titleBar;

  @NonNull
  public final TextView batchText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  private WordNoteBinding(@NonNull ConstraintLayout root, @NonNull TitleBinding titleBar,
      @NonNull TextView batchText, @NonNull TextView dateText,
      @NonNull MagicIndicator magicIndicator, @NonNull ViewPager viewPager) {
    this.root = root;
    this.titleBar = titleBar;
    this.batchText = batchText;
    this.dateText = dateText;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WordNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout root, which bind needs.
    // When attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_word_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_title;
      // The include is found by its include ID and handed to TitleBinding.bind, so a missing
      // include is reported as include_title.
      View includeTitle = rootView.findViewById(R.id.include_title);
      if (includeTitle == null) {
        break missingId;
      }
      TitleBinding titleBar = TitleBinding.bind(includeTitle);
      id = R.id.m_batch_tv;
      TextView batchText = rootView.findViewById(R.id.m_batch_tv);
      if (batchText == null) {
        break missingId;
      }
      id = R.id.m_date_tv;
      TextView dateText = rootView.findViewById(R.id.m_date_tv);
      if (dateText == null) {
        break missingId;
      }
      id = R.id.m_magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(R.id.m_magic_indicator);
      if (magicIndicator == null) {
        break missingId;
      }
      id = R.id.m_view_pager;
      ViewPager viewPager = rootView.findViewById(R.id.m_view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all five lookups have succeeded; the cast assumes the root is a
      // ConstraintLayout.
      return new WordNoteBinding((ConstraintLayout) rootView, titleBar, batchText, dateText,
          magicIndicator, viewPager);
    }
    // The message is built from the resource name of id, not its integer value, so it points at
    // the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
