/*
 * Reads values out of object graphs by dotted paths such as "a.0.b", stepping through lists,
 * collections, maps, JSON objects and arrays, and fields read by reflection. It also reads, writes
 * and calls static members named "package.Class.member". Typed variants keep a result only if it
 * fits a class, and resolveAnyPathAs tries "|"-separated paths in order. The resolvers catch
 * failures and return null or false instead of throwing. Fields and methods are looked up along
 * the superclass chain, stopping before Object, and are made accessible.
 */
package com.velverex;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ObjectPathResolver
{
    /**
     * A segment that parses as an int, negatives such as "-1" included, is used as an index; null
     * marks a name segment.
     */
    private static Integer parseIndex(String name)
    {
        try
        {
            return Integer.parseInt(name);
        }
        catch (Exception ignored)
        {
            return null;
        }
    }

    public static Object resolvePath(Object target, String path)
    {
        try
        {

            // split drops trailing empty strings, so "a.b." walks only a and b. A null path throws
            // into the catch and gives null.
            String[] name = path.split("\\.");

            Object result = target;

            for (String eachProp : name)
            {
                // A null value partway along ends the walk with null instead of throwing.
                if (result == null) return result;

                Integer index = parseIndex(eachProp);
                if (index != null)
                {
                    if (result instanceof List)
                    {
                        // An out-of-range index throws, and the catch turns it into a report plus
                        // null.
                        result = ((List) result).get(index);
                    }
                    else if (result instanceof Collection)
                    {
                        // For other collections the index is the position in iteration order; an
                        // index past the end leaves result null.
                        int i = 0;
                        Collection items = (Collection) result;
                        result = null;

                        for (Object item : items)
                        {
                            if (index.equals(i++))
                            {
                                result = item;
                                break;
                            }
                        }
                    }
                    else if (result instanceof JSONArray)
                    {
                        result = ((JSONArray) result).get(index);
                    }
                    else
                    {
                        // A numeric segment on a value that is not indexable gives null without a
                        // report.
                        return null;
                    }
                }
                else
                {
                    if (result instanceof Map)
                    {
                        // The segment string is used as the key, so a map keyed by another type
                        // gives null.
                        result = ((Map) result).get(eachProp);
                    }
                    else if (result instanceof JSONObject)
                    {
                        // JSONObject.get throws for a missing name, which is reported, unlike the
                        // opt calls in resolveJsonPath.
                        result = ((JSONObject) result).get(eachProp);
                    }
                    else
                    {
                        // Any other object is read by field name, searching superclasses; a
                        // missing field throws into the catch.
                        Field f = findField(result.getClass(), eachProp);

                        f.setAccessible(true);
                        result = f.get(result);
                    }
                }
            }

            return result;
        }
        catch (Exception e)
        {
            ErrorReporter.report(e);
            return null;
        }
    }

    public static <T> T resolvePathAs(Object target, String path, Class<T> type)
    {
        Object value = resolvePath(target, path);

        Class<?> valType = value != null ? value.getClass() : null;

        // A null value, or one not assignable to type, gives null. For example, an Integer
        // requested as Long gives null; no conversion is done.
        return value != null && (type.isAssignableFrom(valType) || type == valType) ? (T) value : null;
    }

    public static Object invokeStaticMethod(Object target, String path, Class<?>[] argTypes, Object[] argVals)
    {

        try
        {
            // The text before the last dot is the class name and the rest is the method name:
            // "com.x.Util.run" gives class com.x.Util and method run.
            int lastPos = path.lastIndexOf('.');


            if (lastPos < 0) return null;

            String className = path.substring(0, lastPos);
            String methodName = path.substring(lastPos + 1);

            Method method = findMethod(Class.forName(className), methodName, argTypes);

            // For a static method the receiver is ignored. Any failure, including an exception
            // thrown by the method itself, returns null without a report, so null does not
            // distinguish failure from a null result.
            return method.invoke(target, argVals);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * The first path that yields a non-null value of the type wins; later paths are not tried.
     */
    public static <T> T resolveFirstPathAs(Object target, String[] names, Class<T> type)
    {
        if (names == null) return null;
        for (String name : names)
        {
            Object value = resolvePathAs(target, name, type);
            if (value != null) return (T) value;
        }
        return null;
    }

    public static <T> T resolveAnyPathAs(Object target, String names, Class<T> type)
    {
        if (names == null || names.isEmpty()) return null;
        // For example, "a.b|c" tries path a.b first, then c.
        return resolveFirstPathAs(target, names.split("\\|"), type);
    }

    /**
     * The same walk as resolvePath, but only through JSON containers. opt makes a missing name or
     * index give null, while a non-numeric segment on an array still throws and is reported. An
     * explicit JSON null comes back as JSONObject.NULL, not Java null.
     */
    public static Object resolveJsonPath(JSONArray jsonObject, String path)
    {
        try
        {
            String[] name = path.split("\\.");

            Object result = jsonObject;

            for (String eachProp : name)
            {
                if (result == null) return result;

                if (result instanceof JSONObject)
                    result = ((JSONObject) result).opt(eachProp);
                else if (result instanceof JSONArray)
                    result = ((JSONArray) result).opt(Integer.parseInt(eachProp));
                else return null;
            }

            return result;
        }
        catch (Exception e)
        {
            ErrorReporter.report(e);
            return null;
        }
    }

    public static <T> T resolveJsonPathAs(JSONArray target, String path, Class<T> type)
    {
        Object value = resolveJsonPath(target, path);

        Class<?> valType = value != null ? value.getClass() : null;

        return value != null && (type.isAssignableFrom(valType) || type == valType) ? (T) value : null;
    }

    /**
     * The same walk as the JSONArray overload, starting from an object.
     */
    public static Object resolveJsonPath(JSONObject target, String path)
    {
        try
        {
            String[] name = path.split("\\.");

            Object result = target;

            for (String eachProp : name)
            {
                if (result == null) return result;

                if (result instanceof JSONObject)
                    result = ((JSONObject) result).opt(eachProp);
                else if (result instanceof JSONArray)
                    result = ((JSONArray) result).opt(Integer.parseInt(eachProp));
                else return null;
            }

            return result;
        }
        catch (Exception e)
        {
            ErrorReporter.report(e);
            return null;
        }
    }

    public static <T> T resolveJsonPathAs(JSONObject target, String path, Class<T> type)
    {
        Object value = resolveJsonPath(target, path);

        Class<?> valType = value != null ? value.getClass() : null;

        return value != null && (type.isAssignableFrom(valType) || type == valType) ? (T) value : null;
    }

    private final static Map<Class, Collection<Field>> fieldCache = new ConcurrentHashMap<Class, Collection<Field>>();

    /**
     * The first declared field with this name, from clazz upward, is returned, so a subclass field
     * hides a parent field of the same name.
     */
    private static Field findField(Class clazz, String name)
            throws NoSuchFieldException
    {

        Class search = clazz;

        while (search != null && search != Object.class)
        {
            try
            {
                Field f = search.getDeclaredField(name);

                int mod = f.getModifiers();

                if ((mod & Modifier.FINAL) != 0)
                {
                    // Clear the final bit so the field can be written
                    try
                    {
                        Field modifiersField = Field.class.getDeclaredField(AdConstants.HIDDEN_FIELD_NAME);

                        modifiersField.setAccessible(true);

                        // The change is written onto this Field object only. A failure to find or
                        // access the modifier field is swallowed, and the field is still returned
                        // with its modifiers unchanged.
                        modifiersField.setInt(f, modifiersField.getInt(f) & ~Modifier.FINAL);
                    }
                    catch (IllegalAccessException | NoSuchFieldException e)
                    {
                        // Just ignore. Not a lot we can do.
                    }
                }

                f.setAccessible(true);

                return f;
            }
            catch (NoSuchFieldException e)
            {
                search = search.getSuperclass();
            }
        }

        throw new NoSuchFieldException("No Such Field: " + name);
    }

    private static Method findMethod(Class clazz, String name, Class<?>[] argTypes)
            throws NoSuchMethodException
    {
        Class search = clazz;


        // Only the exact parameter types match; there is no overload resolution or boxing.
        while (search != null && search != Object.class)
        {
            try
            {
                Method m = search.getDeclaredMethod(name, argTypes);
                m.setAccessible(true);
                return m;
            }
            catch (NoSuchMethodException ignored)
            {
                search = search.getSuperclass();
            }
        }

        throw new NoSuchMethodException("No Such Field: " + name);
    }

    public static boolean setStaticField(Object target, String path, Object value)
    {

        try
        {
            // The path is split at the last dot into class and field names, as in
            // invokeStaticMethod.
            int lastPos = path.lastIndexOf('.');
            if (lastPos < 0) return false;

            String className = path.substring(0, lastPos);
            String fieldName = path.substring(lastPos + 1);

            Field field = findField(Class.forName(className), fieldName);

            // Returns true only when the set succeeds. An unknown class, a missing field or a
            // value of the wrong type gives false without a report.
            field.set(target, value);

            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static Object getStaticField(Object target, String path)
    {

        try
        {
            int lastPos = path.lastIndexOf('.');
            if (lastPos < 0) return null;

            String className = path.substring(0, lastPos);
            String fieldName = path.substring(lastPos + 1);

            Field field = findField(Class.forName(className), fieldName);

            // For a static field the target is ignored. Null is returned both on failure and when
            // the field holds null.
            return field.get(target);
        }
        catch (Exception e)
        {
            return null;
        }
    }

}
