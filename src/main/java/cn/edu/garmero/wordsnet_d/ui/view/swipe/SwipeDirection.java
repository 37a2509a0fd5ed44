/*
 * Two values, read by SwipeLayout to choose the hidden view's side.
 */
package cn.edu.garmero.wordsnet_d.ui.view.swipe;

/**
 * Side of a SwipeLayout where its hidden view is revealed.
 */
public enum SwipeDirection {
    Left,
    Right
}
