package com.dalveren.sz.yasea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;

import com.dalveren.app.host.HostMedia;
import com.dalveren.rtmpserver.RtmpServer;
import com.dalveren.sz.yasea.capture.SSZCloudVideoView;
import com.dalveren.sz.yasea.capture.SSZImageSource;
import com.dalveren.sz.yasea.channel.SSZRtmpChannel;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZAudioConfig;
import com.dalveren.sz.yasea.contract.SSZLivePushListener;
import com.dalveren.sz.yasea.contract.SSZSize;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.encode.SSChanelCallback;
import com.dalveren.sz.yasea.internal.SSZChannelMonitorImpl;
import com.dalveren.sz.yasea.qos.SSZQoS;
import com.github.faucamp.simplertmp.RtmpIo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The push: camera and pause image frames through the encoder and the RTMP channel to the server, as FLV. */
@RunWith(RobolectricTestRunner.class)
public class SSZCameraPublisherTest {
  /** The device's front camera. */
  @Before
  public void addCamera() {
    Camera.CameraInfo front = new Camera.CameraInfo();
    front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    ShadowCamera.addCameraInfo(0, front);
  }

  /** The device's encoders (H.264 that turns a frame into SPS, PPS and an IDR of its first bytes; AAC that keeps the PCM) and microphone. */
  @Before
  public void addEncoders() {
    HostMedia.add();
  }

  @After
  public void clearEncoders() {
    ShadowMediaCodec.clearCodecs();
  }

  @Test
  public void cameraIsPushedToTheRtmpServer() throws Exception {
    RtmpServer server = new RtmpServer();
    Context context = RuntimeEnvironment.getApplication();
    SSZCameraPublisher publisher = new SSZCameraPublisher(context);
    List<Integer> events = Collections.synchronizedList(new ArrayList<>());
    publisher.setPushListener((event, param) -> events.add(event));
    SSZLivePushConfig config = new SSZLivePushConfig();
    config.setVideoResolution(0);
    publisher.setConfig(config);
    publisher.setPusherNetworkConfig("{\"enableSurfaceEncoder\":false}");
    SSZCloudVideoView view = new SSZCloudVideoView(context, 1);
    publisher.startCameraPreview(view);
    assertEquals(0, publisher.startPusher(server.url("live", "anchor1")));

    // The camera's part: NV21 preview frames of the configured size (640x360), luma 0x30.
    byte[] nv21 = new byte[640 * 360 * 3 / 2];
    Arrays.fill(nv21, (byte) 0x30);
    long deadline = System.currentTimeMillis() + 10000;
    while ((tags(server, RtmpIo.VIDEO).size() < 2 || tags(server, RtmpIo.AUDIO).size() < 2)
        && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle();
      publisher.getViewSource().onPreviewFrame(nv21, null);
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();
    publisher.stopPusher();
    server.close();

    assertEquals(Collections.singletonList("anchor1"), server.published());
    List<RtmpIo.Message> media = server.media();
    // Portrait: the 640x360 camera picture turned, its height aligned to 16 for the YUV encoder.
    assertEquals("{width=368.0, height=640.0}", RtmpIo.readAmf(media.get(0).body).get(2).toString());
    List<RtmpIo.Message> video = tags(server, RtmpIo.VIDEO);
    assertArrayEquals(new byte[] {0x17, 0}, Arrays.copyOf(video.get(0).body, 2));
    assertArrayEquals(new byte[] {0x17, 1, 0, 0, 0, 0, 0, 0, 3, 0x65, 0x30, 0x30}, video.get(1).body);
    // The microphone's PCM as AAC, 16-bit mono: its sequence header, then its frames.
    List<RtmpIo.Message> audio = tags(server, RtmpIo.AUDIO);
    assertArrayEquals(new byte[] {(byte) 0xae, 0}, Arrays.copyOf(audio.get(0).body, 2));
    assertEquals(1, audio.get(1).body[1]);
    assertTrue(events.contains(1003));
    assertTrue(events.contains(1007));
  }

  @Test
  public void refusedConnectionIsRetriedThenGivenUp() throws Exception {
    ServerSocket refusing = new ServerSocket(0);
    int port = refusing.getLocalPort();
    refusing.close();
    Context context = RuntimeEnvironment.getApplication();
    SSZCameraPublisher publisher = new SSZCameraPublisher(context);
    List<Integer> events = Collections.synchronizedList(new ArrayList<>());
    publisher.setPushListener((event, param) -> events.add(event));
    SSZLivePushConfig config = new SSZLivePushConfig();
    // One retry, 10 ms after the failure (intervals from 10 are in milliseconds).
    config.setConnectRetryCount(1);
    config.setConnectRetryInterval(10);
    publisher.setConfig(config);
    publisher.setPusherNetworkConfig("{\"enableSurfaceEncoder\":false}");
    publisher.startCameraPreview(new SSZCloudVideoView(context, 1));
    publisher.startPusher("rtmp://127.0.0.1:" + port + "/live/anchor2");
    long deadline = System.currentTimeMillis() + 10000;
    while (!events.contains(-1307) && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(20);
    }
    assertTrue(events.indexOf(1102) >= 0);
    assertTrue(events.indexOf(1102) < events.indexOf(-1307));
    publisher.stopPusher();
  }

  @Test
  public void qosMovesOneTierDownWhenFramesPileUpAndUpWhenCalm() {
    SSZCameraPublisher publisher = new SSZCameraPublisher(RuntimeEnvironment.getApplication());
    List<String> changes = new ArrayList<>();
    publisher.setPushListener(new SSZLivePushListener() {
      @Override
      public void onPushEvent(int event, Bundle param) {
      }

      @Override
      public void onQosVideoQualityChange(int quality, boolean isLowestRate) {
        changes.add(quality + (isLowestRate ? " lowest" : ""));
      }
    });
    Map<Integer, SSZQosBitrateConfig> tiers = new HashMap<>();
    tiers.put(0, new SSZQosBitrateConfig(400_000));
    tiers.put(1, new SSZQosBitrateConfig(800_000));
    tiers.put(2, new SSZQosBitrateConfig(1_200_000));
    SSZQoS qos = new SSZQoS(publisher);
    qos.updateQosBitrateConfig(tiers, 2, 1_200_000, 2);
    qos.useNewQos("", null, 0, 0);
    qos.updateQosInfo(30, 30, 20);
    qos.updateQosInfo(30, 12, 0);
    qos.updateQosInfo(30, 12, 0);
    // A tick with a few frames waiting, though not congested, breaks the run of calm ticks.
    for (int i = 0; i < 6; i++) {
      qos.updateQosInfo(30, 30, i == 4 ? 3 : 0);
    }
    for (int i = 0; i < 5; i++) {
      qos.updateQosInfo(30, 30, 0);
    }
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("1", "0 lowest", "1"), changes);
  }

