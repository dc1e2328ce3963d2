/*
 * Holds config in a private SharedPreferences file and in a static in-memory map. The file stores
 * "version" plus one JSON string per section: "general" and each placement id. reload flattens
 * each JSON string into map keys of the form SECTION_KEY, both upper-cased, for example
 * "GENERAL_ADREQTIMEOUT". Readers look only at the map. init must run before updateConfig or
 * reload, because both use the prefs it sets.
 */
package com.ads.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigStore
{
    protected static HashMap values = new HashMap();
    private static SharedPreferences prefs;

    /**
     * Lookup order is the cached value, then the fallback, then the enum default. For example,
     * with nothing cached and a fallback of 5000, the result is 5000; with a null fallback,
     * adReqTimeout gives 10000.
     */
    public static Integer getIntOrFallback(String section, ConfigKey key, Integer fallback)
    {

        Integer result = getCachedInt(section, key);
        if (result == null)
        {
            if (fallback == null)
            {
                result = parseDefaultInt(key);
            }
            else
            {
                result = fallback;
            }
        }

        return result;
    }

    public static String getDefaultValue(ConfigKey key)
    {
        return key.getValue();
    }

    /**
     * Returns null when the value is not cached or when section is null; the exception from the
     * null section is swallowed.
     */
    public static String getCachedValue(String section, ConfigKey key)
    {
        try
        {
            String cacheKey = (section.toUpperCase() + "_" + key.name().toUpperCase());
            if (values.containsKey(cacheKey))
            {
                return (String) values.get(cacheKey);
            }
        }
        catch (Exception e)
        {
        }
        return null;
    }

    /**
     * Rebuilds the map from scratch out of every stored preference.
     */
    protected static void reload()
    {
        if (values != null)
        {
            values.clear();
        }

        values = new HashMap();


        try
        {
            for (Map.Entry e : prefs.getAll().entrySet())
            {
                String prefKey = (String) e.getKey();



                // The version is kept as the plain key "VERSION", without a section prefix.
                if (prefKey.equalsIgnoreCase("version"))
                {
                    values.put("version".toUpperCase(), e.getValue().toString());
                    continue;
                }

                try
                {
                    // Preferences that do not parse as a JSON object are skipped. For example, a
                    // pref "p1" holding {"id":"p1","slotsMax":"3"} yields "P1_SLOTSMAX" = "3".
                    JSONObject placement = new JSONObject(e.getValue().toString());

                    Iterator<String> iterator = placement.keys();

                    while (iterator.hasNext())
                    {
                        String key = iterator.next();
                        // The id field is left out because it already matches the preference name.
                        if (!key.equalsIgnoreCase("id"))
                        {
                            values.put((prefKey.toUpperCase() + "_" + key.toUpperCase()), placement.optString(key));
                        }
                    }
                }
                catch (Exception x)
                {
                    continue;
                }



            }
        }
        catch (Exception ignored)
        {
        }
    }

    public static void init(Context context)
    {
        prefs = context.getApplicationContext().getSharedPreferences("AvoConf",Context.MODE_PRIVATE);
        prefs.getAll();
        // The map is rebuilt only when it is empty, so repeated init calls keep the cache already
        // loaded.
        if (values == null || values.size() == 0) {
            reload();
        }
    }

    /**
     * Rewrites the stored config only when its version differs from the cached one, clearing all
     * earlier entries first. A config with no version matches an empty store (both are ""), so
     * nothing is written in that case. Returns true only when a rewrite happened.
     */
    public static boolean updateConfig(JSONObject config)
    {
        boolean updated = false;
        if (config != null)
        {
            String version = config.optString("version");
            if (!TextUtils.equals(version, getVersion()))
            {
                SharedPreferences.Editor prefEditor = prefs.edit();
                prefEditor.clear();

                prefEditor.putString("version", version);

                JSONObject general = config.optJSONObject("general");
                if ((general != null))
                {
                    prefEditor.putString("general", general.toString());
                }
                JSONArray placements = config.optJSONArray("placements");
                if ((placements != null))
                {
                    int count = placements.length();
                    for (int i = 0; i < count; ++i)
                    {
                        JSONObject placement = placements.optJSONObject(i);
                        if (placement != null)
                        {
                            // Each placement is stored under its own id, so two placements with
                            // the same id leave only the later one.
                            prefEditor.putString(placement.optString("id"), placement.toString());
                        }
                    }
                }
                // commit writes synchronously, so the reload that follows sees the new entries.
                prefEditor.commit();
                reload();
                updated = true;
            }
        }

        return updated;
    }

    /**
     * Returns null when the default is not numeric, as with logger.
     */
    public static Integer parseDefaultInt(ConfigKey key)
    {
        Integer result = null;
        try
        {
            result = Integer.parseInt(key.getValue());
        }
        catch (Exception e)
        {
        }
        return result;
    }

    /**
     * Returns null when the key is missing, the section is null, or the cached string is not an
     * integer.
     */
    public static Integer getCachedInt(String section, ConfigKey key)
    {


        try
        {
            String cacheKey = (section.toUpperCase() + "_" + key.name().toUpperCase());
            if (values.containsKey(cacheKey)) {
               return Integer.parseInt((String)values.get(cacheKey));
            }
        }
        catch (Exception e)
        {
        }

        return null;
    }

    /**
     * Returns "" when no version has been stored.
     */
    public static String getVersion()
    {
        String ret = "";
        if (values == null)
        {
            return ret;
        }

        ret = (String) values.get("version".toUpperCase());

        if (ret == null)
        {
            ret = "";
        }


        return ret;
    }

    /**
     * Behaves like getIntOrFallback with a null fallback.
     */
    public static Integer getIntOrDefault(String section, ConfigKey key) {
        Integer ret = getCachedInt(section, key);

        return (ret == null) ? parseDefaultInt(key) : ret;
    }
}
