package com.mogoo.error;

/** Stand-in for the Mogoo SDK: an error the SDK reports. */
public class MogooError {
	private final int mErrorCode;
	private final String mErrorMessage;

	public MogooError(int errorCode, String errorMessage) {
		mErrorCode = errorCode;
		mErrorMessage = errorMessage;
	}

	public int getMErrorCode() {
		return mErrorCode;
	}

	public String getMErrorMessage() {
		return mErrorMessage;
	}
}
