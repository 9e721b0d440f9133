/*
 * Wraps one player IO source behind open, read, seek and close calls that return numeric status
 * codes. The constructor picks a QuicIO source for live streams and a CacheIODataSource otherwise,
 * and setDataSource can later replace it or inject an upstream d into it. openIO and readIO copy
 * the error details of each CacheIORet into fields that the plain getters report. The transfer
 * listener records when the first byte arrived. The read-error getters look inside a
 * CacheIODataSource, preferring its mmsDataSource status over its cacheIO.
 */
package com.velviria.player.videocache.exocache;

import com.google.android.exoplayer2.upstream.d;
import com.velviria.player.datasource.CacheIORet;
import com.velviria.player.datasource.MMCPlayerIODataSource;
import com.velviria.player.log.MMCLogDelegate;
import com.dalveren.sz.loadtask.datasource.CacheIODataSource;
import com.dalveren.sz.loadtask.datasource.ExoCacheIO;
import com.dalveren.sz.loadtask.datasource.UpstreamDataSource;
import com.dalveren.sz.loadtask.datasource2.MMSDataSource;

import java.io.IOException;

public class DataSourceIOWrapper {

    private static final String TAG = DataSourceIOWrapper.class.getSimpleName();
    /**
     * Starts true; openIO clears it before opening and closeIO sets it again under the object
     * lock.
     */
    volatile boolean closed = true;
    /**
     * Stays -1 until the transfer listener fires, so getFirstByteTime returns -1 when no byte has
     * been reported.
     */
    private long firstByteReadTimestamp = -1;
    private boolean isLive = false;
    private int mmsErrCode;
    private String errMsg;
    private int errCode;
    private String serverIp;

    private MMCPlayerIODataSource dataSource;
    /**
     * Passed to every open call; it converts nanoTime to microseconds (5,000,000 ns becomes 5,000)
     * and overwrites the value on each callback.
     */
    private final MMCPlayerIODataSource.TransferListener listener = () -> DataSourceIOWrapper.this.firstByteReadTimestamp = System.nanoTime() / 1000L;

    /**
     * isLive picks the source type here and also decides later how setDataSource treats an
     * upstream d.
     */
    public DataSourceIOWrapper(long handle, boolean isLive) {
        this.dataSource = isLive ? new QuicIO() : new CacheIODataSource();

        this.isLive = isLive;
    }

    public int closeIO() {

        // With no source there is nothing to close, and the result is still 0.
        if (this.dataSource == null) return 0;

        this.dataSource.close();
        synchronized (this) {
            this.closed = true;
        }

        return 0;
    }

    public int getErrCode() {
        return this.errCode;
    }

    public String getErrMsg() {
        return this.errMsg;
    }

    public long getFirstByteTime(){
        return this.firstByteReadTimestamp;
    }

    public int getMMSErrCode() {
        return this.mmsErrCode;
    }

    /**
     * An mmsDataSource takes precedence over the cacheIO's own message; any source that is not a
     * CacheIODataSource yields an empty string.
     */
    public String getReadErrorMsg() {
        if (this.dataSource != null && this.dataSource instanceof CacheIODataSource) {
            CacheIODataSource dataSource = (CacheIODataSource) this.dataSource;
            MMSDataSource mmsDataSource = dataSource.mmsDataSource;
            if(mmsDataSource != null){
                return mmsDataSource.status.errorMsg;
            }else{
                return dataSource.cacheIO.readErrorMsg;
            }
        }

        return "";
    }

    public int getReadMMSErrCode() {
        if (this.dataSource != null && this.dataSource instanceof CacheIODataSource) {
            CacheIODataSource dataSource = (CacheIODataSource) this.dataSource;
            MMSDataSource mmsDataSource = dataSource.mmsDataSource;
            if(mmsDataSource != null){
                return mmsDataSource.status.mmsErrCode;
            }else{
                return dataSource.cacheIO.readMMSErrCode;
            }
        }

        return 0;
    }

    public String getServerIp() {
        return this.serverIp;
    }

    /**
     * Returns ret.ret narrowed to int, or -1 when there is no source; only openIO refreshes
     * serverIp.
     */
    public int openIO(String url, long position) throws IOException {

        if (this.dataSource == null) return -1;

        this.closed = false;
        CacheIORet ret = this.dataSource.open(url, this.listener, position);
        this.errMsg = ret.errMsg;
        this.mmsErrCode = ret.mmsErrCode;
        this.serverIp = ret.serverIp;
        this.errCode = ret.errCode;
        return (int) ret.ret;
    }

    /**
     * Updates the error fields from each read but leaves serverIp as openIO set it.
     */
    public int readIO(byte[] buffer, int size) {

        if (this.dataSource == null) return -1;

        CacheIORet cacheIORet = this.dataSource.read(buffer, size);
        this.mmsErrCode = cacheIORet.mmsErrCode;
        this.errMsg = cacheIORet.errMsg;
        this.errCode = cacheIORet.errCode;
        return (int) cacheIORet.ret;
    }

    /**
     * Only offset reaches the source; whence is not passed on, and the error fields are not
     * updated.
     */
    public long seekIO(long offset, int whence) throws IOException {

        if (this.dataSource == null) return -1;

        CacheIORet ret = this.dataSource.seek(offset);
        return ret.ret;
    }

    @Deprecated
    public void setCacheKey(String cacheKey) {
        if (this.dataSource != null && this.dataSource instanceof CacheIODataSource) {
            ExoCacheIO cacheIO = ((CacheIODataSource) this.dataSource).cacheIO;
            if (cacheIO != null) {
                cacheIO.cacheKey = cacheKey;
            }
        }
    }

    public void setDataSource(Object ex) {
        if (ex instanceof MMCPlayerIODataSource) {
            MMCLogDelegate.d(TAG, "set mmcplayer datasource" + ex);
            this.dataSource = (MMCPlayerIODataSource) ex;
        } else if (ex instanceof d && !isLive) {
            MMCLogDelegate.d(TAG, "set original exo datasource" + ex);
            d exoDs = (d) ex;
            // The non-live path relies on dataSource still being the CacheIODataSource built by
            // the constructor.
            ExoCacheIO cacheIO = ((CacheIODataSource) this.dataSource).cacheIO;
            if (cacheIO != null) {
                com.dalveren.sz.mmsplayercommon.util.PlayerLogger.info("MMCExoCacheIO", "setExoDataSource[" + exoDs.hashCode() + "] " + exoDs);
                cacheIO.exoDataSource = exoDs;
                // The injected d must also be an UpstreamDataSource, whose sourceInfo is then
                // copied into the cache IO.
                cacheIO.upstream = (UpstreamDataSource) exoDs;
                cacheIO.sourceInfo = cacheIO.upstream.sourceInfo;
            }
        } else if (ex instanceof d && isLive) {
            MMCLogDelegate.d(TAG, "set origninal quic datasource" + ex);
            ((QuicIO) this.dataSource).setDataSource((d) ex);
        } else {
            MMCLogDelegate.w(TAG, "wrong type object when setDataSource");
        }
    }
}