  @Test
  public void sendRatesFallToZeroWhenNothingGoesOut() {
    SSZChannelMonitorImpl monitor = new SSZChannelMonitorImpl(null);
    monitor.onVideoSent(1000, 0, 0);
    ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
    monitor.onVideoSent(1000, 40, 0);
    assertEquals(2.0, monitor.getVideoSendFps(), 0);
    // The network stalls: nothing goes out for three seconds.
    ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
    assertEquals(0.0, monitor.getVideoSendFps(), 0);
    assertEquals(0, monitor.getTransformSpeed());
  }

  @Test
  public void pauseImageIsEncodedAndPublished() throws Exception {
    RtmpServer server = new RtmpServer();
    SSZRtmpChannel channel = new SSZRtmpChannel(fps -> { });
    channel.setChannelUri(server.url("live", "room2"));
    channel.setOutputSize(new SSZSize(16, 32));
    channel.start();
    assertTrue(channel.startConnect());

    SSZVideoConfig video = new SSZVideoConfig.Builder().setWidth(32).setHeight(16).setBitrate(800_000)
        .setFramerate(25).setGop(50).setHomeOrientation(1).build();
    SSZAudioConfig audio = new SSZAudioConfig.Builder().sampleRate(44100).channel(2).build();
    SSZCameraEncoder encoder = new SSZCameraEncoder.Builder().setVideoConfig(video).setAudioConfig(audio)
        .setEncodeCallback(new SSChanelCallback(Collections.singletonList(channel))).builder();
    assertTrue(encoder.start());
    CameraPushCallBack pushCallBack = new CameraPushCallBack(encoder);

    SSZLivePushConfig config = new SSZLivePushConfig();
    Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    red.eraseColor(Color.RED);
    config.setPauseImg(red);
    config.setPauseImg(300, 50);
    SSZImageSource source = new SSZImageSource(null, config);
    source.setPauseFormat(encoder.getEncoderFormat(1));
    source.setPauseSize(video.realWidth, video.realHeight);
    source.setPushSourceCallback(pushCallBack);
    source.enableEncoding();
    long deadline = System.currentTimeMillis() + 5000;
    while (server.media().size() < 4 && System.currentTimeMillis() < deadline) {
      Thread.sleep(20);
    }
    source.disableEncoding();
    pushCallBack.onGetAudioFrame(new SSZAVFrame.SSZAudioFrame(0, 1_000_000, new byte[] {0x21, 0x10, 0x05}, 3, 1));
    encoder.stop();
    channel.stop();
    while (tags(server, RtmpIo.AUDIO).size() < 2 && System.currentTimeMillis() < deadline) {
      Thread.sleep(20);
    }
    assertTrue(channel.stopConnect());
    server.close();

    assertEquals(Collections.singletonList("room2"), server.published());
    List<RtmpIo.Message> media = server.media();
    assertEquals("{width=16.0, height=32.0}", RtmpIo.readAmf(media.get(0).body).get(2).toString());
    assertArrayEquals(new byte[] {0x17, 0, 0, 0, 0, 1, 0x42, (byte) 0xc0, 0x1f, (byte) 0xff, (byte) 0xe1,
        0, 4, 0x67, 0x42, (byte) 0xc0, 0x1f, 1, 0, 4, 0x68, (byte) 0xce, 0x3c, (byte) 0x80}, media.get(1).body);
    // The picture's first two luma bytes: red is Y 82 in BT.601's video range.
    assertArrayEquals(new byte[] {0x17, 1, 0, 0, 0, 0, 0, 0, 3, 0x65, 82, 82}, media.get(2).body);
    assertEquals(0, media.get(2).timestamp);
    List<RtmpIo.Message> audioTags = tags(server, RtmpIo.AUDIO);
    assertArrayEquals(new byte[] {(byte) 0xaf, 1, 0x21, 0x10, 0x05}, audioTags.get(1).body);
  }

  private static List<RtmpIo.Message> tags(RtmpServer server, int type) {
    List<RtmpIo.Message> tags = new ArrayList<>();
    for (RtmpIo.Message m : server.media()) {
      if (m.type == type) {
        tags.add(m);
      }
    }
    return tags;
  }
}
