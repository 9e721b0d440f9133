package com.dalveren.live.livestreaming.feature.voucher.data.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The tracking tokens that the live server hands with a product and that go back with its
 * events; its fields are declared as their readers come in.
 */
@Keep
public class TrackTokens implements Serializable {
}
