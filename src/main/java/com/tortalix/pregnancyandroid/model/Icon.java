/*
 * Holds two ints and a text string as public, unchecked fields.
 */
package com.tortalix.pregnancyandroid.model;

public class Icon {
    public int id;
    public int drawableResId;
    public String text;
}
