/*
 * Callbacks a view fires when its animation starts and ends.
 */
package com.welrolor.lm.weigit.discussionavatarview;

/**
 * 动画开始和结束的Listener
 */

public interface DiscussionAvatarListener {
    void onAnimationStart();
    void onAnimationEnd();
}
