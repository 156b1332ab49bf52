package com.quarilia.mit_atrade.commons.base.api;

/**
 * 接口调用基类
 */
public abstract class ApiBase {
}
