/*
 * Turns an object into flat UTF-8 JSON by reflecting over the non-static fields declared on its
 * own class, and builds one back by creating the type and setting each such field whose name is in
 * the JSON. Inherited fields are skipped in both directions.
 */
package com.velverex;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

/**
 * Maps a plain object's own fields (strings, numbers, booleans) to UTF-8 JSON and back.
 */
public class JsonMapper {
    public static byte[] toJson(Object bean) throws Exception {
        JSONObject json = new JSONObject();
        for (Field field : bean.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            // org.json's put with a null value removes the key, so a null field is left out of the
            // JSON and keeps its constructor default when read back.
            json.put(field.getName(), field.get(bean));
        }
        return json.toString().getBytes("utf-8");
    }

    public static <T> T fromJson(byte[] data, Class<T> type) throws Exception {
        JSONObject json = new JSONObject(new String(data, "utf-8"));
        // Needs an accessible no-argument constructor; without one newInstance throws and the
        // exception leaves the method.
        T bean = type.newInstance();
        for (Field field : type.getDeclaredFields()) {
            // Fields absent from the JSON are skipped, so they keep whatever the constructor gave
            // them.
            if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) continue;
            field.setAccessible(true);
            Class<?> kind = field.getType();
            if (kind == int.class) {
                field.setInt(bean, json.getInt(field.getName()));
            } else if (kind == long.class) {
                field.setLong(bean, json.getLong(field.getName()));
            } else if (kind == boolean.class) {
                field.setBoolean(bean, json.getBoolean(field.getName()));
            } else {
                // Every field type other than int, long and boolean is given the JSON value as a
                // String.
                field.set(bean, json.getString(field.getName()));
            }
        }
        return bean;
    }
}
