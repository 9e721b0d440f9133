package com.dalveren.sz.yasea.channel;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.dalveren.sz.yasea.contract.SSZChannel;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Muxes the encoder's H.264 and AAC samples into FLV tag bodies and hands them, in order, on a
 * worker thread, to the channel's sentOut: type 2 for video, 1 for audio. Video samples come as
 * Annex-B NAL units (start codes); the first tag of each track is its sequence header (the AVC
 * decoder configuration built from SPS and PPS, the AAC AudioSpecificConfig). Samples written while
 * the muxer is stopped are dropped.
 */
public class SSZCameraFlvMuxer {
    public static final int VIDEO_TRACK = 100;
    public static final int AUDIO_TRACK = 101;

    private static final int NALU_IDR = 5;
    private static final int NALU_SPS = 7;
    private static final int NALU_PPS = 8;
    private static final int NALU_AUD = 9;

    private final SSZChannel channel;
    private ExecutorService worker;
    private byte[] sps;
    private byte[] pps;
    private boolean videoHeaderSent;
    private boolean audioHeaderSent;
    private byte[] audioSpecificConfig;
    private int audioSampleRate = 44100;
    private int audioChannels = 2;

    public SSZCameraFlvMuxer(SSZChannel channel) {
        this.channel = channel;
    }

    public synchronized void start() {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
    }

    /** Sends what is queued, then stops; the next start begins again with sequence headers. */
    public void stop() {
        ExecutorService w;
        synchronized (this) {
            w = worker;
            worker = null;
            videoHeaderSent = false;
            audioHeaderSent = false;
        }
        if (w != null) {
            w.shutdown();
            try {
                w.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Video and audio tracks get their fixed indices; any other format, none (-1). */
    public synchronized int addTrack(MediaFormat format) {
        if (format == null) {
            return -1;
        }
        String mime = format.getString(MediaFormat.KEY_MIME);
        if (MediaFormat.MIMETYPE_VIDEO_AVC.equals(mime)) {
            ByteBuffer csd0 = format.getByteBuffer("csd-0");
            ByteBuffer csd1 = format.getByteBuffer("csd-1");
            if (csd0 != null) {
                takeParameterSets(csd0);
            }
            if (csd1 != null) {
                takeParameterSets(csd1);
            }
            return VIDEO_TRACK;
        }
        if (MediaFormat.MIMETYPE_AUDIO_AAC.equals(mime)) {
            if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                audioSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            }
            if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                audioChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            }
            ByteBuffer csd0 = format.getByteBuffer("csd-0");
            if (csd0 != null) {
                audioSpecificConfig = bytes(csd0);
            }
            return AUDIO_TRACK;
        }
        return -1;
    }

    public synchronized void writeSampleData(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (worker == null || data == null || info == null) {
            return;
        }
        ByteBuffer sample = data.duplicate();
        sample.position(info.offset);
        sample.limit(info.offset + info.size);
        int dts = (int) (info.presentationTimeUs / 1000);
        if (trackIndex == VIDEO_TRACK) {
            writeVideo(sample, dts);
        } else if (trackIndex == AUDIO_TRACK) {
            writeAudio(sample, info, dts);
        }
    }

    private void writeVideo(ByteBuffer sample, int dts) {
        List<byte[]> frameNalus = new ArrayList<>();
        boolean keyFrame = false;
        for (byte[] nalu : splitAnnexB(sample)) {
            int type = nalu[0] & 0x1f;
            if (type == NALU_SPS) {
                sps = nalu;
            } else if (type == NALU_PPS) {
                pps = nalu;
            } else if (type != NALU_AUD) {
                keyFrame |= type == NALU_IDR;
                frameNalus.add(nalu);
            }
        }
        if (!videoHeaderSent && sps != null && pps != null) {
            send(2, avcSequenceHeader(), dts);
            videoHeaderSent = true;
        }
        if (frameNalus.isEmpty() || !videoHeaderSent) {
            return;
        }
        ByteArrayOutputStream tag = new ByteArrayOutputStream();
        tag.write(keyFrame ? 0x17 : 0x27);
        tag.write(1);
        tag.write(0);
        tag.write(0);
        tag.write(0);
        for (byte[] nalu : frameNalus) {
            writeInt(tag, nalu.length);
            tag.write(nalu, 0, nalu.length);
        }
        send(2, tag.toByteArray(), dts);
    }

    private void writeAudio(ByteBuffer sample, MediaCodec.BufferInfo info, int dts) {
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            audioSpecificConfig = bytes(sample);
            audioHeaderSent = false;
            return;
        }
        if (!audioHeaderSent) {
            byte[] asc = audioSpecificConfig != null ? audioSpecificConfig : audioSpecificConfig();
            byte[] header = new byte[2 + asc.length];
            header[0] = audioTagHeader();
            header[1] = 0;
            System.arraycopy(asc, 0, header, 2, asc.length);
            send(1, header, dts);
            audioHeaderSent = true;
        }
        byte[] raw = bytes(sample);
        byte[] tag = new byte[2 + raw.length];
        tag[0] = audioTagHeader();
        tag[1] = 1;
        System.arraycopy(raw, 0, tag, 2, raw.length);
        send(1, tag, dts);
    }

