/*
 * NFXG adapter client: login sends its parameters as service MT1001 through the inherited request
 * call, under the "nfxgAdapter.action?" prefix.
 */
package com.quarilia.mit_atrade.trapattern.nfxg;

import com.quarilia.mit_atrade.adapter.AdapterBase;

import java.util.Map;

/**
 * NFXG接口
 */
public class NfxgApiClient extends AdapterBase {

    public NfxgApiClient() {
        super("nfxgAdapter.action?");
    }

    /**
     * 登录 MT1001
     */
    public Map login(Map params) {
        return request(params, "MT1001");
    }
}
