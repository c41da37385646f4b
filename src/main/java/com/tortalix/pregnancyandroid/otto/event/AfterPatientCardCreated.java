/*
 * Event object carrying a Member in a public field that is null until assigned.
 */
package com.tortalix.pregnancyandroid.otto.event;

import com.tortalix.pregnancyandroid.model.Member;

/**
 * Otto 事件：自助建卡成功之后发出，member 为服务器返回的带卡信息的就诊人。
 */
public class AfterPatientCardCreated {

    public Member member;

    public AfterPatientCardCreated() {
    }
}
