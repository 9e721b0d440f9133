package com.dalveren.sz.mediasdk.music;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * The music choosing page that the music list's tabs name as their host. No file of the first
 * commit builds it into a page: only its answer to whether a piece may play is here, and it lets
 * any play.
 */
public class SSZMusicChooseActivity extends FragmentActivity {
    public boolean canPlayMusic(MusicInfo musicInfo) {
        return true;
    }
}
