/*
 * Handles the confirm button of AtySet's update dialog. It dismisses the dialog, creates an
 * AppUpdater bound to the activity and keeps it in appUpdater, starts the update with the
 * activity's updateInfo, then finishes the activity.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.commons.util.AppUpdater;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    /**
     * AtySet类实例
     */
    final AtySet settings;

    /**
     * 构造方法
     * @param paramSet 调用的AtySet实例
     */
    ConfirmClickListener(AtySet paramSet)
    {
        this.settings = paramSet;
    }

    /**
     * 确定按钮点击事件
     */
    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.dismiss();
        // 启动应用更新
        settings.appUpdater = new AppUpdater(settings);
        settings.appUpdater.update(settings.updateInfo);
        settings.finish();
    }
}
