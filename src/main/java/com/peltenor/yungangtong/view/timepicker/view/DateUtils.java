package com.peltenor.yungangtong.view.timepicker.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers for the date picker.
 */
public class DateUtils {

    /**
     * @return today as "yyyy-MM-dd"
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Pads numbers below 10 with a leading zero, e.g. 7 gives "07" and 2024 gives "2024".
     */
    public static String fillZero(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }
}
