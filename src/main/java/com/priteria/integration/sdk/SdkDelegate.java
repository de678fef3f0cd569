/*
 * Base for a channel SDK delegate. onCreate stores the activity as both mActivity and mContext and
 * only then calls initSDK, so subclasses can use those fields there. execute handles one action
 * map, and the lifecycle hooks do nothing unless a subclass overrides them.
 */
package com.priteria.integration.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 渠道 SDK 的代理，由 Transition 把动作和 Activity 的生命周期交给它。
 */
public abstract class SdkDelegate {
	protected Cocos2dxActivity mActivity;
	protected Context mContext;

	public void onCreate(Cocos2dxActivity activity) {
		mActivity = activity;
		mContext = activity;
		initSDK();
	}

	protected abstract boolean initSDK();

	public abstract void execute(String action, Map<String, String> parameters);

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onExit() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
