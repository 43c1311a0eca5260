package com.briletec.lib.common;

/**
 * Shared constants: the preferences file name and key parts stored in it.
 */
public class Constant {

    /** Name of the app's SharedPreferences file. */
    public static final String SP_APP_PREFS_NAME = "app_prefs";

    /** Login types kept per user. */
    public static final String LOGIN_TYPE_FINGER = "finger";
    public static final String LOGIN_TYPE_GESTURE = "gesture";

    /** Key of the "don't show again" flag of the login-type hint. */
    public static final String DONT_HINT_TYPE = "login_type_hint";
}
