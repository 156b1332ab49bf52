/*
 * Hands a download URL to the system DownloadManager, which fetches it in the background. update
 * returns as soon as the request is queued and does not track progress.
 */
package com.quarilia.mit_atrade.commons.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * 应用更新：通过DownloadManager下载新版本
 */
public class AppUpdater {

    private final Context context;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public void update(String url) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(new DownloadManager.Request(Uri.parse(url)));
    }
}
