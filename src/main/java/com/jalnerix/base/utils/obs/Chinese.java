/*
 * Tells whether text holds any Han code point, with null giving false.
 */
package com.jalnerix.base.utils.obs;

/**
 * 判断字符串是否含有中文（对象元数据不能带中文）
 */
public class Chinese {

	public static boolean isChinese(String str) {
		// Works on code points, so characters outside the basic plane are checked too.
		return str != null && str.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
	}
}
