package com.cytevo.appbase.helper;

/**
 * Small text checks and conversions.
 */
public final class StringHelper {

    private StringHelper() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Capitalizes the first letter of every word and lowers the rest, e.g. "mythic" gives
     * "Mythic". Words stay separated as given; null gives null.
     */
    public static String getPascalCaseName(String name) {
        if (name == null) return null;

        StringBuilder builder = new StringBuilder(name.length());
        boolean wordStart = true;

        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isWhitespace(c)) {
                wordStart = true;
                builder.append(c);
            } else if (wordStart) {
                builder.append(Character.toUpperCase(c));
                wordStart = false;
            } else {
                builder.append(Character.toLowerCase(c));
            }
        }

        return builder.toString();
    }
}
