/*
 * Null and whitespace-only text count as blank, for example " \t".
 */
package com.quarilia.mit_atrade.commons.util.text;

/**
 * 字符串工具
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
