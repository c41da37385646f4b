/*
 * Serializable holder of a Long id and five String fields, all public and unchecked.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

public class HospitalInfo implements Serializable {
    public Long id;
    public String yymc;
    public String yydm;
    public String hosturl;
    public String visiturl;
    public String qzjhost;
}
