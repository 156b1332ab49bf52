/*
 * Holds process-wide state in static fields: the probed adapter and push addresses, the current
 * trade mode (JQ until changed), one shared Session and UserSettings, and the static data loaded
 * at login. It also looks up the manifest version name.
 */
package com.quarilia.mit_atrade;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.quarilia.mit_atrade.trapattern.TradeMode;

import java.util.Map;

/**
 * 应用全局状态
 */
public class ATradeApp extends Application {

    /** 可用的协议地址，如 http://127.0.0.1:18080 */
    public static String adapterAddress;
    /** 可用的推送地址，如 127.0.0.1:18081 */
    public static String pushAddress;
    public static TradeMode tradeMode = TradeMode.JQ;
    public static final Session session = new Session();
    public static final UserSettings userSettings = new UserSettings();
    /** 登录页获取的静态数据 */
    public static Map staticData;

    /**
     * 清单中的版本名称
     */
    public static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the running app's own package should not fail, so the checked exception
            // is rethrown unchecked instead of being passed to callers.
            throw new IllegalStateException(e);
        }
    }
}
