/*
 * A date-and-time wheel: a day wheel ("MM月dd日 EEE", a year back to two years ahead of today),
 * an hour wheel and a minute wheel. View type 2 shows all three; for holiday tasks only the day
 * is chosen (the time stays at the start of the day). Each change reports the chosen time in
 * milliseconds and its year to the OnSelectedChangeListener.
 */
package com.lanvatia.teacher.chivoxonline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.joda.time.DateTime;

public class PickTimeView extends LinearLayout implements NumberPicker.OnValueChangeListener {
    public interface OnSelectedChangeListener {
        void onSelectedChanged(PickTimeView view, long time, int year);
    }

    private static final int DAYS_BACK = 365, DAYS = 365 * 3;
    private final DateTime firstDay = DateTime.now().withTimeAtStartOfDay().minusDays(DAYS_BACK);
    private final NumberPicker day, hour, minute;
    private OnSelectedChangeListener listener;
    private boolean holiday;

    public PickTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        day = wheel(context, DAYS - 1, 2);
        hour = wheel(context, 23, 1);
        minute = wheel(context, 59, 1);
        String[] days = new String[DAYS];
        for (int i = 0; i < DAYS; i++) days[i] = firstDay.plusDays(i).toString("MM月dd日 EEE");
        day.setDisplayedValues(days);
        setTimeMillis(System.currentTimeMillis());
    }

    private NumberPicker wheel(Context context, int max, float weight) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return picker;
    }

    /** 2: day, hour and minute (the only type the app uses). */
    public void setViewType(int type) {
        setIsHoliday(holiday);
    }

    public void setIsHoliday(boolean isHoliday) {
        holiday = isHoliday;
        hour.setVisibility(isHoliday ? View.GONE : View.VISIBLE);
        minute.setVisibility(isHoliday ? View.GONE : View.VISIBLE);
    }

    public void setTimeMillis(long time) {
        DateTime t = new DateTime(time);
        int index = (int) ((t.withTimeAtStartOfDay().getMillis() - firstDay.getMillis()) / 86400000L);
        day.setValue(Math.max(0, Math.min(DAYS - 1, index)));
        hour.setValue(t.getHourOfDay());
        minute.setValue(t.getMinuteOfHour());
    }

    public long getTimeMillis() {
        DateTime t = firstDay.plusDays(day.getValue());
        return holiday ? t.getMillis() : t.withTime(hour.getValue(), minute.getValue(), 0, 0).getMillis();
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (listener != null) listener.onSelectedChanged(this, getTimeMillis(), new DateTime(getTimeMillis()).getYear());
    }
}
