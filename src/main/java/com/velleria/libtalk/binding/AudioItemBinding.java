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
import com.mingyang.common.widget.CircleImageView;

/**
 * A view binding class for the layout resource {@code adapter_audio.xml}.
 * Provides direct access to its views.
 */
public final class AudioItemBinding implements ViewBinding {

  /** The root view of this layout. */
  @NonNull
  private final LinearLayout rootView;

  /** The artist name TextView. */
  @NonNull
  public final TextView artist;

  /** The choice indicator ImageView. */
  @NonNull
  public final ImageView choice;

  /** The layout containing the choice indicator. */
  @NonNull
  public final LinearLayout choiceLayout;

  /** The duration TextView. */
  @NonNull
  public final TextView duration;

  /** The head image. */
  @NonNull
  public final CircleImageView head;

  /** The root layout container. */
  @NonNull
  public final LinearLayout rootLayout;

  /** The title TextView. */
  @NonNull
  public final TextView title;

  /**
   * Private constructor to initialize views.
   */
  private AudioItemBinding(@NonNull LinearLayout rootView, @NonNull TextView artist,
      @NonNull ImageView choice, @NonNull LinearLayout choiceLayout, @NonNull TextView duration,
      @NonNull CircleImageView head, @NonNull LinearLayout rootLayout, @NonNull TextView title) {
    // All fields are set once from views bind() has null-checked; the binding holds no other
    // state.
    this.rootView = rootView;
    this.artist = artist;
    this.choice = choice;
    this.choiceLayout = choiceLayout;
    this.duration = duration;
    this.head = head;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  /**
   * Returns the root view of this binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and returns a new instance of {@code AudioItemBinding}.
   *
   * @param inflater the LayoutInflater
   */
  @NonNull
  public static AudioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it to a parent, and returns a new instance.
   *
   * @param inflater the LayoutInflater
   * @param parent the parent ViewGroup
   * @param attachToParent whether to attach the root view
   */
  @NonNull
  public static AudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the inflater itself never attaches the root.
    View root = inflater.inflate(R.layout.adapter_audio, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an inflated view and returns a new instance of {@code AudioItemBinding}.
   *
   * @param view the inflated view
   */
  @NonNull
  public static AudioItemBinding bind(@NonNull View view) {
    // init and check views
    int id;
    // A break leaves id at the first ID that returned no view, and the code after the block
    // reports that one.
    missingId: {
      id = R.id.m_artist_tv;
      TextView artist = (TextView) view.findViewById(id);
      if (artist == null) {
        break missingId;
      }

      id = R.id.m_choice_iv;
      ImageView choice = (ImageView) view.findViewById(id);
      if (choice == null) {
        break missingId;
      }

      id = R.id.m_choice_ll;
      LinearLayout choiceLayout = (LinearLayout) view.findViewById(id);
      if (choiceLayout == null) {
        break missingId;
      }

      id = R.id.m_duration_tv;
      TextView duration = (TextView) view.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.m_head_iv;
      // Throws ClassCastException if the layout declares a view that is not a CircleImageView
      // under this ID.
      CircleImageView head = (CircleImageView) view.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.m_root_ll;
      // findViewById also matches the searched view itself, so rootLayout is the same object as
      // the root whenever the root carries this ID.
      LinearLayout rootLayout = (LinearLayout) view.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView title = (TextView) view.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; passing any other view, including a child, throws
      // ClassCastException.
      return new AudioItemBinding((LinearLayout) view, artist, choice, choiceLayout, duration,
          head, rootLayout, title);
    }
    // Reached only through a break, with id naming the missing view.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
