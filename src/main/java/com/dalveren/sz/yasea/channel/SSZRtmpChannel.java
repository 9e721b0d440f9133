/*
 * Sends encoded audio and video to an RTMP server. Muxing is handled by an SSZCameraFlvMuxer built
 * with this channel, which is fed through addTrack and sendIntoChannel. sentOut passes ready
 * packets, chosen by type, to the DefaultRtmpPublisher. Connecting is separate from muxing:
 * setChannelUri must come before startConnect, while start and stop only run the muxer.
 */
package com.dalveren.sz.yasea.channel;

import android.media.MediaFormat;

import com.github.faucamp.simplertmp.DefaultRtmpPublisher;
import com.dalveren.log.core.LogUtils;
import com.dalveren.sz.yasea.contract.SSZChannel;
import com.dalveren.sz.yasea.contract.SSZSize;
import com.dalveren.sz.yasea.contract.monitor.SSZChannelMonitor;

import java.util.concurrent.atomic.AtomicInteger;

public class SSZRtmpChannel implements SSZChannel {

  private static final String TAG = "SSZRtmpChannel";
  private String mUrl;
  private final SSZChannelMonitor channelMonitor;
  private SSZChannelCallback mCallback;
  private DefaultRtmpPublisher publisher;
  private SSZCameraFlvMuxer sszCameraFlvMuxer;

  public SSZRtmpChannel(SSZChannelMonitor channelMonitor) {
    publisher = new DefaultRtmpPublisher(channelMonitor);
    sszCameraFlvMuxer = new SSZCameraFlvMuxer(this);
    this.channelMonitor = channelMonitor;

  }


  @Override
  public void setChannelUri(String uri) {this.mUrl = uri;}

  public DefaultRtmpPublisher getPublisher() {
    return publisher;
  }

  /**
   * Returns the publisher's counter object for cached video frames, or null when there is no
   * publisher.
   */
  public AtomicInteger getCachedPacketsNumber() {
    if (publisher == null) {
      return null;
    }
    return publisher.getVideoFrameCacheNumber();
  }

  /**
   * Pausing and resuming do nothing on this channel.
   */
  @Override
  public void pause() {
  }

  @Override
  public void resume() {
  }

  /**
   * Forwards changes in the encoder frame rate to the monitor, if one was given.
   */
  public void onEncodeFpsChanged(double fps) {
    if (channelMonitor != null){
      channelMonitor.onChannelVideoEncodeFpsChanged(fps);
    }
  }

  public void setOutputSize(SSZSize size) {
    if (publisher != null) {
      publisher.setVideoResolution(size.getWidth(), size.getHeight());
    }
  }

  /**
   * Starts only the muxer and always reports success; it does not connect to the server, which
   * startConnect does.
   */
  @Override
  public boolean start() {
    LogUtils.log("SSZRtmpChannel", String.format("worker: connecting to RTMP server by url=%s\n", mUrl));
    if (sszCameraFlvMuxer != null) {
      sszCameraFlvMuxer.start();
    }
    return true;
  }

  @Override
  public void stop() {
    if (sszCameraFlvMuxer != null) {
      sszCameraFlvMuxer.stop();
    }

  }


  public boolean startConnect() {
    return connect(mUrl);
  }

  /**
   * Reports false instead of throwing when closing the publisher raises IllegalStateException.
   */
  public boolean stopConnect() {
    try {
      publisher.close();
      return true;
    } catch (IllegalStateException e) {
      return false;
    }
  }

  /**
   * Publishes under the stream name live only after connect succeeds; a failure in either step
   * returns false.
   */
  private boolean connect(String url) {
    boolean connect = publisher.connect(url);
    // if connect RTMP server successful, continue to publish stream
    // NOTE: DO NOT try to connect again if connect failed!
    if (connect) {
      return publisher.publish("live");
    }
    return false;
  }

  @Override
  public boolean sentOut(SSZChannelOutputPacket packet) {
    if (null == packet) {
      return false;
    }

    // Type 2 goes out as video and type 1 as audio. Any other type is dropped and returns false,
    // just as a null packet does.
    if (packet.type == 2) {
      publisher.publishVideoData(packet.rawData, packet.size, packet.dts);
    } else if (packet.type == 1){
      publisher.publishAudioData(packet.rawData, packet.size, packet.dts);
    }

    return packet.type == 2 || packet.type == 1;
  }

  /**
   * Returns the muxer's track index for the format, or -1 when there is no muxer.
   */
  @Override
  public int addTrack(MediaFormat trackFormat) {
    if (sszCameraFlvMuxer != null) {
      return sszCameraFlvMuxer.addTrack(trackFormat);
    }
    return -1;
  }

  @Override
  public void sendIntoChannel(SSZChannelInputPacket packet ) {
    if (sszCameraFlvMuxer != null) {
      sszCameraFlvMuxer.writeSampleData(packet.index, packet.data, packet.bufferInfo);
    }
  }

  @Override
  public void setChannelCallback(SSZChannelCallback callback) {
    mCallback = callback;
  }
}
