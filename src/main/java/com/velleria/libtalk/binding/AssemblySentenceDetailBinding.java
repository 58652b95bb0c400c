/*
 * Inflates or wraps the activity_assembly_sentence_detail layout, whose root must be a
 * ConstraintLayout, and holds typed references to eleven required views, including a nested
 * TitleBinding. Both inflate overloads end in bind, which resolves the views in declaration order
 * and constructs the binding only when none is missing. Otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class AssemblySentenceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button clearBtn;

  @NonNull
  public final Button hintBtn;

  @NonNull
  public final TitleBinding includeTitle;

  @NonNull
  public final TextView chineseSentence;

  /**
   * Typed as SeekBar, so the view under m_progress_bar must be a SeekBar or a subclass of it; a
   * plain ProgressBar there fails the assignment in bind.
   */
  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView progressText;

  /**
   * Typed as TextView, unlike clearBtn and hintBtn, which are Buttons. Because Button extends
   * TextView, either class under next_btn satisfies this field, and the same holds for
   * previousBtn.
   */
  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final RecyclerView optionWordsRecycler;

  @NonNull
  public final TextView previousBtn;

  @NonNull
  public final RecyclerView wordSlotsRecycler;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private AssemblySentenceDetailBinding(@NonNull ConstraintLayout root, @NonNull Button clearBtn,
      @NonNull Button hintBtn, @NonNull TitleBinding includeTitle,
      @NonNull TextView chineseSentence, @NonNull SeekBar progressBar,
      @NonNull LinearLayout progressLayout, @NonNull TextView progressText,
      @NonNull TextView nextBtn, @NonNull RecyclerView optionWordsRecycler,
      @NonNull TextView previousBtn, @NonNull RecyclerView wordSlotsRecycler) {
    this.root = root;
    this.clearBtn = clearBtn;
    this.hintBtn = hintBtn;
    this.includeTitle = includeTitle;
    this.chineseSentence = chineseSentence;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.progressText = progressText;
    this.nextBtn = nextBtn;
    this.optionWordsRecycler = optionWordsRecycler;
    this.previousBtn = previousBtn;
    this.wordSlotsRecycler = wordSlotsRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AssemblySentenceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssemblySentenceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is forced to false so that the returned view is the layout root. With true,
    // the inflater would return parent, and bind would cast that to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_assembly_sentence_detail, parent, false);
    // The parent must be non-null when attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssemblySentenceDetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.clear_btn;
      Button clearBtn = rootView.findViewById(id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.hint_btn;
      Button hintBtn = rootView.findViewById(id);
      if (hintBtn == null) {
        break missingId;
      }

      id = R.id.include_title;
      // The include is checked as a plain View before TitleBinding.bind sees it, so a missing
      // title is reported here as include_title.
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

      id = R.id.m_chinese_sentence;
      TextView chineseSentence = rootView.findViewById(id);
      if (chineseSentence == null) {
        break missingId;
      }

      id = R.id.m_progress_bar;
      SeekBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.m_progress_ll;
      LinearLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.m_progress_tv;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.next_btn;
      TextView nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.option_words_recycler;
      RecyclerView optionWordsRecycler = rootView.findViewById(id);
      if (optionWordsRecycler == null) {
        break missingId;
      }

      id = R.id.previous_btn;
      TextView previousBtn = rootView.findViewById(id);
      if (previousBtn == null) {
        break missingId;
      }

      id = R.id.word_slots_recycler;
      RecyclerView wordSlotsRecycler = rootView.findViewById(id);
      if (wordSlotsRecycler == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if bind was handed a root of a
      // different type.
      return new AssemblySentenceDetailBinding((ConstraintLayout) rootView, clearBtn, hintBtn,
          binding_includeTitle, chineseSentence, progressBar, progressLayout, progressText, nextBtn,
          optionWordsRecycler, previousBtn, wordSlotsRecycler);
    }
    // Reachable only by break, with id holding the first lookup that returned null. For example,
    // if clear_btn exists but hint_btn does not, the message carries the full resource name of
    // hint_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
