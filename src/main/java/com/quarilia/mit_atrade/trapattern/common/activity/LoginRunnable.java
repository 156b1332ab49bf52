/*
 * Verifies the investor's login on a background thread and reports the reply to AtyLogin's handler
 * as a message with what 1. The request carries the trimmed password and the activity's randomNo.
 * The trader id is added under a mode-specific key and sent through a client chosen by
 * ATradeApp.tradeMode. The reply map is then logged and placed in the message's obj.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.adapter.ApiClient;
import com.quarilia.mit_atrade.commons.base.log.AppLog;
import com.quarilia.mit_atrade.commons.util.json.JsonUtil;
import com.quarilia.mit_atrade.trapattern.TradeMode;
import com.quarilia.mit_atrade.trapattern.nfxg.NfxgApiClient;
import com.quarilia.mit_atrade.trapattern.otc.OtcApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录线程类
 */
final class LoginRunnable implements Runnable {

    /**
     * AtyLogin类实例
     */
    final AtyLogin login;

    /**
     * 构造方法
     *
     * @param login 调用的AtyLogin实例
     */
    LoginRunnable(AtyLogin login) {
        this.login = login;
    }

    /**
     * 向服务端发送验证投资者密码请求
     */
    @Override
    public final void run() {
        // Obtained before the request, so a message is sent whatever happens inside the try.
        Message localMessage = this.login.handler.obtainMessage(1);
        Map localMap = new HashMap();
        Map params = new HashMap();
        // 1、生成参数
        params.put("TRADEPWD", this.login.passwordEdit.getText().toString().trim());
        params.put("RANDOMNO", this.login.randomNo);
        // 2、发送请求
        try {
            // JQ, TZP and SALE all use ApiClient with the key TRADERID; NFXG uses NfxgApiClient,
            // also with TRADERID.
            if (TradeMode.JQ.equals(ATradeApp.tradeMode)) {
                ApiClient apiClient = new ApiClient();
                params.put("TRADERID", this.login.traderIdEdit.getText().toString().trim());
                localMap = apiClient.login(params);
            } else if (TradeMode.TZP.equals(ATradeApp.tradeMode)) {
                ApiClient apiClient = new ApiClient();
                params.put("TRADERID", this.login.traderIdEdit.getText().toString().trim());
                localMap = apiClient.login(params);
            } else if (TradeMode.OTC.equals(ATradeApp.tradeMode)) {
                OtcApiClient apiClient = new OtcApiClient();
                // OTC is the only mode that sends the trader id under TRADERNO instead of
                // TRADERID.
                params.put("TRADERNO", this.login.traderIdEdit.getText().toString().trim());
                localMap = apiClient.login(params);
            } else if (TradeMode.NFXG.equals(ATradeApp.tradeMode)) {
                NfxgApiClient apiClient = new NfxgApiClient();
                params.put("TRADERID", this.login.traderIdEdit.getText().toString().trim());
                localMap = apiClient.login(params);
            } else if (TradeMode.SALE.equals(ATradeApp.tradeMode)) {
                ApiClient apiClient = new ApiClient();
                params.put("TRADERID", this.login.traderIdEdit.getText().toString().trim());
                localMap = apiClient.login(params);
            }
            // If no mode matched, the empty map from above is logged and sent. If a client returns
            // null, this call throws, the catch absorbs the exception and null is sent as obj.
            AppLog.debug(AtyLogin.TAG, JsonUtil.formatJson(localMap.toString(), "  "));
        } catch (Exception e) {
            e.printStackTrace();
        }
        localMessage.obj = localMap;
        localMessage.sendToTarget();
    }
}
