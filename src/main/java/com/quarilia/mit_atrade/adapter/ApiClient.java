/*
 * Client for the common adapter: each method sends its parameters under a fixed service code
 * through the inherited request call, with the "commonAdapter.action?" prefix. getStaticData and
 * getToken send null parameters.
 */
package com.quarilia.mit_atrade.adapter;

import java.util.Map;

/**
 * 通用接口
 */
public class ApiClient extends AdapterBase {

    public ApiClient() {
        super("commonAdapter.action?");
    }

    /**
     * 登录 MT1001
     */
    public Map login(Map params) {
        return request(params, "MT1001");
    }

    /**
     * 静态数据 MT1002
     */
    public Map getStaticData() {
        return request(null, "MT1002");
    }

    /**
     * 版本更新信息 MT1003
     */
    public Map getUpdateInfo(Map params) {
        return request(params, "MT1003");
    }

    /**
     * 开户令牌 MT1004
     */
    public Map getToken() {
        return request(null, "MT1004");
    }
}
