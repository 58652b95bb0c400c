/*
 * Lets the user pick an exam date on three linked wheels for year, month and day, kept between
 * minDate and maxDate. Callers set an optional starting date and a listener before the dialog is
 * shown, because onCreate reads both. onCreate chooses the initial date, fills the year wheel and
 * calls updateMonths, which calls updateDays, so each wheel is rebuilt from the one above it.
 * Scrolling a wheel updates year, month or day and rebuilds the wheels below it. Confirming checks
 * the range again and passes a new Calendar to the listener.
 */
package com.velleria.libtalk.ui.dialog.word;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.ui.activity.word.CalendarUtils;
import com.velleria.libtalk.widget.wheelview.WheelView;
import com.velleria.libtalk.widget.wheelview.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 考试日期选择弹窗。
 */
public class ExamDatePickerDialog extends Dialog {
    /**
     * All bounds are computed once, when the dialog object is built; today is cut to midnight so
     * date comparisons ignore the time of day.
     */
    private final Calendar today = startOfDay(Calendar.getInstance());
    private final Calendar minDate = CalendarUtils.nextDay(today);
    private final Calendar maxDate = CalendarUtils.getYearEnd(today);
    /**
     * Held at midnight through startOfDay; null means the wheels open on minDate.
     */
    private Calendar selectedDate;

    /**
     * Backing values for the three wheels: a wheel index is a position in its list, so
     * years.get(index) turns a scroll position into a year. years holds at most two entries:
     * minDate's year and, if different, maxDate's year.
     */
    private final List<Integer> years = new ArrayList<>();
    private final List<Integer> months = new ArrayList<>();
    private final List<Integer> days = new ArrayList<>();

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private NumberWheelAdapter yearAdapter;
    private NumberWheelAdapter monthAdapter;
    private NumberWheelAdapter dayAdapter;

    /**
     * Current selection. month runs 1 to 12 rather than Calendar's zero-based month, and
     * createDate converts it back.
     */
    private int year;
    private int month;
    private int day;
    private OnDateSelectedListener listener;

    public ExamDatePickerDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    public void setSelectedDate(Calendar selectedDate) {
        // Stores a midnight copy, so later changes to the caller's Calendar don't reach the dialog
        // and the before() check in onCreate compares whole days.
        this.selectedDate = selectedDate == null ? null : startOfDay(selectedDate);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exam_time);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        yearWheel = findViewById(R.id.m_year_wv);
        monthWheel = findViewById(R.id.m_month_wv);
        dayWheel = findViewById(R.id.m_day_wv);

        findViewById(R.id.m_close_iv).setOnClickListener(this::onCloseClick);
        findViewById(R.id.m_confirm_tv).setOnClickListener(this::onConfirmClick);
        // The caller's date is used only when it is not earlier than minDate and
        // CalendarUtils.isWithinNextYear accepts it; otherwise the wheels open on minDate.
        Calendar initialDate = minDate;
        if (selectedDate != null && !selectedDate.before(initialDate)
                && CalendarUtils.isWithinNextYear(selectedDate, today)) {
            initialDate = selectedDate;
        }
        year = initialDate.get(Calendar.YEAR);
        month = initialDate.get(Calendar.MONTH) + 1;
        day = initialDate.get(Calendar.DAY_OF_MONTH);

        years.add(minDate.get(Calendar.YEAR));
        if (maxDate.get(Calendar.YEAR) != minDate.get(Calendar.YEAR)) {
            years.add(maxDate.get(Calendar.YEAR));
        }
        // A year missing from the list gives indexOf -1, which is clamped to index 0.
        int yearIndex = Math.max(0, years.indexOf(year));
        yearAdapter = setupWheel(yearWheel, years, "年", yearIndex);
        yearWheel.setCurrentItem(yearIndex, false);
        updateMonths();

