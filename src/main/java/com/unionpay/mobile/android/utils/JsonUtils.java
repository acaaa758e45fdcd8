/*
 * Null-tolerant readers for org.json objects and arrays that return a default value instead of
 * throwing. Each getter first checks for a null container and a missing key or out-of-range index,
 * then catches JSONException. Strings default to "", while objects, arrays and elements default to
 * null. Failures on object keys are logged through Logger.error, while failures on array indexes
 * only print a stack trace.
 */
package com.unionpay.mobile.android.utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils{
    public JsonUtils(){}

    /**
     * Returns "" rather than null when json_object is null, lacks name, or the read fails. This
     * lets callers such as LinkView.create use the result directly.
     */
    public static String getString(JSONObject json_object, String name){
        String value = "";
        if(hasKey(json_object, name))
            try{
                value = json_object.getString(name);
            }catch(JSONException e){
                Logger.error("uppay", (new StringBuilder(String.valueOf(JsonUtils.class.toString()))).append(" get ").append(name).append(" failed!!").toString());
            }
        return value;
    }

    public static String getStringAt(JSONArray json_array, int i){
        String value = "";
        // A negative or too-large i returns "" without reaching the try block.
        if(json_array != null && i >= 0 && i < json_array.length())
            try{
                value = json_array.getString(i);
            }catch(JSONException e){
                e.printStackTrace();
            }
        return value;
    }

    public static JSONObject getJSONObject(JSONObject json_object, String name){
        JSONObject json_object_result = null;
        if(hasKey(json_object, name))
            try{
                json_object_result = json_object.getJSONObject(name);
            }catch(JSONException e){
                Logger.error("uppay", (new StringBuilder(String.valueOf(JsonUtils.class.toString()))).append(" get ").append(name).append(" failed!!").toString());
            }
        return json_object_result;
    }

    public static JSONArray getJSONArray(JSONObject json_object, String name){
        JSONArray json_array = null;
        if(hasKey(json_object, name))
            try{
                json_array = json_object.getJSONArray(name);
            }catch(JSONException e){
                Logger.error("uppay", (new StringBuilder(String.valueOf(JsonUtils.class.toString()))).append(" get ").append(name).append(" failed!!").toString());
            }
        return json_array;
    }

    /**
     * Never returns null: a missing key or non-array value gives an empty list. Each element must
     * itself be a JSONArray, because the cast is not guarded. add(i, ...) keeps the original
     * order, since i always equals the current list size.
     */
    public static List<JSONArray> getJSONArrayList(JSONObject json_object, String name){
        List<JSONArray> json_array_list = new ArrayList<JSONArray>(1);
        JSONArray json_array = getJSONArray(json_object, name);
        for(int i = 0; json_array != null && i < json_array.length(); i++){
            JSONArray json_array_item = (JSONArray)getObjectAt(json_array, i);
            json_array_list.add(i, json_array_item);
        }

        return json_array_list;
    }

    /**
     * Returns the raw element, which may be any JSON type. It returns null for a null array, an
     * index outside 0 to length - 1, or a failed read.
     */
    public static Object getObjectAt(JSONArray json_array, int i){
        Object o = null;
        if(json_array != null && i < json_array.length() && i >= 0)
            try{
                o = json_array.get(i);
            }catch(JSONException e){
                e.printStackTrace();
            }
        return o;
    }

    /**
     * This null check is what lets every object getter accept a null json_object.
     */
    private static boolean hasKey(JSONObject json_object, String name){
        boolean has_key = false;
        if(json_object != null && json_object.has(name))
            has_key = true;
        return has_key;
    }
}
