/*
 * Looks up a public method by its name and exact parameter types and invokes it on a given object.
 * The two shorter overloads wrap a single argument, or no arguments, into arrays and delegate to
 * the array form. Lookup and invocation exceptions reach the caller unchanged.
 */
package com.caltebex.sdk.manager.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public class ReflexUtil {

    /**
     * methodInvoke
     *
     * @param classDef     Class
     * @param classNew     Class newInstance
     * @param methodName   methodName
     * @param typeClass    Class[]
     * @param argumentList Object[]
     */
    public static Object methodInvoke(Class<?> classDef, Object classNew, String methodName, Class<?>[] typeClass, Object[] argumentList)
            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {

        // 反射Method
        Method method = classDef.getMethod(methodName, typeClass);
        // 执行方法
        return method.invoke(classNew, argumentList);

    }

    /**
     * methodInvoke with a single argument
     */
    public static Object methodInvoke(Class<?> classDef, Object classNew, String methodName, Class<?> typeClass, Object argument)
            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {

        // The parameter type must match the declaration exactly, so int.class and Integer.class
        // find different methods; invoke unboxes the argument as needed.
        return methodInvoke(classDef, classNew, methodName, new Class[]{typeClass}, new Object[]{argument});

    }

    /**
     * methodInvoke without arguments
     */
    public static Object methodInvoke(Class<?> classDef, Object classNew, String methodName)
            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {

        // Empty arrays make getMethod select the overload that has no parameters.
        return methodInvoke(classDef, classNew, methodName, new Class[]{}, new Object[]{});
    }
}
