/*
 * Data holder for one MarqueeView entry. startWithList shows the title and time as text, and loads
 * imgUrl into an avatar when images are turned on.
 */
package com.welrolor.lm.weigit;

/**
 * MarqueeView 的一条 (新入驻商家)
 */
public class Marquee {

    /**
     * Boxed, so it stays null unless set.
     */
    private Integer id;
    private String imgUrl;
    private String title;
    private String time;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
