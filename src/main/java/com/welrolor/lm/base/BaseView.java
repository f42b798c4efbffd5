/*
 * Callbacks a presenter can call on its view: show a failure, show or hide loading, and get a
 * Context.
 */
package com.welrolor.lm.base;

import android.content.Context;

public interface BaseView<T> {

    public void setfail(String msg);

    public void showLoad(String msg);

    public void dismissLoad();

    Context getContext();
}
