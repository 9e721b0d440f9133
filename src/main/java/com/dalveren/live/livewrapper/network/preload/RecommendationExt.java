package com.dalveren.live.livewrapper.network.preload;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

/**
 * The recommendation's extra data that the server sends with a tab's stream; its members come
 * in with their readers.
 */
@Keep
public class RecommendationExt extends BaseBean implements Serializable {
}
