/*
 * Declares two callback interfaces: one for a recording's start, pause, resume, two kinds of
 * exception and finish, with the record path given on start and finish, and one that receives a
 * snapshot bitmap.
 */
package com.dalveren.sz.yasea.contract;

import android.graphics.Bitmap;

import java.io.IOException;

public class SSZRecordCommon {
	public interface SSZRecordMonitor {

		/**
		 * 录制开始
		 */
		void onRecordStarted(String recordPath);

		/**
		 * 录制暂停
		 */
		void onRecordPause();

		/**
		 *  录制继续
		 */
		void onRecordResume();

		/**
		 *   录制出现IllegalArgumentException异常
		 */
		void onRecordIllegalArgumentException(IllegalArgumentException e);

		/**
		 *   录制出现IOException异常
		 */
		void onRecordIOException(IOException e);

		/**
		 * 录制完成
		 */
		void onRecordFinished(String recordPath);

	}

	public interface SSZSnapshotListener {
		void onSnapshot(Bitmap bitmap);
	}
}
