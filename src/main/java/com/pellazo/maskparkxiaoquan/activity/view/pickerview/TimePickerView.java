/*
 * Builds a bottom dialog with a title bar and one LoopView per enabled field, in a fixed order
 * from year to second. The wheels hold numbered labels, and value() turns a wheel's selected index
 * back into a field value by adding that wheel's first number. The year and month wheels refill
 * the day wheel whenever they settle. When confirm is pressed, selectedTime assembles the fields
 * into a Calendar, clamps it to the start and end range, and passes it to the builder's listener.
 */
package com.pellazo.maskparkxiaoquan.activity.view.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellazo.maskparkxiaoquan.activity.view.loopview.LoopView;
import com.pellazo.maskparkxiaoquan.activity.view.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A bottom dialog with one wheel per shown field (year, month, day, hour, minute, second). It
 * starts at the current time and reports the chosen time, kept within the range, on confirm.
 */
public class TimePickerView {

    /**
     * Index i in FIELDS, UNITS, wheels and Builder.type all refer to the same field, and value()
     * depends on this order.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private Dialog dialog;
    private Builder builder;
    private Calendar start;
    private Calendar end;
    /**
     * Starts at the current time and is moved into the range below when it falls outside it.
     */
    private Calendar initial = Calendar.getInstance();
    private LoopView[] wheels = new LoopView[6];

    private TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        start = builder.start;
        end = builder.end;
        // A missing bound is replaced by a fixed default, so start and end are never null after
        // this point.
        if (start == null) {
            start = Calendar.getInstance();
            start.set(1900, 0, 1, 0, 0, 0);
        }
        if (end == null) {
            end = Calendar.getInstance();
            end.set(2100, 11, 31, 23, 59, 59);
        }
        if (initial.before(start)) {
            initial = (Calendar) start.clone();
        } else if (initial.after(end)) {
            initial = (Calendar) end.clone();
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, "取消", Color.GRAY);
        TextView title = barText(context, "选择时间", builder.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView confirm = barText(context, "确定", Color.BLACK);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            // Builder.type is read at indices 0 to 5, so the array must have at least six entries.
            // A field set to false gets no wheel, and its slot stays null.
            if (builder.type[i]) {
                wheels[i] = new LoopView(context);
                row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        root.addView(row);
        // Year and month are filled before setDays, because setDays reads value(0) and value(1)
        // from those wheels. The year wheel runs from the start year to the end year, while the
        // other wheels cover the full calendar ranges.
        setNumbers(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR), initial.get(Calendar.YEAR));
        setNumbers(1, 1, 12, initial.get(Calendar.MONTH) + 1);
        // The month wheel is labelled 1 to 12, while Calendar.MONTH counts from 0, hence the +1
        // above.
        setDays(initial.get(Calendar.DAY_OF_MONTH));
        setNumbers(3, 0, 23, initial.get(Calendar.HOUR_OF_DAY));
        setNumbers(4, 0, 59, initial.get(Calendar.MINUTE));
        setNumbers(5, 0, 59, initial.get(Calendar.SECOND));
        // Keeps the chosen day when the year or month changes, capped to the new month's length.
        // For example, day 31 becomes 30 when a 30-day month is picked.
        OnItemSelectedListener monthChanged = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                setDays(value(2));
            }
        };
        for (int i = 0; i < 2; i++) {
            if (wheels[i] != null) {
                wheels[i].setListener(monthChanged);
            }
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener also receives the confirm view itself as v.
                dialog.dismiss();
                if (TimePickerView.this.builder.listener != null) {
                    TimePickerView.this.builder.listener.onTimeSelect(selectedTime(), v);
                }
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // With no title and a transparent background, only the white root layout shows, across the
        // full width at the bottom.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        dialog.show();
    }

    private TextView barText(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private void setNumbers(int field, int from, int to, int selected) {
        if (wheels[field] == null) {
            return;
        }
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Numbers below 10 get a leading zero before the unit suffix, so 5 becomes "05" plus
            // the unit. Years get no padding.
            items.add((i < 10 ? "0" : "") + i + UNITS[field]);
        }
        wheels[field].setItems(items);
        // The position is counted from the wheel's first number; for example, on the hour wheel (0
        // to 23) hour 9 is position 9.
        wheels[field].setCurrentPosition(selected - from);
    }

    /**
     * Fills the day wheel with the days of the chosen month, keeping the chosen day where it fits.
     */
    private void setDays(int day) {
        Calendar month = Calendar.getInstance();
        // clear() drops the current time's fields, so only the year and month set next decide
        // getActualMaximum.
        month.clear();
        month.set(value(0), value(1) - 1, 1);
        int max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The day wheel's length changes with the month; a February in a leap year gets 29
        // entries.
        setNumbers(2, 1, max, Math.min(day, max));
    }

    /**
     * The chosen value of a field; a hidden field keeps the starting time's value (months 1-12).
     */
    private int value(int field) {
        // This is the first number on each wheel: the start year for the year wheel, 1 for month
        // and day, and 0 for hour, minute and second.
        int base = field == 0 ? start.get(Calendar.YEAR) : field == 1 || field == 2 ? 1 : 0;
        if (wheels[field] == null) {
            // A hidden field takes its value from initial; the month is shifted to the same
            // 1-to-12 scale the month wheel uses.
            return initial.get(FIELDS[field]) + (field == 1 ? 1 : 0);
        }
        return base + wheels[field].getSelectedItem();
    }

    private Date selectedTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(value(0), value(1) - 1, 1, value(3), value(4), value(5));
        // The day is set after the month has been fixed at day 1 and is capped at that month's
        // length, so a day that is too large cannot roll the lenient Calendar into the next month.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(value(2), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // The wheels allow any value in their full range, so the range is enforced only here, when
        // the result is built.
        if (calendar.before(start)) {
            return start.getTime();
        }
        if (calendar.after(end)) {
            return end.getTime();
        }
        return calendar.getTime();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private Context context;
        private OnTimeSelectListener listener;
        private Calendar start;
        private Calendar end;
        /**
         * By default all six fields get a wheel, and the title is black.
         */
        private boolean[] type = {true, true, true, true, true, true};
        private int titleColor = Color.BLACK;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * The earliest and latest time that can be chosen.
         */
        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        /**
         * Which of year, month, day, hour, minute and second get a wheel.
         */
        public Builder setType(boolean[] type) {
            // The array is stored as given, not copied.
            this.type = type;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
