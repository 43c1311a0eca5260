package com.briletec.lib.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.briletec.lib.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 文字转换工具
 */

public class TextUtil {

    public static long getLongData(String data) {
        long result = 0;
        try {
            result = Long.parseLong(data);
        } catch (NumberFormatException e) {
        }
        return result;
    }


    public static String getString(List<String> list, int index) {
        if (list == null)
            return "";
        if (list.size() <= index)
            return "";
        return list.get(index);
    }


    public static String getNum(Object num) {
        String number = "";
        if (num instanceof String) {
            try {
                String param = (String) num;
                Integer number1 = Integer.parseInt(param);
                number = parseNum(number1);

            } catch (Exception e) {

            }

        } else if (num instanceof Integer) {
            number = parseNum((Integer) num);

        }
        return number;

    }

    public static String getCount(Object object, String def) {
        String number = "";
        if (object instanceof String) {
            try {
                String param = (String) object;
                Integer number1 = Integer.parseInt(param);
                number = parseNum(number1);
            } catch (Exception e) {

            }

        } else if (object instanceof Integer) {
            number = parseNum((Integer) object);
        }
        return TextUtils.isEmpty(number) ? def : number;
    }

    private static String parseNum(int number) {
        String result = "";
        if (number < 10000) {
            result = number + "";
        } else if (number < 10000 * 10000) {
            result = (number / 1000 / 10.0f) + "万";
        }
        return result;
    }

    public static String getTextWithEnd(String content, int lsize) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            byte[] bytes = content.getBytes("GBK");
            if (bytes.length <= lsize) {
                return content;
            }
            String temp = content.substring(0, content.length() - 1);
            while (temp.getBytes("GBK").length > lsize) {
                temp = content.substring(0, temp.length() - 1);
            }
            return temp + "...";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getText(String content, int length) {
        if (TextUtils.isEmpty(content))
            return "";
        if (content.length() > length)
            content = content.substring(0, length) + "...";
        return content;
    }


    /**
     * 格式化数字，一万及以上保留一位小数并以“万”结尾
     *
     * @param number
     * @param defaultStr 数字为0时返回的内容
     */
    public static String getCommunityNum(int number, String defaultStr) {
        String result = defaultStr;
        if (number == 0) {
        } else if (number > 0 && number < 10000) {
            result = number + "";

        } else if (number >= 10000) {
            String num = String.format("%.1f", number / 10000.0f);
            result = num + "万";
        } else {
            result = "";
        }
        return result;
    }

    public static String getNum(int number, String defaultStr) {
        String result = defaultStr;
        if (number == 0) {

        } else if (number > 0 && number < 1000) {
            result = number + "";

        } else if (number >= 1000 && number < 10000) {

            result = "999+";

        } else if (number >= 10000 && number < 100000) {
            result = "1w+";

        } else if (number >= 100000) {
            result = "10w+";

        } else {
            result = "";
        }
        return result;
    }

    public static int getCountNum(String count) {
        int result = 0;
        try {
            result = Integer.parseInt(count);
        } catch (Exception e) {

        }
        return result;
    }

    public static boolean isEmpty(String content) {
        if (content == null || content.length() == 0 || content.equals(" ")) {
            return true;
        }
        return false;
    }

    public static String getString(int id, Object... formatArgs) {
        Context context = BaseApplication.getInstance();
        if (null != context) {
            return context.getString(id, formatArgs);
        }

        return "";
    }

    public static String formatSize(long size) {
        String result = "";
        DecimalFormat format = new DecimalFormat("#0.0");
        if (size < 1024) {
            result = size + "B";
        } else if (size < 1024 * 1024) {
            result = format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            result = format.format(size / (1024 * 1024.0)) + "MB";
        } else {
            result = format.format(size / (1024 * 1024 * 1024.0)) + "GB";
        }
        if (result.equals("B")) {
            result = "0B";
        }
        return result;

    }

    public static String substringLast(String str, int limit) {
        int length = 0;
        if (!TextUtils.isEmpty(str))
            length = str.length();
        else
            str = "";
        if (length < limit)
            return append(str, length, limit);
        return str.substring(length - limit);

    }

    public static String append(String s, int start, int end) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            sb.append("0");
        }
        sb.append(s);
        return sb.toString();
    }

    public static SpannableString getConstituteColorStr(CharSequence text, int start, int end, int color) {
        SpannableString strBuild = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        strBuild.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
        return strBuild;
    }
}
