package com.peltenor.yungangtong.utils;

import java.util.regex.Pattern;

/**
 * Checks and formats of phone numbers and passwords typed on the account screens.
 */
public class PhoneUtil {

    /** Mainland mobile number: 11 digits starting with 13 to 19. */
    private static final Pattern TEL = Pattern.compile("^1[3-9]\\d{9}$");

    /** As R.string.password_rule says: 6 to 16 characters with both letters and digits, no spaces. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)\\S{6,16}$");

    public static boolean checkTel(String tel) {
        return tel != null && TEL.matcher(tel).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * Hides the middle four digits of an 11-digit number, e.g. 138****1234; other input is returned
     * unchanged.
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
