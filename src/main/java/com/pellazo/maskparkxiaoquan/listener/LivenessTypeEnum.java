/*
 * Names the liveness actions: eye, mouth, and head turns or tilts.
 */
package com.pellazo.maskparkxiaoquan.listener;

public enum LivenessTypeEnum {
    Eye, Mouth, HeadLeft, HeadRight, HeadLeftOrRight, HeadUp, HeadDown;
}
