package com.quarilia.mit_atrade.trapattern.common.activity;

import com.quarilia.mit_atrade.adapter.AdapterBase;
import com.quarilia.mit_atrade.commons.base.log.AppLog;

import java.util.Map;

/**
 * 开户接口适配器
 */
public class OpenAccountAdapter extends AdapterBase {
    /**
     * tag
     */
    private static final String logTag = AppLog.makeTag(OpenAccountAdapter.class);

    /**
     * 构造方法
     */
    public OpenAccountAdapter() {
        // Every step of this adapter goes to this servlet path; only the function code differs
        // between steps.
        super("nfxgAccAdapter.action?");  // 设置此适配器访问的servlet
    }

    /**
     * 发送请求
     *
     * @param params       发送参数
     * @param functionCode 功能号
     */
    private Map requestStep(Map params, String functionCode) {
        // Every step passes the same two false flags; their meaning is defined by
        // AdapterBase.requestWithOptions.
        return requestWithOptions(params, functionCode, false, false);
    }

    /**
     * 开户步骤一
     * <br>function code: OPENACCOUNT001</br>
     *
     * @param paramMap 发送请求的参数
     */
    public final Map openAccountStep1(Map paramMap) {
        return requestStep(paramMap, "OPENACCOUNT001");
    }

    /**
     * 开户步骤二
     * <br>function code: "OPENACCOUNT002"</br>
     *
     * @param paramMap 发送请求的参数
     */
    public final Map openAccountStep2(Map paramMap) {
        return requestStep(paramMap, "OPENACCOUNT002");
    }

    /**
     * 开户步骤四 提交证件号码
     * <br>function code: "OPENACCOUNT004"</br>
     * @param paramMap 发送请求的参数
     */
    public final Map openAccountStep4(Map paramMap) {
        return requestStep(paramMap, "OPENACCOUNT004");
    }

    /**
     * 开户步骤五 提交银行卡号码
     * <br>function code: OPENACCOUNT005</br>
     * @param paramMap 发送请求的参数
     */
    public final Map openAccountStep5(Map paramMap) {
        return requestStep(paramMap, "OPENACCOUNT005");
    }

    /**
     * 开户步骤三 提交客户资料
     * <br>function code: OPENACCOUNT003</br>
     * @param paramMap 发送请求的参数
     */
    public final Map openAccountStep3(Map paramMap) {
        // Step three submits the full customer record and is called by SignUpSubmitTask; its reply
        // carries the trade account on success.
        return requestStep(paramMap, "OPENACCOUNT003");
    }
}
