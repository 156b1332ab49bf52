/*
 * Checks the bank card number typed on the sign-up screen with the server. doInBackground runs
 * checkBankCard off the UI thread. It reads bankCardNumberEdit and sends the number through
 * OpenAccountAdapter step 5. onPostExecute then runs on the UI thread and, when ResponseUtils
 * reports failure, shows the server's MSG and empties the card field.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.commons.util.ResponseUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证银行卡异步任务类
 */

final class CheckBankCardTask extends AsyncTask {

    /**
     * AtySignUp类实例
     */
    final AtySignUp signUp;

    /**
     * 构造方法
     *
     * @param paramSignUp 调用的AtySignUp实例
     */
    private CheckBankCardTask(AtySignUp paramSignUp) {
        // The activity is kept so both the background work and the UI callback can reach its
        // fields.
        this.signUp = paramSignUp;
    }

    /**
     * 供AtySignUp创建实例的构造方法
     *
     * @param paramSignUp 调用的AtySignUp实例
     * @param unused      未使用
     */
    CheckBankCardTask(AtySignUp paramSignUp, byte unused) {
        // The byte argument is ignored; this constructor only delegates to the private one.
        this(paramSignUp);
    }

    /**
     * 验证银行卡是否合法、规范<br/>
     *
     * 摘要：<br/>
     * 1、实例化接口适配器<br/>
     * 2、组织参数<br/>
     * 3、发送请求<br/>
     *
     * @return 服务器返回的结果
     */
    private Map checkBankCard() {
        // Starts as an empty map, so the method never returns null: if the request throws, this
        // value is the one returned.
        Map localMap = new HashMap();

        OpenAccountAdapter localOpenAccountAdapter = new OpenAccountAdapter();
        Map params = new HashMap();
        // 1、生成参数
        params.put("BANKCARDNUMBER", this.signUp.bankCardNumberEdit.getText().toString());
        // 2、发送请求
        try {
            localMap = localOpenAccountAdapter.openAccountStep5(params);
            if (localMap != null) {

                return localMap;
            }
            // A null reply from the adapter is replaced by an empty map here.
            localMap = new HashMap();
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
        return checkBankCard();
    }

    /**
     * 上一个后台任务完成后的执行<br/>
     *
     * 摘要：<br/>
     * 1、请求失败，则提示服务端返回的错误信息<br/>
     * 2、请求失败，则清空银行卡<br/>
     */
    @Override
    protected final void onPostExecute(Object o) {
        Map result = (Map) o;
        super.onPostExecute(result);
        try {
            // 1、请求失败，则提示服务端返回的错误信息
            if (!ResponseUtils.isSuccess(result)) {
                if (result.containsKey("MSG")) {
                    this.signUp.showText(result.get("MSG").toString());
                }
                // 清空银行卡号
                this.signUp.bankCardNumberEdit.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
