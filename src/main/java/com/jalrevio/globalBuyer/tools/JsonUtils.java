/*
 * Wraps one shared Gson instance so that parsing never throws to callers: bad input gives null for
 * a single object and an empty list for a list, while the write side turns any object or list into
 * JSON text. Parse errors are logged through Logger together with the simple name of the target
 * class.
 */
package com.jalrevio.globalBuyer.tools;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversion for the beans the app reads from the server and keeps in its caches.
 */
public class JsonUtils {

    /**
     * Gson keeps no per-call state, so this one instance serves every caller and thread.
     */
    private static final Gson gson = new Gson();

    /**
     * Null for empty input and for text that does not parse into the class, so callers test the
     * result for null instead of catching.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            Logger.error("fromJson() " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * The same as fromJson, for callers that cast the result themselves.
     */
    public static Object jsonToBean(String json, Class<?> clazz) {
        return fromJson(json, clazz);
    }

    /**
     * Parses a JSON array into a list of the class; empty or unparsable input gives an empty list.
     */
    public static <T> ArrayList<T> fromJsonList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            // Input that is valid JSON but not an array, such as a single object, leaves the list
            // empty.
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                for (JsonElement item : array) {
                    // If one element fails to convert, the catch below keeps the elements already
                    // added, so the returned list can be partial.
                    list.add(gson.fromJson(item, clazz));
                }
            }
        } catch (JsonParseException e) {
            Logger.error("fromJsonList() " + clazz.getSimpleName() + ": " + e.getMessage());
        }
        return list;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static String toJsonList(List<?> list) {
        return gson.toJson(list);
    }

    /**
     * For example the ids 4 and 9 give [4,9].
     */
    public static String toJsonArrayList(List<Integer> list) {
        return gson.toJson(list);
    }
}
