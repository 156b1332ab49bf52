/*
 * Fetches a token from the server before the sign-up form is submitted. fetchToken runs in the
 * background through ApiClient.getToken. On the UI thread, onPostExecute passes a present TOKEN to
 * AtySignUp.submit or shows a network error. In both cases it then dismisses the activity's
 * progressDialog.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.adapter.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取TOKEN异步任务类
 */

final class FetchTokenTask extends AsyncTask {

    /**
     * AtySignUp类实例
     */
    final AtySignUp signUp;

    /**
     * 构造方法
     * @param paramSignUp 调用的AtySignUp实例
     */
    private FetchTokenTask(AtySignUp paramSignUp) {
        super();
        this.signUp = paramSignUp;
    }

    /**
     * 供AtySignUp创建实例的构造方法
     * @param paramSignUp 调用的AtySignUp实例
     * @param unused 未使用
     */
    FetchTokenTask(AtySignUp paramSignUp, byte unused) {
        this(paramSignUp);
    }

    /**
     * 获取TOKEN<br/>
     *
     * 摘要：<br/>
     * 1、实例化接口<br/>
     * 2、发送请求<br/>
     *
     * @return 服务器返回的结果
     */
    private static Map fetchToken() {
        // This empty map is returned when getToken throws; a null reply from getToken is passed on
        // as null.
        Map localMap = new HashMap();
        try {
            localMap = new ApiClient().getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localMap;
    }

    /**
     * 后台执行
     *
     * @param objects
     * @return
     */
    @Override
    protected final Object doInBackground(Object[] objects) {
        return fetchToken();
    }

    /**
     * 上一个后台任务完成后的执行:<br/>
     *
     * 摘要：<br/>
     * 1、请求成功：将TOKEN交给AtySignUp处理<br/>
     * 2、请求失败：提示网络错误<br/>
     * 3、不管请求成功还是请求失败，关闭进度对话窗<br/>
     *
     * @param o 上一个后台任务的结果
     */
    @Override
    protected final void onPostExecute(Object o) {
        Map result = (Map) o;
        // A result counts as valid only when it is non-null, non-empty and has a TOKEN key, so an
        // empty map from a failed request takes the error branch.
        if ((result != null) && (result.size() > 0) && (result.containsKey("TOKEN"))) {
            this.signUp.submit(result.get("TOKEN").toString());
        } else {
            this.signUp.showText("网络错误！");
        }
        // Runs in both branches, after submit on the success path.
        this.signUp.progressDialog.dismiss();
        super.onPostExecute(result);
    }
}
