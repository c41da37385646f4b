/*
 * Holds an int id, an int drawable id and two public Strings.
 */
package com.tortalix.pregnancyandroid.model;

/**
 * 标题+副标题的实体类
 */

public class Info {
    public int id;
    public int drawableResId;
    public String title;
    public String subtitle;
}
