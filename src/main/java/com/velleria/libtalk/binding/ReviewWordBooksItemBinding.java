/*
 * Wraps the review-word-books item layout, a LinearLayout root with two ImageViews and two
 * TextViews, in final public fields. bind resolves them under the given root in declaration order.
 * It either returns the filled object or throws a NullPointerException carrying the first missing
 * id's resource name. Both inflate overloads pass their freshly inflated view to bind.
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

public final class ReviewWordBooksItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView m$DictImgUrlIv;

  @NonNull
  public final TextView m$DictNameTv;

  @NonNull
  public final TextView m$ReviewCountTv;

  @NonNull
  public final ImageView m$StateIv;

  /**
   * Reached only from bind after all four lookups succeed, so none of the final fields is ever
   * null.
   */
  private ReviewWordBooksItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView m$DictImgUrlIv, @NonNull TextView m$DictNameTv,
      @NonNull TextView m$ReviewCountTv, @NonNull ImageView m$StateIv) {
    this.rootView = rootView;
    this.m$DictImgUrlIv = m$DictImgUrlIv;
    this.m$DictNameTv = m$DictNameTv;
    this.m$ReviewCountTv = m$ReviewCountTv;
    this.m$StateIv = m$StateIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewWordBooksItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from its XML layout_ attributes until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewWordBooksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.adapter_review_word_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewWordBooksItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      ImageView m$DictImgUrlIv = rootView.findViewById(R.id.m_dict_img_url_iv);
      if (m$DictImgUrlIv == null) {
        id = R.id.m_dict_img_url_iv;
        break missingId;
      }

      // m_dict_name_tv also appears in the my-word-dict item. The search is scoped to rootView, so
      // each item finds its own copy.
      TextView m$DictNameTv = rootView.findViewById(R.id.m_dict_name_tv);
      if (m$DictNameTv == null) {
        id = R.id.m_dict_name_tv;
        break missingId;
      }

      TextView m$ReviewCountTv = rootView.findViewById(R.id.m_review_count_tv);
      if (m$ReviewCountTv == null) {
        id = R.id.m_review_count_tv;
        break missingId;
      }

      ImageView m$StateIv = rootView.findViewById(R.id.m_state_iv);
      if (m$StateIv == null) {
        id = R.id.m_state_iv;
        break missingId;
      }

      // This cast requires rootView to be a LinearLayout, and getRoot returns it unchanged.
      return new ReviewWordBooksItemBinding((LinearLayout) rootView, m$DictImgUrlIv, m$DictNameTv,
          m$ReviewCountTv, m$StateIv);
    }
    // id is whatever the breaking check stored, and getResourceName makes it readable in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
