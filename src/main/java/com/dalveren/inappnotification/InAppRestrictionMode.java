package com.dalveren.inappnotification;

import androidx.annotation.Keep;

@Keep
public enum InAppRestrictionMode {

	/**
	 * all off
	 * all on
	 */
	ALL_OFF("all_off"),
	ALL_ON("all_on"),

	/**
	 * use black list
	 * use white list
	 */
	USE_BLACKLIST("use_blacklist"),
	USE_WHITELIST("use_whitelist");

	/**
	 * getMode returns this lowercase string, not name(), so the two are kept separately.
	 */
	private final String mode;

	InAppRestrictionMode(String mode) {
		this.mode = mode;
	}

	public final String getMode() {
		return mode;
	}

}
