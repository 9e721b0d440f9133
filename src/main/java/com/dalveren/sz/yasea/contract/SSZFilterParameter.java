/*
 * Holds three float levels, beauty, bright and white, each with a plain getter and setter; the
 * no-argument constructor leaves all three at 0, and nothing here checks their range.
 */
package com.dalveren.sz.yasea.contract;

public class SSZFilterParameter {

	private float beautyLevel;

	private float brightLevel;

	private float whiteLevel;

	public SSZFilterParameter() {
	}

	public SSZFilterParameter(float beautyLevel, float brightLevel, float whiteLevel) {
		this.beautyLevel = beautyLevel;
		this.brightLevel = brightLevel;
		this.whiteLevel = whiteLevel;
	}

	public float getBeautyLevel() {
		return beautyLevel;
	}

	public void setBeautyLevel(float beautyLevel) {
		this.beautyLevel = beautyLevel;
	}

	public float getBrightLevel() {
		return brightLevel;
	}

	public void setBrightLevel(float brightLevel) {
		this.brightLevel = brightLevel;
	}

	public float getWhiteLevel() {
		return whiteLevel;
	}

	public void setWhiteLevel(float whiteLevel) {
		this.whiteLevel = whiteLevel;
	}
}
