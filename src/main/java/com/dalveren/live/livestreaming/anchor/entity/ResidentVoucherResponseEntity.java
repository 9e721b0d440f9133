/*
 * Holds one response page of resident vouchers and its two flags: whether vouchers may be used,
 * and whether more pages remain. It is serializable, and @Keep stops code shrinking from renaming
 * or removing the class and its members.
 */
package com.dalveren.live.livestreaming.anchor.entity;

import androidx.annotation.Keep;

import com.dalveren.live.livestreaming.feature.danmaku.entity.VoucherEntity;
import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

@Keep
public class ResidentVoucherResponseEntity extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean enable_use_voucher;
	private boolean has_more;
	/**
	 * Null until it is set or filled in; the getter returns it as is, with no empty-list default.
	 */
	private List<VoucherEntity> resident_vouchers;

	public List<VoucherEntity> getResident_vouchers() {
		return resident_vouchers;
	}

	public boolean isEnable_use_voucher() {
		return enable_use_voucher;
	}

	public boolean isHas_more() {
		return has_more;
	}

	public void setEnable_use_voucher(final boolean enable_use_voucher) {
		this.enable_use_voucher = enable_use_voucher;
	}

	public void setHas_more(final boolean has_more) {
		this.has_more = has_more;
	}

	public void setResident_vouchers(final List<VoucherEntity> resident_vouchers) {
		this.resident_vouchers = resident_vouchers;
	}
}
