/*
 * Turns one JSON object into an id, element type and value, and builds lists of such entries from
 * a JSON array. Only entries with a known type and a non-empty id are kept; anything else falls
 * back to the defaults below.
 */
package com.ads.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ConfigEntry
{
    private String id = "";
    private ElementType type = ElementType.INVALID;
    private String value = "";

    ConfigEntry(JSONObject json)
    {
        if (json != null)
        {
            this.id = json.optString("id");

            String type = json.optString("type");

            // A missing or unknown type string makes valueOf throw, so the type stays INVALID. For
            // example "image" becomes IMAGE, while "video" stays INVALID.
            try
            {
                // The enum is defined in upper case, so uppercase the string to
                // avoid invalid type
                this.type = ElementType.valueOf(type.toUpperCase());
            }
            catch (Exception e)
            {
            }
            this.value = json.optString("value");
        }

    }

    /**
     * A null array gives an empty list. A slot that holds no JSON object gets an entry with an
     * empty id, and that entry is dropped.
     */
    public static List parseList(JSONArray array)
    {
        ArrayList list = new ArrayList();


        if ((array != null))
        {
            int length = array.length();

            for (int i = 0; i < length; ++i)
            {
                ConfigEntry entry = new ConfigEntry(array.optJSONObject(i));
                if (entry.isValid())
                {
                    list.add(entry);
                }
            }
        }

        return list;
    }

    public String getId()
    {
        return this.id;
    }

    public ElementType getType()
    {
        return this.type;
    }

    public String getValue()
    {
        return this.value;
    }

    /**
     * True only when the type is not INVALID and the id is non-empty; the value may be empty.
     */
    public boolean isValid()
    {
        boolean ret = false;
        if (this.type != ElementType.INVALID)
        {
            if (!TextUtils.isEmpty(this.id))
            {
                ret = true;
            }
        }

        return ret;
    }
}
