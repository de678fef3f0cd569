/*
 * Hosts the game and hands each lifecycle event of this activity, plus activity results, to the
 * shared Transition, which passes them on to the channel SDK delegate. onCreate first gives
 * Transition the activity and then installs a newSdk delegate. Every other callback calls the
 * superclass first and Transition after, except onDestroy, which reverses that order.
 */
package com.priteria.integration;

import android.content.Intent;
import android.os.Bundle;

import com.priteria.integration.extra.newSdk;
import com.priteria.integration.sdk.Transition;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏的 Activity：创建 Transition，设置渠道 SDK 的代理，并把生命周期转给 Transition。
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Transition.instance().onCreate(this);
		// This runs after Transition.onCreate, yet the delegate still gets this activity:
		// TransitionTest shows a delegate set later receives it in initSDK.
		Transition.instance().setDelegate(new newSdk());
	}

	@Override
	protected void onStart() {
		super.onStart();
		Transition.instance().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Transition.instance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Transition.instance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Transition.instance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Transition.instance().onStop();
	}

	@Override
	protected void onDestroy() {
		// Transition goes first here, so the delegate's logout, which shows an alert on this
		// activity, runs before the superclass tears the activity down.
		Transition.instance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Transition.instance().onActivityResult(requestCode, resultCode, data);
	}
}
