/*
 * Checks the certificate number entered on the sign-up screen with the server. checkCertificate
 * runs in doInBackground and sends the number and the account type through OpenAccountAdapter step
 * 4. onPostExecute runs on the UI thread; on failure it shows the server's MSG and clears
 * certificateNumEdit, so a rejected number does not stay in the form.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.commons.util.ResponseUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证证件号码异步任务类
 */
final class CheckCertificateTask extends AsyncTask {

    /**
     * AtySignUp类实例
     */
    final AtySignUp signUp;

    /**
     * 构造方法
     *
     * @param paramSignUp 调用的AtySignUp实例
     */
    private CheckCertificateTask(AtySignUp paramSignUp) {
        this.signUp = paramSignUp;
    }

    /**
     * 供AtySignUp创建实例的构造方法
     *
     * @param paramSignUp 调用的AtySignUp实例
     * @param unused      未使用
     */
    CheckCertificateTask(AtySignUp paramSignUp, byte unused) {
        // Ignores the byte argument and delegates to the private constructor.
        this(paramSignUp);
    }

    /**
     * 验证证件号码是否合法、规范<br/>
     *
     * 摘要：<br/>
     * 1、实例化接口适配器<br/>
     * 2、组织参数<br/>
     * 3、发送请求<br/>
     *
     * @return 服务器返回的结果
     */
    private Map checkCertificate() {
        // This empty map is what the caller gets if the request throws, so the result is never
        // null.
        Map localMap = new HashMap();

        OpenAccountAdapter localOpenAccountAdapter = new OpenAccountAdapter();
        Map params = new HashMap();
        params.put("CERTIFICATENUM",
                this.signUp.certificateNumEdit.getText().toString());  // 证件号码
        // Concatenating an empty string turns accountType into text; if accountType is 1, TYPE is
        // sent as "1".
        params.put("TYPE", this.signUp.accountType + "");
        try {
            localMap = localOpenAccountAdapter.openAccountStep4(params);
            if (localMap != null) {

                return localMap;
            }
            // Replaces a null adapter reply with an empty map.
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
        return checkCertificate();
    }

    /**
     * 上一个后台任务完成后的执行<br/>
     *
     * 摘要：<br/>
     * 1、请求失败，则提示服务端返回的错误信息<br/>
     * 2、请求失败，则清空证件号码<br/>
     */
    @Override
    protected final void onPostExecute(Object o) {
        Map result = (Map) o;
        super.onPostExecute(result);
        try {
            if (!ResponseUtils.isSuccess(result)) {
                // MSG is optional; without it nothing is shown, but the field is still cleared.
                if (result.containsKey("MSG")) {
                    this.signUp.showText(result.get("MSG").toString());
                }
                // 清空证件号码
                this.signUp.certificateNumEdit.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
