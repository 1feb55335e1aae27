/*
 * Splits a list into consecutive chunks of a fixed size.
 */
package com.jalnerix.base.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 集合工具
 */
public class ListUtil {

	/**
	 * 按size把list切成多段，最后一段可不足size
	 */
	public static <T> List<List<T>> splitList(List<T> list, int size, Class<T> clazz) {
		List<List<T>> result = new ArrayList<>();
		// size must be above zero, as i grows by size. For 7 items and size 3 the chunks are items
		// 0-2, 3-5 and 6, and each chunk is a copy.
		for (int i = 0; i < list.size(); i += size) {
			result.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
		}
		return result;
	}
}
