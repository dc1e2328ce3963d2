/*
 * Keeps placement JSON objects in a static in-memory map, keyed like ConfigStore as SECTION_NAME
 * upper-cased. A null section or name is ignored on store and gives null or false on lookup.
 */
package com.ads.core;

import java.util.HashMap;

import org.json.JSONObject;

public class PlacementCache {

    private static HashMap cache = new HashMap();

    public static JSONObject getPlacement(String section, String name) {
        JSONObject ret = null;
        String id = "";
        if (section != null && name != null) {
            id = section.toUpperCase() + "_" + name.toUpperCase();
            ret = (JSONObject) cache.get(id);
        }
        return ret;
    }

    /**
     * The id parameter is used as the section part of the key. A null placement is still stored,
     * but hasPlacement then reports false for it.
     */
    public static void putPlacement(String id, String name, JSONObject placement) {

        if (id != null && name != null) {
            id =  id.toUpperCase() + "_" + name.toUpperCase();
            cache.put(id, placement);
        }
    }

    /**
     * True only when the key exists and maps to a non-null object.
     */
    public static boolean hasPlacement(String section, String name) {
        boolean found = false;
        String id = "";
        if (section != null && name != null) {
            id = section.toUpperCase() + "_" + name.toUpperCase();
            found = cache.containsKey(id) && cache.get(id) != null;
        }

        return found;
    }
}
