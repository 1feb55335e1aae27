/*
 * Builds an abbreviation from text by taking the first letter of the lowercase, toneless pinyin of
 * each Chinese character, while keeping ASCII letters and digits.
 */
package com.jalnerix.base.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音工具
 */
public class PinYin4JUtils {

	/**
	 * 取汉字拼音首字母（小写），英文字母转小写、数字保留，其余字符略去，如"姓名1" -> "xm1"
	 */
	public static String converterToFirstSpell(String chines) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		// null input gives an empty string.
		if (chines == null) {
			return "";
		}
		for (char c : chines.toCharArray()) {
			// ASCII characters skip the pinyin lookup: letters are lowercased, digits are kept,
			// and spaces and punctuation are dropped.
			if (c < 128) {
				if (Character.isLetterOrDigit(c)) {
					sb.append(Character.toLowerCase(c));
				}
				continue;
			}
			try {
				String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
				// Characters with no pinyin reading give null and are dropped. For characters with
				// several readings only the first is used.
				if (pinyin != null && pinyin.length > 0) {
					sb.append(pinyin[0].charAt(0));
				}
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				throw new IllegalStateException(e);
			}
		}
		return sb.toString();
	}
}
