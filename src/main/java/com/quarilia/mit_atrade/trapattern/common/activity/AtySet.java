/*
 * Settings screen for the current trade mode's default start page and default order kinds, plus a
 * manual version check. Saved 1-based codes are read from the default preferences and shown as
 * option labels. Tapping a row opens a single-choice dialog handled by StartPageClickListener or
 * OrderKindsClickListener. VersionCheckRunnable runs on its own thread and reports back through
 * the handler as message 123456. One FavoriteStore is kept per mode, and showNoFavorites is the
 * prompt shown when none exist.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E298.R;
import com.quarilia.mit_atrade.commons.base.log.AppLog;
import com.quarilia.mit_atrade.commons.util.AppUpdater;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;
import com.quarilia.mit_atrade.commons.util.preference.PreferenceUtils;
import com.quarilia.mit_atrade.trapattern.FavoriteStore;
import com.quarilia.mit_atrade.trapattern.TradeMode;

import java.util.Arrays;

/**
 * 设置页：默认启动页面、默认下单品种、版本检测
 */
public class AtySet extends Activity {

    static final String TAG = AppLog.makeTag(AtySet.class);

    /** 清单中的版本名称 */
    String currentVersion;
    AppUpdater appUpdater;
    /** 新版本下载地址 */
    String updateInfo;
    /** 选项序号加1即保存值：1其他 2自选 */
    String[] startPageOptions;
    String[] orderKindsOptions;
    TextView startPageText;
    TextView orderKindsText;
    FavoriteStore jqFavoriteStore;
    FavoriteStore otcFavoriteStore;
    FavoriteStore tzpFavoriteStore;
    FavoriteStore nfxgFavoriteStore;
    FavoriteStore saleFavoriteStore;

    /**
     * 123456版本检测结果：arg1 0成功（obj为"A"或按逗号拼接的更新信息），1失败（obj为错误信息）
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            if (msg.what != 123456) {
                return;
            }
            // Any non-zero arg1 counts as failure; a null obj falls back to a generic message.
            if (msg.arg1 != 0) {
                showText(msg.obj == null ? "版本检测失败" : msg.obj.toString());
            } else if ("A".equals(msg.obj)) {
                showText("已是最新版本");
            } else {
                //UPDATEFLG,UPDATELOG,CURVER,RELEASEDATE,DOWNURL
                String[] fields = msg.obj.toString().split(",");
                // Fields are indexed in the order above. For obj "B,notes,2.1,d,u", the dialog is
                // titled with 2.1, shows notes, and keeps u in updateInfo for
                // ConfirmClickListener.
                updateInfo = fields[4];
                new AlertDialog.Builder(AtySet.this)
                        .setTitle("发现新版本 " + fields[2])
                        .setMessage(fields[1])
                        .setPositiveButton("更新", new ConfirmClickListener(AtySet.this))
                        .setNegativeButton("取消", null)
                        .show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_set);
        currentVersion = ATradeApp.versionName(this);
        startPageOptions = getResources().getStringArray(R.array.start_page_options);
        orderKindsOptions = getResources().getStringArray(R.array.order_kinds_options);
        startPageText = findViewById(R.id.start_page_text);
        orderKindsText = findViewById(R.id.order_kinds_text);
        jqFavoriteStore = new FavoriteStore(this, TradeMode.JQ);
        otcFavoriteStore = new FavoriteStore(this, TradeMode.OTC);
        tzpFavoriteStore = new FavoriteStore(this, TradeMode.TZP);
        nfxgFavoriteStore = new FavoriteStore(this, TradeMode.NFXG);
        saleFavoriteStore = new FavoriteStore(this, TradeMode.SALE);

        //当前模式已保存的选择，键与StartPageClickListener、OrderKindsClickListener一致
        String mode = ATradeApp.tradeMode.name().toLowerCase();
        // JQ uses the unprefixed key "defaultOrderKinds", while other modes add their lowercase
        // name, so OTC reads "otcDefaultOrderKinds". Start-page keys are always prefixed, for
        // example "jqDefaultStartPage".
        String orderKindsKey = TradeMode.JQ == ATradeApp.tradeMode ? "defaultOrderKinds" : mode + "DefaultOrderKinds";
        // A saved "2" selects index 1, the second option; with nothing saved, the default "1"
        // selects index 0.
        startPageText.setText(startPageOptions[savedChoice(mode + "DefaultStartPage")]);
        orderKindsText.setText(orderKindsOptions[savedChoice(orderKindsKey)]);
        ((TextView) findViewById(R.id.version_text)).setText(currentVersion);

        findViewById(R.id.start_page_row).setOnClickListener(
                v -> choose(startPageOptions, startPageText, new StartPageClickListener(this)));
        findViewById(R.id.order_kinds_row).setOnClickListener(
                v -> choose(orderKindsOptions, orderKindsText, new OrderKindsClickListener(this)));
        // The check runs off the main thread, and its result returns through the handler.
        findViewById(R.id.version_row).setOnClickListener(v -> new Thread(new VersionCheckRunnable(this)).start());
    }

    /**
     * 保存值（默认"1"）对应的选项序号
     */
    private int savedChoice(String key) {
        // Stored codes are 1-based, so one is subtracted to get the array index.
        return NumberUtil.toInt(PreferenceUtils.getString(this, key, "1")) - 1;
    }

    /**
     * Preselects the option whose text equals the row's current label; when nothing matches,
     * indexOf returns -1 and no item is checked.
     */
    private void choose(String[] options, TextView label, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(options, Arrays.asList(options).indexOf(label.getText().toString()), listener)
                .show();
    }

    private void showText(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 当前模式没有自选，提示先添加
     */
    void showNoFavorites() {
        showText("请先添加自选");
    }
}
