package com.dalveren.sz.yasea.contract;

/**
 * A capture source that draws its frames from a view or an image rather than the camera.
 */
public interface SSZViewSource {
}
