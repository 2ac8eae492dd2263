package com.cytevo.appbase.helper;

import com.cytevo.appbase.enumeration.EnumValueBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and writes the values of the generated models. A key that is present with a JSON null
 * still counts as present; the parse methods turn that null into null (nullable forms, strings,
 * enums, dates) or into 0 / false (primitive forms). Dates are written as ISO 8601 in UTC.
 */
public final class JsonHelper {

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String[] PARSE_DATE_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"
    };

    private JsonHelper() {
    }

    public static boolean hasKey(JSONObject json, String key) {
        return json != null && key != null && json.has(key);
    }

    /**
     * Gives the value to put into a JSONObject: JSONObject.NULL for null, the int value for an
     * EnumValueBase, other enums by name, dates as ISO 8601 UTC text, anything else unchanged.
     */
    public static Object format(Object value) {
        if (value == null) return JSONObject.NULL;
        if (value instanceof EnumValueBase) return ((EnumValueBase) value).getIntValue();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Date) return newDateFormat(DATE_FORMAT).format((Date) value);

        return value;
    }

    public static String parseString(JSONObject json, String key) throws JSONException {
        if (json.isNull(key)) return null;

        return json.getString(key);
    }

    public static long parseLong(JSONObject json, String key) throws JSONException {
        Long value = parseNullableLong(json, key);

        return value != null ? value : 0L;
    }

    public static Long parseNullableLong(JSONObject json, String key) throws JSONException {
        if (json.isNull(key)) return null;

        return json.getLong(key);
    }

    public static int parseInt(JSONObject json, String key) throws JSONException {
        Integer value = parseNullableInt(json, key);

        return value != null ? value : 0;
    }

    public static Integer parseNullableInt(JSONObject json, String key) throws JSONException {
        if (json.isNull(key)) return null;

        return json.getInt(key);
    }

    public static float parseFloat(JSONObject json, String key) throws JSONException {
        Float value = parseNullableFloat(json, key);

        return value != null ? value : 0f;
    }

    public static Float parseNullableFloat(JSONObject json, String key) throws JSONException {
        if (json.isNull(key)) return null;

        return (float) json.getDouble(key);
    }

    public static boolean parseBoolean(JSONObject json, String key) throws JSONException {
        Boolean value = parseNullableBoolean(json, key);

        return value != null && value;
    }

    public static Boolean parseNullableBoolean(JSONObject json, String key) throws JSONException {
        if (json.isNull(key)) return null;

        return json.getBoolean(key);
    }

    /**
     * Accepts the text format writes and the other common ISO 8601 forms (with or without
     * milliseconds, zone or time). A null or unreadable value gives null.
     */
    public static Date parseDate(JSONObject json, String key) throws JSONException {
        if (json.isNull(key)) return null;

        String text = json.getString(key).trim();
        if (text.endsWith("Z")) text = text.substring(0, text.length() - 1) + "+00:00";

        for (String pattern : PARSE_DATE_FORMATS) {
            try {
                return newDateFormat(pattern).parse(text);
            } catch (ParseException ignored) {
            }
        }

        return null;
    }

    /**
     * Matches a number against getIntValue of an EnumValueBase type, and a text against the
     * constant names (ignoring case) or, when it holds a number, against the int values. A null or
     * unknown value gives null.
     */
    public static <T extends Enum<T>> T parseEnum(JSONObject json, String key, Class<T> enumClass) throws JSONException {
        if (json.isNull(key)) return null;

        Object raw = json.get(key);
        T[] constants = enumClass.getEnumConstants();

        if (!(raw instanceof Number)) {
            String text = raw.toString().trim();
            for (T constant : constants)
                if (constant.name().equalsIgnoreCase(text)) return constant;

            try {
                raw = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        int value = ((Number) raw).intValue();
        for (T constant : constants) {
            int constantValue = constant instanceof EnumValueBase ? ((EnumValueBase) constant).getIntValue() : constant.ordinal();
            if (constantValue == value) return constant;
        }

        return null;
    }

    /**
     * True when the text parses as a JSON object or a JSON array.
     */
    public static boolean isJSONValid(String text) {
        try {
            new JSONObject(text);
        } catch (JSONException objectException) {
            try {
                new JSONArray(text);
            } catch (JSONException arrayException) {
                return false;
            }
        }

        return true;
    }

    private static SimpleDateFormat newDateFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);

        return format;
    }
}
