/*
 * Binds the views of the activity_main layout to typed fields so callers can reach them without
 * doing their own lookups. Either inflate overload reads the layout and hands its root to bind.
 * bind finds each required child by ID and either stops at the first one absent and throws, or
 * builds the binding through the private constructor. Every field is final and set once, so a
 * binding reflects only the view tree it was built from.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.NoSlideViewPager;

public final class ActivityMainBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Holds the view passed to bind and is exposed through getRoot. bind casts it to LinearLayout,
   * so the layout's top element has to be one.
   */
  @androidx.annotation.NonNull
  private final LinearLayout root;

  @androidx.annotation.NonNull
  public final LinearLayout bottomLayout;

  @androidx.annotation.NonNull
  public final ImageView findIcon;

  @androidx.annotation.NonNull
  public final LinearLayout findLayout;

  @androidx.annotation.NonNull
  public final TextView findText;

  @androidx.annotation.NonNull
  public final ImageView homeIcon;

  @androidx.annotation.NonNull
  public final LinearLayout homeLayout;

  @androidx.annotation.NonNull
  public final TextView homeText;

  @androidx.annotation.NonNull
  public final ImageView mineIcon;

  @androidx.annotation.NonNull
  public final LinearLayout mineLayout;

  @androidx.annotation.NonNull
  public final TextView mineText;

  /**
   * Found by its own ID under root rather than taken from root itself. Which element carries that
   * ID is decided by the layout, not here.
   */
  @androidx.annotation.NonNull
  public final LinearLayout rootLayout;

  @androidx.annotation.NonNull
  public final NoSlideViewPager viewPager;

  @androidx.annotation.NonNull
  public final ImageView wordIcon;

  @androidx.annotation.NonNull
  public final LinearLayout wordLayout;

  @androidx.annotation.NonNull
  public final TextView wordText;

  /**
   * Only bind calls this, after every lookup has returned a view. That is why none of these fields
   * is null even though findViewById can return null.
   */
  private ActivityMainBinding(@androidx.annotation.NonNull LinearLayout root,
      @androidx.annotation.NonNull LinearLayout bottomLayout,
      @androidx.annotation.NonNull ImageView findIcon,
      @androidx.annotation.NonNull LinearLayout findLayout,
      @androidx.annotation.NonNull TextView findText,
      @androidx.annotation.NonNull ImageView homeIcon,
      @androidx.annotation.NonNull LinearLayout homeLayout,
      @androidx.annotation.NonNull TextView homeText,
      @androidx.annotation.NonNull ImageView mineIcon,
      @androidx.annotation.NonNull LinearLayout mineLayout,
      @androidx.annotation.NonNull TextView mineText,
      @androidx.annotation.NonNull LinearLayout rootLayout,
      @androidx.annotation.NonNull NoSlideViewPager viewPager,
      @androidx.annotation.NonNull ImageView wordIcon,
      @androidx.annotation.NonNull LinearLayout wordLayout,
      @androidx.annotation.NonNull TextView wordText) {
    this.root = root;
    this.bottomLayout = bottomLayout;
    this.findIcon = findIcon;
    this.findLayout = findLayout;
    this.findText = findText;
    this.homeIcon = homeIcon;
    this.homeLayout = homeLayout;
    this.homeText = homeText;
    this.mineIcon = mineIcon;
    this.mineLayout = mineLayout;
    this.mineText = mineText;
    this.rootLayout = rootLayout;
    this.viewPager = viewPager;
    this.wordIcon = wordIcon;
    this.wordLayout = wordLayout;
    this.wordText = wordText;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent, so the root's layout attributes are not turned into layout parameters.
   * Use the three-argument form when a container is known.
   */
  @androidx.annotation.NonNull
  public static ActivityMainBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityMainBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent supply layout parameters
    // while this method decides on attaching. A caller passing true must also pass a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all fifteen IDs below, since findViewById searches
   * rootView and its descendants.
   */
  @androidx.annotation.NonNull
  public static ActivityMainBinding bind(@androidx.annotation.NonNull View rootView) {
    // Always holds the ID currently being looked up, so after a break it names exactly the view
    // that was missing.
    int id;
    // A failed lookup breaks out of this labeled block instead of throwing on the spot, so every
    // lookup shares the one error path below. Checks run in the order written, so only the first
    // missing ID is ever reported.
    missingId: {
      id = R.id.m_bottom_ll;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.m_find_iv;
      ImageView findIcon = rootView.findViewById(id);
      if (findIcon == null) {
        break missingId;
      }

      id = R.id.m_find_ll;
      LinearLayout findLayout = rootView.findViewById(id);
      if (findLayout == null) {
        break missingId;
      }

      id = R.id.m_find_tv;
      TextView findText = rootView.findViewById(id);
      if (findText == null) {
        break missingId;
      }

      id = R.id.m_home_iv;
      ImageView homeIcon = rootView.findViewById(id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.m_home_ll;
      LinearLayout homeLayout = rootView.findViewById(id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.m_home_tv;
      TextView homeText = rootView.findViewById(id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.m_mine_iv;
      ImageView mineIcon = rootView.findViewById(id);
      if (mineIcon == null) {
        break missingId;
      }

      id = R.id.m_mine_ll;
      LinearLayout mineLayout = rootView.findViewById(id);
      if (mineLayout == null) {
        break missingId;
      }

      id = R.id.m_mine_tv;
      TextView mineText = rootView.findViewById(id);
      if (mineText == null) {
        break missingId;
      }

      id = R.id.m_root_ll;
      LinearLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.m_view_pager;
      NoSlideViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.m_word_iv;
      ImageView wordIcon = rootView.findViewById(id);
      if (wordIcon == null) {
        break missingId;
      }

      id = R.id.m_word_ll;
      LinearLayout wordLayout = rootView.findViewById(id);
      if (wordLayout == null) {
        break missingId;
      }

      id = R.id.m_word_tv;
      TextView wordText = rootView.findViewById(id);
      if (wordText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast fails with a ClassCastException,
      // not the missing-view error, if the root is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, bottomLayout, findIcon, findLayout,
          findText, homeIcon, homeLayout, homeText, mineIcon, mineLayout, mineText, rootLayout,
          viewPager, wordIcon, wordLayout, wordText);
    }
    // Example: if m_find_iv is absent, id still holds R.id.m_find_iv. getResourceName turns it
    // into its package:type/entry name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
