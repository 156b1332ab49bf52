/*
 * Checks for an app update on a background thread and reports to AtySet's handler with a message
 * whose what is 123456. arg1 is 0 for a reply whose STATE is "0" and 1 in every other case. obj
 * carries the update details, the server's MSG or an exception message.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.os.Message;

import com.quarilia.mit_atrade.E298.R;
import com.quarilia.mit_atrade.adapter.ApiClient;
import com.quarilia.mit_atrade.commons.base.log.AppLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取版本更新信息线程类
 */
final class VersionCheckRunnable implements Runnable {
	/**
	 * 调用的AtySet类实例
	 */
	final AtySet settings;

	/**
	 * 构造函数
	 * @param paramSet 调用的AtySet实例
	 */
	VersionCheckRunnable(AtySet paramSet) {
		this.settings = paramSet;
	}

	/**
	 * 获取版本更新信息
	 */
	@Override
	public final void run() {
		Message localMessage = this.settings.handler.obtainMessage(123456);
		ApiClient localApiClient = new ApiClient();
		Map params = new HashMap();
		params.put("TYPE", settings.getResources().getString(R.string.update_market));
		params.put("VERSION", settings.currentVersion);
		try {
			Map localHashMap = localApiClient.getUpdateInfo(params);
			AppLog.info(AtySet.TAG, "1、版本检测返回=====>" + localHashMap);
			if (localHashMap != null && localHashMap.size() > 0) {
				// A missing STATE makes toString throw; the catch then reports failure with the
				// exception's message.
				if (!"0".equals(localHashMap.get("STATE").toString())) {
					localMessage.arg1 = 1;// 请求失败
					if (localHashMap.containsKey("MSG")) {
						if (localHashMap.get("MSG") != null) {
							localMessage.obj = localHashMap.get("MSG");
						}
					}
				} else {
					localMessage.arg1 = 0;// 请求成功
					// UPDATEFLG "A" sends just "A". Any other flag sends five comma-joined values
					// in this order: UPDATEFLG, UPDATELOG, CURVER, RELEASEDATE, DOWNURL.
					if ("A".equals(localHashMap.get("UPDATEFLG").toString())) {
					localMessage.obj = localHashMap.get("UPDATEFLG").toString();
					}else{
					localMessage.obj = localHashMap.get("UPDATEFLG").toString()+","+
					localHashMap.get("UPDATELOG").toString()+","+
					localHashMap.get("CURVER").toString()+","+
					localHashMap.get("RELEASEDATE").toString()+","+
					localHashMap.get("DOWNURL").toString();
					}
				}
			} else {
				// A null or empty reply is reported as failure, with obj left null.
				localMessage.arg1 = 1;// 请求失败
			}
		} catch (Exception e1) {
			localMessage.arg1 = 1;// 请求失败
			localMessage.obj = e1.getMessage();
			e1.printStackTrace();
		}
		localMessage.sendToTarget();
	}
}
