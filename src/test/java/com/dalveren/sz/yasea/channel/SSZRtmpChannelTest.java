package com.dalveren.sz.yasea.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.dalveren.rtmpserver.RtmpServer;
import com.dalveren.sz.yasea.contract.SSZAudioStream;
import com.dalveren.sz.yasea.contract.SSZChannel;
import com.dalveren.sz.yasea.contract.SSZSize;
import com.dalveren.sz.yasea.contract.SSZVideoStream;
import com.dalveren.sz.yasea.encode.SSChanelCallback;
import com.dalveren.sz.yasea.internal.SSZChannelMonitorImpl;
import com.github.faucamp.simplertmp.RtmpIo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The encoder's samples going out through the RTMP channel as FLV tags. */
@RunWith(RobolectricTestRunner.class)
public class SSZRtmpChannelTest {
  private static final byte[] SPS = {0x67, 0x42, (byte) 0xc0, 0x1f, 0x11};
  private static final byte[] PPS = {0x68, (byte) 0xce, 0x3c, (byte) 0x80};
  private static final byte[] IDR = {0x65, (byte) 0x88, (byte) 0x84, 0x21};
  private static final byte[] SLICE = {0x41, (byte) 0x9a, 0x02};
  private static final byte[] AAC = {0x21, 0x10, 0x05};

  private static ByteBuffer annexB(byte[]... nalus) {
    ByteBuffer b = ByteBuffer.allocate(64);
    for (byte[] nalu : nalus) {
      b.put(new byte[] {0, 0, 0, 1}).put(nalu);
    }
    b.flip();
    return b;
  }

  private static MediaCodec.BufferInfo info(int size, long ptsUs, int flags) {
    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    info.set(0, size, ptsUs, flags);
    return info;
  }

