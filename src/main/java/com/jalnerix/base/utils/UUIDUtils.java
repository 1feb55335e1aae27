/*
 * Produces random ids through the shared UUID helper, and short ids derived from a seed.
 */
package com.jalnerix.base.utils;

import com.evvivex.utils.UUID;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * UUID工具：shortUUID(seed)由种子确定地生成8位小写字母数字串，可用于表名
 */
public class UUIDUtils {

	private static final char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyz".toCharArray();

	public static String uuid() {
		return UUID.uuid();
	}

	/**
	 * 同一种子总得到同一结果：取种子MD5的8段，每段4位十六进制数按36进制字符表取一位
	 */
	public static String shortUUID(String seed) {
		String md5 = DigestUtils.md5Hex(seed);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			// The first 32 hex characters are read four at a time, giving 0 to 65535, then reduced
			// mod 36. For example, ffff is 65535 and 65535 mod 36 is 15, which gives f.
			int x = Integer.parseInt(md5.substring(i * 4, i * 4 + 4), 16);
			sb.append(CHARS[x % CHARS.length]);
		}
		return sb.toString();
	}
}
