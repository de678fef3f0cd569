package com.mogoo.listener;

import android.os.Bundle;

import com.mogoo.error.MogooError;

/** Stand-in for the Mogoo SDK: the result of mgPayment. */
public interface PaymentListener {
	void onMogooError(MogooError error);

	void onError(Error error);

	void onComplete(Bundle bundle);
}
