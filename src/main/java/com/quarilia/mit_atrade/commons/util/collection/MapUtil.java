/*
 * Null-tolerant map checks. hasValue is true only when the key maps to a non-null value whose
 * toString is not blank, so a value of "  " counts as absent.
 */
package com.quarilia.mit_atrade.commons.util.collection;

import com.quarilia.mit_atrade.commons.util.text.StringUtil;

import java.util.Map;

/**
 * Map工具
 */
public final class MapUtil {

    private MapUtil() {
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    /**
     * 指定键有非空值
     */
    public static boolean hasValue(Map map, Object key) {
        return !isEmpty(map) && map.get(key) != null && !StringUtil.isBlank(map.get(key).toString());
    }
}
