// Stand-in for Universal Image Loader 1.7's FailReason: why an image was not shown, with the cause.
package com.nostra13.universalimageloader.core.assist;

public class FailReason {

	public enum Type { EMPTY_URI, IO_ERROR, DECODING_ERROR, OUT_OF_MEMORY }

	private final Type type;
	private final Throwable cause;

	public FailReason(Type type, Throwable cause) {
		this.type = type;
		this.cause = cause;
	}



	@Override
	public String toString() {
		return cause == null ? type.toString() : type + ": " + cause;
	}
}
