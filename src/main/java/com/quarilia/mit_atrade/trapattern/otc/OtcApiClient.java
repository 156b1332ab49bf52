/*
 * OTC adapter client: login sends its parameters as service MT1001 through the inherited request
 * call, under the "otcAdapter.action?" prefix.
 */
package com.quarilia.mit_atrade.trapattern.otc;

import com.quarilia.mit_atrade.adapter.AdapterBase;

import java.util.Map;

/**
 * OTC接口
 */
public class OtcApiClient extends AdapterBase {

    public OtcApiClient() {
        super("otcAdapter.action?");
    }

    /**
     * 登录 MT1001
     */
    public Map login(Map params) {
        return request(params, "MT1001");
    }
}
