/*
 * Turns an object's fields into a query-style string of name=value pairs joined by '&'. It uses
 * reflection to read the object's own declared fields, then those of its direct superclass.
 */
package com.weltazo.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ParamsUtil {
    /**
     * Appends each field in the given order and returns the same list it was passed, not a copy.
     */
    private static ArrayList<Field> arrayAddList(ArrayList<Field> arrayList ,Field... fields){
        for (Field field : fields) {
            arrayList.add(field);
        }
        return arrayList;
    }

    /**
     * 实时上报参数获取
     */
    public static String getPeportParam(Object bizBean) {
        Class clazz = bizBean.getClass();
        ArrayList<Field> arrayList = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        Field[] fields = clazz.getDeclaredFields();
        ArrayList<Field> allFields= arrayAddList(arrayList , fields);
        // Only one superclass level is read, so fields declared higher up are left out. For a
        // class that extends Object directly, this adds no fields.
        Class superclass = clazz.getSuperclass();
        Field[] fields2 = superclass.getDeclaredFields();
        allFields = arrayAddList(allFields , fields2);

        for (int j = 0; j < allFields.size(); j++) {
            Field field = allFields.get(j);
            // setAccessible lets private fields be read. Static fields are included as well,
            // because getDeclaredFields returns them too.
            field.setAccessible(true);
            // The separator goes before every field except the first, so no leading or trailing
            // '&' appears.
            if (j != 0) {
                stringBuffer.append("&");
            }
            try {
                stringBuffer.append(field.getName());
                stringBuffer.append("=");
                // Values are appended through String.valueOf, so null prints as "null" and nothing
                // is URL-encoded. Example: fields a=1 and b="x" give "a=1&b=x".
                stringBuffer.append(field.get(bizBean));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return stringBuffer.toString();
    }
}
