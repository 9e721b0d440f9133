package com.dalveren.wrapperview;

/**
 * Stand-in for the view wrapper library's marker type, which can't be had here: a view that wraps
 * other views. It declares nothing that the app calls.
 */
public interface WrapperView {
}
