/*
 * Base for reports sent at once: subclasses declare their values as fields, and toMap turns them
 * by reflection into a name-to-string map. Only the concrete class and its direct superclass are
 * scanned, so fields declared higher up are left out. Subclasses decide in checkParams whether an
 * instance is complete.
 */
package com.weltazo.model.basemodle;

import com.alibaba.fastjson.JSON;
import com.weltazo.ValneMexData;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.StringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * <p>
 * 描述：即时上报的数据基类
 */
public abstract class ImmediateBaseModel  extends  BaseMethod {

    public abstract boolean checkParams();

    private ArrayList<Field> arrayAddList(ArrayList<Field> currentList, Field... fields){
        for (Field f :fields) {
            // These two names are skipped so they never become report keys.
            if (f.getName().equals("serialVersionUID")|| f.getName().equals("$change"))
                continue;
            currentList.add(f);
        }
        return currentList;
    }

    public Map<String, String> toMap(){
        Map<String, String> params = new HashMap<>();
        try {
            Class c = this.getClass();

            // 按自身与父类的次序导出所有的变量
            ArrayList<Field> fields = new ArrayList<>();
            fields = arrayAddList(fields,c.getDeclaredFields());
            // For InstallationModel this covers InstallationModel and CImmediateBaseModel but not
            // BusinessBaseModel, ImmediateBaseModel or BaseMethod.
            fields = arrayAddList(fields,c.getSuperclass().getDeclaredFields());

            LogUtil.d(c.getSimpleName() +"类，变量个数为：" +fields.size());
            HashSet hashSet = new HashSet();
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                f.setAccessible(true);
                Object fieldValue = f.get(this);
                // Null becomes "" before getReValue, so a null field is dropped unless it is cip
                // or ts, which are replaced with fresh values.
                String temp = (fieldValue == null ? "" : fieldValue.toString());
                String name = f.getName();
                temp = getReValue(name,temp);
                if (StringUtil.isEmpty(temp)){
                    LogUtil.d("GameData param empty....\nClassName:"+getClass().getSimpleName()+"  FiedName:"+f.getName());

                }else {
                    params.put(name, temp);
                }
                // A duplicate name is only logged; since the subclass is scanned first, a
                // non-empty superclass value overwrites the subclass entry in the map.
                boolean result  =  hashSet.add(name);
                if (!result){
                    LogUtil.d(c.getSimpleName() +"类有变量重复了：" +f.getName());
                }
            }
            LogUtil.d(JSON.toJSON(hashSet).toString());

        } catch (IllegalAccessException e) {
            // An access failure ends the loop, and the map built so far is returned.
            e.printStackTrace();
        }
        return params;
    }


    /**
     * cip and ts are read afresh, so the map carries the IP and time at serialization rather than
     * at construction.
     */
    private String getReValue(String name,String reValue){
        if (name.equals("cip")){
            reValue =  ValneMexData.getInstance().getIp();
        }else if (name.equals("ts")){
            reValue =  ""+   ValneMexData.getInstance().getOffsetTime();
        }
        return  reValue;
    }

}
