/*
 * Event object with a public member field that is null until the sender assigns it directly.
 */
package com.tortalix.pregnancyandroid.otto.event;

import com.tortalix.pregnancyandroid.model.Member;

/**
 * Otto 事件：就诊人被删除之后发出，member 为被删除的就诊人。
 */
public class AfterMemberDeleted {

    public Member member;

    public AfterMemberDeleted() {
    }
}
