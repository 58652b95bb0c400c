/*
 * Binds the fragment_vip_center layout, whose root is a NestedScrollView. Its children are a
 * CountdownView, three text views, a RecyclerView and a ConstraintLayout. The inflate overloads
 * inflate the layout and hand the root to bind. bind resolves the six children in a fixed order
 * and returns a binding only if all are present. Otherwise it throws, naming the first missing ID.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.iwgang.countdownview.CountdownView;

import com.velleria.libtalk.R;

/**
 * VIP 会员中心 Fragment 的 ViewBinding。
 * 对应布局: fragment_vip_center
 */
public final class FragmentVipCenterBinding implements ViewBinding {
    /**
     * Scroll container at the layout root; bind casts the passed view to NestedScrollView.
     */
    @NonNull
    private final NestedScrollView root;

    /**
     * A CountdownView from the cn.iwgang.countdownview library, found under m_coupon_time_tv.
     */
    @NonNull
    public final CountdownView couponTime;

    @NonNull
    public final TextView couponText;

    @NonNull
    public final TextView powerText;

    @NonNull
    public final RecyclerView priceList;

    /**
     * Typed as ConstraintLayout, so the view with m_show_coupon_ll must be one, or the lookup's
     * implied cast fails.
     */
    @NonNull
    public final ConstraintLayout showCouponLayout;

    @NonNull
    public final TextView subscribeTip;

    private FragmentVipCenterBinding(
        @NonNull NestedScrollView root,
        @NonNull CountdownView couponTime,
        @NonNull TextView couponText,
        @NonNull TextView powerText,
        @NonNull RecyclerView priceList,
        @NonNull ConstraintLayout showCouponLayout,
        @NonNull TextView subscribeTip
    ) {
        this.root = root;
        this.couponTime = couponTime;
        this.couponText = couponText;
        this.powerText = powerText;
        this.priceList = priceList;
        this.showCouponLayout = showCouponLayout;
        this.subscribeTip = subscribeTip;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static FragmentVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, giving a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVipCenterBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The root is never attached by the inflater, so bind always receives the layout root;
        // attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_vip_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVipCenterBinding bind(@NonNull View rootView) {
        // Lookup order: m_coupon_time_tv, m_coupon_tv, m_power_tv, m_price_rv, m_show_coupon_ll,
        // m_subscribe_tip_tv. Each step sets id first, so a failure leaves id on the missing view.
        int id = R.id.m_coupon_time_tv;
        CountdownView couponTime = rootView.findViewById(id);
        if (couponTime != null) {
            id = R.id.m_coupon_tv;
            TextView couponText = rootView.findViewById(id);
            if (couponText != null) {
                id = R.id.m_power_tv;
                TextView powerText = rootView.findViewById(id);
                if (powerText != null) {
                    id = R.id.m_price_rv;
                    RecyclerView priceList = rootView.findViewById(id);
                    if (priceList != null) {
                        id = R.id.m_show_coupon_ll;
                        ConstraintLayout showCouponLayout = rootView.findViewById(id);
                        if (showCouponLayout != null) {
                            id = R.id.m_subscribe_tip_tv;
                            TextView subscribeTip = rootView.findViewById(id);
                            if (subscribeTip != null) {
                                // The NestedScrollView cast happens only after all six children
                                // are found; a root of another type throws ClassCastException
                                // here.
                                return new FragmentVipCenterBinding((NestedScrollView) rootView, couponTime, couponText,
                                    powerText, priceList, showCouponLayout, subscribeTip);
                            }
                        }
                    }
                }
            }
        }
        // For example, if m_price_rv is absent, id holds m_price_rv and the later two views are
        // never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
