package com.welrolor.lm.listener;

import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * 标签文字颜色和大小随滑动渐变 (setColor / setSize 来自父类) 标签根布局就是 TextView (tab_top)
 */
public class MyOnTransitionTextListener extends OnTransitionTextListener {
}
