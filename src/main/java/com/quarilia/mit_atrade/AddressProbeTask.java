/*
 * Checks on a background thread whether one server address answers, and records the result in the
 * shared welcome activity. A protocol address (type 0) passes when an HTTP request gets back STATE
 * "0". A push address (type 1) passes when a plain TCP connect to host:port succeeds. Start times
 * and finish times go into the activity's requestStartTimes and connectedTimes maps. On the UI
 * thread, the first address of each kind that succeeds becomes the app-wide address and the
 * per-kind counters advance. Once both kinds have an address the activity is notified, and an
 * error is shown when all addresses are checked and either kind has none.
 */
package com.quarilia.mit_atrade;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.E298.R;
import com.quarilia.mit_atrade.commons.base.log.AppLog;
import com.quarilia.mit_atrade.commons.util.json.JsonUtil;
import com.quarilia.mit_atrade.commons.util.http.HttpClient;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 服务器地址探测异步任务
 */
//需要3个参数：1.AtyWelcome对象 2.待检查地址数组元素下标 3.检查类型
final class AddressProbeTask extends AsyncTask<Object, Object, Object> {

    //AtyWelcome类对象
    final AtyWelcome activity;
    //待检查地址数组元素下标
    int serverIndex;
    //待检查地址名称
    String[] addresses;

    //0表示检查协议地址 1表示检查推送地址
    int checkType;

    /**
     * checkType picks which of the activity's arrays serverIndex points into. Any value other than
     * 0 or 1 leaves addresses null.
     */
    public AddressProbeTask(AtyWelcome activity, int serverIndex, int checkType) {
        this.activity = activity;
        this.serverIndex = serverIndex;
        this.checkType = checkType;
        if (checkType == 0) {
            addresses = activity.protocolAddresses;
        } else if (checkType == 1) {
            addresses = activity.pushAddresses;
        }
    }

    /**
     * 服务地址连通情况探测
     * @return 0成功，1失败，-1异常
     */
    private Integer probe() {
        // Starts as failure, so a checkType outside 0 and 1 returns 1 without any network access.
        int result = 1;

        try {
            //检查协议地址连通情况
            if (checkType == 0) {
                AppLog.log(AtyWelcome.TAG, "协议地址" + addresses[serverIndex] + "开始请求：" + AtyWelcome.timeFormat.format(new Date()));
                // The start time is written before the request so it can be paired with the
                // connectedTimes entry written after it.
                activity.requestStartTimes.put(addresses[serverIndex], System.currentTimeMillis());

                boolean isConnected;
                String url = "http://" + addresses[serverIndex] + "/MIS-Adapter/commonAdapter.action?";
                Map<String, String> params = new HashMap<String, String>();
                params.put("ADAPTER", "MT1006");
                String json = HttpClient.request(url, params);
                AppLog.debug(AtyWelcome.TAG, json);
                Map<String, String> map = JsonUtil.toMap(json);
                // Only a parsed reply whose STATE is the string "0" counts as connected. A null
                // map, a missing STATE or any other value is a failure.
                if (map != null && map.containsKey("STATE") && map.get("STATE").equals("0")) {
                    isConnected = true;
                } else {
                    isConnected = false;
                }
                AppLog.log(AtyWelcome.TAG, "协议地址" + addresses[serverIndex] + "连通情况：" + AtyWelcome.timeFormat.format(new Date()) + (isConnected ? " OK!" : " Error!"));
                // A failed address gets Long.MAX_VALUE instead of a time, which is larger than any
                // real timestamp.
                activity.connectedTimes.put(addresses[serverIndex], isConnected ? System.currentTimeMillis() : Long.MAX_VALUE);
                result = isConnected ? 0 : 1;
            } else if (checkType == 1) {
                // Push addresses are expected as host:port, so "host:9000" gives ip "host" and
                // port 9000. A port that parses to 0 becomes 80 inside tryConnect.
                String ip = addresses[serverIndex].split(":")[0];
                int port = NumberUtil.toInt(addresses[serverIndex].split(":")[1]);
                AppLog.log(AtyWelcome.TAG, "协议地址" + addresses[serverIndex] + "开始请求：" + AtyWelcome.timeFormat.format(new Date()));
                activity.requestStartTimes.put(addresses[serverIndex], System.currentTimeMillis());
                boolean isConnected = tryConnect(ip, port);
                AppLog.log(AtyWelcome.TAG, "推送地址" + addresses[serverIndex] + "连通情况：" + AtyWelcome.timeFormat.format(new Date()) + (isConnected ? " OK!" : " Error!"));
                activity.connectedTimes.put(addresses[serverIndex], isConnected ? System.currentTimeMillis() : Long.MAX_VALUE);
                result = isConnected ? 0 : 1;
            }
        } catch (Exception e) {
            // Any exception thrown above gives -1. In that case connectedTimes is not written, but
            // onPostExecute still counts the address as checked.
            AppLog.log(AtyWelcome.TAG, e.getMessage());
            result = -1;
        }

        return result;
    }

