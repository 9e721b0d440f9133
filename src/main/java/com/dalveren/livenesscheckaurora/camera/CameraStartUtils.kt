/*
 * Helpers that turn native camera start data into report-friendly values: status codes become text
 * labels, and the metrics array becomes a named map.
 */
package com.dalveren.livenesscheckaurora.camera

/**
 * The label becomes the event message in ApmReporter. Unlisted codes fall back to a generic label,
 * so a new native status still reports, just without a specific name.
 */
fun describeStartStatus(status: Int): String {
        return when (status) {
            0 -> "success"
            21821 -> "invalid_processor"
            21822 -> "invalid_surface"
            21823 -> "alc_api_version_mismatch"
            21824 -> "alc_session_invalid_argument"
            21825 -> "alc_session_inactive"
            21826 -> "alc_session_acquire_failed"
            21827 -> "camera_manager_create_failed"
            21828 -> "camera_select_failed"
            21829 -> "image_reader_create_failed"
            21830 -> "image_reader_window_failed"
            21831 -> "preview_window_create_failed"
            21832 -> "session_output_container_create_failed"
            21833 -> "preview_session_output_create_failed"
            21834 -> "reader_session_output_create_failed"
            21835 -> "preview_session_output_add_failed"
            21836 -> "reader_session_output_add_failed"
            21837 -> "camera_open_failed"
            21838 -> "capture_request_create_failed"
            21839 -> "preview_output_target_create_failed"
            21840 -> "reader_output_target_create_failed"
            21841 -> "preview_target_add_failed"
            21842 -> "reader_target_add_failed"
            21843 -> "capture_session_create_failed"
            21844 -> "repeating_request_start_failed"
            21845 -> "camera_disconnected"
            21846 -> "camera_device_error"
            // Unlike the other codes, this one comes from NativeCamera's constructor when the
            // library fails to load, not from nativeStart.
            21847 -> "native_library_load_failed"
            else -> "unknown_start_failure"
        }
    }

/**
 * The array needs at least six slots, or indexing throws. Any slot that nativeStart left untouched
 * stays -1, as NativeCamera pre-fills it that way.
 */
fun IntArray.toExtrasMap(): Map<String, Int> {
    return mapOf(
        "stream_width" to this[0],
        "stream_height" to this[1],
        "fps_min" to this[2],
        "fps_max" to this[3],
        "surface_width" to this[4],
        "surface_height" to this[5]
    )
}
