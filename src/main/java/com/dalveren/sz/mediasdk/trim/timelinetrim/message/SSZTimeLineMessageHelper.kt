/*
 * Builds and reads SSZMessage objects that carry timeline trim events, such as segment clicks,
 * seeks, splits, scale changes and scroll adjustments, between parts of the trim editor. Each pack
 * method obtains a message, stores one MSG_ code in what and puts its arguments in fixed slots:
 * arg1 to arg4, or argi1 for the seek position. The matching unpack method reads those same slots
 * in the same order, casts them to the expected types and passes them to a block the caller
 * supplies. Sender and receiver therefore share a contract: the slot order and the boxed type of
 * each value must match on both sides. No unpack method looks at what, so the receiver has to
 * dispatch on the code before it chooses which unpack to call.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.message

import androidx.annotation.Keep
import com.dalveren.sz.mediasdk.editpage.trim.adjust.SegmentData
import com.dalveren.sz.mediasdk.trim.timelinetrim.command.SSZMediaTrimCommandModel
import com.dalveren.sz.mediasdk.trim.timelinetrim.editor.SSZEditorData
import com.dalveren.sz.mediasdk.trim.timelinetrim.project.asset.SSZAsset
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.data.SSZSegment

/**
 * Keep stops code shrinking from removing or renaming this object, so its constants and helpers
 * stay reachable by name.
 */
@Keep
object SSZTimeLineMessageHelper {

    /**
     * Message codes written into SSZMessage.what. All values below are distinct, so a receiver can
     * switch on them, and a new code must not reuse an existing number.
     */
    const val MSG_TIMELINE_CHANGED = 0
    const val MSG_SEGMENT_CLICK = 2
    const val MSG_TIMELINE_SEEK_TO = 3
    const val MSG_SEGMENT_SELECTED = 4
    const val MSG_TIMELINE_BLANK_CLICK = 5
    const val MSG_MODIFY_DECOR_VIEW_ACTION_UP = 6
    const val MSG_DELETE_ACTION = 9
    const val MSG_UPDATE_BITMAP = 8
    const val MSG_SCALE_SEGMENT_UPDATE = 10  // 更新时间轴的缩放比例
    const val MSG_SCALE_END = 11  // 通知时间轴缩放结束
    const val MSG_SCALE_START = 12  // 通知时间轴缩放开始
    const val MSG_SEGMENT_SPLIT = 13  // 通知时间轴进行分割
    const val MSG_SEGMENT_SELECT_REFRESH = 14  // 通知刷新TimeLine的Segments
    const val MSG_UPDATE_TIMELINE_RULER = 15  // 通知刷新时间刻度
    const val MSG_UPDATE_TIMELINE_SCROLL = 16  // 通知更新时间轴滚动
    const val MSG_UPDATE_UNDO_REDO_UI_STATE = 17  // 更新撤销、重做的按钮状态
    const val MSG_EXE_ACTION_TRIMCOMMAND = 18 // 执行 trimcommand
    const val MSG_UPDATE_PLAY_STATE = 19 // 通知播放状态改变
    const val MSG_SPEED_CHANGE = 20 // 通知改变速度
    const val MSG_SEGMENT_ADD = 21 // 添加一段Segment
    const val MSG_MODIFY_DECOR_VIEW_ACTION_MOVING = 22
    const val MSG_REFRESH_SEGMENT_BITMAPS = 23 // 刷新Segments的Bitmap
    const val MSG_UPDATE_DEFAULT_BITMAP = 24 // 填充默认的Bitmap
    const val MSG_USE_HOVER_STATE = 25 // 处于悬停状态
    const val MSG_ADJUST_DISPLAYED_SEGMENT_OPERATION_EXECUTE = 26
    const val MSG_ADJUST_TIMELINE_OPERATION_EXECUTE = 27 // 调节时间轴操作
    const val MSG_ADJUST_SLIDER_SCROLL = 28 // 调节seekBar移动
    const val MSG_ADJUST_TIMELINE_SCROLL = 29 // 调节timeline移动
    const val MSG_ADJUST_APPLY_CHANGES = 30 // 应用调节到TimeLine上
    const val MSG_SPEED_VISIBLE_CHANGED = 31 // Speed visible changed
    const val MSG_STOP_TIMELINE_FLING = 32 // stop timeline fling
    const val MSG_SEGMENT_FREEZE = 33 // to freeze video segment to image
    const val MSG_DUMP_FREEZE_IMAGE = 34 // to dump one freeze image
    const val MSG_PLAYER_SEEK_TO = 35 // to seek player
    const val MSG_SEGMENT_LONG_PRESS = 36 // long press segment
    const val MSG_SEGMENT_TOUCH_MOVE = 37 // 控制检测到Segment在移动
    const val MSG_SEGMENT_TOUCH_UP = 38 // 控制检测到Segment -> Touch Up
    const val MSG_REORDER_SEGMENT = 39 // 控制进行了重新排序 Segment

