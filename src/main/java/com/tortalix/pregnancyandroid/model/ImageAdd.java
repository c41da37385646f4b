/*
 * Pairs a path String with an int type, both public and unchecked.
 */
package com.tortalix.pregnancyandroid.model;

/**
 * 添加图片
 */
public class ImageAdd {
    public String path;
    public int type;
}