  @Test
  public void encodedSamplesArePublishedToTheRtmpServer() throws Exception {
    RtmpServer server = new RtmpServer();
    SSZRtmpChannel channel = new SSZRtmpChannel(fps -> { });
    channel.setChannelUri(server.url("live", "room1"));
    channel.setOutputSize(new SSZSize(720, 1280));
    assertTrue(channel.start());
    assertTrue(channel.startConnect());

    SSChanelCallback callback = new SSChanelCallback(Collections.singletonList(channel));
    MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 720, 1280);
    video.setByteBuffer("csd-0", annexB(SPS));
    video.setByteBuffer("csd-1", annexB(PPS));
    callback.onVideoEncodeReady(video);
    callback.onAudioEncodeReady(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2));

    SSZVideoStream frame = new SSZVideoStream();
    frame.data = annexB(IDR);
    frame.bufferInfo = info(frame.data.remaining(), 40_000, MediaCodec.BUFFER_FLAG_KEY_FRAME);
    callback.onEncodeSuccess(null, frame);
    ByteBuffer aac = ByteBuffer.wrap(AAC);
    callback.onEncodeSuccess(null, new SSZAudioStream(aac, info(AAC.length, 46_000, 0), 1));
    channel.stop();

    long deadline = System.currentTimeMillis() + 5000;
    while (server.media().size() < 5 && System.currentTimeMillis() < deadline) {
      Thread.sleep(20);
    }
    assertTrue(channel.stopConnect());
    assertEquals(Collections.singletonList("room1"), server.published());
    List<RtmpIo.Message> media = server.media();
    assertEquals(5, media.size());
    assertEquals(RtmpIo.DATA_AMF0, media.get(0).type);
    assertEquals("{width=720.0, height=1280.0}", RtmpIo.readAmf(media.get(0).body).get(2).toString());
    assertArrayEquals(new byte[] {0x17, 0, 0, 0, 0, 1, 0x42, (byte) 0xc0, 0x1f, (byte) 0xff, (byte) 0xe1,
        0, 5, 0x67, 0x42, (byte) 0xc0, 0x1f, 0x11, 1, 0, 4, 0x68, (byte) 0xce, 0x3c, (byte) 0x80},
        media.get(1).body);
    assertArrayEquals(new byte[] {0x17, 1, 0, 0, 0, 0, 0, 0, 4, 0x65, (byte) 0x88, (byte) 0x84, 0x21},
        media.get(2).body);
    assertEquals(40, media.get(2).timestamp);
    assertEquals(RtmpIo.AUDIO, media.get(3).type);
    assertArrayEquals(new byte[] {(byte) 0xaf, 0, 0x12, 0x10}, media.get(3).body);
    assertArrayEquals(new byte[] {(byte) 0xaf, 1, 0x21, 0x10, 0x05}, media.get(4).body);
    assertEquals(46, media.get(4).timestamp);
    server.close();
  }

  @Test
  public void muxerTagsFollowTheFlvRules() {
    List<SSZChannel.SSZChannelOutputPacket> sent = Collections.synchronizedList(new ArrayList<>());
    SSZRtmpChannel channel = new SSZRtmpChannel(fps -> { }) {
      @Override
      public boolean sentOut(SSZChannelOutputPacket packet) {
        sent.add(packet);
        return true;
      }
    };
    int track = channel.addTrack(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 720, 1280));
    channel.start();
    // A frame before the parameter sets has no sequence header to follow and is dropped.
    channel.sendIntoChannel(packet(track, annexB(SLICE), 0));
    // 3- and 4-byte start codes in one sample, an access unit delimiter left out.
    ByteBuffer sample = ByteBuffer.allocate(64);
    sample.put(new byte[] {0, 0, 0, 1, 9, (byte) 0xf0, 0, 0, 1}).put(SPS).put(new byte[] {0, 0, 1}).put(PPS)
        .put(new byte[] {0, 0, 0, 1}).put(SLICE).put(new byte[] {0, 0, 1}).put(SLICE).flip();
    channel.sendIntoChannel(packet(track, sample, 80_000));
    channel.sendIntoChannel(packet(-1, annexB(IDR), 90_000));
    channel.stop();
    channel.sendIntoChannel(packet(track, annexB(IDR), 120_000));

    assertEquals(2, sent.size());
    assertEquals(0x17, sent.get(0).rawData[0]);
    assertEquals(0, sent.get(0).rawData[1]);
    assertArrayEquals(new byte[] {0x27, 1, 0, 0, 0, 0, 0, 0, 3, 0x41, (byte) 0x9a, 0x02, 0, 0, 0, 3, 0x41, (byte) 0x9a, 0x02},
        Arrays.copyOf(sent.get(1).rawData, sent.get(1).size));
    assertEquals(2, sent.get(1).type);
    assertEquals(80, sent.get(1).dts);
  }

  @Test
  public void recordingStartsAtAKeyFrame() throws Exception {
    SSZMp4RtmpChannel channel = new SSZMp4RtmpChannel(new SSZChannelMonitorImpl(null));
    int track = channel.addTrack(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 720, 1280));
    File file = File.createTempFile("record", ".mp4");
    assertEquals(0, channel.startRecord(file.getPath()));
    // Recording starts in the middle of a GOP: its frame is left out until the next key frame.
    channel.sendIntoChannel(packet(track, ByteBuffer.wrap(SLICE), 0));
    ByteBuffer key = ByteBuffer.wrap(IDR);
    channel.sendIntoChannel(new SSZChannel.SSZChannelInputPacket(track, key,
        info(IDR.length, 40_000, MediaCodec.BUFFER_FLAG_KEY_FRAME), 0, 0, 0, 0, null, 0, 0, 0));
    channel.sendIntoChannel(packet(track, ByteBuffer.wrap(SLICE), 80_000));
    channel.stopRecord();
    byte[] written = Files.readAllBytes(file.toPath());
    file.delete();
    byte[] expected = Arrays.copyOf(IDR, IDR.length + SLICE.length);
    System.arraycopy(SLICE, 0, expected, IDR.length, SLICE.length);
    assertArrayEquals(expected, written);
  }

  private static SSZChannel.SSZChannelInputPacket packet(int track, ByteBuffer data, long ptsUs) {
    return new SSZChannel.SSZChannelInputPacket(track, data, info(data.remaining(), ptsUs, 0), 0, 0, 0, 0, null, 0, 0, 0);
  }
}
