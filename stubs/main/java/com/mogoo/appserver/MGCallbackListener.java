package com.mogoo.appserver;

/** Stand-in for the Mogoo SDK: the result of mgInit. */
public interface MGCallbackListener {
	void callback(int code, String msg);
}