    /** AAC, 44 kHz in the FLV header as the format asks for AAC, 16-bit, mono or stereo. */
    private byte audioTagHeader() {
        return (byte) ((10 << 4) | (3 << 2) | (1 << 1) | (audioChannels == 1 ? 0 : 1));
    }

    /** AAC LC's AudioSpecificConfig for the track's sample rate and channel count. */
    private byte[] audioSpecificConfig() {
        int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
        int index = 4;
        for (int i = 0; i < rates.length; i++) {
            if (rates[i] == audioSampleRate) {
                index = i;
            }
        }
        int objectType = 2;
        return new byte[] {
                (byte) ((objectType << 3) | (index >> 1)),
                (byte) (((index & 1) << 7) | (audioChannels << 3))
        };
    }

    private byte[] avcSequenceHeader() {
        ByteArrayOutputStream tag = new ByteArrayOutputStream();
        tag.write(0x17);
        tag.write(0);
        tag.write(0);
        tag.write(0);
        tag.write(0);
        tag.write(1);
        tag.write(sps[1]);
        tag.write(sps[2]);
        tag.write(sps[3]);
        tag.write(0xff);
        tag.write(0xe1);
        tag.write(sps.length >> 8);
        tag.write(sps.length);
        tag.write(sps, 0, sps.length);
        tag.write(1);
        tag.write(pps.length >> 8);
        tag.write(pps.length);
        tag.write(pps, 0, pps.length);
        return tag.toByteArray();
    }

    private void takeParameterSets(ByteBuffer csd) {
        for (byte[] nalu : splitAnnexB(csd.duplicate())) {
            int type = nalu[0] & 0x1f;
            if (type == NALU_SPS) {
                sps = nalu;
            } else if (type == NALU_PPS) {
                pps = nalu;
            }
        }
    }

    private void send(int type, byte[] body, int dts) {
        final SSZChannel.SSZChannelOutputPacket packet =
                new SSZChannel.SSZChannelOutputPacket(type, body, body.length, dts);
        worker.execute(() -> channel.sentOut(packet));
    }

    /** The NAL units between start codes (00 00 01 or 00 00 00 01); a buffer with none is one. */
    static List<byte[]> splitAnnexB(ByteBuffer buffer) {
        byte[] b = bytes(buffer);
        List<byte[]> nalus = new ArrayList<>();
        int start = -1;
        int i = 0;
        while (i + 2 < b.length) {
            if (b[i] == 0 && b[i + 1] == 0 && b[i + 2] == 1) {
                if (start >= 0) {
                    int end = i > start && b[i - 1] == 0 ? i - 1 : i;
                    addNalu(nalus, b, start, end);
                }
                i += 3;
                start = i;
            } else {
                i++;
            }
        }
        if (start < 0) {
            addNalu(nalus, b, 0, b.length);
        } else {
            addNalu(nalus, b, start, b.length);
        }
        return nalus;
    }

    private static void addNalu(List<byte[]> nalus, byte[] b, int from, int to) {
        if (to > from) {
            byte[] nalu = new byte[to - from];
            System.arraycopy(b, from, nalu, 0, nalu.length);
            nalus.add(nalu);
        }
    }

    private static byte[] bytes(ByteBuffer buffer) {
        ByteBuffer b = buffer.duplicate();
        byte[] out = new byte[b.remaining()];
        b.get(out);
        return out;
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
