/*
 * Logs, then removes the recorded video named by the manager's videoFileName through
 * manager.deleteFile when run.
 */
package com.dalveren.livenesscheckaurora.video;

import com.dalveren.iv.utils.Logger2;

public final class DeleteVideoTask implements Runnable {
    public final VideoFileManager manager;

    public DeleteVideoTask(VideoFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        Logger2.log(null, "EncoderFileManage", "deleteVideo");
        manager.deleteFile(manager.videoFileName);
    }
}
