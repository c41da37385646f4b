/*
 * Serializable holder of thirteen public int fields. Primitives default to 0, so an unset value
 * cannot be told apart from a stored 0.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

public class LocalFhrData implements Serializable {
    public int signal;
    public int rate;
    public int isRate;
    public int rate2;
    public int isRate2;
    public int fmFlag;
    public int isAfm;
    public int afm;
    public int afmFlag;
    public int tocoValue;
    public int isToco;
    public int tocoFlag;
    public int battValue;
}
