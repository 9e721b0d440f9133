/*
 * Forwards messages at Android Log priority levels to the RiskTokenManager singleton's spsLog.
 * Each Throwable overload converts the throwable to its stack trace text, then delegates to the
 * String overload at the same level.
 */
package com.dalveren.shpssdk.util;

import android.util.Log;

import com.dalveren.shpssdk.codec.HexXorCodec;

public class LogUtils {

    /**
     * 输出日志
     * @param msg
     */
    public static void logVerbose(String msg){
        RiskTokenManager.getInstance().spsLog(Log.VERBOSE,msg);
    }

    /**
     * 输出debug日志
     * @param msg
     */
    public static void logDebug(String msg){
        RiskTokenManager.getInstance().spsLog(Log.DEBUG,msg);
    }

    /**
     * 输出错误日志
     * @param msg
     */
    public static void logError(String msg) {
        RiskTokenManager.getInstance().spsLog(Log.ERROR,msg);
    }

    /**
     * 输出错误日志
     * @param throwable
     */
    public static void logError(Throwable throwable) {
        // Any failure while formatting or logging is swallowed, so logging never throws to the
        // caller.
        try{
            String msg = Log.getStackTraceString(throwable);
            logError(msg);
        }catch(Throwable e){
            // ignored
        }
    }
    /**
     * 输出警告日志
     * @param msg
     */
    public static void logWarn(String msg){
        RiskTokenManager.getInstance().spsLog(Log.WARN,msg);
    }

    /**
     * 输出警告日志
     * @param throwable
     */
    public static void logWarn(Throwable throwable) {
        try{
            String msg = Log.getStackTraceString(throwable);
            logWarn(msg);
        }catch(Throwable e){
            // ignored
        }

    }
    public static void logAssert(){
        // Logs a fixed decoded constant at ASSERT priority; there is no caller-supplied message.
        RiskTokenManager.getInstance().spsLog(Log.ASSERT,HexXorCodec.decodeHexXor( "40", "wuwvvvuwu"));
    }

}
