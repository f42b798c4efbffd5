/*
 * Read-only market entry: id, name, image, address, a count and a list of Member entries shown
 * with it.
 */
package com.welrolor.lm.http.vo;

import java.util.List;

/**
 * 市场 with some of its members.
 */
public class Market {
    private Integer id;
    private String name;
    private String img;
    private String address;
    /**
     * The count in nums is its own field; nothing here ties it to memberVos.size().
     */
    private Integer nums;
    private List<Member> memberVos;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getAddress() {
        return address;
    }

    public Integer getNums() {
        return nums;
    }

    public List<Member> getMemberVos() {
        return memberVos;
    }
}
