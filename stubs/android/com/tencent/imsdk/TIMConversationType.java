// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry here serves.
// Plain own stand-in written from the app's callers: only the members the app uses.
package com.tencent.imsdk;

/** The kind of an IM conversation; the app only has one-to-one chats. */
public enum TIMConversationType {
    /**
     * Tencent's enum also has Group.
     */
    C2C
}
