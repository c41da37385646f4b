/*
 * Holds the error text and status code common to server replies.
 */
package com.tortalix.pregnancyandroid.http;

import java.io.Serializable;

/**
 * 请求返回的基本数据格式
 */
public class BaseResponse implements Serializable {

  public String err;
  public int success;
}
