/*
 * Pairs an integer code with a body that carries one integer flag.
 */
package com.soltalio.searchdevice.entity;

import java.io.Serializable;

public class GuidePageEntity implements Serializable {
    public int code;
    public GuidePage body;

    public class GuidePage{
        public int flag;
    }
}
