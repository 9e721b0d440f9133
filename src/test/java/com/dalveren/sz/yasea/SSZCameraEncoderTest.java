package com.dalveren.sz.yasea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaFormat;

import com.dalveren.rtmpserver.RtmpServer;
import com.dalveren.sz.yasea.capture.SSZImageSource;
import com.dalveren.sz.yasea.channel.SSZRtmpChannel;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZAudioConfig;
import com.dalveren.sz.yasea.contract.SSZSize;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.encode.SSChanelCallback;
import com.github.faucamp.simplertmp.RtmpIo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A pause image's frames through the push's encoder and RTMP channel to the server, as FLV. */
@RunWith(RobolectricTestRunner.class)
public class SSZCameraEncoderTest {
  private static final byte[] SPS = {0, 0, 0, 1, 0x67, 0x42, (byte) 0xc0, 0x1f};
  private static final byte[] PPS = {0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80};

  /** The device's encoders: H.264 that turns a frame into SPS, PPS and an IDR of its first bytes; AAC that keeps the PCM. */
  @Before
  public void addEncoders() {
    ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(64 * 1024, 1024,
        (in, out) -> {
          out.put(SPS).put(PPS).put(new byte[] {0, 0, 0, 1, 0x65});
          out.put(in.get()).put(in.get());
          in.position(in.limit());
        }));
    ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(1024, 1024,
        (in, out) -> out.put(in)));
  }

  @After
  public void clearEncoders() {
    ShadowMediaCodec.clearCodecs();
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
    while (audioTags(server).size() < 2 && System.currentTimeMillis() < deadline) {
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
    List<RtmpIo.Message> audioTags = audioTags(server);
    assertArrayEquals(new byte[] {(byte) 0xaf, 1, 0x21, 0x10, 0x05}, audioTags.get(1).body);
  }

  private static List<RtmpIo.Message> audioTags(RtmpServer server) {
    List<RtmpIo.Message> tags = new ArrayList<>();
    for (RtmpIo.Message m : server.media()) {
      if (m.type == RtmpIo.AUDIO) {
        tags.add(m);
      }
    }
    return tags;
  }
}
