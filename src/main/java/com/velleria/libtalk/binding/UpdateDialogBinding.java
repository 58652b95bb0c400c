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

/**
 * A view binding class for the layout resource {@code dialog_update.xml}.
 * Provides direct, type-safe access to the views in the layout via their IDs.
 */
public final class UpdateDialogBinding implements ViewBinding {

  /** The root view of the layout. */
  @NonNull
  private final LinearLayout rootView;

  /** The cancel button (implemented as an ImageView). */
  @NonNull
  public final ImageView cancel;

  /** The main content container. */
  @NonNull
  public final LinearLayout content;

  /** The description text view. */
  @NonNull
  public final TextView desc;

  /** The title text view. */
  @NonNull
  public final TextView title;

  /** The update button. */
  @NonNull
  public final TextView update;

  /**
   * Private constructor to initialize view bindings.
   *
   * @param rootView root layout view
   * @param cancel cancel ImageView
   * @param content content layout container
   * @param desc description TextView
   * @param title title TextView
   * @param update update TextView
   */
  private UpdateDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancel,
      @NonNull LinearLayout content, @NonNull TextView desc, @NonNull TextView title,
      @NonNull TextView update) {
    // Only bind() reaches this constructor, and it passes views it has already null-checked, so
    // every public field stays non-null for the life of the binding.
    this.rootView = rootView;
    this.cancel = cancel;
    this.content = content;
    this.desc = desc;
    this.title = title;
    this.update = update;
  }

  /**
   * Returns the root view of this binding.
   *
   * @return root view
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and creates a binding object.
   *
   * @param inflater LayoutInflater instance
   * @return UpdateDialogBinding object
   */
  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, attaches it to a parent if specified, and
   * creates a binding object.
   *
   * @param inflater LayoutInflater instance
   * @param parent parent view (optional)
   * @param attachToParent whether to attach to parent
   * @return UpdateDialogBinding object
   */
  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params govern the root's layout attributes;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds inflated views to their corresponding fields.
   *
   * @param view inflated view
   * @return UpdateDialogBinding object
   * @throws NullPointerException if a required view is missing
   */
  @NonNull
  public static UpdateDialogBinding bind(@NonNull View view) {
    // init and check views
    int id;
    // Each break leaves id holding the ID that found no view, so the exception below names the
    // first missing view in lookup order.
    missingId: {
      id = R.id.cancel;
      ImageView cancel = (ImageView) view.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = (LinearLayout) view.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = (TextView) view.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) view.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update;
      TextView update = (TextView) view.findViewById(id);
      if (update == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the given view is the layout's LinearLayout root
      // rather than one of its children.
      return new UpdateDialogBinding((LinearLayout) view, cancel, content, desc, title, update);
    }
    // Turns the numeric ID into its resource name so the message says which view is absent.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
