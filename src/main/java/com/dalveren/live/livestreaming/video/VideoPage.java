package com.dalveren.live.livestreaming.video;

import androidx.fragment.app.Fragment;

import com.dalveren.live.livestreaming.audience.view.viewpager.CubePageItem;
import com.dalveren.sz.serviceinterface.video.VideoComponent;

/** A page of a feed's pager that shows a short video. */
public class VideoPage extends Fragment implements CubePageItem {

    /** The video's view from the video service, null once it is destroyed. */
    public VideoComponent videoComponent;
}