        // Listeners are attached only after the initial setup, so the setCurrentItem calls above
        // don't run the change handlers.
        yearWheel.addChangingListener((wheel, oldValue, newValue) -> onYearChanged(wheel, oldValue, newValue));
        monthWheel.addChangingListener((wheel, oldValue, newValue) -> onMonthChanged(wheel, oldValue, newValue));
        dayWheel.addChangingListener((wheel, oldValue, newValue) -> onDayChanged(wheel, oldValue, newValue));
    }

    private void onYearChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is an index into years; the highlighted index is updated and the wheel redrawn
        // before the month range is recomputed.
        yearAdapter.setCurrentIndex(newValue);
        yearWheel.invalidateWheel(true);
        year = years.get(newValue);
        updateMonths();
    }

    private void updateMonths() {
        months.clear();
        // Months are cut to minDate's month in minDate's year and to maxDate's month in maxDate's
        // year. For example, if minDate falls in month 3 and maxDate in month 12 of the same year,
        // the list is 3 to 12.
        int start = year == minDate.get(Calendar.YEAR) ? minDate.get(Calendar.MONTH) + 1 : 1;
        int end = year == maxDate.get(Calendar.YEAR) ? maxDate.get(Calendar.MONTH) + 1 : 12;
        for (int value = start; value <= end; value++) {
            months.add(value);
        }
        // A previous month that is no longer offered snaps to the first month in range, so month 1
        // becomes 3 in that example.
        if (!months.contains(month)) {
            month = months.get(0);
        }
        int index = months.indexOf(month);
        monthAdapter = setupWheel(monthWheel, months, "月", index);
        monthWheel.setCurrentItem(index, false);
        updateDays();
    }

    private void onMonthChanged(WheelView wheel, int oldValue, int newValue) {
        monthAdapter.setCurrentIndex(newValue);
        monthWheel.invalidateWheel(true);
        month = months.get(newValue);
        updateDays();
    }

    private void updateDays() {
        days.clear();
        // Both ends are built at noon by createDate and clamped to minDate or maxDate. Because
        // year and month are already inside the range, start and end lie in the same month, so
        // comparing day-of-month numbers is enough.
        Calendar monthStart = createDate(year, month, 1);
        Calendar monthEnd = createDate(year, month, monthStart.getActualMaximum(Calendar.DAY_OF_MONTH));
        Calendar start = monthStart.before(minDate) ? (Calendar) minDate.clone() : monthStart;
        Calendar end = monthEnd.after(maxDate) ? (Calendar) maxDate.clone() : monthEnd;
        for (int value = start.get(Calendar.DAY_OF_MONTH); value <= end.get(Calendar.DAY_OF_MONTH); value++) {
            days.add(value);
        }
        // A day outside the new range, such as 31 after moving to a 30-day month, falls back to
        // the first offered day.
        if (!days.contains(day)) {
            day = days.get(0);
        }
        int index = days.indexOf(day);
        dayAdapter = setupWheel(dayWheel, days, "日", index);
        dayWheel.setCurrentItem(index, false);
    }

    private void onDayChanged(WheelView wheel, int oldValue, int newValue) {
        dayAdapter.setCurrentIndex(newValue);
        dayWheel.invalidateWheel(true);
        day = days.get(newValue);
    }

    private NumberWheelAdapter setupWheel(WheelView wheel, List<Integer> valueList, String suffix, int currentIndex) {
        // The values are copied into an array, so the adapter keeps its own snapshot while the
        // list is cleared and refilled on the next rebuild. A new adapter is made on each call,
        // which is why the adapter fields are reassigned.
        Integer[] numberValues = new Integer[valueList.size()];
        valueList.toArray(numberValues);
        wheel.setShadowColor(0, 0, 0);
        // Five rows stay visible.
        wheel.setVisibleItems(5);
        NumberWheelAdapter adapter = new NumberWheelAdapter(getContext(), numberValues, suffix, currentIndex);
        wheel.setViewAdapter(adapter);
        wheel.invalidateWheel(true);
        return adapter;
    }

    private void onCloseClick(View view) {
        dismiss();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onConfirmClick(View view) {
        confirmSelection();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void confirmSelection() {
        Calendar selected = createDate(year, month, day);
        // The range is checked again before notifying; a date outside it only closes the dialog,
        // and the listener is not called.
        if (selected.before(minDate) || !CalendarUtils.isWithinNextYear(selected, today)) {
            dismiss();
            return;
        }
        if (listener != null) {
            listener.onDateSelected(selected);
        }
        dismiss();
    }

    private static Calendar createDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() resets every field first and the hour is set to noon, so a date on the same day
        // as minDate, which is at midnight, is not before() it. month arrives 1-based and is
        // shifted to Calendar's zero-based month.
        calendar.set(year, month - 1, day, 12, 0, 0);
        return calendar;
    }

    private static Calendar startOfDay(Calendar calendar) {
        // Works on a clone and leaves the argument unchanged.
        Calendar copy = (Calendar) calendar.clone();
        copy.set(Calendar.HOUR_OF_DAY, 0);
        copy.set(Calendar.MINUTE, 0);
        copy.set(Calendar.SECOND, 0);
        copy.set(Calendar.MILLISECOND, 0);
        return copy;
    }

    /**
     * Receives a Calendar at noon of the chosen day, built fresh by createDate.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(Calendar date);
    }

    /**
     * Shows each value with its unit suffix, so 3 with "月" reads "3月"; the item count is the array
     * length.
     */
    private static class NumberWheelAdapter extends AbstractWheelAdapter {
        private final Integer[] values;
        private final String suffix;

        NumberWheelAdapter(Context context, Integer[] values, String suffix, int initialValue) {
            super(context, R.layout.item_birth_year, 0, initialValue, 20, 16);
            this.values = values;
            this.suffix = suffix;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public int getItemsCount() {
            return values.length;
        }

        @Override
        protected CharSequence getItem(int index) {
            return values[index] + suffix;
        }
    }
}
