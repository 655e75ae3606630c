package com.britenix.android.parse;

import com.britenix.android.tools.LogPrinter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fills a bean from JSON through its public setters: for each key k, the one-argument setter
 * named "set" + k (matched ignoring case) gets the value converted to its parameter type: String
 * (any value as text), int/long/float/double/boolean and their boxes, a bean class (a JSON
 * object, filled recursively), an array T[] or a List&lt;T&gt;/ArrayList&lt;T&gt; (a JSON array,
 * elements converted by T). A key without a setter fills the public field of that name; keys
 * with neither, nulls and values that do not convert are skipped.
 */
public class AutoJSONParser implements ParserInterface {
    private static final Object SKIP = new Object();

    /** Reads the JSON object text into the bean model and returns it. */
    @Override
    public Object parse(String json, Object model) throws JSONException {
        if (model == null) return null;
        fill(new JSONObject(json), model);
        return model;
    }

    /** Sets the bean's properties from the keys of obj. */
    private void fill(JSONObject obj, Object bean) {
        Map<String, List<Method>> setters = new HashMap<String, List<Method>>();
        for (Method m : bean.getClass().getMethods()) {
            if (m.getName().length() > 3 && m.getName().startsWith("set") && m.getParameterTypes().length == 1
                    && !Modifier.isStatic(m.getModifiers())) {
                String key = m.getName().substring(3).toLowerCase(Locale.US);
                if (!setters.containsKey(key)) setters.put(key, new ArrayList<Method>());
                // A String overload only takes what no other overload of the name converts.
                if (m.getParameterTypes()[0] == String.class) setters.get(key).add(m);
                else setters.get(key).add(0, m);
            }
        }
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            List<Method> candidates = setters.get(k.toLowerCase(Locale.US));
            if (candidates == null) {
                fillField(obj, k, bean);
                continue;
            }
            for (Method m : candidates) {
                try {
                    Object v = convert(obj.opt(k), m.getParameterTypes()[0], m.getGenericParameterTypes()[0]);
                    if (v == SKIP) continue;
                    m.invoke(bean, v);
                    break;
                } catch (Exception e) {
                    LogPrinter.debugError("AutoJSONParser", bean.getClass().getSimpleName() + "." + k + ": " + e);
                }
            }
        }
    }

    /** A key with no setter fills the public field of that name, if the bean has one. */
    private void fillField(JSONObject obj, String k, Object bean) {
        for (Field f : bean.getClass().getFields()) {
            if (!f.getName().equalsIgnoreCase(k) || Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
            try {
                Object v = convert(obj.opt(k), f.getType(), f.getGenericType());
                if (v != SKIP) f.set(bean, v);
            } catch (Exception e) {
                LogPrinter.debugError("AutoJSONParser", bean.getClass().getSimpleName() + "." + k + ": " + e);
            }
            return;
        }
    }

    private Object convert(Object raw, Class<?> type, Type generic) throws Exception {
        if (raw == null || raw == JSONObject.NULL) return SKIP;
        if (type == String.class || type == CharSequence.class) return raw.toString();
        if (type == Object.class) return raw;
        if (type == boolean.class || type == Boolean.class) {
            if (raw instanceof Boolean) return raw;
            if (raw instanceof Number) return ((Number) raw).doubleValue() != 0;
            String s = raw.toString().trim();
            if (s.equalsIgnoreCase("true") || s.equals("1")) return true;
            if (s.equalsIgnoreCase("false") || s.equals("0")) return false;
            return SKIP;
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
            String s = raw.toString().trim();
            if (s.length() == 0) return SKIP;
            BigDecimal n = new BigDecimal(s);
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            return SKIP;
        }
        if (type.isArray() || Collection.class.isAssignableFrom(type)) {
            if (!(raw instanceof JSONArray)) return SKIP;
            JSONArray arr = (JSONArray) raw;
            if (type.isArray()) {
                Class<?> c = type.getComponentType();
                Object result = Array.newInstance(c, arr.length());
                for (int i = 0; i < arr.length(); i++) {
                    Object v = convert(arr.opt(i), c, c);
                    if (v != SKIP) Array.set(result, i, v);
                }
                return result;
            }
            Type elem = generic instanceof ParameterizedType
                    ? ((ParameterizedType) generic).getActualTypeArguments()[0] : Object.class;
            @SuppressWarnings("unchecked")
            Collection<Object> list = type.isInterface() || Modifier.isAbstract(type.getModifiers())
                    ? new ArrayList<Object>() : (Collection<Object>) type.getDeclaredConstructor().newInstance();
            for (int i = 0; i < arr.length(); i++) {
                Object v = convert(arr.opt(i), rawClass(elem), elem);
                list.add(v == SKIP ? null : v);
            }
            return list;
        }
        if (raw instanceof JSONObject && !type.isInterface() && !Map.class.isAssignableFrom(type)) {
            Constructor<?> k = type.getDeclaredConstructor();
            k.setAccessible(true);
            Object bean = k.newInstance();
            fill((JSONObject) raw, bean);
            return bean;
        }
        return SKIP;
    }

    private static Class<?> rawClass(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) t).getRawType();
        return Object.class;
    }
}
