/*
 * Fans each encoded audio, video or SEI packet from one encoder out to a fixed list of channels.
 * Each ready callback registers one track per channel and stores the returned indices in a list
 * that runs parallel to the channel list. onEncodeSuccess then uses the list for the packet's
 * stream type to address each channel. Every callback runs between beginChannelCall and
 * endChannelCall, so closeAndWait can refuse new calls and block until the running ones have left
 * the channels.
 */
package com.dalveren.sz.yasea.encode;

import android.media.MediaFormat;

import com.dalveren.sz.yasea.contract.SSZAVStream;
import com.dalveren.sz.yasea.contract.SSZChannel;
import com.dalveren.sz.yasea.contract.SSZEncoder;
import com.dalveren.sz.yasea.contract.SSZSEIStream;
import com.dalveren.sz.yasea.contract.SSZVideoStream;

import java.util.ArrayList;
import java.util.List;

public class SSChanelCallback implements SSZEncoder.SSZEncodeCallback {
    /**
     * Channel order here sets the meaning of the three track lists: entry i of each track list
     * belongs to channel i.
     */
    private List<SSZChannel> sszChannels;
    private List<Integer> videoTrackList = new ArrayList<>();
    private List<Integer> audioTrackList = new ArrayList<>();
    private List<Integer> seiTrackList = new ArrayList<>();
    private final Object channelUseLock = new Object();
    /**
     * Number of callbacks currently inside a channel, guarded by channelUseLock.
     */
    private int activeChannelCalls;
    /**
     * Once set, every callback returns at entry without touching the channels; nothing ever clears
     * it.
     */
    private boolean closed;

    public SSChanelCallback(List<SSZChannel> sszChannels) {
        this.sszChannels = sszChannels;
    }

    /**
     * Returns false after closeAndWait has run. On true, the caller must call endChannelCall
     * exactly once, and every caller here does so from a finally block.
     */
    private boolean beginChannelCall() {
        synchronized (channelUseLock) {
            if (closed) {
                return false;
            }
            ++activeChannelCalls;
            return true;
        }
    }

    /**
     * Wakes closeAndWait only when the last running call leaves, so the waiter resumes only after
     * all of them are done, not just one.
     */
    private void endChannelCall() {
        synchronized (channelUseLock) {
            --activeChannelCalls;
            if (activeChannelCalls == 0) {
                channelUseLock.notifyAll();
            }
        }
    }

    /**
     * Sets closed first so no new call can enter, then waits out the calls already running; once
     * this returns, no callback is using the channels. An interrupt does not end the wait early:
     * it is remembered, and the thread's interrupt flag is set again at the end so callers still
     * see it.
     */
    public void closeAndWait() {
        synchronized (channelUseLock) {
            closed = true;
            boolean interrupted = false;
            while (activeChannelCalls > 0) {
                try {
                    channelUseLock.wait();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void onEncodeError(int errorCode) {

    }

    @Override
    public void onEncodeSuccess(SSZEncoder encoder, SSZAVStream outStream) {
        if (!beginChannelCall()) {
            return;
        }
        try {
            if (outStream != null) {
                List<Integer> trackIndexList = null;
                int captureType = 0;
                int naluType = 0;
                String effectData = null;
                long capturedTime = 0;
                long encodedTime = 0;
                long nptTime = 0;
                // stream types: 1 = audio, 2 = video, 3 = SEI
                if (outStream.streamType == 1) {
                    trackIndexList = audioTrackList;
                } else if (outStream.streamType == 2) {
                    trackIndexList = videoTrackList;
                    captureType = ((SSZVideoStream) outStream).captureType;
                    naluType = ((SSZVideoStream) outStream).naluType;
                    effectData = ((SSZVideoStream) outStream).effectData;
                    capturedTime = ((SSZVideoStream) outStream).capturedTime;
                    encodedTime = ((SSZVideoStream) outStream).encodedTime;
                } else if (outStream.streamType == 3) {
                    trackIndexList = seiTrackList;
                    captureType = ((SSZSEIStream) outStream).sourceType;
                    nptTime = ((SSZSEIStream) outStream).nptTime;
                }
                // Sends only when the matching ready callback has produced one index per channel.
                // Before the first ready call, or for an unknown stream type, the packet is
                // dropped. For example, with two channels and videoTrackList holding [3, 0],
                // channel 0 gets track 3 and channel 1 gets track 0.
                if (trackIndexList != null && trackIndexList.size() == sszChannels.size()) {
                    for (int i = 0; i < sszChannels.size(); i++) {
                        // duplicate() is called once per channel, so each channel is handed its
                        // own data object rather than one shared between them.
                        sszChannels.get(i).sendIntoChannel(new SSZChannel.SSZChannelInputPacket(
                                trackIndexList.get(i),
                                outStream.data.duplicate(),
                                outStream.bufferInfo,
                                outStream.decodedTimestamp,
                                outStream.codecType,
                                captureType,
                                naluType,
                                effectData,
                                capturedTime,
                                encodedTime,
                                nptTime));
                    }
                }
            }
        } finally {
            endChannelCall();
        }
    }

    @Override
    public void onAudioEncodeReady(MediaFormat format) {
        if (!beginChannelCall()) {
            return;
        }
        try {
            // Clearing before re-adding means a repeated ready callback replaces the indices
            // instead of appending, which keeps the list the same length as sszChannels.
            audioTrackList.clear();
            for (int i = 0; i < sszChannels.size(); i++) {
                audioTrackList.add(sszChannels.get(i).addTrack(format));
            }
        } finally {
            endChannelCall();
        }
    }

    @Override
    public void onVideoEncodeReady(MediaFormat format) {
        if (!beginChannelCall()) {
            return;
        }
        try {
            videoTrackList.clear();
            for (int i = 0; i < sszChannels.size(); i++) {
                videoTrackList.add(sszChannels.get(i).addTrack(format));
            }
        } finally {
            endChannelCall();
        }
    }

    @Override
    public void onSeiEncodeReady() {
        if (!beginChannelCall()) {
            return;
        }
        try {
            // SEI tracks are added with a null format; as with audio and video, the indices are
            // rebuilt from scratch on each call.
            seiTrackList.clear();
            for (int i = 0; i < sszChannels.size(); i++) {
                seiTrackList.add(sszChannels.get(i).addTrack(null));
            }
        } finally {
            endChannelCall();
        }
    }
}
