/*
 * Shows an AlertDialog holding a platform DatePicker whose range and starting date come from a
 * Builder. The Builder keeps its bounds with 1-based months plus the start text, and build passes
 * it to the dialog as it is. showDialog turns the bounds into epoch millis through millis and
 * reads the start text through parseDate. On OK it converts the picker's 0-based month back to
 * 1-based before calling onDatePickCompleted. Cancel closes the dialog with no callback, and
 * onDateTimePickCompleted is never called from this class.
 */
package com.peltenor.yungangtong.view.timepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker in a dialog: a DatePicker limited to [min, max] and preset to the chosen date. OK
 * reports the picked date with a 1-based month and the text "yyyy-MM-dd".
 */
public class DatePickerDialog {

    public enum DatePickerMode {
        /** Year, month and day. */
        DAY
    }

    /**
     * showDialog calls only onDatePickCompleted, with a month in 1..12 and desc zero-padded.
     */
    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String desc);

        void onDateTimePickCompleted(int year, int month, int day, int hour, int minute);
    }

    /**
     * The dialog keeps the Builder itself, so setters called on it after build still affect the
     * next showDialog.
     */
    private final Builder builder;

    private DatePickerDialog(Builder builder) {
        this.builder = builder;
    }

    public void showDialog(Activity activity) {
        final DatePicker datePicker = new DatePicker(activity);
        // With the Builder defaults the selectable range runs from local midnight of 1900-01-01 to
        // local midnight of 2100-12-31.
        datePicker.setMinDate(millis(builder.minYear, builder.minMonth, builder.minDay));
        datePicker.setMaxDate(millis(builder.maxYear, builder.maxMonth, builder.maxDay));
        int[] chosen = parseDate(builder.dateChose);
        // DatePicker months are 0-based, so the 1-based month from parseDate is lowered by one:
        // May (5) becomes 4.
        datePicker.updateDate(chosen[0], chosen[1] - 1, chosen[2]);
        new AlertDialog.Builder(activity)
                .setView(datePicker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    int year = datePicker.getYear();
                    // Back to 1-based, so May is reported as 5 and desc reads like 2024-05-01.
                    int month = datePicker.getMonth() + 1;
                    int day = datePicker.getDayOfMonth();
                    // Locale.US keeps the digits ASCII whatever the device locale is.
                    String desc = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
                    builder.listener.onDatePickCompleted(year, month, day, desc);
                })
                .show();
    }

    /** Month is 1-based. */
    private static long millis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current hour, minute and second, so the result is local midnight of
        // that day rather than the present time on it.
        calendar.clear();
        // Calendar is lenient by default, so a day past the month's end rolls over: maxMonth 2
        // with the default maxDay 31 in 2100 gives March 3.
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    /**
     * Reads year, month (1-based) and day from text such as "2024.05.01" or "2024-05-01"; falls back
     * to today.
     */
    private static int[] parseDate(String text) {
        Calendar today = Calendar.getInstance();
        int[] result = {today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE)};
        if (text != null) {
            // Splitting on runs of non-digits accepts any separator: "2024.05.01" and "2024-5-1"
            // both give 2024, 5, 1. Text that starts with a non-digit yields an empty first part,
            // so parseInt throws and today is kept.
            String[] parts = text.trim().split("\\D+");
            if (parts.length >= 3) {
                try {
                    // The default is replaced only when all three numbers parse. Parts after the
                    // third are ignored.
                    result = new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
                } catch (NumberFormatException ignored) {
                    // keep today
                }
            }
        }
        return result;
    }

    public static class Builder {
        private final OnDatePickedListener listener;
        /**
         * The bounds default to 1900-01-01 through 2100-12-31, with 1-based months.
         */
        private int minYear = 1900;
        private int minMonth = 1;
        private int minDay = 1;
        private int maxYear = 2100;
        private int maxMonth = 12;
        private int maxDay = 31;
        /**
         * Left null, parseDate falls back to today's date.
         */
        private String dateChose;

        /** The dialog itself is created on the activity given to showDialog. */
        public Builder(Context context, OnDatePickedListener listener) {
            // The context is not kept; only the listener is stored.
            this.listener = listener;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder minMonth(int minMonth) {
            this.minMonth = minMonth;
            return this;
        }

        public Builder minDay(int minDay) {
            this.minDay = minDay;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder maxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
            return this;
        }

        public Builder maxDay(int maxDay) {
            this.maxDay = maxDay;
            return this;
        }

        /** DAY is the only mode: year, month and day. */
        public Builder setMode(DatePickerMode mode) {
            // The mode argument is not stored; the builder comes back unchanged.
            return this;
        }

        /** The date shown first, "yyyy.MM.dd" or "yyyy-MM-dd". */
        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        public DatePickerDialog build() {
            return new DatePickerDialog(this);
        }
    }
}
