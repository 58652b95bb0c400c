/*
 * Inflates or wraps the activity_about layout and holds typed references to its twenty-one
 * required child views, one of which is a nested TitleBinding. Both inflate overloads end in bind,
 * which looks up each view by id in a fixed order and builds the instance only when all of them
 * are present. The first missing id stops the lookups and is named in a NullPointerException, so a
 * returned binding never holds a null field. Every field is final and set once in the private
 * constructor.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.MultiImageView;

public final class AboutBinding implements ViewBinding {
  /**
   * The layout root is kept private and exposed only through getRoot; bind requires it to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final TextView icpText;

  /**
   * This is not a raw view but a nested binding, built by TitleBinding.bind from the view found
   * under include_title.
   */
  @NonNull
  public final TitleBinding includeTitle;

  @NonNull
  public final MultiImageView logo;

  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final LinearLayout evaLayout;

  @NonNull
  public final TextView evaText;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final LinearLayout logLayout;

  @NonNull
  public final LinearLayout personalLayout;

  @NonNull
  public final TextView personalText;

  @NonNull
  public final LinearLayout privacyLayout;

  @NonNull
  public final LinearLayout publicityLayout;

  @NonNull
  public final LinearLayout shareSdkLayout;

  @NonNull
  public final LinearLayout userStatementLayout;

  @NonNull
  public final LinearLayout versionLayout;

  @NonNull
  public final TextView versionNumText;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView statementText;

  @NonNull
  public final TextView versionText;

  private AboutBinding(@NonNull LinearLayout root, @NonNull TextView companyText,
      @NonNull TextView contactText, @NonNull TextView icpText, @NonNull TitleBinding includeTitle,
      @NonNull MultiImageView logo, @NonNull LinearLayout contactLayout,
      @NonNull LinearLayout evaLayout, @NonNull TextView evaText,
      @NonNull LinearLayout feedbackLayout, @NonNull LinearLayout logLayout,
      @NonNull LinearLayout personalLayout, @NonNull TextView personalText,
      @NonNull LinearLayout privacyLayout, @NonNull LinearLayout publicityLayout,
      @NonNull LinearLayout shareSdkLayout, @NonNull LinearLayout userStatementLayout,
      @NonNull LinearLayout versionLayout, @NonNull TextView versionNumText,
      @NonNull TextView privacyText, @NonNull TextView statementText,
      @NonNull TextView versionText) {
    this.root = root;
    this.companyText = companyText;
    this.contactText = contactText;
    this.icpText = icpText;
    this.includeTitle = includeTitle;
    this.logo = logo;
    this.contactLayout = contactLayout;
    this.evaLayout = evaLayout;
    this.evaText = evaText;
    this.feedbackLayout = feedbackLayout;
    this.logLayout = logLayout;
    this.personalLayout = personalLayout;
    this.personalText = personalText;
    this.privacyLayout = privacyLayout;
    this.publicityLayout = publicityLayout;
    this.shareSdkLayout = shareSdkLayout;
    this.userStatementLayout = userStatementLayout;
    this.versionLayout = versionLayout;
    this.versionNumText = versionNumText;
    this.privacyText = privacyText;
    this.statementText = statementText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False is always passed here, even when the caller asked to attach, because inflating with
    // true would return the parent instead of the layout root, and bind would then search and cast
    // the wrong view. The parent still lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // Attaching is done by hand after inflation. The parent must be non-null whenever
    // attachToParent is true, or addView is called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.company;
      TextView companyText = rootView.findViewById(id);
      if (companyText == null) {
        break missingId;
      }

      id = R.id.contact;
      TextView contactText = rootView.findViewById(id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.icp_tv;
      TextView icpText = rootView.findViewById(id);
      if (icpText == null) {
        break missingId;
      }

      id = R.id.include_title;
      // The include is fetched as a plain View and checked for presence before it is passed to
      // TitleBinding.bind, so that call never receives null.
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

      id = R.id.logo;
      MultiImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.m_contact_ll;
      LinearLayout contactLayout = rootView.findViewById(id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.m_eva_ll;
      LinearLayout evaLayout = rootView.findViewById(id);
      if (evaLayout == null) {
        break missingId;
      }

      id = R.id.m_eva_tv;
      TextView evaText = rootView.findViewById(id);
      if (evaText == null) {
        break missingId;
      }

      id = R.id.m_feedback_ll;
      LinearLayout feedbackLayout = rootView.findViewById(id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.m_log_ll;
      LinearLayout logLayout = rootView.findViewById(id);
      if (logLayout == null) {
        break missingId;
      }

      id = R.id.m_personal_ll;
      LinearLayout personalLayout = rootView.findViewById(id);
      if (personalLayout == null) {
        break missingId;
      }

      id = R.id.m_personal_tv;
      TextView personalText = rootView.findViewById(id);
      if (personalText == null) {
        break missingId;
      }

      id = R.id.m_privacy_ll;
      LinearLayout privacyLayout = rootView.findViewById(id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.m_publicity_ll;
      LinearLayout publicityLayout = rootView.findViewById(id);
      if (publicityLayout == null) {
        break missingId;
      }

      id = R.id.m_share_sdk_ll;
      LinearLayout shareSdkLayout = rootView.findViewById(id);
      if (shareSdkLayout == null) {
        break missingId;
      }

      id = R.id.m_user_statement_ll;
      LinearLayout userStatementLayout = rootView.findViewById(id);
      if (userStatementLayout == null) {
        break missingId;
      }

      id = R.id.m_version_ll;
      LinearLayout versionLayout = rootView.findViewById(id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.m_version_num_tv;
      TextView versionNumText = rootView.findViewById(id);
      if (versionNumText == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacyText = rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.statement;
      TextView statementText = rootView.findViewById(id);
      if (statementText == null) {
        break missingId;
      }

      id = R.id.version;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if bind was
      // given a root that is not a LinearLayout.
      return new AboutBinding((LinearLayout) rootView, companyText, contactText, icpText,
          binding_includeTitle, logo, contactLayout, evaLayout, evaText, feedbackLayout, logLayout,
          personalLayout, personalText, privacyLayout, publicityLayout, shareSdkLayout,
          userStatementLayout, versionLayout, versionNumText, privacyText, statementText,
          versionText);
    }
    // Reached only through a break, with id still holding the failed lookup. Lookups run top to
    // bottom, so if both m_eva_tv and privacy were absent, only m_eva_tv would be named.
    // getResourceName renders it in package:id/entry form, here ending in id/m_eva_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
