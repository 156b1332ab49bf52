/*
 * Checked exception for API call failures that keeps an integer code beside the message;
 * CODE_PARSE_ERROR pairs with MSG_PARSE_ERROR.
 */
package com.quarilia.mit_atrade.commons.exception;

/**
 * 接口调用异常
 */
public class ApiException extends Exception {

    public static final int CODE_PARSE_ERROR = -1;
    public static final String MSG_PARSE_ERROR = "数据解析错误";

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
