/*
 * Shows a full-screen wheel of the target languages held in LanguageCache and reports the one the
 * user scrolls to. The constructor loads the list once into both the languages field and a
 * LanguageAdapter, then adds two wheel listeners. The change listener tracks the current name and
 * index on every position change. The scroll listener fires the LanguageListener only when a user
 * scroll ends. highlightSelected restyles the item views the adapter currently holds, matching
 * them by text, and both listeners and selectItem call it.
 */
package com.velleria.libtalk.ui.dialog.word;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.callback.LanguageListener;
import com.velleria.libtalk.manager.LanguageCache;
import com.velleria.libtalk.manager.config.CoinRewardConfig;
import com.velleria.libtalk.network.bean.LanguageBean;
import com.velleria.libtalk.ui.activity.word.CameraActivity;
import com.velleria.libtalk.widget.wheelview.WheelChangedListener;
import com.velleria.libtalk.widget.wheelview.WheelScrollListener;
import com.velleria.libtalk.widget.wheelview.WheelView;
import com.velleria.libtalk.widget.wheelview.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class LanguagePickerPopup extends PopupWindow implements View.OnClickListener {

    private ImageView sureView;
    private WheelView languageWheel;
    private Context context;

    LanguageAdapter adapter;
    LanguageListener listener;
    String selectedName;

    /**
     * Set when a scroll gesture starts and cleared when each scroll finishes, so the listener
     * hears only about scrolls that passed through onScrollingStarted.
     */
    private boolean isScrolling = false;
    /**
     * Sizes in scaled pixels for TextView.setTextSize: 18 for the highlighted item and 13 for the
     * rest; the adapter receives the same pair.
     */
    private int selectedTextSize = 18;
    private int normalTextSize = 13;
    int selectedIndex;

    List<LanguageBean> languages;

    public LanguagePickerPopup(Context activity) {
        super(activity);
        this.context = activity;

        // The popup fills the window and is focusable, so it takes touches and the back key until
        // dismissed; a null background leaves all drawing to the inflated layout.
        View view = View.inflate(activity, R.layout.dialog_choice_lans, null);
        sureView = (ImageView) view.findViewById(R.id.m_sure_iv);
        languageWheel = (WheelView) view.findViewById(R.id.lans_wv);
        this.setContentView(view);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(null);
        sureView.setOnClickListener(this);

        // This one list backs both the adapter and the lookup in the scroll listener, so wheel
        // positions map one to one onto entries of languages.
        languages = LanguageCache.getInstance().getLanguageData(CoinRewardConfig.tier6).data_list.to;

        languageWheel.setShadowColor(ContextCompat.getColor(activity, R.color.transparent)
                , ContextCompat.getColor(activity, R.color.transparent), ContextCompat.getColor(activity, R.color.transparent));


        adapter = new LanguageAdapter(activity, languages, 5, selectedTextSize, normalTextSize);
        languageWheel.setVisibleItems(5);
        languageWheel.setViewAdapter(adapter);
        languageWheel.setCurrentItem(3,
                true);

        languageWheel.addChangingListener(new WheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // On each position change, the text and index are read back from the wheel's
                // current item rather than from newValue, and the visible items are restyled at
                // once.
                String currentText = (String) adapter.getItemText(
                        wheel.getCurrentItem());

                selectedName = currentText;
                highlightSelected(currentText, adapter);
                selectedIndex = wheel.getCurrentItem();
            }
        });

        languageWheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                isScrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) adapter.getItemText(
                        wheel.getCurrentItem());
                highlightSelected(currentText, adapter);

                // Only report a selection the user made by scrolling
                if (listener != null && isScrolling) {
                    // The bean is looked up by the wheel's current index in the popup's list. For
                    // example, settling on index 2 reports languages.get(2) and, inside a
                    // CameraActivity, also calls setLanguageIndex(2).
                    LanguageBean bean = languages.get(wheel.getCurrentItem());

                    listener.onLanguageChanged(0, false, false, bean);
                    if (activity instanceof CameraActivity){
                        ((CameraActivity)activity).setLanguageIndex(wheel.getCurrentItem());
                    }

                }
                // Cleared even when no listener is set, so a later settle without a new scroll
                // start is not reported.
                isScrolling = false;
            }
        });
    }

    /**
     * Moves the wheel with animation and highlights the target's text straight away, without
     * waiting for the wheel listeners.
     */
    private void selectItem(int position) {
        languageWheel.setCurrentItem(position, true);
        String text = (String) adapter.getItemText(position);
        highlightSelected(text, adapter);
    }

    public void scrollToItem(int position) {
        // Out-of-range positions are ignored silently. Valid ones are posted to the wheel, so the
        // move runs on the UI thread once the wheel is attached, which lets callers use this right
        // after construction.
        if (position >= 0 && position < languages.size()) {
            languageWheel.post(() -> selectItem(position));
        }
    }

    public void setOnLanguageSelectedListener(LanguageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button dismisses the popup; every click, whatever the view, is passed
        // to the click tracker.
        if (v.getId() == R.id.m_sure_iv) {
            dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    private class LanguageAdapter extends AbstractWheelAdapter {

        List<LanguageBean> languages;

        /**
         * Reuses the item_birth_year row layout and its tempValue text view; textSize1 and
         * textSize2 receive the selected and normal sizes from the popup.
         */
        protected LanguageAdapter(Context context, List<LanguageBean> birthdays, int currentItem, int textSize1, int textSize2) {
            super(context, R.layout.item_birth_year, 0, currentItem, textSize1, textSize2);
            this.languages = birthdays;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public int getItemsCount() {
            return languages.size();
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView,
                    parent);
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Concatenating with an empty string turns a null nation into the text "null". An
            // empty list yields an empty string for any index, while a non-empty list needs an
            // index within bounds.
            if (languages.size() > 0) {
                return languages.get(index).nation + "";
            }
            return "";
        }
    }

    /**
     * Restyles by text, not by position. Every displayed view whose text equals selected gets 18sp
     * and the theme colour; for example, two entries both named "English" are both highlighted.
     * All other views get 13sp and white. Each item view must be a TextView or the cast fails.
     */
    public void highlightSelected(String selected, LanguageAdapter adapter) {

        ArrayList<View> items = adapter.getItemViews(); // Get all displayed items
        int count = items.size();

        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) items.get(i);
            String itemText = textView.getText().toString();

            if (selected.equals(itemText)) {
                // Selected item
                textView.setTextSize(selectedTextSize);
                textView.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
            } else {
                // Normal item
                textView.setTextSize(normalTextSize);
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        }
    }


}
