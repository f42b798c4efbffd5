/*
 * View contract for the web view screen, declaring nothing beyond BaseView.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;

public interface WebViewView extends BaseView {
}
