/*
 * Base for monitors that forward events. sendMsg() posts a task onto the given Handler, and that
 * task reads the listener only when it runs, so a listener set or cleared after posting still
 * decides whether the event is delivered; a null Handler drops events.
 */
package com.dalveren.sz.yasea.internal;

import android.os.Bundle;
import android.os.Handler;

import com.dalveren.sz.yasea.contract.SSZLivePushListener;

public abstract class AbstractMonitor {

	private Handler mHandler;

	private SSZLivePushListener sszLivePushListener;

	public AbstractMonitor(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public void setPushListener(SSZLivePushListener pushListener) {
		this.sszLivePushListener = pushListener;
	}

	protected void sendMsg(final int what, final Bundle bundle){
		if (mHandler!=null){
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (sszLivePushListener!=null){
						sszLivePushListener.onPushEvent(what,bundle);
					}
				}
			});
		}
	}
}
