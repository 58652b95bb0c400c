/*
 * Holds direct references to the views of the alphabet dialog layout, so callers read fields
 * instead of repeating lookups. Either inflate overload builds the layout and passes its root to
 * bind. bind finds each of the seven required child views by ID and fails with a
 * NullPointerException naming the first one that is absent. The root must be a LinearLayout, and
 * the instance keeps it for getRoot.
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

public final class AlphabetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView letterTv;

  @NonNull
  public final TextView lowerLetterTv;

  @NonNull
  public final ImageView nextIv;

  @NonNull
  public final TextView phoneticTv;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final ImageView previousIv;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private AlphabetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeIv, @NonNull TextView letterTv,
      @NonNull TextView lowerLetterTv, @NonNull ImageView nextIv,
      @NonNull TextView phoneticTv, @NonNull ImageView playIv,
      @NonNull ImageView previousIv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.letterTv = letterTv;
    this.lowerLetterTv = lowerLetterTv;
    this.nextIv = nextIv;
    this.phoneticTv = phoneticTv;
    this.playIv = playIv;
    this.previousIv = previousIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlphabetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlphabetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view below only when asked; a non-null
    // parent still supplies layout parameters. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.dialog_alphabet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlphabetDialogBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // missing; lookups run in the listed order and the first absent one wins.
    int id;
    missingId: {
      id = R.id.m_close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.m_letter_tv;
      TextView letterTv = rootView.findViewById(id);
      if (letterTv == null) {
        break missingId;
      }

      id = R.id.m_lower_letter_tv;
      TextView lowerLetterTv = rootView.findViewById(id);
      if (lowerLetterTv == null) {
        break missingId;
      }

      id = R.id.m_next_iv;
      ImageView nextIv = rootView.findViewById(id);
      if (nextIv == null) {
        break missingId;
      }

      id = R.id.m_phonetic_tv;
      TextView phoneticTv = rootView.findViewById(id);
      if (phoneticTv == null) {
        break missingId;
      }

      id = R.id.m_play_iv;
      ImageView playIv = rootView.findViewById(id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.m_previous_iv;
      ImageView previousIv = rootView.findViewById(id);
      if (previousIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all seven
      // children exist.
      return new AlphabetDialogBinding((LinearLayout) rootView, closeIv, letterTv, lowerLetterTv,
          nextIv, phoneticTv, playIv, previousIv);
    }
    // getResourceName turns the int into a readable name; a missing letter view, for example,
    // gives a name of the form package:id/m_letter_tv in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
