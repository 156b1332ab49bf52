/*
 * Submits the completed sign-up form to the server and shows the outcome. doInBackground passes
 * its arguments to submit. submit reads the form fields and the selected certificate type and bank
 * from AtySignUp, adds the token from the first argument and sends everything through
 * OpenAccountAdapter step 3. On the UI thread, onPostExecute closes the progress dialog and then
 * shows either the new trading account and password or the server's MSG.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.commons.util.ResponseUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 开户提交信息异步任务类
 */

final class SignUpSubmitTask extends AsyncTask {

    /**
     * AtySignUp类实例
     */
    final AtySignUp signUp;

    /**
     * 构造方法
     *
     * @param paramSignUp 调用的AtySignUp实例
     */
    private SignUpSubmitTask(AtySignUp paramSignUp) {
        this.signUp = paramSignUp;
    }

    /**
     * 供AtySignUp创建实例的构造方法
     *
     * @param paramSignUp 调用的AtySignUp实例
     * @param unused      未使用
     */
    SignUpSubmitTask(AtySignUp paramSignUp, byte unused) {
        // The byte argument is ignored; construction is delegated to the private constructor.
        this(paramSignUp);
    }

    /**
     * 提交用户填写信息给服务器<br/>
     *
     * 摘要：<br/>
     * 1、实例化接口适配器<br/>
     * 2、组织参数<br/>
     * 3、发送请求<br/>
     */
    private Map submit(String... strings) {
        // Stays as the result when the request throws, so that path does not return null.
        Map localMap = new HashMap();
        OpenAccountAdapter localOpenAccountAdapter = new OpenAccountAdapter();

        Map params = new HashMap();
        // 1、生成参数
        params.put("MOBILEPHONE", this.signUp.mobilePhoneEdit.getText().toString());  // 手机号
        params.put("NAME", this.signUp.nameEdit.getText().toString());  // 姓名
        // Only the ID entry of the selected certificate type map is sent.
        params.put("CERTIFICATETYPE", this.signUp.selectedCertificateType.get("ID")
                .toString());  // 证件类型
        params.put("CERTIFICATENUM", this.signUp.certificateNumEdit.getText().toString());  // 证件号码
        // As with the certificate type, the bank is sent as the ID entry of selectedBank.
        params.put("BANKNAME",
                this.signUp.selectedBank.get("ID").toString());  // 银行卡名称
        params.put("BANKCARDNUMBER",
                this.signUp.bankCardNumberEdit.getText().toString());  // 银行卡号码
        params.put("PARENTID", this.signUp.parentIdEdit.getText().toString());  // 上级编号
        params.put("RANDOMNO", this.signUp.randomNoEdit.getText().toString());  // 验证码
        params.put("TYPE", this.signUp.accountType + "");
        // The task must be executed with the token as its first argument; an empty argument array
        // would throw here.
        params.put("TOKEN", strings[0]);
        // 2、发送请求
        try {
            localMap = localOpenAccountAdapter.openAccountStep3(params);
            if (localMap != null) {
                return localMap;
            }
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
        return submit((String[]) objects);
    }

    /**
     * 上一个后台任务完成后的执行<br/>
     *
     * 摘要：<br/>
     * 1、响应结果中包含返回给用户的交易账号和交易密码<br/>
     * 2、请求成功，则弹出Dialog显示交易账号和交易密码<br/>
     * 3、请求失败，则提示服务端返回的错误信息<br/>
     */
    @Override
    protected final void onPostExecute(Object o) {
        Map result = (Map) o;
        // The progress dialog is closed right after this, before the result is inspected, so it
        // closes on success, failure and exceptions alike.
        super.onPostExecute(result);
        // 消除进度对话窗
        this.signUp.progressDialog.dismiss();
        try {
            // 1、响应结果中包含返回给用户的交易账号和交易密码
            // 2、请求成功，则弹出Dialog显示交易账号和交易密码
            if (ResponseUtils.isSuccess(result)) {

                // A success reply that lacks TRADEID or TRADEPWD throws here and is caught, so
                // neither the account dialog nor a message appears.
                this.signUp.showAccount(result.get("TRADEID").toString(),
                        result.get("TRADEPWD").toString());
            } else {
                // 3、请求失败，则提示服务端返回的错误信息:MSG字段
                if (result.containsKey("MSG")) {
                    this.signUp.showText(result.get("MSG").toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
