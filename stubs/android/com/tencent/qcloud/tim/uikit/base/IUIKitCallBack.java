// Stand-in for Tencent IM TUIKit (com.tencent.qcloud.tim.uikit), which no registry here serves.
// Plain own stand-in of the IM service written from the app's callers: only the members the app uses.
package com.tencent.qcloud.tim.uikit.base;

/** The answer to a TUIKit call. */
public interface IUIKitCallBack {

    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
