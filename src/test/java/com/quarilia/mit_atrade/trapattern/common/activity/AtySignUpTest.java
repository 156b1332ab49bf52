package com.quarilia.mit_atrade.trapattern.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E298.R;
import com.quarilia.mit_atrade.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AtySignUpTest extends TestSupport {

    /** A sign-up screen whose static data has arrived, filled with data the stand-in accepts. */
    private static AtySignUp open() throws InterruptedException {
        AtySignUp aty = Robolectric.setupActivity(AtySignUp.class);
        waitFor(() -> aty.selectedBank != null);
        aty.mobilePhoneEdit.setText("13800138000");
        aty.nameEdit.setText("张三");
        aty.certificateNumEdit.setText("11010519491231002X");
        aty.bankCardNumberEdit.setText("4111111111111111");
        return aty;
    }

    private static String toastAfter(Runnable action) throws InterruptedException {
        int shown = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void newAccountIsShownAndLogsIn() throws Exception {
        AtySignUp aty = open();
        assertEquals("1", aty.selectedCertificateType.get("ID"));
        aty.findViewById(R.id.submit).performClick();
        assertTrue(aty.progressDialog.isShowing());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != aty.progressDialog);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Matcher account = Pattern.compile("交易账号：(\\d+)\n交易密码：(\\d+)")
                .matcher(shadowOf(dialog).getMessage());
        assertTrue(account.matches());
        assertFalse(aty.progressDialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(aty::isFinishing);
        assertEquals("登录成功", AtyLoginTest.login(account.group(1), account.group(2)));
    }

    @Test
    public void leavingABadNumberShowsTheRefusalAndClearsIt() throws Exception {
        AtySignUp aty = open();
        for (EditText field : new EditText[]{aty.certificateNumEdit, aty.bankCardNumberEdit}) {
            field.setText(field == aty.certificateNumEdit ? "110105194912310021" : "4111111111111112");
            String text = toastAfter(() -> field.getOnFocusChangeListener().onFocusChange(field, false));
            assertEquals(field == aty.certificateNumEdit ? "证件号码校验位错误" : "银行卡号校验失败", text);
            assertEquals("", field.getText().toString());
        }
    }

    @Test
    public void emptyNameShowsTheServersMessage() throws Exception {
        AtySignUp aty = open();
        aty.nameEdit.setText("");
        assertEquals("姓名不能为空", toastAfter(() -> aty.findViewById(R.id.submit).performClick()));
    }

    @Test
    public void termsPageShowsLoadingWhileThePageLoads() throws Exception {
        AtySignUpTerms aty = Robolectric.setupActivity(AtySignUpTerms.class);
        WebView web = (WebView) ((ViewGroup) aty.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(ATradeApp.adapterAddress + "/MIS-Adapter/terms.html", url);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        client.onPageFinished(web, url);
        assertFalse(loading.isShowing());
    }
}
