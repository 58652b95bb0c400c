/*
 * Gives typed access to the views of activity_personal2: a LinearLayout root holding an included
 * title, a TextView and a ListView. inflate builds the tree and passes its root to bind. bind
 * resolves the three ids in order and throws a NullPointerException naming the first one that is
 * absent, so every field of a returned instance is non-null.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

/**
*
* Auto-generated binding class from layout: activity_personal2
*
*/
public final class ActivityPersonalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * The included layout with id: include_title
   */
  @NonNull
  public final TitleBinding includeTitle;

  /**
   * Field corresponds to id: m_name_tv
   */
  @NonNull
  public final TextView nameTv;

  /**
   * Field corresponds to id: m_personal_lv
   */
  @NonNull
  public final ListView personalList;

  private ActivityPersonalBinding(@NonNull LinearLayout root, @NonNull TitleBinding includeTitle,
      @NonNull TextView nameTv, @NonNull ListView personalList) {
    this.root = root;
    this.includeTitle = includeTitle;
    this.nameTv = nameTv;
    this.personalList = personalList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_personal2, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      View includeTitle;
      id = R.id.include_title;
      includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The nested binding built from the include's root becomes the includeTitle field.
      TitleBinding includeTitleBinding = TitleBinding.bind(includeTitle);

      id = R.id.m_name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.m_personal_lv;
      ListView personalList = rootView.findViewById(id);
      if (personalList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must stay a LinearLayout or
      // this throws ClassCastException.
      return new ActivityPersonalBinding((LinearLayout) rootView, includeTitleBinding, nameTv,
          personalList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
