package com.dalveren.leego.dre.base.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalveren.leego.dre.base.exception.ExceptionReporter;

/** A handler of the DRE threads: a message that fails is reported and the thread goes on. */
public class SafeHandler extends Handler {

    public SafeHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
    }
}
