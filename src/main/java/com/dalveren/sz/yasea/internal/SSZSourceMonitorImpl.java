/*
 * Turns notices of source open success, open failure, record failure and first frame into push
 * event codes sent through sendMsg(). The int argument picks the code, and a value with no code,
 * such as 2, or 1 for record failure, sends nothing.
 */
package com.dalveren.sz.yasea.internal;

import android.os.Handler;

import com.dalveren.sz.yasea.contract.monitor.SSZSourceMonitor;

public class SSZSourceMonitorImpl extends AbstractMonitor implements SSZSourceMonitor {

	public SSZSourceMonitorImpl(Handler mHandler) {
		super(mHandler);
	}

	@Override
	public void onSourceOpenSuccess(int video) {
		if (video == 0) {
			sendMsg(4009,null);
		}else if (video == 1){
			sendMsg(1003,null);
		}
	}

	@Override
	public void onSourceOpenFail(int video) {
		if (video == 0) {
			sendMsg(-1302,null);
		}else if (video == 1){
			sendMsg(-1301,null);
		}
	}

	@Override
	public void onSourceRecordFail(int video) {
		if (video == 0) {
			sendMsg(-1311,null);
		}
	}

	@Override
	public void onSourceFirstFrame(int video) {
		if (video == 1){
			sendMsg(1007,null);
		}
	}
}
