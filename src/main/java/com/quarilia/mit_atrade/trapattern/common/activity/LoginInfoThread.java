/*
 * Loads static data from the server on a separate thread and posts it to AtyLogin's handler as a
 * message with what 0, with the result map in obj.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.os.Message;

import com.quarilia.mit_atrade.adapter.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取所有静态信息数据
 * */

final class LoginInfoThread extends Thread {
	/**
	 * AtyLogin类实例
	 */
	final AtyLogin login;

	/**
	 * 构造方法
	 * @param paramLogin 调用的AtyLogin实例
	 */
	private LoginInfoThread(AtyLogin paramLogin) {
		this.login = paramLogin;
	}

	/**
	 * 供AtyLogin创建实例的构造方法
	 * @param paramLogin 调用的AtyLogin实例
	 * @param unused 未使用
	 */
	LoginInfoThread(AtyLogin paramLogin, byte unused) {
		this(paramLogin);
	}

	/**
	 * 向服务端发送获取静态数据请求，并将结果交给AtyLogin的Handler处理
	 */
	@Override
	public final void run() {
		// The message is obtained before the request, so it is still sent when the request throws.
		Message localMessage = this.login.handler.obtainMessage(0);
		Map localMap = new HashMap();
		ApiClient localApiClient = new ApiClient();
		try {
			localMap = localApiClient.getStaticData();
		} catch (Exception e1) {
			// After an exception, the empty map created above is sent instead.
			e1.printStackTrace();
		}
		localMessage.obj = localMap;
		localMessage.sendToTarget();
	}
}
