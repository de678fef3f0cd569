/*
 * Connects a mobile login-and-payment SDK to the SdkDelegate contract. initSDK starts the SDK
 * client, and execute routes the action strings "login", "pay" and "loginServer" from the game
 * side to private handlers. onDestroy logs the user out and tears the client down. Each SDK call
 * gets the client through MGBaseAbstract.getInstance with the same class, context, app id and key;
 * the mogoo field is not used for this. Only login reports back to native code, through
 * actionExcute, while payment and logout results appear as alerts.
 */
package com.priteria.integration.extra;

import android.os.Bundle;
import android.util.Log;

import com.priteria.integration.sdk.JniAssistant;
import com.priteria.integration.sdk.SdkDelegate;
import com.mogoo.appserver.MGBaseAbstract;
import com.mogoo.appserver.MGCallbackListener;
import com.mogoo.common.PaymentTO;
import com.mogoo.error.DialogError;
import com.mogoo.error.MogooError;
import com.mogoo.listener.DialogListener;
import com.mogoo.listener.PaymentListener;
import com.mogoo.listener.ServiceListener;
import com.mogoo.mg.Mogoo;
import com.mogoo.utils.Util;
import com.mogoo.view.MGDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class newSdk extends SdkDelegate {
	private static String TAG = newSdk.class.getSimpleName();
	/** 应用id **/
	private final String appId = "YOUR_APP_ID";
	/** 应用签名key **/
	private final String appKey = "YOUR_APP_KEY";
	/** 客户端通信对象 **/
	private MGBaseAbstract mogoo;

	/** 应用正在等待用户确认的对话框 **/
	private static MGDialog dialog;

	/** 用户信息 **/
	private String mid;
	private String token;

	@Override
	protected boolean initSDK() {

		// Initialisation finishes asynchronously in this callback. initSDK returns true at once
		// whatever the code is, so code 200 (success) or a failure shows up only in the log.
		MGBaseAbstract.getInstance(Mogoo.class, mContext, appId, appKey).mgInit(mActivity, false, new MGCallbackListener() {

			@Override
			public void callback(int code, String msg) {
				Log.e(TAG, "code=" + code + "msg:" + msg);
				if (200 == code) {
					Log.e(TAG, "初始化成功");
				} else {
					Log.e(TAG, "初始化失败");
				}
			}
		});

		return true;
	}

	@Override
	public void execute(String action, Map<String, String> parameters) {
		Log.e(TAG, "===== action is " + action + " =====");
		if (action.equals("login")) {
			login(parameters);
		} else if (action.equals("pay")) {
			pay(parameters);
		} else if (action.equals("loginServer")) {
			loginServer(parameters);

		}
	}

	private void loginServer(Map<String, String> parameters) {

		// The user id is read from shared preferences under "mg_prefix_mid", not from the mid
		// field set by login. It is sent to the SDK together with the caller's "server_id"
		// parameter.
		String mid = Util.getValueFromSharedPreferencesSave("mg_prefix_mid", mContext);
		Log.e("mid", mid);
		final String server_id = parameters.get("server_id");

		Log.e("server_id", server_id);

		MGBaseAbstract.getInstance(Mogoo.class, mContext, appId, appKey).mgSendCpSid(mActivity, mid, server_id);

	}

	public void actionExcute(final String action, final Map<String, String> parameters) {

		// Results are posted to the GL thread, so JniAssistant.channelCallback runs there instead
		// of on the thread that delivered the SDK callback.
		mActivity.runOnGLThread(new Runnable() {
			public void run() {
				JniAssistant.channelCallback(action, parameters);
			}
		});
	}

	private void login(Map<String, String> parameters) {
		Log.e(TAG, "===== login =====");

		MGBaseAbstract.getInstance(Mogoo.class, mContext, appId, appKey).mgLogin(mContext, new DialogListener() {

			@Override
			public void onMogooError(MogooError mogooerror) {
				Util.alert(mContext, "mogooerror:errorcode=" + Integer.toString(mogooerror.getMErrorCode()) + "errormsg=" + mogooerror.getMErrorMessage());

			}

			@Override
			public void onError(DialogError dialogerror) {

				Util.alert(mContext, "dialogerror:errorcode=" + Integer.toString(dialogerror.getMError()) + "errormsg=" + dialogerror.getMessage());

			}

			@Override
			public void onComplete(Bundle bundle) {
				Log.e(TAG, "用户登录成功");
				// The success message for the native side carries fixed flags plus "content",
				// which is JSON of mid and token, for example {"mid":"42","token":"abc"}. A JSON
				// exception is swallowed, so content then holds whatever was added before it.
				Map<String, String> param = new HashMap<String, String>();

				// mid and token are kept in instance fields, while pay and loginServer read the
				// user id from shared preferences instead.
				mid = bundle.getString("mg_prefix_mid");
				token = bundle.getString("mg_prefix_token");

				param.put("new_pay", "true");
				param.put("plat_index", "android");
				param.put("platform", "mogu");
				param.put("result", "succeed");

				JSONObject obj = new JSONObject();
				try {
					obj.put("mid", mid);
					obj.put("token", token);
				} catch (Exception ex) {
				}
				param.put("content", obj.toString());
				actionExcute("login", param);

			}

			@Override
			public void onCannel() {
				Util.alert(mContext, "用户取消登录");

			}
		});

	}

	private void pay(Map<String, String> parameters) {
		Log.e(TAG, "Pay");

		PaymentTO payment = new PaymentTO();
		// The user id, user name and game id come from shared preferences, which the SDK's login
		// is expected to have filled, so pay relies on an earlier successful login.
		payment.uid = Util.getValueFromSharedPreferencesSave("mg_prefix_mid", mContext);// 用户id
		payment.usn = Util.getValueFromSharedPreferencesSave("mg_prefix_username", mContext);// 用户名
		payment.gid = Util.getValueFromSharedPreferencesSave("mg_prefix_gameid", mContext);// 游戏id

		payment.sid = parameters.get("serverid");
		Log.e(TAG, "sid:" + parameters.get("serverid"));
		// The amount sent in eif is money times rate. For example, money 6 and rate 10 give
		// "order_no:<order>,amount:60", while paymoney keeps the raw money string. Both values
		// must parse as integers, or parseInt throws before any payment starts.
		int amount = Integer.parseInt(parameters.get("money")) * Integer.parseInt(parameters.get("rate"));
		payment.eif = "order_no:" + parameters.get("order") + ",amount:" + Integer.toString(amount);
		payment.nickname = parameters.get("user_name");
		payment.fixedmoney = "1"; // 是否为定额计费
		payment.paymoney = parameters.get("money");

		MGBaseAbstract.getInstance(Mogoo.class, mContext, appId, appKey).mgPayment(mActivity, payment, new PaymentListener() {

			@Override
			public void onMogooError(MogooError mogooerror) {
				Log.e(TAG, "mogooerror");
				Util.alert(mContext, "mogooerror:errorcode=" + Integer.toString(mogooerror.getMErrorCode()) + "errormsg=" + mogooerror.getMErrorMessage());

			}

			@Override
			public void onError(Error error) {
				Log.e(TAG, "error");
				Util.alert(mContext, "dialogerror:errormsg=" + error.getMessage());

			}

			@Override
			public void onComplete(Bundle bundle) {
				Log.e(TAG, "用户购买成功");

				// A successful purchase is not sent back to native code; only the "state" string
				// from the result bundle is shown to the user.
				Util.alert(mContext, bundle.getString("state"));

			}

		});

	}

	@Override
	public void onDestroy() {
		Log.e(TAG, "===== onDestroy =====");

		// Logout is requested asynchronously. mgDestroy below is issued right away and does not
		// wait for this listener to report.
		MGBaseAbstract.getInstance(Mogoo.class, mContext, appId, appKey).mgLogout(mContext, new ServiceListener() {

			@Override
			public void onMogooError(MogooError mogooerror) {
				Util.alert(mContext, "mogooerror:errorcode=" + Integer.toString(mogooerror.getMErrorCode()) + "errormsg=" + mogooerror.getMErrorMessage());

			}

			@Override
			public void onError(Error error) {
				Util.alert(mContext, "dialogerror:errormsg=" + error.getMessage());

			}

			@Override
			public void onComplete(Bundle bundle) {
				Util.alert(mContext, "用户退出成功");
				Log.e(TAG, "用户退出成功");

			}
		});
		MGBaseAbstract.getInstance(Mogoo.class, mContext, appId, appKey).mgDestroy(mContext);

	}

	@Override
	public void onPause() {
		// The pause, resume, stop and start hooks only log; the SDK receives none of these
		// lifecycle events.
		Log.e(TAG, "===== onPause =====");
	}

	@Override
	public void onResume() {
		Log.e(TAG, "===== onResume =====");
	}

	@Override
	public void onStop() {
		Log.e(TAG, "===== onStop =====");

	}

	@Override
	public void onStart() {
		Log.e(TAG, "===== onStart =====");
	}
}
