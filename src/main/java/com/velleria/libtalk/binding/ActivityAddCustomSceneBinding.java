/*
 * Looks up the custom-scene form's views by ID once and hands them out as typed final fields. A
 * binding comes from inflate, which builds the layout and then binds it, or from bind on a root
 * inflated elsewhere; either way a binding exists only when every required view was found,
 * otherwise a NullPointerException names the first missing ID.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

/**
 * Binding for R.layout.activity_add_custom_scene. It holds the included title and four edit
 * fields, all required.
 */
public final class ActivityAddCustomSceneBinding implements ViewBinding {
  /**
   * The outermost view of the layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the view with ID include_title.
   */
  @NonNull
  public final TitleBinding titleBar;

  /**
   * Bound from the view with ID m_create_tv.
   */
  @NonNull
  public final GradientView saveButton;

  /**
   * Bound from the view with ID m_intro_et.
   */
  @NonNull
  public final EditText descriptionEdit;

  /**
   * Bound from the view with ID m_role_et.
   */
  @NonNull
  public final EditText aiRoleEdit;

  /**
   * Bound from the view with ID m_scene_et.
   */
  @NonNull
  public final EditText contentEdit;

  /**
   * Bound from the view with ID m_target_et.
   */
  @NonNull
  public final EditText targetEdit;

  /**
   * Only bind calls this, after every lookup succeeded, so no field is ever null.
   */
  private ActivityAddCustomSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBinding titleBar, @NonNull GradientView saveButton,
      @NonNull EditText descriptionEdit, @NonNull EditText aiRoleEdit,
      @NonNull EditText contentEdit, @NonNull EditText targetEdit) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.saveButton = saveButton;
    this.descriptionEdit = descriptionEdit;
    this.aiRoleEdit = aiRoleEdit;
    this.contentEdit = contentEdit;
    this.targetEdit = targetEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCustomSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams from the root's layout_ attributes,
    // so those attributes are lost.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCustomSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params while attaching
    // stays under the caller's control.
    View root = inflater.inflate(R.layout.activity_add_custom_scene, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws with the root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAddCustomSceneBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null leaves its ID in id for the exception
    // message.
    missingId: {
      id = R.id.include_title;
      // include_title is the ID on the include tag, which replaces the ID of the included layout's
      // root.
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The nested title binding is built from the included root, not from this layout's root.
      TitleBinding titleBar = TitleBinding.bind(includeTitle);

      id = R.id.m_create_tv;
      // A view with this ID of another type fails with ClassCastException rather than the
      // missing-view message.
      GradientView saveButton = (GradientView) rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // Lookup order decides the message: when several views are missing, only the first one
      // checked is named.
      id = R.id.m_intro_et;
      EditText descriptionEdit = (EditText) rootView.findViewById(id);
      if (descriptionEdit == null) {
        break missingId;
      }

      id = R.id.m_role_et;
      EditText aiRoleEdit = (EditText) rootView.findViewById(id);
      if (aiRoleEdit == null) {
        break missingId;
      }

      id = R.id.m_scene_et;
      EditText contentEdit = (EditText) rootView.findViewById(id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.m_target_et;
      EditText targetEdit = (EditText) rootView.findViewById(id);
      if (targetEdit == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityAddCustomSceneBinding((ConstraintLayout) rootView, titleBar, saveButton,
          descriptionEdit, aiRoleEdit, contentEdit, targetEdit);
    }
    // getResourceName gives the full "package:id/name" form, so a missing role field is reported
    // with a name ending in "id/m_role_et".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
