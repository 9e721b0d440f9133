package com.dalveren.video_player.view;

import android.content.Context;
import android.view.TextureView;

/**
 * Stand-in for the maker's video player SDK's texture view, which no registry serves: the
 * texture a non-MMC player draws into. With no player engine here nothing draws into it.
 */
public class ReplacedTextureView extends TextureView {

    public ReplacedTextureView(Context context) {
        super(context);
    }
}
