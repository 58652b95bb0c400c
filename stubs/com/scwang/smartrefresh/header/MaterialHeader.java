// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.header.MaterialHeader): a refresh
// header showing a raised circle in the scheme colour, optionally over a band of that colour.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends FrameLayout implements RefreshHeader {
    protected ImageView mCircleView;
    private final GradientDrawable circle = new GradientDrawable();
    private boolean showBezierWave;
    private int schemeColor = Color.parseColor("#2196F3");

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);
        int margin = (int) (10 * density);
        // The circle stays still here; the library's header draws an animated progress arc that
        // spins while pulling and refreshing.
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        mCircleView = new ImageView(context);
        mCircleView.setImageDrawable(circle);
        mCircleView.setElevation(4 * density);
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER);
        params.setMargins(margin, margin, margin, margin);
        addView(mCircleView, params);
        applyColors();
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        showBezierWave = show;
        applyColors();
        return this;
    }

    /**
     * Only the first colour is used here, whereas the library's progress arc cycles through all
     * the given colours.
     */
    public MaterialHeader setColorSchemeResources(@ColorRes int... colorIds) {
        if (colorIds.length > 0) {
            schemeColor = ContextCompat.getColor(getContext(), colorIds[0]);
            applyColors();
        }
        return this;
    }

    private void applyColors() {
        circle.setStroke((int) (3 * getResources().getDisplayMetrics().density), schemeColor);
        // The wave here is a flat fill over the whole header rather than the library's curved,
        // animated wave.
        setBackgroundColor(showBezierWave ? schemeColor : Color.TRANSPARENT);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }
}
