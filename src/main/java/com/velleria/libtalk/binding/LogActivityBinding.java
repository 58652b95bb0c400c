/*
 * Wraps the view tree inflated from the activity_log layout and exposes its included title bar and
 * four LinearLayout rows as final fields. Both inflate overloads inflate the layout and pass the
 * root to bind. bind looks up every required child by ID and calls the private constructor only
 * after all of them are found, so a built instance never holds a null field. getRoot returns the
 * same root view that bind received.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class LogActivityBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TitleBinding titleBar;

   @NonNull
   public final LinearLayout alLogLayout;

   @NonNull
   public final LinearLayout clearLayout;

   @NonNull
   public final LinearLayout crashLayout;

   @NonNull
   public final LinearLayout logLayout;

   private LogActivityBinding(
      @NonNull LinearLayout rootView,
      @NonNull TitleBinding titleBar,
      @NonNull LinearLayout alLogLayout,
      @NonNull LinearLayout clearLayout,
      @NonNull LinearLayout crashLayout,
      @NonNull LinearLayout logLayout
   ) {
      this.rootView = rootView;
      this.titleBar = titleBar;
      this.alLogLayout = alLogLayout;
      this.clearLayout = clearLayout;
      this.crashLayout = crashLayout;
      this.logLayout = logLayout;
   }

   @NonNull
   public static LogActivityBinding bind(@NonNull View rootView) {
      // id is reassigned before each lookup, so after the first null result it still holds the ID
      // that failed, which the error message below reports. The lookups run in the order title,
      // alLog, clear, crash, log, and stop at the first one that is missing.
      int id = R.id.include_title;
      View titleBar = rootView.findViewById(id);
      if (titleBar != null) {
         TitleBinding titleBinding = TitleBinding.bind(titleBar);
         id = R.id.m_al_log_ll;
         LinearLayout alLogLayout = rootView.<LinearLayout>findViewById(id);
         if (alLogLayout != null) {
            id = R.id.m_clear_ll;
            LinearLayout clearLayout = rootView.<LinearLayout>findViewById(id);
            if (clearLayout != null) {
               id = R.id.m_crash_ll;
               LinearLayout crashLayout = rootView.<LinearLayout>findViewById(id);
               if (crashLayout != null) {
                  id = R.id.m_log_ll;
                  LinearLayout logLayout = rootView.<LinearLayout>findViewById(id);
                  if (logLayout != null) {
                     // The root must itself be a LinearLayout; any other root type throws
                     // ClassCastException here, even when every child was found.
                     return new LogActivityBinding((LinearLayout)rootView, titleBinding, alLogLayout, clearLayout, crashLayout, logLayout);
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null. For example, if m_clear_ll is absent, id still
      // equals R.id.m_clear_ll and its resource name is put into the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static LogActivityBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static LogActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates with attachToRoot false so that the parent supplies layout params but the
      // inflater does not add the view. addView then attaches it only on request, which requires a
      // non-null parent.
      View root = inflater.inflate(R.layout.activity_log, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
