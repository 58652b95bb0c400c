package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

/**
 * A view binding class for the layout resource {@code activity_translate.xml}.
 * Provides direct access to UI components defined in the layout.
 */
public final class TranslateActivityBinding implements ViewBinding {

  /** The root layout of this activity. */
  @NonNull
  private final ConstraintLayout rootView;

  /** The image view for changing languages. */
  @NonNull
  public final ImageView changeImage;

  /** The button to clear input text. */
  @NonNull
  public final TextView clearText;

  /** The button to copy translation result. */
  @NonNull
  public final TextView copyText;

  /** Input text field. */
  @NonNull
  public final EditText inputEdit;

  /** Label showing the left-side language. */
  @NonNull
  public final TextView leftLanguageText;

  /** The text field showing translation result. */
  @NonNull
  public final EditText resultEdit;

  /** Label showing the right-side language. */
  @NonNull
  public final TextView rightLanguageText;

  /** The text view showing character count. */
  @NonNull
  public final TextView sizeText;

  /** The translate action button. */
  @NonNull
  public final GradientView translateButton;

  /** The top title bar. */
  @NonNull
  public final TitleBinding includeTitle;

  /**
   * Private constructor to initialize all views.
   */
  private TranslateActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mChangeTv, @NonNull TextView mClearTv, @NonNull TextView mCopyTv,
      @NonNull EditText mInputEt, @NonNull TextView mLeftLansTv, @NonNull EditText mResultEt,
      @NonNull TextView mRightLansTv, @NonNull TextView mSizeTv, @NonNull GradientView mTransTv,
      @NonNull TitleBinding includeTitle) {
    // includeTitle is stored as a nested binding; every other field is a view found directly in
    // this layout.
    this.rootView = rootView;
    this.changeImage = mChangeTv;
    this.clearText = mClearTv;
    this.copyText = mCopyTv;
    this.inputEdit = mInputEt;
    this.leftLanguageText = mLeftLansTv;
    this.resultEdit = mResultEt;
    this.rightLanguageText = mRightLansTv;
    this.sizeText = mSizeTv;
    this.translateButton = mTransTv;
    this.includeTitle = includeTitle;
  }

  /**
   * Returns the root layout for this binding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and returns a new instance of {@code TranslateActivityBinding}.
   *
   * @param inflater the LayoutInflater used to inflate the view
   */
  @NonNull
  public static TranslateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it to a parent,
   * and returns a new instance of {@code TranslateActivityBinding}.
   *
   * @param inflater the LayoutInflater used to inflate the view
   * @param parent the parent ViewGroup (optional)
   * @param attachToParent whether to attach the inflated view to the parent
   */
  @NonNull
  public static TranslateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the ConstraintLayout root; attaching is handled by the
    // check below.
    View root = inflater.inflate(R.layout.activity_translate, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an inflated root view and returns a new instance of {@code TranslateActivityBinding}.
   * Looks up views by their IDs.
   *
   * @throws NullPointerException if any required view is missing
   */
  @NonNull
  public static TranslateActivityBinding bind(@NonNull View view) {
    // init and check views
    int id;
    // The title is resolved before any other view, so a missing title is reported ahead of all
    // other missing IDs.
    missingId: {
      View titleView;
      id = R.id.include_title;
      titleView = view.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      // Errors from TitleBinding.bind, such as a missing view inside the title, propagate
      // unchanged and stop the remaining lookups.
      TitleBinding includeTitle = TitleBinding.bind(titleView);

      id = R.id.m_change_tv;
      // The layout must declare an ImageView, or a subclass, under this ID or the cast throws
      // ClassCastException.
      ImageView mChangeTv = (ImageView) view.findViewById(id);
      if (mChangeTv == null) {
        break missingId;
      }

      id = R.id.m_clear_tv;
      TextView mClearTv = (TextView) view.findViewById(id);
      if (mClearTv == null) {
        break missingId;
      }

      id = R.id.m_copy_tv;
      TextView mCopyTv = (TextView) view.findViewById(id);
      if (mCopyTv == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      // Input and result are both looked up as EditText, so the layout must use EditText or a
      // subclass for each.
      EditText mInputEt = (EditText) view.findViewById(id);
      if (mInputEt == null) {
        break missingId;
      }

      id = R.id.m_left_lans_tv;
      TextView mLeftLansTv = (TextView) view.findViewById(id);
      if (mLeftLansTv == null) {
        break missingId;
      }

      id = R.id.m_result_et;
      EditText mResultEt = (EditText) view.findViewById(id);
      if (mResultEt == null) {
        break missingId;
      }

      id = R.id.m_right_lans_tv;
      TextView mRightLansTv = (TextView) view.findViewById(id);
      if (mRightLansTv == null) {
        break missingId;
      }

      id = R.id.m_size_tv;
      TextView mSizeTv = (TextView) view.findViewById(id);
      if (mSizeTv == null) {
        break missingId;
      }

      id = R.id.m_trans_tv;
      // Requires a GradientView under this ID; a plain TextView or button here throws
      // ClassCastException.
      GradientView mTransTv = (GradientView) view.findViewById(id);
      if (mTransTv == null) {
        break missingId;
      }

      // The root cast requires the ConstraintLayout root of activity_translate; any other view
      // throws ClassCastException.
      return new TranslateActivityBinding((ConstraintLayout) view, mChangeTv, mClearTv, mCopyTv,
          mInputEt, mLeftLansTv, mResultEt, mRightLansTv, mSizeTv, mTransTv, includeTitle);
    }
    // Reached only when a break left id naming the first view that was not found.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
