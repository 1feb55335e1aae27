/*
 * Converts non-negative longs to and from base-62 strings, most significant digit first, using the
 * alphabet order in base62Chars.
 */
package com.jalnerix.chain.utils;

public class ShortChainUtils {
    static String base62Chars="0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    public static String decimalToBase62(long decimal){
        String base62="";
        // Zero or negative input yields an empty string; 125 gives remainder 1, then 2, so the
        // result is "21", which base62ToDecimal reads back as 2*62+1 = 125.
        while(decimal>0){
            int remainder=(int)(decimal %62);
            base62=base62Chars.charAt(remainder)+base62;
            decimal/=62;
        }
        return base62;
    }

    public static long base62ToDecimal(String base62){
        long decimal=0;
        for(int i=0;i<base62.length();i++){
            char c=base62.charAt(i);
            int value=base62Chars.indexOf(c);
            decimal=decimal*62+value;
        }
        return decimal;
    }
}
