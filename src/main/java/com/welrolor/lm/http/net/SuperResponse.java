package com.welrolor.lm.http.net;

import java.util.List;

/**
 * Envelope of every answer: code 200 means success (see ApiCallback), message
 * explains a failure, item holds one result and items a list.
 */
public class SuperResponse<T> {
    private int code;
    private String message;
    private T item;
    private List<T> items;
    private String token;
    private Integer totals;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getItem() {
        return item;
    }

    public List<T> getItems() {
        return items;
    }

    public String getToken() {
        return token;
    }

    public Integer getTotals() {
        return totals;
    }
}
