/*
 * Wraps the activity_report_detail layout, whose root is a ConstraintLayout. It exposes the
 * included title, a content LinearLayout, a RecyclerView, two TextViews and a GradientView. Both
 * inflate overloads inflate the layout and pass the root to bind. bind checks the six IDs in order
 * and builds the binding only when all are present; otherwise it throws with the name of the first
 * missing ID.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

public final class ReportDetailBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final TitleBinding titleBar;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final RecyclerView chatList;

   @NonNull
   public final TextView sentenceNumText;

   @NonNull
   public final GradientView sureButton;

   @NonNull
   public final TextView wordNumText;

   private ReportDetailBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TitleBinding titleBar,
      @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView chatList,
      @NonNull TextView sentenceNumText,
      @NonNull GradientView sureButton,
      @NonNull TextView wordNumText
   ) {
      this.rootView = rootView;
      this.titleBar = titleBar;
      this.contentLayout = contentLayout;
      this.chatList = chatList;
      this.sentenceNumText = sentenceNumText;
      this.sureButton = sureButton;
      this.wordNumText = wordNumText;
   }

   @NonNull
   public static ReportDetailBinding bind(@NonNull View rootView) {
      // The title is found as a plain View and then wrapped by TitleBinding.bind. That nested
      // binding, not the raw view, is what the titleBar field keeps.
      int id = R.id.include_title;
      View titleBar = rootView.findViewById(id);
      if (titleBar != null) {
         TitleBinding titleBinding = TitleBinding.bind(titleBar);
         // The layout's ID R.id.linearLayout is the one stored in the contentLayout field; a
         // change to that ID in the layout must be matched here.
         id = R.id.linearLayout;
         LinearLayout contentLayout = rootView.<LinearLayout>findViewById(id);
         if (contentLayout != null) {
            id = R.id.m_chat_rv;
            RecyclerView chatList = rootView.<RecyclerView>findViewById(id);
            if (chatList != null) {
               id = R.id.m_sentence_num_tv;
               TextView sentenceNumText = rootView.<TextView>findViewById(id);
               if (sentenceNumText != null) {
                  id = R.id.m_sure_tv;
                  GradientView sureButton = rootView.<GradientView>findViewById(id);
                  if (sureButton != null) {
                     id = R.id.m_word_num_tv;
                     TextView wordNumText = rootView.<TextView>findViewById(id);
                     if (wordNumText != null) {
                        // The root must be a ConstraintLayout; any other root type throws
                        // ClassCastException at this cast.
                        return new ReportDetailBinding((ConstraintLayout)rootView, titleBinding, contentLayout, chatList, sentenceNumText, sureButton, wordNumText);
                     }
                  }
               }
            }
         }
      }

      // id holds the last ID tried. For example, if m_sentence_num_tv is missing, the message
      // carries that resource name, and the later lookups never run.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ReportDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates detached so the parent only provides layout params, then adds the view only when
      // attachToParent is true, which needs a non-null parent.
      View root = inflater.inflate(R.layout.activity_report_detail, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
