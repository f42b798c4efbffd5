/*
 * Single-method callback interface; implementers supply onAdd, which takes no arguments.
 */
package com.welrolor.lm.listener;

public interface OnAddPicturesListener {
    void onAdd();
}
