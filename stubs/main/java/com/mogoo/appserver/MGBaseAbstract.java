package com.mogoo.appserver;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.mogoo.common.PaymentTO;
import com.mogoo.error.MogooError;
import com.mogoo.listener.DialogListener;
import com.mogoo.listener.PaymentListener;
import com.mogoo.listener.ServiceListener;
import com.mogoo.utils.Util;

import java.util.UUID;

/**
 * Stand-in for the Mogoo sign-in and billing SDK, which no registry serves. It has no network:
 * login signs in a fresh guest, and payment always answers unpaid. There is one instance, made
 * from the class given to getInstance, until mgDestroy drops it.
 */
public abstract class MGBaseAbstract {
	private static final int UNPAID = 402;
	private static MGBaseAbstract instance;
	private String appId;

	public static MGBaseAbstract getInstance(Class<? extends MGBaseAbstract> type, Context context, String appId,
			String appKey) {
		if (instance == null) {
			try {
				instance = type.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(type.getName(), e);
			}
			instance.appId = appId;
		}
		return instance;
	}

	public void mgInit(Activity activity, boolean debug, MGCallbackListener listener) {
		listener.callback(200, "ok");
	}

	public void mgLogin(Context context, DialogListener listener) {
		String mid = UUID.randomUUID().toString();
		String token = UUID.randomUUID().toString();
		context.getSharedPreferences(Util.PREFS, Context.MODE_PRIVATE).edit().putString("mg_prefix_mid", mid)
				.putString("mg_prefix_username", "guest").putString("mg_prefix_gameid", appId).commit();
		Bundle bundle = new Bundle();
		bundle.putString("mg_prefix_mid", mid);
		bundle.putString("mg_prefix_token", token);
		listener.onComplete(bundle);
	}

	public void mgSendCpSid(Activity activity, String mid, String serverId) {
		Log.i("Mogoo", "mid=" + mid + " server_id=" + serverId);
	}

	public void mgPayment(Activity activity, PaymentTO payment, PaymentListener listener) {
		listener.onMogooError(new MogooError(UNPAID, "unpaid: " + payment.eif));
	}

	public void mgLogout(Context context, ServiceListener listener) {
		context.getSharedPreferences(Util.PREFS, Context.MODE_PRIVATE).edit().clear().commit();
		listener.onComplete(new Bundle());
	}

	public void mgDestroy(Context context) {
		instance = null;
	}
}
