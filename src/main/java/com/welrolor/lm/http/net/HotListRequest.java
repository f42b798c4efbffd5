package com.welrolor.lm.http.net;

/**
 * Asks for the hot goods and shops list.
 */
public class HotListRequest {
    private Integer id;

    public void setId(Integer id) {
        this.id = id;
    }
}
