/*
 * Merges old and new versions of model data, as single objects or lists, and marks what was
 * inserted, updated or deleted. One family of methods works on any type with a public no-argument
 * constructor and a public merge method taking the same type. Lists are paired by hashCode, an
 * insertion is a blank instance merged with the new item, a deletion is the old item merged with a
 * blank one, and matches delegate to the type's own merge. The other family works on AbsModel
 * instances: it pairs items by their md5 other property, writes an update_flag of I, U or D, and
 * copies changed field values onto the old object through the model field cache.
 */
package com.jalnerix.base.utils.export;

import com.jalnerix.base.vo.export.FmNodeTemplateInfo;
import com.evvivex.logger.Ulog;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.utils.ModelFieldCache;
import com.evvivex.utils.ClassUtils;
import com.evvivex.utils.StrUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class EqualsUtils {

    /**
     * Compares the md5 other properties by calling equals on the first one, so first must carry an
     * md5 value; if second lacks one, the result is false.
     */
    public static boolean equals(AbsModel first, AbsModel second) {
        return first.getOtherProperty("md5").
                equals(
                        second.getOtherProperty("md5")
                );
    }

    /**
     * The constructor and merge-method lookups run before the null checks, so even two null lists
     * fail when the type lacks them. Unlike the single-object merge, no superclass fallback is
     * tried here.
     */
    public static <T extends Comparable> List<T> merge(List<T> first, List<T> second, Class<T> requiredType) {
        T empty;
        try {
            empty = requiredType.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("创建实例出错");
        }

        Method method = null;
        try {
            method = requiredType.getMethod("merge", requiredType);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("必须实现merge方法");
        }

        if (first == null && second == null) {
            return null;
        } else if (first == null && second != null) {
            List<T> newList = new ArrayList<>();
            Method finalMethod = method;
            second.forEach(data -> {
                newList.add(insert(finalMethod, data, requiredType));
            });
            return newList;
        } else if (first != null && second == null) {
            T finalEmpty1 = empty;
            Method finalMethod1 = method;
            first.forEach(data -> {
                delete(finalMethod1, data, finalEmpty1, requiredType);
            });
            return first;
        } else {
            // Items are keyed by hashCode alone, not equals. Two items with the same hash in one
            // list collapse to the later one, and pairing across lists relies only on that hash.
            Map<Integer, T> firstMap = new HashMap<>();
            Map<Integer, T> secondMap = new HashMap<>();
            first.forEach(a -> firstMap.put(a.hashCode(), a));
            second.forEach(a -> secondMap.put(a.hashCode(), a));

            // Second's items overwrite first's for shared keys, but those entries are replaced
            // below by the merge result, which is first's object.
            Map<Integer, T> allMap = new HashMap<>();
            allMap.putAll(firstMap);
            allMap.putAll(secondMap);
            Set<Integer> firstSet = firstMap.keySet();
            Set<Integer> secondSet = secondMap.keySet();

            for (Map.Entry<Integer, T> e : allMap.entrySet()) {
                // Replacing values of existing keys while iterating does not change the map's
                // structure, so the loop continues safely. Deleted items stay in the result,
                // carrying whatever their merge with a blank instance recorded.
                if (firstSet.contains(e.getKey()) && secondSet.contains(e.getKey())) {
                    //检查是否要更新直接merge
                    allMap.put(e.getKey(), merge(firstMap.get(e.getKey()), secondMap.get(e.getKey()), requiredType));
                } else if (!firstSet.contains(e.getKey()) && secondSet.contains(e.getKey())) {
                    //新增的
                    Method finalMethod2 = method;
                    allMap.put(e.getKey(), insert(finalMethod2, e.getValue(), requiredType));
                } else if (firstSet.contains(e.getKey()) && !secondSet.contains(e.getKey())) {
                    //删除的
                    T finalEmpty2 = empty;
                    Method finalMethod3 = method;
                    delete(finalMethod3, e.getValue(), finalEmpty2, requiredType);
                }

            }
            List<T> values = new ArrayList<>(allMap.values());

            // FmNodeTemplateInfo results are ordered by selectUpdateFlag, and every other type
            // uses its natural ordering, which is why T must be Comparable. The two early-return
            // branches above skip this sorting.
            if (FmNodeTemplateInfo.class.getName().equals(requiredType.getName())) {
                List<FmNodeTemplateInfo> valuesNew = (List<FmNodeTemplateInfo>) (List) values;
                List<FmNodeTemplateInfo> valuesSort = valuesNew.stream()
                        .sorted(Comparator.comparing(FmNodeTemplateInfo::selectUpdateFlag))
                        .collect(Collectors.toList());
                values = (List<T>) (List) valuesSort;
            } else {
                Collections.sort(values);
            }
            return values;
        }
    }

    /**
     * A blank instance merged with data stands for an insert. Errors are logged and rethrown.
     */
    private static <T> T insert(Method method, T data, Class<T> requiredType) {
        // Merges data into a new blank instance and returns that instance; this method does not
        // modify data itself.
        try {
            T t = requiredType.newInstance();
            method.invoke(t, data);
            return t;
        } catch (Exception e) {
            Ulog.error(requiredType.getName());
            e.printStackTrace();
            throw new RuntimeException(requiredType.getName(), e);
        }
    }

    /**
     * A deletion is data.merge(empty). Unlike insert, failures here are only printed, so the
     * caller still gets the item back.
     */
    private static <T> void delete(Method method, T data, T empty, Class<T> requiredType) {
        try {
            method.invoke(data, empty);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T extends AbsModel> List<T> merge(List<T> first, List<T> second) {
        if (first == null && second == null) {
            return null;
        } else if (first == null && second != null) {
            second.forEach(a -> a.putOtherProperty("update_flag", UpdateUtils.UpdateFlag.I));
            return second;
        } else if (first != null && second == null) {
            first.forEach(a -> a.putOtherProperty("update_flag", UpdateUtils.UpdateFlag.D));
            return first;
        } else {
            // Items are keyed by the md5 other property, so items with equal content pair up and
            // duplicate hashes within one list collapse to one entry.
            Map<String, T> firstMap = new HashMap<>();
            Map<String, T> secondMap = new HashMap<>();
            first.forEach(a -> firstMap.put(a.getOtherProperty("md5", String.class), a));
            second.forEach(a -> secondMap.put(a.getOtherProperty("md5", String.class), a));

            Map<String, T> allMap = new HashMap<>();
            allMap.putAll(firstMap);
            allMap.putAll(secondMap);
            Set<String> firstSet = firstMap.keySet();
            Set<String> secondSet = secondMap.keySet();

            for (Map.Entry<String, T> e : allMap.entrySet()) {
                // For a shared md5 the map holds second's object, unflagged, so unchanged rows
                // come from the new list. The result is in hash-map order, not sorted.
                if (firstSet.contains(e.getKey()) && secondSet.contains(e.getKey())) {
                    //两边都有的保持不变
                } else if (!firstSet.contains(e.getKey()) && secondSet.contains(e.getKey())) {
                    //新增的
                    e.getValue().putOtherProperty("update_flag", UpdateUtils.UpdateFlag.I);
                } else if (firstSet.contains(e.getKey()) && !secondSet.contains(e.getKey())) {
                    //删除的
                    e.getValue().putOtherProperty("update_flag", UpdateUtils.UpdateFlag.D);
                }

            }
            return new ArrayList<>(allMap.values());
        }
    }

    /**
     * Requires a public no-argument constructor and a public merge method taking either the type
     * or its direct superclass; otherwise it throws before looking at the arguments.
     */
    public static <T> T merge(T first, T second, Class<T> requiredType) {
        T empty;
        try {
            empty = requiredType.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("创建实例出错");
        }

        Method method = null;
        try {
            method = requiredType.getMethod("merge", requiredType);
        } catch (NoSuchMethodException e) {
            try {
                method = requiredType.getMethod("merge", requiredType.getSuperclass());
            } catch (NoSuchMethodException noSuchMethodException) {
                throw new RuntimeException(requiredType.getName() + "必须实现merge方法");
            }
        }

        if (first == null && second == null) {
            return null;
        } else if (first != null && second == null) {
            //删除的
            delete(method, first, empty, requiredType);
            return first;
        } else if (first == null && second != null) {
            //新增的
            return insert(method, second, requiredType);
        } else {
            // The exact runtime classes must match, so a subclass instance paired with an instance
            // of its parent type is rejected.
            if (!first.getClass().equals(second.getClass())) {
                throw new RuntimeException(first.getClass()+ " 类型与 "+second.getClass()+" 不一致");
            }
            //检查是否要更新直接merge
            try {
                // The type's own merge decides what first absorbs from second, and first is
                // returned whether or not anything changed.
                method.invoke(first, second);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
            return first;
        }
    }

    /**
     * 按md5比较两个模型，不一致时标记为更新，并把second的字段值复制到first。
     */
    public static <T extends AbsModel> T merge(T first, T second) {
        // When both sides exist, a first without a serno is flagged I, and a later md5 mismatch
        // does not turn that flag into U.
        if (first == null && second == null) {
            return null;
        } else if (first == null && second != null) {
            second.putOtherProperty("update_flag", UpdateUtils.UpdateFlag.I);
            return second;
        } else if (first != null && second == null) {
            first.putOtherProperty("update_flag", UpdateUtils.UpdateFlag.D);
            return first;
        } else {
            if (first != null && StrUtils.isNull(first.getSerno())) {
                first.putOtherProperty("update_flag", UpdateUtils.UpdateFlag.I);
            }
            if (!first.getClass().equals(second.getClass())) {
                throw new RuntimeException(first.getClass()+ " 类型与 "+second.getClass()+" 不一致");
            }
            // When second lacks an md5, Md5Callback computes it so the comparison below has a
            // value. First's md5 is not computed here and must already exist.
            if (StrUtils.isNull(second.getOtherProperty("md5", String.class))) {
                Md5Callback md5 = new Md5Callback<>();
                md5.callback(second, new ArrayList<>(), 0);
            }
            if (!first.getOtherProperty("md5").
                    equals(
                            second.getOtherProperty("md5")
                    )) {
                if (!StrUtils.isNull(first.getSerno())) {
                    first.putOtherProperty("update_flag", UpdateUtils.UpdateFlag.U);
                }
                cloneModel(first, second);
            }
            return first;
        }
    }

    private static <T extends AbsModel> void cloneModel(T first, T second) {
        // Sets second's serno to first's before copying, so if serno is among the mapped fields,
        // first keeps its own key. This modifies second.
        if (null != first && null != second && !StrUtils.isNull(first.getSerno()) && !first.getSerno().equals(second.getSerno())) {
            second.setSerno(first.getSerno());
        }
        List<Field> fields = ModelFieldCache.getInstance().getFieldMapper(first.getClass());
        for (Field f : fields) {
            try {
                Object firstValue = ClassUtils.getProperty(first, f.property());
                Object secondValue = ClassUtils.getProperty(second, f.property());
                // The same reference, including both null, is skipped. A non-null first value with
                // a null second value counts as unequal and is overwritten with null: first "x"
                // and second null leaves first null, while first null and second "y" sets "y".
                if (firstValue == secondValue) {
                    continue;
                }

                if (firstValue == null && secondValue != null) {
                    ClassUtils.setProperty(first, f.property(), secondValue);
                } else if (!firstValue.equals(secondValue)) {
                    ClassUtils.setProperty(first, f.property(), secondValue);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }


}
