/*
 * Receives fan lists from FSPresenter, the first page through setFensi and later pages through
 * setFensiMore.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Fans;

import java.util.List;

public interface FSView extends BaseView {
    public void setFensi(List<Fans> data);
    public void setFensiMore(List<Fans> data);
}
