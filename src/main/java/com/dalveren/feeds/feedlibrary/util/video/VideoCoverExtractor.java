package com.dalveren.feeds.feedlibrary.util.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes a video's first frame as a JPEG cover of at most the given size. */
public final class VideoCoverExtractor {

    private VideoCoverExtractor() {
    }

    /** False when the video has no frame to take or the cover can't be written. */
    public static boolean extractCover(String videoPath, String coverPath, long maxBytes) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return false;
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            for (int quality = 90; quality >= 10; quality -= 20) {
                jpeg.reset();
                frame.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
                if (jpeg.size() <= maxBytes) {
                    break;
                }
            }
            // Too big even at the lowest quality: the frame is halved until its cover fits.
            while (jpeg.size() > maxBytes && frame.getWidth() > 1 && frame.getHeight() > 1) {
                frame = Bitmap.createScaledBitmap(frame, frame.getWidth() / 2, frame.getHeight() / 2, true);
                jpeg.reset();
                frame.compress(Bitmap.CompressFormat.JPEG, 10, jpeg);
            }
            if (jpeg.size() > maxBytes) {
                return false;
            }
            try (FileOutputStream out = new FileOutputStream(coverPath)) {
                jpeg.writeTo(out);
            }
            return true;
        } catch (RuntimeException | IOException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }
}
