/*
 * Wraps the fragment_mine layout, whose root is a ScrollView, and exposes twenty child views as
 * final fields. The fields cover layouts, icons, texts, one plain divider View, and the
 * GradientView and CircleImageView widgets from com.mingyang.common.widget. Both inflate overloads
 * inflate the layout and pass the root to bind. bind looks up each required child in a fixed order
 * and builds the instance only when all twenty are found. Otherwise it throws with the name of the
 * first missing ID, so every field of a built binding is non-null.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.CircleImageView;
import com.mingyang.common.widget.GradientView;

public final class MineFragmentBinding implements ViewBinding {
   @NonNull
   private final ScrollView rootView;

   @NonNull
   public final LinearLayout aboutLayout;

   @NonNull
   public final LinearLayout billsLayout;

   /**
    * Held as the library GradientView type, not as a TextView; bind looks it up with that type, so
    * the view in the layout must be compatible with it.
    */
   @NonNull
   public final GradientView bindButton;

   @NonNull
   public final ImageView chargeIcon;

   @NonNull
   public final ImageView chatReportIcon;

   @NonNull
   public final LinearLayout contactLayout;

   @NonNull
   public final ImageView copyIcon;

   @NonNull
   public final LinearLayout feedbackLayout;

   /**
    * Typed as the library CircleImageView, so callers get that type's API directly, without a
    * cast.
    */
   @NonNull
   public final CircleImageView headIcon;

   @NonNull
   public final TextView nameText;

   /**
    * Kept as a plain View because bind looks it up without a narrower type; only the base View API
    * is available on it.
    */
   @NonNull
   public final View pointsLine;

   @NonNull
   public final LinearLayout pointsLayout;

   /**
    * Also a GradientView, looked up the same way as bindButton.
    */
   @NonNull
   public final GradientView refreshVipButton;

   @NonNull
   public final LinearLayout setLayout;

   @NonNull
   public final LinearLayout userInfoLayout;

   @NonNull
   public final TextView userInfoText;

   @NonNull
   public final LinearLayout versionLayout;

   @NonNull
   public final LinearLayout vipLayout;

   @NonNull
   public final TextView vipTimeText;

   @NonNull
   public final ImageView wordBookIcon;

   /**
    * Private, so instances come only from bind or inflate, and the arguments have already been
    * checked non-null there. The arguments are stored one to one with no further work.
    */
   private MineFragmentBinding(
      @NonNull ScrollView rootView,
      @NonNull LinearLayout aboutLayout,
      @NonNull LinearLayout billsLayout,
      @NonNull GradientView bindButton,
      @NonNull ImageView chargeIcon,
      @NonNull ImageView chatReportIcon,
      @NonNull LinearLayout contactLayout,
      @NonNull ImageView copyIcon,
      @NonNull LinearLayout feedbackLayout,
      @NonNull CircleImageView headIcon,
      @NonNull TextView nameText,
      @NonNull View pointsLine,
      @NonNull LinearLayout pointsLayout,
      @NonNull GradientView refreshVipButton,
      @NonNull LinearLayout setLayout,
      @NonNull LinearLayout userInfoLayout,
      @NonNull TextView userInfoText,
      @NonNull LinearLayout versionLayout,
      @NonNull LinearLayout vipLayout,
      @NonNull TextView vipTimeText,
      @NonNull ImageView wordBookIcon
   ) {
      this.rootView = rootView;
      this.aboutLayout = aboutLayout;
      this.billsLayout = billsLayout;
      this.bindButton = bindButton;
      this.chargeIcon = chargeIcon;
      this.chatReportIcon = chatReportIcon;
      this.contactLayout = contactLayout;
      this.copyIcon = copyIcon;
      this.feedbackLayout = feedbackLayout;
      this.headIcon = headIcon;
      this.nameText = nameText;
      this.pointsLine = pointsLine;
      this.pointsLayout = pointsLayout;
      this.refreshVipButton = refreshVipButton;
      this.setLayout = setLayout;
      this.userInfoLayout = userInfoLayout;
      this.userInfoText = userInfoText;
      this.versionLayout = versionLayout;
      this.vipLayout = vipLayout;
      this.vipTimeText = vipTimeText;
      this.wordBookIcon = wordBookIcon;
   }

   @NonNull
   public static MineFragmentBinding bind(@NonNull View rootView) {
      // Each step writes the next ID into id before calling findViewById, which searches the root
      // and its descendants. After the first null result the chain stops and id still names that
      // view for the error message.
      int id = R.id.m_about_ll;
      LinearLayout aboutLayout = rootView.<LinearLayout>findViewById(id);
      if (aboutLayout != null) {
         id = R.id.m_bills_ll;
         LinearLayout billsLayout = rootView.<LinearLayout>findViewById(id);
         if (billsLayout != null) {
            id = R.id.m_bind_tv;
            GradientView bindButton = rootView.<GradientView>findViewById(id);
            if (bindButton != null) {
               id = R.id.m_charge_iv;
               ImageView chargeIcon = rootView.<ImageView>findViewById(id);
               if (chargeIcon != null) {
                  id = R.id.m_chat_report_iv;
                  ImageView chatReportIcon = rootView.<ImageView>findViewById(id);
                  if (chatReportIcon != null) {
                     id = R.id.m_contact_ll;
                     LinearLayout contactLayout = rootView.<LinearLayout>findViewById(id);
                     if (contactLayout != null) {
                        id = R.id.m_copy_iv;
                        ImageView copyIcon = rootView.<ImageView>findViewById(id);
                        if (copyIcon != null) {
                           id = R.id.m_feedback_ll;
                           LinearLayout feedbackLayout = rootView.<LinearLayout>findViewById(id);
                           if (feedbackLayout != null) {
                              id = R.id.m_head_iv;
                              CircleImageView headIcon = rootView.<CircleImageView>findViewById(id);
                              if (headIcon != null) {
                                 id = R.id.m_name_tv;
                                 TextView nameText = rootView.<TextView>findViewById(id);
                                 if (nameText != null) {
                                    id = R.id.m_points_line;
                                    // The one lookup without a type argument, matching the plain
                                    // View type of pointsLine.
                                    View pointsLine = rootView.findViewById(id);
                                    if (pointsLine != null) {
                                       id = R.id.m_points_ll;
                                       LinearLayout pointsLayout = rootView.<LinearLayout>findViewById(id);
                                       if (pointsLayout != null) {
                                          id = R.id.m_refresh_vip_tv;
                                          GradientView refreshVipButton = rootView.<GradientView>findViewById(id);
                                          if (refreshVipButton != null) {
                                             id = R.id.m_set_ll;
                                             LinearLayout setLayout = rootView.<LinearLayout>findViewById(id);
                                             if (setLayout != null) {
                                                id = R.id.m_userinfo_ll;
                                                LinearLayout userInfoLayout = rootView.<LinearLayout>findViewById(id);
                                                if (userInfoLayout != null) {
                                                   id = R.id.m_userinfo_tv;
                                                   TextView userInfoText = rootView.<TextView>findViewById(id);
                                                   if (userInfoText != null) {
                                                      id = R.id.m_version_ll;
                                                      LinearLayout versionLayout = rootView.<LinearLayout>findViewById(id);
                                                      if (versionLayout != null) {
                                                         id = R.id.m_vip_ll;
                                                         LinearLayout vipLayout = rootView.<LinearLayout>findViewById(id);
                                                         if (vipLayout != null) {
                                                            id = R.id.m_viptime_tv;
                                                            TextView vipTimeText = rootView.<TextView>findViewById(id);
                                                            if (vipTimeText != null) {
                                                               id = R.id.m_word_book_iv;
                                                               // The last of twenty lookups; only when this one
                                                               // also succeeds is the binding built.
                                                               ImageView wordBookIcon = rootView.<ImageView>findViewById(id);
                                                               if (wordBookIcon != null) {
                                                                  // The root must be a ScrollView; any other root type
                                                                  // throws ClassCastException here, even though all
                                                                  // twenty children were found.
                                                                  return new MineFragmentBinding(
                                                                     (ScrollView)rootView,
                                                                     aboutLayout,
                                                                     billsLayout,
                                                                     bindButton,
                                                                     chargeIcon,
                                                                     chatReportIcon,
                                                                     contactLayout,
                                                                     copyIcon,
                                                                     feedbackLayout,
                                                                     headIcon,
                                                                     nameText,
                                                                     pointsLine,
                                                                     pointsLayout,
                                                                     refreshVipButton,
                                                                     setLayout,
                                                                     userInfoLayout,
                                                                     userInfoText,
                                                                     versionLayout,
                                                                     vipLayout,
                                                                     vipTimeText,
                                                                     wordBookIcon
                                                                  );
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only after a failed lookup. For example, if m_points_ll is missing, the ten checks
      // before it passed, id equals R.id.m_points_ll, and its resource name is appended to the
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates without a parent, so the root gets no parent layout params and is not attached
      // anywhere.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so that the parent only supplies layout params. The explicit addView
      // attaches the root when asked, which needs a non-null parent.
      View root = inflater.inflate(R.layout.fragment_mine, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public ScrollView getRoot() {
      // Returns the same ScrollView that bind received.
      return this.rootView;
   }
}
