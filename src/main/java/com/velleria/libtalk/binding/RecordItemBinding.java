/*
 * Binds the adapter_record layout, a LinearLayout root with four child views, to typed fields.
 * inflate builds the tree and forwards it to bind. bind looks up the four ids in order and either
 * constructs the binding or throws, naming the first absent id.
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

public final class RecordItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView deleleIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView timeTv;

  /**
   * Private; instances come only from bind, after all four lookups succeed.
   */
  private RecordItemBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTv,
      @NonNull ImageView deleleIv, @NonNull TextView nameTv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.deleleIv = deleleIv;
    this.nameTv = nameTv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout parameters; the false flag leaves attaching to the
    // branch below.
    View root = inflater.inflate(R.layout.adapter_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Example: with m_content_tv and m_delele_iv present but m_name_tv absent, the third check
      // breaks out with id set to R.id.m_name_tv, and m_time_tv is never searched.
      id = R.id.m_content_tv;
      TextView contentTv = rootView.findViewById(R.id.m_content_tv);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.m_delele_iv;
      ImageView deleleIv = rootView.findViewById(R.id.m_delele_iv);
      if (deleleIv == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView nameTv = rootView.findViewById(R.id.m_name_tv);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.m_time_tv;
      TextView timeTv = rootView.findViewById(R.id.m_time_tv);
      if (timeTv == null) {
        break missingId;
      }

      return new RecordItemBinding((LinearLayout) rootView, contentTv, deleleIv, nameTv, timeTv);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
