package com.dalveren.feeds.feedlibrary.editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.dalveren.feeds.feedlibrary.data.entity.trim.FeedVideoTrimParam;
import com.dalveren.feeds.feedlibrary.data.entity.trim.TrimResult;
import com.dalveren.sz.mediasdk.trim.RangeSeekBarView;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video trim: the range chosen comes back as the trim's result, kept between 3 and 60 seconds. */
@RunWith(RobolectricTestRunner.class)
public class FeedVideoTrimActivityTest {

    private static FeedVideoTrimActivity open(long duration) {
        FeedVideoTrimParam param = new FeedVideoTrimParam();
        param.videoPath = "/sdcard/video.mp4";
        param.rawDuration = duration;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedVideoTrimActivity.class)
                .putExtra("video_trim_param", param);
        return Robolectric.buildActivity(FeedVideoTrimActivity.class, intent).setup().get();
    }

    private static SeekBar rangeEnd(FeedVideoTrimActivity screen) {
        ViewGroup range = (ViewGroup) screen.trimView.getChildAt(2);
        assertTrue(range instanceof RangeSeekBarView);
        return (SeekBar) range.getChildAt(1);
    }

    @Test
    public void theRangeChosenIsHandedBackWhenDone() {
        FeedVideoTrimActivity screen = open(20000);
        rangeEnd(screen).onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(screen.hasEdited);

        screen.trimView.getMediaTrimTopView().getIvDone().performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        TrimResult result = (TrimResult) shadowOf(screen).getResultIntent().getSerializableExtra("trim_result");
        assertEquals(0, result.trimLeft);
        assertEquals(19000, result.trimRight);
    }

    @Test
    public void leavingAnEditedTrimAsksFirstAndAnUneditedOneLeavesAtOnce() {
        FeedVideoTrimActivity screen = open(20000);
        rangeEnd(screen).onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertTrue(screen.discardPopup.dialog.isShowing());
        screen.discardPopup.cancelButton.performClick();
        assertFalse(screen.isFinishing());

        FeedVideoTrimActivity unedited = open(20000);
        unedited.onBackPressed();
        assertTrue(unedited.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unedited).getResultCode());
    }

    @Test
    public void theRangeIsKeptBetweenThreeAndSixtySecondsWithinTheVideo() {
        FeedVideoTrimActivity screen = open(100000);
        TrimVideoParams whole = new TrimVideoParams("/v.mp4", 100000, null);
        whole.choose(0f, 1f);
        TrimResult cut = screen.buildTrimResult(100000, whole, false);
        assertEquals(0, cut.trimLeft);
        assertEquals(60000, cut.trimRight);

        TrimVideoParams tail = new TrimVideoParams("/v.mp4", 10000, null);
        tail.choose(0.95f, 1f);
        TrimResult widened = screen.buildTrimResult(10000, tail, true);
        assertEquals(7000, widened.trimLeft);
        assertEquals(10000, widened.trimRight);
        assertEquals(0.95f, widened.passThroughParam.normalizedMinValue, 0.001f);
    }
}
