package com.quarilia.mit_atrade.trapattern.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E298.R;
import com.quarilia.mit_atrade.TestSupport;
import com.quarilia.mit_atrade.trapattern.TradeMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AtyLoginTest extends TestSupport {

    /** Logs in on a new login screen and returns the toast that answers. */
    static String login(String traderId, String password) throws InterruptedException {
        AtyLogin aty = Robolectric.setupActivity(AtyLogin.class);
        aty.traderIdEdit.setText(traderId);
        aty.passwordEdit.setText(password);
        int shown = ShadowToast.shownToastCount();
        aty.findViewById(R.id.login).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void knownAccountFillsTheSession() throws Exception {
        ATradeApp.session.getLoginInfo(TradeMode.JQ).setUserId(null);
        ATradeApp.session.setSignature(null);
        assertEquals("登录成功", login("888888", "111111"));
        assertEquals("U888888", ATradeApp.session.getLoginInfo(TradeMode.JQ).getUserId());
        assertNotNull(ATradeApp.session.getSignature());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        ATradeApp.session.getLoginInfo(TradeMode.JQ).setUserId(null);
        assertEquals("交易账号或密码错误", login("888888", "000000"));
        assertNull(ATradeApp.session.getLoginInfo(TradeMode.JQ).getUserId());
    }

    @Test
    public void otcLoginIsAccepted() throws Exception {
        ATradeApp.tradeMode = TradeMode.OTC;
        assertEquals("登录成功", login("666666", "222222"));
        assertEquals("U666666", ATradeApp.session.getLoginInfo(TradeMode.OTC).getUserId());
    }

    @Test
    public void openingOffersTheNewerVersion() throws Exception {
        AtyLogin aty = Robolectric.setupActivity(AtyLogin.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("新增开户功能；修复登录问题",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
