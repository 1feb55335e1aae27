/*
 * Splits rows into errorData and successData lists, each row a map from an Integer key to a String
 * value.
 */
package com.jalnerix.base.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Data
public class ShowDataVo implements Serializable {
    private static final long serialVersionUID = 2246462083894516759L;
    List<Map<Integer, String>> errorData;
    List<Map<Integer, String>> successData;
}
