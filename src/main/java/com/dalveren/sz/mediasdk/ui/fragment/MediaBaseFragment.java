package com.dalveren.sz.mediasdk.ui.fragment;

import androidx.fragment.app.Fragment;

import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

/** A tab of a media SDK page that reports what the user does on it: the page id it reports under, and its reporter. */
public abstract class MediaBaseFragment extends Fragment {
    public String trackPageId = "";
    public MediaTrackReporter trackReporter = MediaTrackReporter.getInstance();
}
