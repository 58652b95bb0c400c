/*
 * Holds typed references to the views of the settings screen layout activity_set. The inflate
 * methods build that layout and pass its root to bind, which looks up twelve required children by
 * id and hands them, with the root, to the private constructor. bind checks the children in a
 * fixed order and stops at the first one that is missing, throwing an exception that names that
 * id, so a binding is never created with a child absent. Every field is final and set once, so an
 * instance only mirrors the view tree it was bound to.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

/**
 * <p>
 * record: 设置页面
 */
public final class ActivitySetBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; getRoot returns it so callers can place the
     * whole inflated tree.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView clear;

    /**
     * Holds the wrapper made by TitleBinding.bind around the view with id include_title, not that
     * raw view.
     */
    @NonNull
    public final TitleBinding includeTitle;

    @NonNull
    public final LinearLayout clearLayout;

    /**
     * Found under m_out_login_tv and typed as GradientView, so the layout must put that widget at
     * this id or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final GradientView outLoginView;

    @NonNull
    public final LinearLayout resetLayout;

    @NonNull
    public final LinearLayout subscribeLayout;

    @NonNull
    public final LinearLayout unregisterLayout;

    @NonNull
    public final LinearLayout withdrawLayout;

    @NonNull
    public final TextView resetText;

    @NonNull
    public final TextView unregisterText;

    @NonNull
    public final RelativeLayout unregisterContainer;

    @NonNull
    public final TextView unregisterTip;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     */
    private ActivitySetBinding(@NonNull LinearLayout root,
                               @NonNull TextView clear,
                               @NonNull TitleBinding includeTitle,
                               @NonNull LinearLayout clearLayout,
                               @NonNull GradientView outLoginView,
                               @NonNull LinearLayout resetLayout,
                               @NonNull LinearLayout subscribeLayout,
                               @NonNull LinearLayout unregisterLayout,
                               @NonNull LinearLayout withdrawLayout,
                               @NonNull TextView resetText,
                               @NonNull TextView unregisterText,
                               @NonNull RelativeLayout unregisterContainer,
                               @NonNull TextView unregisterTip) {
        this.root = root;
        this.clear = clear;
        this.includeTitle = includeTitle;
        this.clearLayout = clearLayout;
        this.outLoginView = outLoginView;
        this.resetLayout = resetLayout;
        this.subscribeLayout = subscribeLayout;
        this.unregisterLayout = unregisterLayout;
        this.withdrawLayout = withdrawLayout;
        this.resetText = resetText;
        this.unregisterText = unregisterText;
        this.unregisterContainer = unregisterContainer;
        this.unregisterTip = unregisterTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ActivitySetBinding bind(@NonNull View view) {
        // i always holds the id being looked up and is reassigned before each findViewById, so the
        // throw at the end names the first absent child; for example, if clear and include_title
        // exist but m_clear_ll does not, i is R.id.m_clear_ll when control falls through.
        int i = R.id.clear;
        TextView clear = view.findViewById(R.id.clear);
        if (clear != null) {
            i = R.id.include_title;
            View titleView = view.findViewById(R.id.include_title);
            if (titleView != null) {
                // The included title is wrapped as soon as it is found, before any later child is
                // checked.
                TitleBinding title = TitleBinding.bind(titleView);
                i = R.id.m_clear_ll;
                LinearLayout clearLayout = view.findViewById(R.id.m_clear_ll);
                if (clearLayout != null) {
                    i = R.id.m_out_login_tv;
                    GradientView outLoginView = view.findViewById(R.id.m_out_login_tv);
                    if (outLoginView != null) {
                        i = R.id.m_reset_ll;
                        LinearLayout resetLayout = view.findViewById(R.id.m_reset_ll);
                        if (resetLayout != null) {
                            i = R.id.m_subscribe_ll;
                            LinearLayout subscribeLayout = view.findViewById(R.id.m_subscribe_ll);
                            if (subscribeLayout != null) {
                                i = R.id.m_unregister_ll;
                                LinearLayout unregisterLayout = view.findViewById(R.id.m_unregister_ll);
                                if (unregisterLayout != null) {
                                    i = R.id.m_withdraw_ll;
                                    LinearLayout withdrawLayout = view.findViewById(R.id.m_withdraw_ll);
                                    if (withdrawLayout != null) {
                                        i = R.id.reset;
                                        TextView resetText = view.findViewById(R.id.reset);
                                        if (resetText != null) {
                                            i = R.id.unregister;
                                            TextView unregisterText = view.findViewById(R.id.unregister);
                                            if (unregisterText != null) {
                                                i = R.id.unregister_layout;
                                                RelativeLayout unregisterContainer = view.findViewById(R.id.unregister_layout);
                                                if (unregisterContainer != null) {
                                                    i = R.id.unregister_tip;
                                                    TextView unregisterTip = view.findViewById(R.id.unregister_tip);
                                                    if (unregisterTip != null) {
                                                        // Reached only when all twelve lookups succeeded;
                                                        // the cast needs the layout's top element to be a
                                                        // LinearLayout and throws ClassCastException
                                                        // otherwise.
                                                        return new ActivitySetBinding((LinearLayout) view, clear, title, clearLayout, outLoginView, resetLayout, subscribeLayout, unregisterLayout, withdrawLayout, resetText, unregisterText, unregisterContainer, unregisterTip);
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
        // Every failed null check falls through to here; getResourceName turns the numeric id in i
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivitySetBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the inflater has nothing to resolve the root's layout_ attributes
        // against, so they are not applied.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup is passed only so the inflater can build layout params for the root;
        // attachToRoot is always false and any attaching is done by addView below.
        View view = layoutInflater.inflate(R.layout.activity_set, viewGroup, false);
        if (attachToParent) {
            // With attachToParent true, viewGroup must be non-null or this call throws
            // NullPointerException.
            viewGroup.addView(view);
        }
        // Binding runs after any attaching, so bind receives the view whether or not it is already
        // in a parent.
        return bind(view);
    }
}
