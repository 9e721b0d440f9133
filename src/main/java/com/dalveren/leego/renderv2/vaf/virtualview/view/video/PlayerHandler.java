/*
 * Playback operations a video implementation exposes: set up with init, then start, stop, seek and
 * destroy.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.video;

interface PlayerHandler {

    void destroyVideoPlayer();

    void init();

    void seek2(int pos);

    void start();

    void stop();
}
