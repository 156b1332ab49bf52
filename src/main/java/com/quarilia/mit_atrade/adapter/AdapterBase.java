/*
 * Base for API wrappers that each post to one adapter path fixed at construction. Each request
 * puts the adapter code into the params under ADAPTER and forwards to a static AdapterClient
 * method. The method is chosen by the refresh flag and by whether the code is MT2002. ApiException
 * is printed and swallowed, so request and requestWithOptions return an empty map on failure,
 * while send lets it propagate.
 */
package com.quarilia.mit_atrade.adapter;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * 顶层API封装
 */
public abstract class AdapterBase {

    private String adapterPath;
    /**
     * Computed once when the class is initialized, so ATradeApp.adapterAddress must already hold
     * the probed address by then.
     */
    private static final String baseUrl = ATradeApp.adapterAddress + "/MIS-Adapter/";
    protected AdapterClient client;

    protected AdapterBase(String path) {
        adapterPath = path;
        client = new AdapterClient();
    }

    /**
     * 发送接口请求
     */
    protected final Map request(Map params, String adapterCode) {
        if (params == null){
            params = new HashMap();
        }
        // Overwrites any existing ADAPTER entry, and the caller's map is modified in place.
        params.put("ADAPTER", adapterCode);

        Map methodResult = new HashMap();
        // Both flags are fixed to false. As a result callWithRefresh never updates the last-active
        // time here and never filters rows by price.
        boolean refresh = false, filter = false;
        try {
            methodResult = AdapterClient.callWithRefresh(adapterPath, params,refresh, filter);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return methodResult;
    }

    /**
     * 发送HTTP接口请求
     * @param refresh 参数刷新
     * @param filter 数据过滤
     */
    protected final Map requestWithOptions(Map params, String adapterCode, boolean refresh, boolean filter) {
        if (params == null) params = new HashMap();
        params.put("ADAPTER", adapterCode);
        Map methodResult = new HashMap();

        // Every code except MT2002 uses callFiltered when refreshing and the plain call otherwise.
        if(!"MT2002".equals(adapterCode)) {
            try {
                if(refresh) {
                    methodResult = AdapterClient.callFiltered(adapterPath, params, filter);
                } else {
                    methodResult = send(params);
                }
            } catch (ApiException e) {
                e.printStackTrace();
            }
        } else {
            // MT2002 adds SIGNATURE here because callMulti, unlike call, adds neither SIGNATURE
            // nor MODE.
            if(ATradeApp.session.getSignature() != null) {
                params.put("SIGNATURE", ATradeApp.session.getSignature());
            }
            try {
                //MT2002请求返回多段JSON，单独处理
                if (refresh) {
                    // The full baseUrl plus path is passed because callMulti takes a complete URL,
                    // not a path.
                    methodResult = AdapterClient.callMulti(baseUrl + adapterPath, params, filter);
                } else {
                    methodResult = send(params);
                }
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }

        return methodResult;
    }

    public final Map send(Map params) throws ApiException {
        return AdapterClient.call(adapterPath, params);
    }
}
