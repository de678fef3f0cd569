/*
 * Bridges native C++ game code to a pluggable SdkDelegate. onCreate registers this class and the
 * method name "execute" with JniAssistant so native code can call in. execute logs the map and
 * posts it to MyHandler, which reads the "action" key and passes the whole map to the current
 * delegate. The singleton holds the activity, handler and delegate, and forwards lifecycle calls
 * to the delegate when one is set. onCreate must run before execute or setDelegate, because
 * execute needs the handler and setDelegate passes the stored activity on.
 */
package com.priteria.integration.sdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 此类作为C++与Java交互的桥梁。C++端发送action，由java端处理。
 * */
public class Transition {
	private static Transition mThiz;
	private static String TAG = Transition.class.getSimpleName();
	private Cocos2dxActivity mActivity;
	private SdkDelegate mDelegate;

	/**
	 * 在 handleMessage 中处理 SDK 的各种动作
	 */
	private MyHandler mHandler;
	/** 消息message.what的定义 */
	public static final int MSG_EXECUTE_ACTION = 99;

	private Transition() {
	}

	public static Transition instance() {
		if (mThiz == null) {
			mThiz = new Transition();
		}

		return mThiz;
	}

	public void onCreate(Cocos2dxActivity activity) {

		mActivity = activity;
		// The no-argument Handler constructor binds to the looper of the thread that calls
		// onCreate, so every action is handled on that thread.
		mHandler = new MyHandler();

		Log.e(TAG, "classname=" + getClass().getName());

		// Native code uses this class and method name to find the static execute entry point
		// below.
		JniAssistant.channelSetClassName(getClass().getName());
		JniAssistant.channelSetMethod("execute");
	}

	public void onDestroy() {
		if (mDelegate != null) {
			mDelegate.onDestroy();
			mDelegate = null;
		}
		// Once the handler is cleared, execute cannot post again until onCreate runs once more.
		mHandler = null;
		mActivity = null;
	}

	public void onExit() {
		if (mDelegate != null) {
			mDelegate.onExit();
		}
	}

	public void onPause() {
		if (mDelegate != null) {
			mDelegate.onPause();
		}
	}

	public void onResume() {
		if (mDelegate != null) {
			mDelegate.onResume();
		}
	}

	public void onStop() {
		if (mDelegate != null) {
			mDelegate.onStop();
		}
	}

	public void onRestart() {
		if (mDelegate != null) {
			mDelegate.onRestart();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mDelegate != null) {
			mDelegate.onActivityResult(requestCode, resultCode, data);
		}
	}

	public SdkDelegate getDelegate() {
		return mDelegate;
	}

	public void setDelegate(SdkDelegate delegate) {
		mDelegate = delegate;
		// Setting a new delegate calls onCreate on it with the stored activity. The previous
		// delegate gets no onDestroy call.
		if (mDelegate != null) {
			mDelegate.onCreate(mActivity);
		}
	}

	/**
	 * 把 C++ 端发来的动作转到创建本 Handler 的线程上，交给 SdkDelegate 执行
	 */
	private static class MyHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_EXECUTE_ACTION) {
				// The map posted by execute carries both the action name under "action" and that
				// action's parameters, and the whole map is passed to the delegate.
				Map<String, String> stringMap = (Map<String, String>) msg.obj;
				String action = stringMap.get("action");

				// The delegate is read when the message is handled, not when it is posted, so a
				// delegate set in between still receives the action.
				if (mThiz.mDelegate != null) {
					Log.d(TAG, "execute action [" + action + "]");
					mThiz.mDelegate.execute(action, stringMap);
				} else {
					Log.d(TAG, "SdkDelegate is null!");
				}

			} else {
				Log.e(TAG, "ignore unknown message!");
			}
		}

	}// end of MyHandler

	private static void printParameters(Map<String, String> parameters,
			String action) {
		if (parameters != null) {
			Iterator<Map.Entry<String, String>> iterator = parameters.entrySet().iterator();
			Log.e(TAG, "=============" + action + "===============");
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				String key = entry.getKey();
				String val = entry.getValue();
				Log.e(TAG, key + "=" + val);
			}
			Log.e(TAG, "=============" + action + "===============");
		} else {
			Log.e(TAG, action + " : arguments is empty!");

		}

	}

	public static void execute(Map<String, String> parameters) {

		if (parameters != null) {
			printParameters(parameters, parameters.get("action"));
		} else {
			// A null map is logged here but is still posted to the handler.
			Log.e(TAG, "parameters is null!");
		}

		Message msg = Message.obtain();
		msg.obj = parameters;
		msg.what = MSG_EXECUTE_ACTION;
		// sendMessage only queues the message, so the action runs later on the handler's thread,
		// not on the native caller's thread.
		mThiz.mHandler.sendMessage(msg);
	}

	public void onStart() {
		if (mDelegate != null) {
			mDelegate.onStart();
		}
	}

}// end of Transition
