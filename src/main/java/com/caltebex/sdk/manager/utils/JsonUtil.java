/*
 * Maps between JSON objects and plain classes by reflection: each declared field's name serves
 * both as the JSON key and as the base of a setter or getter name, and the field's type picks how
 * the value is converted. Only fields declared on the class itself are visited, not inherited
 * ones, and both directions call the accessors through ReflexUtil, so they must be public.
 * Failures are logged through SDKLogger and become a null object or an empty JSONObject instead of
 * being thrown.
 */
package com.caltebex.sdk.manager.utils;

import com.caltebex.sdk.manager.core.SDKLogger;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * json转换工具类
 *
 */
public class JsonUtil {

    /**
     * 将Json解析成对象，解析失败返回null
     *
     * @param classDef 目标类
     * @param sJson    json字符串
     * @return 解析出的对象
     */
    public static Object JsToObj(Class<?> classDef, String sJson) {
        // Needs a no-argument constructor that newInstance can reach; any exception below, even
        // after some setters have run, discards the partly filled object and returns null.
        Object classNew = null;

        try {
            classNew = classDef.newInstance();
            // 获取所有变量声明
            Field[] fields = classDef.getDeclaredFields();
            /* 将json字符串转换成json对象 */
            JSONObject jo = new JSONObject(sJson);
            for (int i = 0; i < fields.length; i++) {
                /* 获取变量名 */
                String attrName = fields[i].getName();
                // Keys missing from the JSON leave the field at whatever the constructor set.
                if (false == jo.has(attrName)) {
                    continue;
                }
                /* 拼接setMethod的方法名 */
                String setMethodName = "set" + attrName.substring(0, 1).toUpperCase() + attrName.substring(1);

                Class<?> valueClass = fields[i].getType();
                // Class.toString gives "int" for primitives and "class " plus the full name for
                // classes, which is what the branches compare against; fields of any other type
                // are skipped.
                String valueClassName = valueClass.toString();
                if (valueClassName.equals("int")) {
                    // Primitive values go through toString and then a parse, so a JSON string "12"
                    // fills an int field, while 12.5 throws and makes the whole result null.
                    ReflexUtil.methodInvoke(classDef, classNew, setMethodName,
                            new Class[]{int.class},
                            new Object[]{Integer.parseInt(jo.get(attrName).toString())});
                } else if (valueClassName.equals("double")) {
                    ReflexUtil.methodInvoke(classDef, classNew, setMethodName,
                            new Class[]{double.class},
                            new Object[]{Double.parseDouble(jo.get(attrName).toString())});
                } else if (valueClassName.equals("long")) {
                    ReflexUtil.methodInvoke(classDef, classNew, setMethodName,
                            new Class[]{long.class},
                            new Object[]{Long.parseLong(jo.get(attrName).toString())});
                } else if (valueClassName.equals("boolean")) {
                    // parseBoolean yields true only for "true" in any letter case; every other
                    // value becomes false.
                    ReflexUtil.methodInvoke(classDef, classNew, setMethodName,
                            new Class[]{boolean.class},
                            new Object[]{Boolean.parseBoolean(jo.get(attrName).toString())});
                } else if (valueClassName.equals("class java.lang.String")) {
                    ReflexUtil.methodInvoke(classDef, classNew, setMethodName,
                            new Class[]{valueClass},
                            new Object[]{String.valueOf(jo.get(attrName))});
                } else if (valueClassName.equals("class org.json.JSONObject")) {
                    // The cast throws when the JSON holds a different kind of value, such as a
                    // string where an object is expected, and that again ends in null.
                    ReflexUtil.methodInvoke(classDef, classNew, setMethodName,
                            new Class[]{valueClass},
                            new Object[]{valueClass.cast(jo.get(attrName))});
                } else if (valueClassName.equals("class org.json.JSONArray")) {
                    ReflexUtil.methodInvoke(classDef, classNew, setMethodName,
                            new Class[]{valueClass},
                            new Object[]{valueClass.cast(jo.get(attrName))});
                }
            }
        } catch (Exception e) {
            SDKLogger.e(classDef.getName() + " analysis fail");
            e.printStackTrace();
            classNew = null;
        }
        return classNew;

    }

    /**
     * 将对象编码到JSON
     */
    public static JSONObject ObjToJo(Object classNew) {
        JSONObject jo = null;
        try {
            Class<?> classDef = classNew.getClass();
            // 获取所有变量声明
            Field[] fields = classDef.getDeclaredFields();
            // 创建JSON对象
            jo = new JSONObject();
            for (int i = 0; i < fields.length; i++) {
                // 获取变量的属性名
                String attrName = fields[i].getName();
                // 拼接成getMethod的方法名
                String methodName = "get" + attrName.substring(0, 1).toUpperCase() + attrName.substring(1);
                Class<?> valueClass = fields[i].getType();
                String valueClassName = valueClass.toString();
                if (valueClassName.equals("int")) {
                    jo.put(attrName, Integer.parseInt(String.valueOf(ReflexUtil.methodInvoke(classDef, classNew, methodName))));
                } else if (valueClassName.equals("double")) {
                    jo.put(attrName, Double.parseDouble(String.valueOf(ReflexUtil.methodInvoke(classDef, classNew, methodName))));
                } else if (valueClassName.equals("long")) {
                    jo.put(attrName, Long.parseLong(String.valueOf(ReflexUtil.methodInvoke(classDef, classNew, methodName))));
                } else if (valueClassName.equals("boolean")) {
                    jo.put(attrName, Boolean.parseBoolean(String.valueOf(ReflexUtil.methodInvoke(classDef, classNew, methodName))));
                } else if (valueClassName.equals("class java.lang.String") || valueClassName.equals("class org.json.JSONObject")) {
                    jo.put(attrName, valueClass.cast(ReflexUtil.methodInvoke(classDef, classNew, methodName)));
                }
            }
        } catch (Exception e) {
            SDKLogger.e(classNew.getClass().getName() + " transform fail");
            e.printStackTrace();
            jo = new JSONObject();
        }
        return jo;
    }
}
