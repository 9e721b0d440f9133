/*
 * Serializable and kept bean pairing a version number with a list of image path strings; the
 * constructor keeps the given list reference as is.
 */
package com.dalveren.live.livestreaming.feature.like.store;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class CustomizedLikeData implements Serializable {
	public long  version;
	public ArrayList<String> imagePathList;

	public CustomizedLikeData(long version, ArrayList<String> imagePathList) {
		this.version = version;
		this.imagePathList = imagePathList;
	}
}
