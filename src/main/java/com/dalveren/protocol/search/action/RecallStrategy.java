package com.dalveren.protocol.search.action;

import com.squareup.wire.ProtoEnum;

/**
 * search recall function
 */
public enum RecallStrategy implements ProtoEnum {
	RecallDEFAULT(0),// default value
	RecallTopSale(1),// top sale
	RecallOfficialShop(2),// official shop 官方店
	RecallSkipTagMatch(3),// Skip tagMatch
	RecallCBWH(4),// CBWH shop
	RecallSimilarity(5),// similarity search recall
	/**
	 * The values jump from 5 to 32. They are wire values, so new constants must not reuse or shift
	 * existing numbers.
	 */
	RecallViralSpu(32),// viral spu
	RecallDigitalProduct(33),// digital product
	RecallOneMD(34),// OneMD
	RecallByShopID(35),// shopid
	;

	private final int value;

	private RecallStrategy(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}

}
