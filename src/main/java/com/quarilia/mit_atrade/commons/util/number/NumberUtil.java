/*
 * Parses trimmed decimal text and returns 0 for null, empty, non-numeric or out-of-range input.
 * For example, " 12 " gives 12 and "1.5" gives 0.
 */
package com.quarilia.mit_atrade.commons.util.number;

/**
 * 数字工具
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    /**
     * 文本转整数，非数字返回0
     */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
