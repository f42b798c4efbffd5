package com.alrano.photopicker;

/**
 * 选图模式 SINGLE 点一张直接返回 MULTI 勾选多张后点完成
 */
public enum SelectModel {
    SINGLE, MULTI
}