    //对指定的连接进行一次连通测试
    private static boolean tryConnect(String host, int port) {
        // The connect attempt waits at most 10000 ms, that is 10 seconds.
        int timeout = 10000;
        int successCode = 1; //0:success 1:fail
        if (0 == port) {
            port = 80;
        }
        Socket socket = new Socket();
        try {
            // connect either succeeds or throws. An IOException leaves successCode at 1, so the
            // method returns false.
            socket.connect(new InetSocketAddress(host, port), timeout);
            if (socket.isConnected()) {
                successCode = 0;
            } else {
                successCode = 1;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The socket is closed whatever the outcome, because only the ability to connect
                // is being tested.
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return successCode == 0;
    }

    /**
     * 异步方法在后台线程执行，执行后台耗时操作
     */
    @Override
    protected Object doInBackground(Object... params) {
        // Input comes from the constructor, not from params. The Integer 0, 1 or -1 is handed to
        // onPostExecute.
        return probe();
    }

    /**
     * 异步方法在UI线程执行
     */
    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Several probe tasks update the same activity fields. Locking on the activity keeps each
        // task's check-then-set of the chosen address and counters together.
        synchronized (activity) {
            if (checkType == 0) {
                // The first success wins. Once availableProtocolAddress is non-empty, later
                // successes only increment the counter.
                if ((Integer) result == 0 && activity.availableProtocolAddress.equals("")) {
                    AppLog.log(AtyWelcome.TAG, "协议地址" + activity.protocolAddresses[serverIndex] + " 较快且可用");
                    activity.availableProtocolAddress = "http://" + activity.protocolAddresses[serverIndex];
                    ATradeApp.adapterAddress = activity.availableProtocolAddress;
                    activity.protocolReady = true;
                }
                // Incremented for every result, including 1 and -1, so the all-checked test below
                // can be reached even when every address fails.
                activity.protocolCheckedCount++;
            } else if (checkType == 1) {
                if ((Integer) result == 0 && activity.availablePushAddress.equals("")) {
                    AppLog.log(AtyWelcome.TAG, "行情地址 " + activity.pushAddresses[serverIndex] + " 较快且可用");
                    activity.availablePushAddress = activity.pushAddresses[serverIndex];
                    ATradeApp.pushAddress = activity.availablePushAddress;
                    activity.pushReady = true;
                }
                activity.pushCheckedCount++;
            }
            // The flags are cleared right after onAddressesReady. Because the chosen addresses are
            // then non-empty and can no longer be replaced, the flags cannot be set again, so the
            // call happens at most once.
            if (activity.protocolReady && activity.pushReady) {     //两者为true表示协议+推送各要有一个地址可用
                activity.onAddressesReady();
                //重置下面两个参数
                activity.protocolReady = false;
                activity.pushReady = false;
            }
            //协议地址与推送地址全部检查完
            if (activity.protocolCheckedCount == activity.protocolAddresses.length && activity.pushCheckedCount == activity.pushAddresses.length) {
                AppLog.log(AtyWelcome.TAG, "所有地址都已判断完毕");
                //协议或推送地址不可用，弹出提示
                if (activity.availableProtocolAddress.equals("") || activity.availablePushAddress.equals("")) {
                    activity.showServerError(activity.getString(R.string.server_not_available));
                }
            }
        }
    }
}
