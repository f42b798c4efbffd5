package com.welrolor.lm.http.vo;

/**
 * 首页 banner; id is the shop it opens.
 */
public class Banner {
    private Integer id;
    private String coverImg;

    public Integer getId() {
        return id;
    }

    public String getCoverImg() {
        return coverImg;
    }
}
