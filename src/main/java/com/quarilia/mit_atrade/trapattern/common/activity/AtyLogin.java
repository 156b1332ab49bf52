/*
 * Login screen. On create it fills randomNo and updateParams, then starts a LoginInfoThread and a
 * QueryRunnable thread; each login tap starts a LoginRunnable thread. Results reach the
 * main-thread handler as Message codes: 0 stores the static data globally, 1 updates the session
 * through onLogin, and 2 may offer a version update.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E298.R;
import com.quarilia.mit_atrade.commons.base.log.AppLog;
import com.quarilia.mit_atrade.commons.util.AppUpdater;
import com.quarilia.mit_atrade.commons.util.ResponseUtils;
import com.quarilia.mit_atrade.commons.util.collection.MapUtil;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录页
 */
public class AtyLogin extends Activity {

    static final String TAG = AppLog.makeTag(AtyLogin.class);

    EditText traderIdEdit;
    EditText passwordEdit;
    /** 打开页面时生成的随机数，随登录请求发送 */
    String randomNo;
    /** 版本检测参数：TYPE、VERSION */
    Map updateParams;

    /**
     * 0静态数据 1登录结果 2版本更新信息
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A null obj is tolerated: code 2 then fails isSuccess, and onLogin reports a network
            // error.
            Map map = (Map) msg.obj;
            if (msg.what == 0) {
                ATradeApp.staticData = map;
            } else if (msg.what == 1) {
                onLogin(map);
            } else if (msg.what == 2 && ResponseUtils.isSuccess(map) && !"A".equals(map.get("UPDATEFLG"))) {
                final String url = (String) map.get("DOWNURL");
                new AlertDialog.Builder(AtyLogin.this)
                        .setTitle("发现新版本")
                        .setMessage((String) map.get("UPDATELOG"))
                        .setPositiveButton("更新", (dialog, which) -> new AppUpdater(AtyLogin.this).update(url))
                        .setNegativeButton("取消", null)
                        .show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_login);
        traderIdEdit = findViewById(R.id.trader_id);
        passwordEdit = findViewById(R.id.password);
        // nextInt(1000000) gives 0 to 999999 as unpadded text, so 42 becomes "42".
        randomNo = String.valueOf(new SecureRandom().nextInt(1000000));
        updateParams = new HashMap();
        updateParams.put("TYPE", getString(R.string.update_market));
        updateParams.put("VERSION", ATradeApp.versionName(this));

        // Each tap starts a new thread, so the network call stays off the main thread.
        findViewById(R.id.login).setOnClickListener(v -> new Thread(new LoginRunnable(this)).start());
        findViewById(R.id.sign_up).setOnClickListener(v -> startActivity(new Intent(this, AtySignUp.class)));
        findViewById(R.id.settings).setOnClickListener(v -> startActivity(new Intent(this, AtySet.class)));

        new LoginInfoThread(this, (byte) 0).start();
        new Thread(new QueryRunnable(this)).start();
    }

    /**
     * Chooses the toast. Success stores SIGNATURE, and USERID under the current trade mode. A null
     * or empty map means the request itself failed. Otherwise the server's MSG is shown.
     */
    private void onLogin(Map map) {
        String text;
        if (ResponseUtils.isSuccess(map)) {
            ATradeApp.session.setSignature((String) map.get("SIGNATURE"));
            ATradeApp.session.getLoginInfo(ATradeApp.tradeMode).setUserId((String) map.get("USERID"));
            text = "登录成功";
        } else if (MapUtil.isEmpty(map)) {
            text = "网络错误！";
        } else {
            text = (String) map.get("MSG");
        }
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
