package com.selnenex.spiderlive.education.utils;

import android.util.Log;

import java.lang.reflect.Method;

public class ReflectionUtil {

    /**
     * Calls the method of that name and argument count, whatever its access, looking up the class
     * hierarchy; null args means none. Returns its result, or null (logged) if it can't be called.
     */
    public static Object invokeMethod(Object target, String methodName, Object[] args) {
        int count = args == null ? 0 : args.length;
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && method.getParameterTypes().length == count) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(target, args);
                    } catch (Exception e) {
                        Log.w("ReflectionUtil", "invoke " + methodName, e);
                        return null;
                    }
                }
            }
        }
        Log.w("ReflectionUtil", "no method " + methodName);
        return null;
    }
}
