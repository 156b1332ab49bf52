/*
 * Entry screen that starts one AddressProbeTask per configured protocol address and one per push
 * address, all on the shared AsyncTask thread pool so they run in parallel. The fields hold
 * per-address timings, checked counts, chosen addresses and ready flags for that shared progress.
 * onAddressesReady moves on to login, and showServerError blocks on a dialog instead.
 */
package com.quarilia.mit_atrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.quarilia.mit_atrade.E298.R;
import com.quarilia.mit_atrade.commons.base.log.AppLog;
import com.quarilia.mit_atrade.trapattern.common.activity.AtyLogin;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 欢迎页：并行探测所有协议地址与推送地址，各取最快可用者后进入登录页
 */
public class AtyWelcome extends Activity {

    static final String TAG = AppLog.makeTag(AtyWelcome.class);
    static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA);

    String[] protocolAddresses;
    String[] pushAddresses;
    //各地址开始请求时间与连通时间（不通为Long.MAX_VALUE）
    final Map<String, Long> requestStartTimes = new ConcurrentHashMap<String, Long>();
    /**
     * Concurrent maps are used because several probes run at once on pool threads.
     */
    final Map<String, Long> connectedTimes = new ConcurrentHashMap<String, Long>();
    String availableProtocolAddress = "";
    String availablePushAddress = "";
    boolean protocolReady;
    boolean pushReady;
    int protocolCheckedCount;
    int pushCheckedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        protocolAddresses = getResources().getStringArray(R.array.protocol_addresses);
        pushAddresses = getResources().getStringArray(R.array.push_addresses);
        for (int i = 0; i < protocolAddresses.length; i++) {
            // The second argument is the index into protocolAddresses; the third, 0, marks a
            // protocol probe, while the push loop below passes 1.
            new AddressProbeTask(this, i, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        for (int i = 0; i < pushAddresses.length; i++) {
            new AddressProbeTask(this, i, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * 协议与推送地址均可用：进入登录页
     */
    void onAddressesReady() {
        startActivity(new Intent(this, AtyLogin.class));
        // Finishing removes the welcome screen, so pressing back from login does not return here.
        finish();
    }

    /**
     * 提示服务器不可用，确定后退出
     */
    void showServerError(String message) {
        // The dialog is not cancelable, so its only exit is the button, which finishes the
        // activity.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> finish())
                .show();
    }
}
