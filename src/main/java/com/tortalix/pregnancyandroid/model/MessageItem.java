/*
 * Plain serializable holder of three public text fields, with no checks.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

public class MessageItem implements Serializable {
    public String summary;
    public String url;
    public String imagePreview;
}
