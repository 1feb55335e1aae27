/*
 * A standalone main that prints how a String array and a fastjson JSONArray respond to instanceof
 * Collection and isArray, then prints the array's type name and component type.
 */
package com.jalnerix.base.web;

import com.alibaba.fastjson.JSONArray;

import java.util.Collection;

public class TestMain {

    public static void main(String[] args){
        final String[] strings = new String[3];

        final JSONArray jsonArray = new JSONArray();

        // 数组不能直接与Collection做instanceof判断，先转为Object
        final Object stringsObject = strings;
        final Object jsonArrayObject = jsonArray;
        // Prints false, because Java arrays do not implement Collection.
        System.out.println(stringsObject instanceof Collection);
        System.out.println(stringsObject.getClass().isArray());
        // Prints true, because fastjson's JSONArray implements List.
        System.out.println(jsonArrayObject instanceof Collection);
        System.out.println(jsonArrayObject.getClass().isArray());

        // For a String[] this prints java.lang.String[], and the next line prints class
        // java.lang.String.
        System.out.println(stringsObject.getClass().getTypeName());
        System.out.println(stringsObject.getClass().getComponentType());

    }
}
