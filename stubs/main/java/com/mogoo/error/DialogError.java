package com.mogoo.error;

/** Stand-in for the Mogoo SDK: an error of the SDK's login dialog. */
public class DialogError extends Exception {
	private final int mError;

	public DialogError(String message, int error) {
		super(message);
		mError = error;
	}

	public int getMError() {
		return mError;
	}
}
