package com.mogoo.listener;

import android.os.Bundle;

import com.mogoo.error.DialogError;
import com.mogoo.error.MogooError;

/** Stand-in for the Mogoo SDK: the result of mgLogin. */
public interface DialogListener {
	void onMogooError(MogooError error);

	void onError(DialogError error);

	void onComplete(Bundle bundle);

	void onCannel();
}
