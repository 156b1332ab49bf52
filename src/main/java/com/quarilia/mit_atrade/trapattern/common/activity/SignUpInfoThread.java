/*
 * Loads static data for the later sign-up steps on a background thread and posts it to AtySignUp's
 * handler as a message with what 0, with the map in obj.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.os.Message;

import com.quarilia.mit_atrade.adapter.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 为后续步骤获取静态信息线程
 */

final class SignUpInfoThread extends Thread {
	/**
	 * AtySignUp类实例
	 */
	final AtySignUp signUp;

	/**
	 * 构造方法
	 * @param paramSignUp 调用的AtySignUp实例
	 */
	private SignUpInfoThread(AtySignUp paramSignUp) {
		this.signUp = paramSignUp;
	}

	/**
	 * 供AtySignUp创建实例的构造方法
	 * @param paramSignUp 调用的AtySignUp实例
	 * @param unused 未使用
	 */
	SignUpInfoThread(AtySignUp paramSignUp, byte unused) {
		this(paramSignUp);
	}

	/**
	 * 向服务端发送为后续步骤获取静态信息
	 */
	@Override
	public final void run() {

		// Obtained before the request, so the message is still sent when the request throws.
		Message localMessage = this.signUp.handler.obtainMessage(0);
		Map localMap = new HashMap();
		ApiClient localApiClient = new ApiClient();
		try {
			localMap = localApiClient.getStaticData();
		} catch (Exception e) {
			// After an exception, the empty map from above is what gets sent.
			e.printStackTrace();
		}
		localMessage.obj = localMap;
		localMessage.sendToTarget();
	}
}
