/*
 * Shows the account terms in a full-screen WebView, loaded from the probed adapterAddress plus
 * "/MIS-Adapter/terms.html", with TermsWebViewClient as its client. It relies on AtyWelcome having
 * set adapterAddress first.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.quarilia.mit_atrade.ATradeApp;

/**
 * 开户协议页
 */
public class AtySignUpTerms extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new TermsWebViewClient(this));
        webView.loadUrl(ATradeApp.adapterAddress + "/MIS-Adapter/terms.html");
    }
}
