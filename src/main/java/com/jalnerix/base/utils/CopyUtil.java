/*
 * Copies each source bean into a fresh target object by same-named properties and returns them in
 * a new list.
 */
package com.jalnerix.base.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.springframework.beans.BeanUtils;

/**
 * 对象复制
 */
public class CopyUtil {

    /**
     * 按同名属性把每个元素复制到target新建的对象中
     */
    public static <S, T> List<T> copyList(List<S> sources, Supplier<T> target) {
        List<T> list = new ArrayList<>();
        // A null source list gives an empty list, never null.
        if (sources == null) {
            return list;
        }
        for (S source : sources) {
            T t = target.get();
            BeanUtils.copyProperties(source, t);
            list.add(t);
        }
        return list;
    }
}
