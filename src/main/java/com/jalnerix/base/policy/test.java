/*
 * Runs a small stream example that removes entries with a repeated age from a list of maps,
 * printing the list before and after.
 */
package com.jalnerix.base.policy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class test {

    public static void main(String [] args){

        List<Map<String,Object>> prdList=new ArrayList<>();

        Map<String,Object> datapolicy=new HashMap<>();
        datapolicy.put("risk_type","A");
        datapolicy.put("age","15");
        prdList.add(datapolicy);

        Map<String,Object> datapolicy2=new HashMap<>();
        datapolicy2.put("risk_type","M");
        datapolicy2.put("age","15");
        prdList.add(datapolicy2);


        Map<String,Object> datapolicy3=new HashMap<>();
        datapolicy3.put("risk_type","A");
        datapolicy3.put("age","17");
        prdList.add(datapolicy3);

        Map<String,Object> datapolicy4=new HashMap<>();
        datapolicy4.put("risk_type","W");
        datapolicy4.put("age","16");
        prdList.add(datapolicy4);

        System.out.println(prdList);

        // toMap keys each map by age, and the merge function keeps the first map seen, so of the
        // four entries (ages 15, 15, 17, 16) the M/15 entry is dropped and three remain.
        // collectingAndThen copies the map's values into a list whose order follows the map's
        // iteration, not the input.
        List<Map<String, Object>> prdList3 = prdList.stream().collect(Collectors.collectingAndThen(
                Collectors.toMap(map -> map.get("age"), Function.identity(), (value1, value2) -> value1),
                (map -> new ArrayList<>(map.values()))
        ));
        System.out.println(prdList3);

    }
}
