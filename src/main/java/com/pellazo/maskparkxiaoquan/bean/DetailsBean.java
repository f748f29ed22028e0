/*
 * Holds a single int with a setter. A bean built without setType has type 0.
 */
package com.pellazo.maskparkxiaoquan.bean;

/**
 * One row of the person page list; the type picks its layout.
 */
public class DetailsBean {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
