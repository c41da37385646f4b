/*
 * Public-field pair binding a startMonth to its PlanBody list.
 */
package com.tortalix.pregnancyandroid.model;

import java.util.List;

public class VaccineGroup {
    public int startMonth;
    public List<PlanBody> list ;
}
