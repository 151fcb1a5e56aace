package com.drabetro.common;

/**
 * Phone masking and the password policy check.
 */
public class InputFormatUtils {

    /**
     * Keeps the first 3 and last 4 digits and masks the middle: 13812345678 gives 138****5678.
     * Null gives "", and a number shorter than 8 characters is returned unchanged.
     */
    public static String getEncryptedPhoneNum(String phone) {
        if (phone == null) return "";
        String num = phone.trim();
        if (num.length() < 8) return num;
        return num.substring(0, 3) + "****" + num.substring(num.length() - 4);
    }

    /**
     * Checks the length first (min to max, inclusive), then that at least {@code complexity}
     * kinds of characters are used, out of digits, lower-case letters, upper-case letters and
     * any other character. Null fails.
     */
    public static boolean validateStepByStep(String pwd, int min, int max, int complexity) {
        if (pwd == null || pwd.length() < min || pwd.length() > max) return false;
        boolean digit = false, lower = false, upper = false, other = false;
        for (int i = 0; i < pwd.length(); i++) {
            char c = pwd.charAt(i);
            if (c >= '0' && c <= '9') digit = true;
            else if (c >= 'a' && c <= 'z') lower = true;
            else if (c >= 'A' && c <= 'Z') upper = true;
            else other = true;
        }
        int kinds = (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
        return kinds >= complexity;
    }
}
