package com.quarilia.mit_atrade.trapattern.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.preference.PreferenceManager;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E298.R;
import com.quarilia.mit_atrade.TestSupport;
import com.quarilia.mit_atrade.commons.util.preference.PreferenceUtils;
import com.quarilia.mit_atrade.trapattern.TradeMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AtySetTest extends TestSupport {

    private static String saved(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    /** Taps a settings row and picks an option of its choice dialog. */
    private static void pick(AtySet aty, int row, int option) {
        aty.findViewById(row).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
    }

    @Test
    public void olderVersionOffersTheDownloadAndClosesOnConfirm() throws Exception {
        AtySet aty = Robolectric.setupActivity(AtySet.class);
        assertEquals("1.0", aty.currentVersion);
        aty.findViewById(R.id.version_row).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新增开户功能；修复登录问题", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(aty::isFinishing);
        DownloadManager downloads = (DownloadManager) aty.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("http://127.0.0.1:18080/MIS-Adapter/atrade-1.1.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void currentVersionSaysUpToDate() throws Exception {
        AtySet aty = Robolectric.setupActivity(AtySet.class);
        aty.currentVersion = "1.1";
        aty.findViewById(R.id.version_row).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesStartPageNeedsSavedFavourites() {
        AtySet aty = Robolectric.setupActivity(AtySet.class);
        pick(aty, R.id.start_page_row, 1);
        assertEquals("请先添加自选", ShadowToast.getTextOfLatestToast());
        assertEquals("全部行情", aty.startPageText.getText().toString());
        assertNull(saved(aty, "jqDefaultStartPage"));

        PreferenceUtils.putString(aty, "jqFavorites", "JQ001");
        pick(aty, R.id.start_page_row, 1);
        assertEquals("2", saved(aty, "jqDefaultStartPage"));
        assertEquals("自选行情", aty.startPageText.getText().toString());
        assertEquals("自选行情", Robolectric.setupActivity(AtySet.class).startPageText.getText().toString());
    }

    @Test
    public void favouriteOrderKindsUseTheModesKey() {
        ATradeApp.tradeMode = TradeMode.NFXG;
        AtySet aty = Robolectric.setupActivity(AtySet.class);
        pick(aty, R.id.order_kinds_row, 1);
        assertEquals("全部品种", aty.orderKindsText.getText().toString());
        assertNull(saved(aty, "nfxgDefaultOrderKinds"));

        PreferenceUtils.putString(aty, "nfxgFavorites", "JQ001");
        pick(aty, R.id.order_kinds_row, 1);
        assertEquals("2", saved(aty, "nfxgDefaultOrderKinds"));
        assertEquals("自选品种", Robolectric.setupActivity(AtySet.class).orderKindsText.getText().toString());
    }
}
