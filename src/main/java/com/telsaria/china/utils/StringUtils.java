package com.telsaria.china.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * Blank means null, empty or whitespace only.
     */
    public static boolean isBlank(CharSequence str) {
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                // Character.isWhitespace does not count non-breaking spaces, so text made only of
                // them is not blank.
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    /**
     * Cuts text to at most maxLength characters, keeping the last tailLength of them and putting
     * "..." in place of the removed middle. A maxLength of 0 or less means no limit.
     */
    public static String limitText(String text, int maxLength, int tailLength) {
        if (text == null || maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        String ellipsis = "...";
        // Too short to hold the ellipsis, so the text is simply cut; a maxLength of 2 gives the
        // first 2 characters.
        if (maxLength <= ellipsis.length()) {
            return text.substring(0, maxLength);
        }
        // A tailLength below 0 counts as 0, and a large one is capped so head never goes negative.
        // e.g. 20 chars with maxLength 10 and tailLength 4: head 3, "...", last 4.
        int tail = Math.max(0, Math.min(tailLength, maxLength - ellipsis.length()));
        int head = maxLength - ellipsis.length() - tail;
        return text.substring(0, head) + ellipsis + text.substring(text.length() - tail);
    }
}
