/*
 * Wraps the activity_charge layout in a holder of typed, final view fields, so callers use named
 * fields instead of looking views up by ID. Both inflate methods create the view tree and pass its
 * root to bind. bind finds each required child by ID, in a fixed order, and then calls the private
 * constructor. If any child is absent, bind throws an exception that names the first missing ID.
 * getRoot returns the top ConstraintLayout to use as the content view, and the nested TitleBinding
 * gives access to the included title bar.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.WrapContentViewPager;
import com.mingyang.common.widget.GradientView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityChargeBinding implements ViewBinding {
    /**
     * The root of the inflated layout. bind casts the view it receives to ConstraintLayout, so a
     * layout with any other top element fails with ClassCastException before a binding is built.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * A nested binding, not a raw view. bind creates it by passing the included title view to
     * TitleBinding.bind.
     */
    @NonNull
    public final TitleBinding includeTitle;

    @NonNull
    public final ImageView agreeImage;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final GradientView payText;

    @NonNull
    public final WrapContentViewPager viewPager;

    @NonNull
    public final ImageView vipChoiceImage;

    @NonNull
    public final TextView vipChoiceText;

    @NonNull
    public final TextView xieYiText;

    private ActivityChargeBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TitleBinding includeTitle, @NonNull ImageView agreeImage,
            @NonNull MagicIndicator magicIndicator, @NonNull GradientView payText,
            @NonNull WrapContentViewPager viewPager, @NonNull ImageView vipChoiceImage,
            @NonNull TextView vipChoiceText, @NonNull TextView xieYiText) {
        this.rootLayout = rootLayout;
        this.includeTitle = includeTitle;
        this.agreeImage = agreeImage;
        this.magicIndicator = magicIndicator;
        this.payText = payText;
        this.viewPager = viewPager;
        this.vipChoiceImage = vipChoiceImage;
        this.vipChoiceText = vipChoiceText;
        this.xieYiText = xieYiText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityChargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params of the parent's type.
        // Attaching happens separately, so that bind always receives the layout's own root and not
        // the parent.
        View root = inflater.inflate(R.layout.activity_charge, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChargeBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so when a lookup returns null it still holds that view's
        // ID for the error message after the block.
        int id;
        // No code breaks out of this labeled block. A failed null check falls through to its end,
        // and a complete match returns from inside it.
        missingId: {
            id = R.id.include_title;
            View includeTitle = rootView.findViewById(id);
            if (includeTitle != null) {
                // The title binding is created as soon as the include is found, before the
                // remaining seven views are checked.
                TitleBinding includeTitleBinding = TitleBinding.bind(includeTitle);

                id = R.id.m_agree_iv;
                ImageView agreeImage = rootView.findViewById(id);
                if (agreeImage != null) {
                    id = R.id.m_magic_indicator;
                    MagicIndicator magicIndicator = rootView.findViewById(id);
                    if (magicIndicator != null) {
                        id = R.id.m_pay_tv;
                        GradientView payText = rootView.findViewById(id);
                        if (payText != null) {
                            id = R.id.m_view_pager;
                            WrapContentViewPager viewPager = rootView.findViewById(id);
                            if (viewPager != null) {
                                id = R.id.m_vip_choice_iv;
                                ImageView vipChoiceImage = rootView.findViewById(id);
                                if (vipChoiceImage != null) {
                                    id = R.id.m_vip_choice_tv;
                                    TextView vipChoiceText = rootView.findViewById(id);
                                    if (vipChoiceText != null) {
                                        id = R.id.m_xie_yi_tv;
                                        TextView xieYiText = rootView.findViewById(id);
                                        if (xieYiText != null) {
                                            // Reached only when all eight lookups have found their
                                            // views.
                                            return new ActivityChargeBinding((ConstraintLayout) rootView,
                                                    includeTitleBinding, agreeImage, magicIndicator,
                                                    payText, viewPager, vipChoiceImage,
                                                    vipChoiceText, xieYiText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the first missing view is reported, because the checks stop at the first null. For
        // example, if m_agree_iv is absent, id still equals R.id.m_agree_iv here, and that entry's
        // full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
