/*
 * Binds the views of the adapter_personal layout to typed fields for one list row. Either inflate
 * overload inflates the layout and delegates to bind. bind looks up nine children by id in the
 * order they are declared and gives them, with the cast root, to the private constructor. A
 * missing child ends the lookup at once and raises a NullPointerException naming the id, so a
 * caller never receives a partly filled binding.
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

public final class PersonalAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Found by the id layout rather than by a name matching the field, so renaming that id in the
   * XML needs a matching change in bind.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView lookTv;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final TextView collectNumTv;

  @NonNull
  public final LinearLayout infoLl;

  /**
   * Bound to m_look_tv, while the similarly named lookTv comes from the id look, so the two fields
   * are not interchangeable.
   */
  @NonNull
  public final TextView lookCountTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView objectiveTv;

  @NonNull
  public final TextView sceneTv;

  private PersonalAdapterBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout contentLayout, @NonNull TextView lookTv, @NonNull ImageView arrowIv,
      @NonNull TextView collectNumTv, @NonNull LinearLayout infoLl, @NonNull TextView lookCountTv,
      @NonNull TextView nameTv, @NonNull TextView objectiveTv, @NonNull TextView sceneTv) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.lookTv = lookTv;
    this.arrowIv = arrowIv;
    this.collectNumTv = collectNumTv;
    this.infoLl = infoLl;
    this.lookCountTv = lookCountTv;
    this.nameTv = nameTv;
    this.objectiveTv = objectiveTv;
    this.sceneTv = sceneTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PersonalAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it produce the root's layout params while leaving
    // attachment to the addView below. A null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.adapter_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalAdapterBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.look;
      TextView lookTv = rootView.findViewById(id);
      if (lookTv == null) {
        break missingId;
      }

      id = R.id.m_arrow_iv;
      ImageView arrowIv = rootView.findViewById(id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.m_collect_num_tv;
      TextView collectNumTv = rootView.findViewById(id);
      if (collectNumTv == null) {
        break missingId;
      }

      id = R.id.m_info_ll;
      LinearLayout infoLl = rootView.findViewById(id);
      if (infoLl == null) {
        break missingId;
      }

      id = R.id.m_look_tv;
      TextView lookCountTv = rootView.findViewById(id);
      if (lookCountTv == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.m_objective_tv;
      TextView objectiveTv = rootView.findViewById(id);
      if (objectiveTv == null) {
        break missingId;
      }

      id = R.id.m_scene_tv;
      TextView sceneTv = rootView.findViewById(id);
      if (sceneTv == null) {
        break missingId;
      }

      return new PersonalAdapterBinding((LinearLayout) rootView, contentLayout, lookTv, arrowIv,
          collectNumTv, infoLl, lookCountTv, nameTv, objectiveTv, sceneTv);
    }
    // Example: if m_info_ll is absent, the first four lookups succeed, id is left at
    // R.id.m_info_ll, and the message ends with package:id/m_info_ll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