    /**
     * The editor data goes into arg1 only, which is the slot unpackTimelineChangedMessage reads.
     */
    fun packTimelineChangedMessage(data: SSZEditorData): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_TIMELINE_CHANGED
        msg.arg1 = data
        return msg
    }

    /**
     * Casts arg1 to SSZEditorData and runs block with it as the receiver, so the block can use the
     * data's members directly. A null or differently typed arg1 makes the cast throw. Because what
     * is not checked, this also reads the scale update and scale end messages, which carry
     * SSZEditorData in the same slot.
     */
    fun unpackTimelineChangedMessage(
        msg: SSZMessage,
        block: SSZEditorData.() -> Unit
    ) {
        msg.arg1.apply {
            block.invoke(this as SSZEditorData)
        }
    }

    /**
     * Stores the segment, the selection flag and the long-click flag in arg1, arg2 and arg3. Both
     * flags default to false, so a plain packSegmentClickMsg(segment) still fills every slot that
     * unpackSegmentClickMsg casts.
     */
    fun packSegmentClickMsg(
        segment: SSZSegment,
        isSelected: Boolean = false,
        isLongClick: Boolean = false
    ): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_SEGMENT_CLICK
        msg.arg1 = segment
        msg.arg2 = isSelected
        msg.arg3 = isLongClick
        return msg
    }

    /**
     * These are hard casts, unlike those in the seek unpack: if any slot is null or holds another
     * type, the cast throws before block runs.
     */
    fun unpackSegmentClickMsg(
        msg: SSZMessage,
        block: (segment: SSZSegment, isSelected: Boolean, isLongClick: Boolean) -> Unit
    ) {
        val segment = msg.arg1 as SSZSegment
        val isSelected = msg.arg2 as Boolean
        val isLongClick = msg.arg3 as Boolean
        block.invoke(segment, isSelected, isLongClick)
    }

    /**
     * position goes into the argi1 slot, while the play flag and the seek time use the object
     * slots. seekTime defaults to -1.0.
     */
    fun packTimelineSeekToMsg(
        position: Int,
        shouldPlay: Boolean = false,
        seekTime: Double = -1.0
    ): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_TIMELINE_SEEK_TO
        msg.argi1 = position
        msg.arg1 = shouldPlay
        msg.arg2 = seekTime
        return msg
    }

    /**
     * Uses safe casts with fallbacks, so a message whose arg1 or arg2 is missing still unpacks.
     * For example, packTimelineSeekToMsg(120) yields position 120, shouldPlay false and seekTime
     * -1.0, and a null arg2 also gives -1.0. The position is passed on as nullable, exactly as
     * read from argi1.
     */
    fun unpackTimelineSeekToMsg(
        msg: SSZMessage,
        block: (position: Int?, shouldPlay: Boolean, seekTime: Double) -> Unit
    ) {
        val position = msg.argi1
        val shouldPlay = msg.arg1 as? Boolean ?: false
        val seekTime = msg.arg2 as? Double ?: -1.0
        block.invoke(position, shouldPlay, seekTime)
    }

    /**
     * Both ids are Long, so they sit in arg1 and arg2 as boxed Long values, and reading either
     * with an Int cast would throw.
     */
    fun packSegmentSelectedMsg(
        segmentId: Long,
        targetSegmentId: Long,
        isSelected: Boolean = false
    ): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_SEGMENT_SELECTED
        msg.arg1 = segmentId
        msg.arg2 = targetSegmentId
        msg.arg3 = isSelected
        return msg
    }

    /**
     * Reads only the first id and ignores the target id and the selection flag. Kotlin picks this
     * overload or the three-argument one by the number of parameters in the caller's lambda.
     */
    fun unpackSegmentSelectedMsg(
        msg: SSZMessage,
        block: (segmentId: Long) -> Unit
    ) {
        val segmentId = msg.arg1 as Long
        block.invoke(segmentId)
    }

    /**
     * Reads all three slots that packSegmentSelectedMsg fills, in the same order.
     */
    fun unpackSegmentSelectedMsg(
        msg: SSZMessage,
        block: (segmentId: Long, targetSegmentId: Long, isSelected: Boolean) -> Unit
    ) {
        val segmentId = msg.arg1 as Long
        val targetSegmentId = msg.arg2 as Long
        val isSelected = msg.arg3 as Boolean
        block.invoke(segmentId, targetSegmentId, isSelected)
    }

    fun packDecorViewActionUpMsg(segmentId: Long, isAdded: Boolean): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_MODIFY_DECOR_VIEW_ACTION_UP
        msg.arg1 = segmentId
        msg.arg2 = isAdded
        return msg
    }

    fun unpackDecorViewActionUpMsg(msg: SSZMessage, block: (segmentId: Long, isAdded: Boolean) -> Unit) {
        val segmentId = msg.arg1 as Long
        val isAdded = msg.arg2 as Boolean
        block.invoke(segmentId, isAdded)
    }

    /**
     * The segment id is a Long in arg1 and the index is an Int in arg2. The unpack casts must keep
     * these types, since a boxed Int cannot be cast to Long.
     */
    fun packDeleteActionMsg(segmentId: Long, index: Int): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_DELETE_ACTION
        msg.arg1 = segmentId
        msg.arg2 = index
        return msg
    }

    fun unpackDeleteActionMsg(msg: SSZMessage, block: (segmentId: Long, index: Int) -> Unit) {
        val segmentId = msg.arg1 as Long
        val index = msg.arg2 as Int
        block.invoke(segmentId, index)
    }

    /**
     * Sets only what and writes no argument slot.
     */
    fun packUpdateTimelineruler(): SSZMessage {
        val message = SSZMessage.obtain()
        message.what = MSG_UPDATE_TIMELINE_RULER
        return message
    }

    fun packUpdateTimelineScroll(): SSZMessage {
        val message = SSZMessage.obtain()
        message.what = MSG_UPDATE_TIMELINE_SCROLL
        return message
    }

    /**
     * Uses the same arg1 layout as the timeline-changed message, so unpackTimelineChangedMessage
     * can read its SSZEditorData.
     */
    fun packScaleSegmentUpdateMsg(data: SSZEditorData): SSZMessage {
        val message = SSZMessage.obtain()
        message.what = MSG_SCALE_SEGMENT_UPDATE
        message.arg1 = data
        return message
    }

    /**
     * Same layout as the scale update, with the editor data in arg1. Only the MSG_SCALE_END code
     * tells the two apart.
     */
    fun packScaleEndMessage(data: SSZEditorData): SSZMessage {
        val message = SSZMessage.obtain()
        message.what = MSG_SCALE_END
        message.arg1 = data
        return message
    }

    fun packScaleStartMessage(): SSZMessage {
        val message = SSZMessage.obtain()
        message.what = MSG_SCALE_START
        return message
    }

    /**
     * The slots hold the time, then the left id, then the right id. Swapping the two ids here or
     * in the unpack would not throw, since both are Long, but would silently exchange the
     * segments.
     */
    fun packSegmentSplitMsg(time: Double, leftSegmentId: Long, rightSegmentId: Long): SSZMessage {
        val message = SSZMessage.obtain()
        message.what = MSG_SEGMENT_SPLIT
        message.arg1 = time
        message.arg2 = leftSegmentId
        message.arg3 = rightSegmentId
        return message
    }

    fun unpackSegmentSplitMsg(msg: SSZMessage, block: (time: Double, leftSegmentId: Long, rightSegmentId: Long) -> Unit) {
        val time = msg.arg1 as Double
        val leftSegmentId = msg.arg2 as Long
        val rightSegmentId = msg.arg3 as Long
        block.invoke(time, leftSegmentId, rightSegmentId)
    }

    /**
     * The pair travels as one object in arg1. The unpack's cast to Pair<Long, Int> checks only
     * that the value is a Pair, because generic type arguments are erased at runtime, so a wrongly
     * typed element fails later where it is used.
     */
    fun packUpdateBitmapMsg(update: Pair<Long, Int>): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_UPDATE_BITMAP
        msg.arg1 = update
        return msg
    }

    fun unpackUpdateBitmapMsg(msg: SSZMessage, block: (update: Pair<Long, Int>) -> Unit) {
        val update = msg.arg1 as Pair<Long, Int>
        block.invoke(update)
    }

    /**
     * This overload sends MSG_SEGMENT_SELECT_REFRESH, while the overload that takes a segment id
     * sends MSG_REFRESH_SEGMENT_BITMAPS. The two share a name but produce different codes.
     */
    fun packRefreshSegments(): SSZMessage {
        val message = SSZMessage.obtain()
        message.what = MSG_SEGMENT_SELECT_REFRESH
        return message
    }

    fun packRefreshSegments(segmentId: Long): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_REFRESH_SEGMENT_BITMAPS
        msg.arg1 = segmentId
        return msg
    }

    /**
     * canUndo goes into arg1 and canRedo into arg2, so a reader of this message must take them in
     * that order.
     */
    fun packUndoRedoUiState(canUndo: Boolean, canRedo: Boolean): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_UPDATE_UNDO_REDO_UI_STATE
        msg.arg1 = canUndo
        msg.arg2 = canRedo
        return msg
    }

    /**
     * Carries the command model in arg1, with no other slot written.
     */
    fun packExeTrimCommandMessage(model: SSZMediaTrimCommandModel): SSZMessage {
        val message = SSZMessage.obtain()
        message.what = MSG_EXE_ACTION_TRIMCOMMAND
        message.arg1 = model
        return message
    }

    fun packUpdatePlayState(isPlaying: Boolean): SSZMessage {
        val message = SSZMessage.obtain()
        message.what = MSG_UPDATE_PLAY_STATE
        message.arg1 = isPlaying
        return message
    }

    fun packSpeedChangeMsg(segmentId: Long): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_SPEED_CHANGE
        msg.arg1 = segmentId
        return msg
    }

    /**
     * Reads the Long id from arg1. Several other messages carry a Long id in the same slot, so the
     * receiver must dispatch on what before calling this.
     */
    fun unpackSpeedChangeMsg(
        msg: SSZMessage,
        block: (segmentId: Long) -> Unit
    ) {
        val segmentId = msg.arg1 as Long
        block.invoke(segmentId)
    }

    /**
     * Stores the time in arg1, the optional asset in arg2 and the asset list in arg3. A null asset
     * is allowed and passes through the unpack unchanged.
     */
    fun packSegmentAddMsg(time: Double, segment: SSZAsset?, assetList: List<SSZAsset>): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_SEGMENT_ADD
        msg.arg1 = time
        msg.arg2 = segment
        msg.arg3 = assetList
        return msg
    }

    fun unpackSegmentAddMsg(
        msg: SSZMessage,
        block: (time: Double, segment: SSZAsset?, assetList: List<SSZAsset>) -> Unit
    ) {
        // The nullable cast accepts a null arg2, but arg1 must hold a Double. The List cast on
        // arg3 checks only the list type, not its elements.
        val time = msg.arg1 as Double
        val segment = msg.arg2 as SSZAsset?
        val assetList = msg.arg3 as List<SSZAsset>
        block.invoke(time, segment, assetList)
    }

    /**
     * Two Boolean flags go into arg1 and arg2, and the caller must give both because neither has a
     * default.
     */
    fun packDecorViewActionMovingMsg(isScrolling: Boolean, resetDecorView: Boolean): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_MODIFY_DECOR_VIEW_ACTION_MOVING
        msg.arg1 = isScrolling
        msg.arg2 = resetDecorView
        return msg
    }

    fun packUpdateDefaultBitmapMsg(segmentId: Long): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_UPDATE_DEFAULT_BITMAP
        msg.arg1 = segmentId
        return msg
    }

    fun unpackUpdateDefaultBitmapMsg(msg: SSZMessage, block: (segmentId: Long) -> Unit) {
        val segmentId = msg.arg1 as Long
        block.invoke(segmentId)
    }

    /**
     * isForce defaults to false, so arg2 always holds a Boolean for the hard cast in
     * unpackSegmentUseHoverState.
     */
    fun packSegmentUseHoverState(isHover: Boolean, isForce: Boolean = false): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_USE_HOVER_STATE
        msg.arg1 = isHover
        msg.arg2 = isForce
        return msg
    }

    fun unpackSegmentUseHoverState(msg: SSZMessage, block: (isHover: Boolean, isForce: Boolean) -> Unit) {
        val isHover = msg.arg1 as Boolean
        val isForce = msg.arg2 as Boolean
        block.invoke(isHover, isForce)
    }

    fun packAdjustDisplayedSegmentOperationExecute(segment: SegmentData?, offset: Int): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_ADJUST_DISPLAYED_SEGMENT_OPERATION_EXECUTE
        msg.arg1 = segment
        msg.arg2 = offset
        return msg
    }

    /**
     * A null segment passes through, but offset must be a boxed Int; a Float in arg2 would make
     * the cast throw.
     */
    fun unpackAdjustDisplayedSegmentOperationExecute(msg: SSZMessage, block: (segment: SegmentData?, offset: Int) -> Unit) {
        val segment = msg.arg1 as SegmentData?
        val offset = msg.arg2 as Int
        block.invoke(segment, offset)
    }

    /**
     * The command is a plain Int in arg1, and the receiver decides what it means.
     */
    fun packAdjustTimelineOperationExecute(command: Int): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_ADJUST_TIMELINE_OPERATION_EXECUTE
        msg.arg1 = command
        return msg
    }

    fun unpackAdjustTimelineOperationExecute(msg: SSZMessage, block: (command: Int) -> Unit) {
        val command = msg.arg1 as Int
        block.invoke(command)
    }

    /**
     * offset is a Float here, unlike the Int offset of the displayed-segment message, so the
     * matching unpack casts arg2 to Float.
     */
    fun packAdjustSliderScroll(segmentData: SegmentData, offset: Float, isScrolling: Boolean): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_ADJUST_SLIDER_SCROLL
        msg.arg1 = segmentData
        msg.arg2 = offset
        msg.arg3 = isScrolling
        return msg
    }

    fun unpackAdjustSliderScroll(msg: SSZMessage, block: (segment: SegmentData, offset: Float, isScrolling: Boolean) -> Unit) {
        val segment = msg.arg1 as SegmentData
        val offset = msg.arg2 as Float
        val isScrolling = msg.arg3 as Boolean
        block.invoke(segment, offset, isScrolling)
    }

    /**
     * Uses all four object slots: the segment, the step offset, the total offset and the scrolling
     * flag. It is the only message in this object that writes arg4.
     */
    fun packAdjustTimelineScroll(segmentData: SegmentData, offset: Float, totalOffset: Float, isScrolling: Boolean): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_ADJUST_TIMELINE_SCROLL
        msg.arg1 = segmentData
        msg.arg2 = offset
        msg.arg3 = totalOffset
        msg.arg4 = isScrolling
        return msg
    }

    /**
     * Both Float slots cast without error in either order, so a swap here or in the pack would not
     * throw but would exchange offset and totalOffset.
     */
    fun unpackAdjustTimelineScroll(msg: SSZMessage, block: (segment: SegmentData, offset: Float, totalOffset: Float, isScrolling: Boolean) -> Unit) {
        val segment = msg.arg1 as SegmentData
        val offset = msg.arg2 as Float
        val totalOffset = msg.arg3 as Float
        val isScrolling = msg.arg4 as Boolean
        block.invoke(segment, offset, totalOffset, isScrolling)
    }

    fun packAdjustApplyChanges(assetList: List<SSZAsset>): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_ADJUST_APPLY_CHANGES
        msg.arg1 = assetList
        return msg
    }

    fun unpackAdjustApplyChanges(msg: SSZMessage, block: (assetList: List<SSZAsset>) -> Unit) {
        val assetList = msg.arg1 as List<SSZAsset>
        block.invoke(assetList)
    }

    fun packSpeedVisibleChangedMessage(isVisible: Boolean): SSZMessage {
        val message = SSZMessage.obtain()
        message.what = MSG_SPEED_VISIBLE_CHANGED
        message.arg1 = isVisible
        return message
    }

    fun unpackSpeedVisibleChangedMessage(msg: SSZMessage, block: (isVisible: Boolean) -> Unit) {
        val isVisible = msg.arg1 as Boolean
        block.invoke(isVisible)
    }

    fun packStopTimelineFlingMsg(): SSZMessage {
        val message = SSZMessage.obtain()
        message.what = MSG_STOP_TIMELINE_FLING
        return message
    }

    /**
     * The original asset goes into arg1 and the list of assets to add into arg2, the order in
     * which unpackSegmentFreezeMsg reads them.
     */
    fun packSegmentFreezeMsg(oriAsset: SSZAsset, addAssetList: List<SSZAsset>): SSZMessage {
        val message = SSZMessage.obtain()
        message.what = MSG_SEGMENT_FREEZE
        message.arg1 = oriAsset
        message.arg2 = addAssetList
        return message
    }

    fun unpackSegmentFreezeMsg(msg: SSZMessage, block: (segment: SSZAsset, assetList: List<SSZAsset>) -> Unit) {
        val segment = msg.arg1 as SSZAsset
        val assetList = msg.arg2 as List<SSZAsset>
        block.invoke(segment, assetList)
    }

    fun packDumpFreezeImage(asset: SSZAsset): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_DUMP_FREEZE_IMAGE
        msg.arg1 = asset
        return msg
    }

    fun unpackDumpFreezeImage(msg: SSZMessage, block: (segment: SSZAsset) -> Unit) {
        val segment = msg.arg1 as SSZAsset
        block.invoke(segment)
    }

    /**
     * Carries a single Double seek time in arg1. Unlike MSG_TIMELINE_SEEK_TO, it has no position
     * and no play flag.
     */
    fun packPlayerSeekMsg(time: Double): SSZMessage {
        val message = SSZMessage.obtain()
        message.what = MSG_PLAYER_SEEK_TO
        message.arg1 = time
        return message
    }

    fun unpackPlayerSeekMsg(msg: SSZMessage, block: (time: Double) -> Unit) {
        val time = msg.arg1 as Double
        block.invoke(time)
    }

    /**
     * The coordinates are Float here, while the touch move message carries Int coordinates, so
     * each unpack casts to its own type.
     */
    fun packSegmentLongPressMsg(segmentId: Long, x: Float, y: Float): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_SEGMENT_LONG_PRESS
        msg.arg1 = segmentId
        msg.arg2 = x
        msg.arg3 = y
        return msg
    }

    fun unpackSegmentLongPressMsg(msg: SSZMessage, block: (segmentId: Long, x: Float, y: Float) -> Unit) {
        val segmentId = msg.arg1 as Long
        val x = msg.arg2 as Float
        val y = msg.arg3 as Float
        block.invoke(segmentId, x, y)
    }

    /**
     * x and y go into arg2 and arg3 as boxed Int values.
     */
    fun packSegmentTouchMoveMsg(segmentId: Long, x: Int, y: Int): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_SEGMENT_TOUCH_MOVE
        msg.arg1 = segmentId
        msg.arg2 = x
        msg.arg3 = y
        return msg
    }

    fun unpackSegmentTouchMoveMsg(msg: SSZMessage, block: (segmentId: Long, x: Int, y: Int) -> Unit) {
        val segmentId = msg.arg1 as Long
        val x = msg.arg2 as Int
        val y = msg.arg3 as Int
        block.invoke(segmentId, x, y)
    }

    fun packSegmentTouchUpMsg(segmentId: Long): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_SEGMENT_TOUCH_UP
        msg.arg1 = segmentId
        return msg
    }

    /**
     * The moved segment id goes into arg1 and the current id order into arg2. The unpack checks
     * only that arg2 is a List, not that its elements are Long.
     */
    fun packReorderSegmentMsg(segmentId: Long, currentSegmentIdList: List<Long>): SSZMessage {
        val msg = SSZMessage.obtain()
        msg.what = MSG_REORDER_SEGMENT
        msg.arg1 = segmentId
        msg.arg2 = currentSegmentIdList
        return msg
    }

    fun unpackSegmentTouchUpMsg(msg: SSZMessage, block: (segmentId: Long) -> Unit) {
        val segmentId = msg.arg1 as Long
        block.invoke(segmentId)
    }

    /**
     * Returns the id and the list in the order packReorderSegmentMsg stored them.
     */
    fun unpackReorderSegmentMsg(msg: SSZMessage, block: (segmentId: Long, segmentList: List<Long>) -> Unit) {
        val segmentId = msg.arg1 as Long
        val segmentList = msg.arg2 as List<Long>
        block.invoke(segmentId, segmentList)
    }

}
