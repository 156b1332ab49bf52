/*
 * Keeps at most one ProgressDialog in a static field. showLoading dismisses any open dialog before
 * showing a new one, and dismissLoading clears the field so that repeated calls do nothing.
 */
package com.quarilia.mit_atrade.commons.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网页加载对话框
 */
public final class WebLoadingUtils {

    private static ProgressDialog loading;

    private WebLoadingUtils() {
    }

    public static void showLoading(Context context, String text) {
        dismissLoading();
        loading = ProgressDialog.show(context, null, text);
    }

    public static void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
