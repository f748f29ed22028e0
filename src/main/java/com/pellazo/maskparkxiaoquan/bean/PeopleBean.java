/*
 * Wraps the people list. getResult returns null when the answer has no result field.
 */
package com.pellazo.maskparkxiaoquan.bean;

import java.util.List;

/**
 * A page of people (message/nearby, online, authtp).
 */
public class PeopleBean {
    private List<PeopleInfo> result;

    public List<PeopleInfo> getResult() {
        return result;
    }
}
