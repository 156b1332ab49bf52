/*
 * Ties a loading indicator to page loads in the AtySignUpTerms web view: the indicator is shown
 * when a page starts loading and dismissed when it finishes.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quarilia.mit_atrade.commons.util.WebLoadingUtils;

/**
 * 网页加载器
 */
final class TermsWebViewClient extends WebViewClient {
    /**
     * 调用的AtySignUpTerms实例
     */
    final AtySignUpTerms terms;

    /**
     * 构造方法
     * @param paramTerms 调用的AtySignUpTerms实例
     */
    TermsWebViewClient(AtySignUpTerms paramTerms) {
        this.terms = paramTerms;
    }

    /**
     * 网页加载结束时调用此函数
     * <p/>
     * 摘要：消除加载动画
     */
    @Override
    public final void onPageFinished(WebView paramWebView, String paramString) {
        // Dismissal goes through the static WebLoadingUtils and needs no reference to the
        // activity.
        super.onPageFinished(paramWebView, paramString);

        // 消除加载动画
        WebLoadingUtils.dismissLoading();
    }

    /**
     * 网页开始加载时调用此函数
     * <p/>
     * 摘要：显示加载动画
     */
    @Override
    public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
        // After the superclass call, the stored activity is passed to WebLoadingUtils along with
        // the text 加载中.
        super.onPageStarted(paramWebView, paramString, paramBitmap);

        // 显示加载动画
        WebLoadingUtils.showLoading(this.terms, "加载中");
    }
}
