/*
 * Holds the login signature, a last-active timestamp and one LoginInfo per TradeMode, which is
 * created lazily the first time it is asked for.
 */
package com.quarilia.mit_atrade;

import com.quarilia.mit_atrade.trapattern.TradeMode;

import java.util.EnumMap;
import java.util.Map;

/**
 * 登录会话：签名、最后活动时间与各交易模式的登录信息
 */
public class Session {

    private String signature;
    private long lastActiveTime;
    /**
     * An EnumMap keyed by mode; entries are added only by getLoginInfo.
     */
    private final Map<TradeMode, LoginInfo> loginInfos = new EnumMap<TradeMode, LoginInfo>(TradeMode.class);

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    /**
     * Synchronized so that threads asking for the same mode share one instance. It never returns
     * null: for example, the first call for OTC stores and returns an empty LoginInfo.
     */
    public synchronized LoginInfo getLoginInfo(TradeMode mode) {
        LoginInfo info = loginInfos.get(mode);
        if (info == null) {
            info = new LoginInfo();
            loginInfos.put(mode, info);
        }
        return info;
    }

    /**
     * 某一交易模式的登录信息
     */
    public static class LoginInfo {

        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
