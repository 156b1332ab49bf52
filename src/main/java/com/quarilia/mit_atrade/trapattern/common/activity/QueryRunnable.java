/*
 * Requests update data with AtyLogin's updateParams on a background thread and posts the reply to
 * the activity's handler as a message with what 2, with the map in obj.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.os.Message;

import com.quarilia.mit_atrade.adapter.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取动态数据线程类
 */
final class QueryRunnable implements Runnable {

    /**
     * AtyLogin类实例
     */
    final AtyLogin login;

    /**
     * 构造方法
     *
     * @param login 调用的AtyLogin实例
     */
    QueryRunnable(AtyLogin login) {
        this.login = login;
    }

    /**
     * 向服务端发送更新动态数据请求
     */
    @Override
    public final void run() {
        Message localMessage = this.login.handler.obtainMessage(2);
        Map map = new HashMap();

        ApiClient localApiClient = new ApiClient();
        try {
            map = localApiClient.getUpdateInfo(this.login.updateParams);
        } catch (Exception e) {
            // If getUpdateInfo throws, the empty map created above is sent.
            e.printStackTrace();
        }
        localMessage.obj = map;
        localMessage.sendToTarget();
    }
}
