/*
 * Binds R.layout.fragment_studying_word_dict, whose LinearLayout root must contain a GradientView,
 * a TextView and a RecyclerView under fixed IDs. Each inflate overload inflates without attaching
 * and hands the root to bind. bind stops at the first missing ID with a NullPointerException
 * naming it, or builds the binding from all three views.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

public final class FragmentStudyingWordDictBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is a GradientView although its ID is m_add_word_book_tv, so the layout element under
   * that ID must be a GradientView or a subclass of it.
   */
  @NonNull
  public final GradientView addWordBookView;

  /**
   * Field names drop the ID form: emptyText is m_empty_tv and wordBookList is m_word_book_rv.
   */
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView wordBookList;

  private FragmentStudyingWordDictBinding(@NonNull LinearLayout rootView,
      @NonNull GradientView mAddWordBookTv, @NonNull TextView mEmptyTv,
      @NonNull RecyclerView mWordBookRv) {
    this.rootView = rootView;
    this.addWordBookView = mAddWordBookTv;
    this.emptyText = mEmptyTv;
    this.wordBookList = mWordBookRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyingWordDictBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyingWordDictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_studying_word_dict, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyingWordDictBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.m_add_word_book_tv;
      // The generic findViewById is cast to GradientView on assignment, which throws
      // ClassCastException if the layout uses another view class under this ID. The null check
      // only covers a missing ID.
      GradientView mAddWordBookTv = rootView.findViewById(id);
      if (mAddWordBookTv == null) {
        break missingId;
      }

      id = R.id.m_empty_tv;
      TextView mEmptyTv = rootView.findViewById(id);
      if (mEmptyTv == null) {
        break missingId;
      }

      id = R.id.m_word_book_rv;
      RecyclerView mWordBookRv = rootView.findViewById(id);
      if (mWordBookRv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails before the binding is created.
      return new FragmentStudyingWordDictBinding((LinearLayout) rootView, mAddWordBookTv, mEmptyTv,
          mWordBookRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
