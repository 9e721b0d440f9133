/*
 * Turns touch callbacks on timeline segment views into messages on the message channel. Each
 * handler reads the SSZSegment stored in the view's segment tag and silently ignores views that
 * lack one. It then packs the segment, or its id, together with positions or offsets. The down
 * position is kept from onActionDown so that a later long press can report where it happened. Up
 * and cancel both end the touch with the same touch-up message.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.widget

import android.content.Context
import android.view.View
import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZMessageChannel
import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZTimeLineMessageHelper
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.data.SSZSegment
import com.dalveren.tw.R

class SSZSegmentTouchListener(context: Context) : SSZAbsTouchListener(context, true, false) {

    /**
     * Down position relative to the view, stored by onActionDown and read by the next long press;
     * it stays 0 until a down arrives.
     */
    private var actionDownX = 0
    private var actionDownY = 0

    override fun onClick(v: View) {
        val data = v.getTag(R.id.view_tag_segment)
        val segment: SSZSegment = if (data is SSZSegment) {
            data
        } else {
            return
        }
        // The hover state is switched off first, and only then is the click message sent.
        SSZMessageChannel.sendMessage(SSZTimeLineMessageHelper.packSegmentUseHoverState(false))

        SSZMessageChannel.sendMessage(SSZTimeLineMessageHelper.packSegmentClickMsg(segment))
    }

    override fun onLongPress(v: View) {
        val data = v.getTag(R.id.view_tag_segment)
        val segment: SSZSegment = if (data is SSZSegment) {
            data
        } else {
            return
        }
        // Adds the view's x and y to the stored down offset. For example, a view at x 100 pressed
        // 30 pixels in reports 130.
        SSZMessageChannel.sendMessage(
            SSZTimeLineMessageHelper.packSegmentLongPressMsg(
                segment.id,
                v.x + actionDownX,
                v.y + actionDownY
            )
        )
    }

    /**
     * The start and stop of a move send nothing; only the offsets in onMoving produce messages.
     */
    override fun onMoveStart(v: View, x: Int, y: Int) {}

    override fun onMoveStop(v: View, x: Int, y: Int) {}

    override fun onMoving(
        v: View,
        x: Int,
        y: Int,
        offX: Int,
        offY: Int
    ) {
        val data = v.getTag(R.id.view_tag_segment)
        val segment: SSZSegment = if (data is SSZSegment) {
            data
        } else {
            return
        }
        SSZMessageChannel.sendMessage(
            SSZTimeLineMessageHelper.packSegmentTouchMoveMsg(
                segment.id,
                offX,
                offY
            )
        )
    }

    override fun onActionDown(v: View, actionDownX: Int, actionDownY: Int) {
        this.actionDownX = actionDownX
        this.actionDownY = actionDownY
    }

    override fun onActionUp(v: View, x: Int, y: Int) {
        val data = v.getTag(R.id.view_tag_segment)
        val segment: SSZSegment = if (data is SSZSegment) {
            data
        } else {
            return
        }
        SSZMessageChannel.sendMessage(
            SSZTimeLineMessageHelper.packSegmentTouchUpMsg(
                segment.id
            )
        )
    }

    /**
     * Cancel sends the same touch-up message as a normal release, so receivers see the touch end
     * in both cases.
     */
    override fun onActionCancel(v: View) {
        val data = v.getTag(R.id.view_tag_segment)
        val segment: SSZSegment = if (data is SSZSegment) {
            data
        } else {
            return
        }
        SSZMessageChannel.sendMessage(
            SSZTimeLineMessageHelper.packSegmentTouchUpMsg(
                segment.id
            )
        )
    }

}
