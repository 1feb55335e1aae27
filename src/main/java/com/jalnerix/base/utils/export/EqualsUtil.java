/*
 * Reconciles an old version (first argument) with a new version (second argument) of model lists
 * or single models. The AbsModel variants pair rows by their "md5" other-property, which
 * Md5Callback computes, and tag results with an "update_flag" of I, D or U. The reflective
 * variants pair rows by hashCode and call the type's public merge method: merge(new) on a blank
 * instance for inserted rows, merge(empty) on removed rows, and merge(other) on matched rows in
 * place. The old inputs are changed and returned rather than copied.
 */
package com.jalnerix.base.utils.export;

import com.evvivex.logger.Ulog;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.utils.ModelFieldCache;
import com.evvivex.utils.ClassUtils;
import com.evvivex.utils.StrUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EqualsUtil {

    /**
     * Both models must already carry an md5 property; the method compares e1's value with e2's
     * value.
     */
    public static boolean equals(AbsModel e1,AbsModel e2){
        return e1.getOtherProperty("md5").equals(e2.getOtherProperty("md5"));
    }

    /**
     * T needs a public no-arg constructor and a public merge(T). Both are checked before the null
     * cases, so even two null lists fail without them.
     */
    public static <T extends Comparable> List<T> merge(List<T> list1,List<T> list2,Class<T> clazz){
        T empty;
        try{ empty = clazz.newInstance(); }catch (Exception e){ throw new RuntimeException("创建实例出错");}
        Method method;
        try { method = clazz.getMethod("merge",clazz);}catch (NoSuchMethodException e){ throw new RuntimeException("必须实现merge方法");}

        if(list1 == null && list2 == null) return null;
        //原始参数1为空
        if(list1 == null && list2 != null){
            List<T> newList = new ArrayList<>();
            // Each new element is copied into a fresh instance through merge(data). A failed copy
            // throws.
            list2.forEach(data -> newList.add(insert(method,data,clazz)));
            return newList;
        }

        //原始参数2为空
        if(list1 != null && list2 == null){
            // Every old element has merge(empty) applied to it in place, and list1 itself is
            // returned.
            list1.forEach(data -> delete(method,data,empty,clazz));
            return list1;
        }

        // Elements are keyed by hashCode, so two elements in one list with the same hash collapse
        // to the last one.
        Map<Integer,T> map1 = new HashMap<>();
        Map<Integer,T> map2 = new HashMap<>();

        list1.forEach(a -> map1.put(a.hashCode(),a));
        list2.forEach(a -> map2.put(a.hashCode(),a));

        Map<Integer,T> allMap = new HashMap<>();
        allMap.putAll(map1);
        allMap.putAll(map2);

        Set<Integer> keys1 = map1.keySet();
        Set<Integer> keys2 = map2.keySet();

        // Replacing the value of an existing key is not a structural change, so iterating while
        // calling put does not fail.
        for(Map.Entry<Integer,T> e : allMap.entrySet()){
            if(keys1.contains(e.getKey()) && keys2.contains(e.getKey())){
                // The old element is updated in place through its merge method and takes the slot.
                allMap.put(e.getKey(),merge(map1.get(e.getKey()),map2.get(e.getKey()),clazz));
            }else if(!keys1.contains(e.getKey()) && keys2.contains(e.getKey())){
                allMap.put(e.getKey(),insert(method,e.getValue(),clazz));
            }else if(keys1.contains(e.getKey()) && !keys2.contains(e.getKey())){
                // Removed elements stay in the result after merge(empty) has been applied to them.
                delete(method,e.getValue(),empty,clazz);
            }
        }

        List<T> values = new ArrayList<>(allMap.values());
        // The result is sorted because HashMap order is arbitrary.
        Collections.sort(values);
        return values;
    }

    private static <T> T insert(Method method,T data,Class<T> clazz){
        try{
            T t = clazz.newInstance();
            method.invoke(t,data);
            return t;
        }catch (Exception e) {
            // Errors are logged and rethrown.
            Ulog.error(clazz.getName());
            e.printStackTrace();
            throw new RuntimeException(clazz.getName(), e);
        }
    }

    /**
     * Failures are only printed, so one bad element does not stop the rest of the merge.
     */
    private static <T> void delete(Method method,T data,T empty,Class<T> clazz){
        try{
            method.invoke(data,empty);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rows are only tagged; nothing is removed from the result.
     */
    public static <T extends AbsModel> List<T> merge(List<T> list1,List<T> list2){
        if(list1 == null && list2 == null) return null;
        if(list1 == null && list2 != null){
            list2.forEach(a -> a.putOtherProperty("update_flag", UpdateUtil.UpdateFlag.I));
            return list2;
        }
        if(list1 != null && list2 == null){
            list1.forEach(a -> a.putOtherProperty("update_flag", UpdateUtil.UpdateFlag.D));
            return list1;
        }
        Map<String,T> map1 = new HashMap<>();
        Map<String,T> map2 = new HashMap<>();

        // Rows with the same md5 collapse. Example: old {a, b} and new {b, c} give b (list2's row,
        // no flag), a flagged D and c flagged I.
        list1.forEach(a -> map1.put(a.getOtherProperty("md5",String.class),a));
        list2.forEach(a -> map2.put(a.getOtherProperty("md5",String.class),a));

        Map<String,T> allMap = new HashMap<>();
        allMap.putAll(map1);
        allMap.putAll(map2);

        Set<String> keys1 = map1.keySet();
        Set<String> keys2 = map2.keySet();

        for(Map.Entry<String,T> e : allMap.entrySet()){
            if(keys1.contains(e.getKey()) && keys2.contains(e.getKey())){
                // Rows present on both sides are unchanged and get no flag.
                continue;
            }else if(!keys1.contains(e.getKey()) && keys2.contains(e.getKey())){
                e.getValue().putOtherProperty("update_flag",UpdateUtil.UpdateFlag.I);
            }else if(keys1.contains(e.getKey()) && !keys2.contains(e.getKey())){
                e.getValue().putOtherProperty("update_flag",UpdateUtil.UpdateFlag.D);
            }
        }
        return new ArrayList<>(allMap.values());
    }

    /**
     * The merge method may declare either T or its superclass as its parameter type.
     */
    public static <T> T merge(T model1,T model2,Class<T> tClass){
        T empty;
        try{empty = tClass.newInstance();}catch (Exception e){ throw new RuntimeException("创建实例出错");}

        Method method;
        try { method = tClass.getMethod("merge",tClass);}catch (NoSuchMethodException e){
            try {method = tClass.getMethod("merge",tClass.getSuperclass()); }catch (NoSuchMethodException e1){
                throw new RuntimeException(tClass.getName() + "必须实现merge方法");
            }
        }

        if(model1 == null && model2 == null) return null;
        if(model1 != null && model2 == null){
            delete(method,model1,empty,tClass);
            return model1;
        }
        if(model1 == null && model2 != null){
            return insert(method,model2,tClass);
        }

        // The exact runtime classes must match, not just T.
        if(!model1.getClass().equals(model2.getClass())) throw new RuntimeException(model1.getClass() + " 类型与 " + model2.getClass() + " 不一致");
        try{
            // model1 is changed in place. Errors inside merge are printed and rethrown.
            method.invoke(model1,model2);
        }catch (Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return model1;
    }

    public static <T extends AbsModel> T merge(T model1, T model2){
        if(model1 == null && model2 == null) return null;
        if(model1 == null && model2 != null){
            model2.putOtherProperty("update_flag",UpdateUtil.UpdateFlag.I);
            return model2;
        }
        if(model1 != null && model2 == null){
            model1.putOtherProperty("update_flag", UpdateUtil.UpdateFlag.D);
            return model1;
        }
        //主键为空，认为新增行为，在原对象进行打标
        if(model1 != null && StrUtils.isNull(model1.getSerno())){
            model1.putOtherProperty("update_flag", UpdateUtil.UpdateFlag.I);
        }

        if(!model1.getClass().equals(model2.getClass())) throw new RuntimeException(model1.getClass() + " 类型与 " + model2.getClass() + " 不一致");
        // 判断新增的模型是否添加过 md5
        if(StrUtils.isNull(model2.getOtherProperty("md5",String.class))){
            Md5Callback md5 = new Md5Callback();
            md5.callback(model2,new ArrayList<>(),0);
        }

        // With equal md5 values, model1 is returned untouched and unflagged.
        if(!model1.getOtherProperty("md5").equals(model2.getOtherProperty("md5"))){
            if(!StrUtils.isNull(model1.getSerno())){
                model1.putOtherProperty("update_flag",UpdateUtil.UpdateFlag.U);
            }
            cloneModel(model1, model2);
        }
        return model1;
    }

    /**
     * Model1's serno wins: it is copied onto model2 first so the field loop cannot replace
     * model1's key. Example: sernos "A" and "B" leave both as "A".
     */
    private static <T extends AbsModel> void cloneModel(T model1, T model2){
        if(model1 != null && model2 != null){
            if(!StrUtils.isNull(model1.getSerno()) && !model1.getSerno().equals(model2.getSerno())){
                model2.setSerno(model1.getSerno());
            }
        }

        List<Field> fields = ModelFieldCache.getInstance().getFieldMapper(model1.getClass());
        for(Field f : fields){
            try {
                Object value1 = ClassUtils.getProperty(model1, f.property());
                Object value2 = ClassUtils.getProperty(model2, f.property());
                // Values are skipped when they are the same reference or both null. A null in
                // model2 over a non-null value fails equals, so the null is written into model1.
                if(value1 == value2) continue;
                if(value1 == null && value2 != null){
                    ClassUtils.setProperty(model1,f.property(),value2);
                }else if (!value1.equals(value2)){
                    ClassUtils.setProperty(model1,f.property(),value2);
                }
            }catch (Exception e){ throw new RuntimeException(e); }
        }
    }

}
