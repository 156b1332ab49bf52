/*
 * A null map, a missing STATE, or an Integer 0 instead of the string "0" all count as failure.
 */
package com.quarilia.mit_atrade.commons.util;

import java.util.Map;

/**
 * 接口响应工具
 */
public final class ResponseUtils {

    private ResponseUtils() {
    }

    /**
     * STATE为"0"表示成功
     */
    public static boolean isSuccess(Map response) {
        return response != null && "0".equals(response.get("STATE"));
    }
}
