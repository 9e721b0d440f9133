/*
 * A mutable width-height pair with value equality, a "WxH" string form, and parsing from "W*H" or
 * "WxH". updateSize() changes it in place, which also changes its hash, so it should not be
 * updated while it is a map key.
 */
package com.dalveren.sz.yasea.contract;

import android.text.TextUtils;

public  class SSZSize {
	private  int mWidth;
	private  int mHeight;

	public SSZSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		if (obj instanceof SSZSize) {
			SSZSize lhs = (SSZSize) obj;
			return mWidth == lhs.mWidth && mHeight == lhs.mHeight;
		}
		return false;
	}

	@Override
	public String toString() {
		return mWidth + "x" + mHeight;
	}

	/**
	 * Throws rather than returns, so the throw statements that call it are never reached; the
	 * return type only lets callers write throw.
	 */
	private static NumberFormatException invalidSize(String s) {
		throw new NumberFormatException("Invalid Size: \"" + s + "\"");
	}

	public static SSZSize parseSize(String s) throws NumberFormatException {
		if (TextUtils.isEmpty(s)) {
			return null;
		}
		// A '*' is looked for first, so "640*480" splits at the star and "640x480" at the x; a
		// null or empty string returns null rather than throwing.
		int sep_ix = s.indexOf('*');
		if (sep_ix < 0)
			sep_ix = s.indexOf('x');
		if (sep_ix < 0)
			throw invalidSize(s);
		try {
			return new SSZSize(Integer.parseInt(s.substring(0, sep_ix)), Integer.parseInt(s.substring(sep_ix + 1)));
		} catch (NumberFormatException e) {
			throw invalidSize(s);
		}
	}

	@Override
	public int hashCode() {
		// assuming most sizes are <2^16, doing a rotate will give us perfect hashing
		return mHeight ^ ((mWidth << (Integer.SIZE / 2)) | (mWidth >>> (Integer.SIZE / 2)));
	}

	public void updateSize(SSZSize size){
		if(size != null){
			mWidth = size.getWidth();
			mHeight = size.getHeight();
		}
	}

	public boolean isSameSize(int width,int height){
		return mWidth == width && mHeight == height;
	}

}
