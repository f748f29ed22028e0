package com.pellazo.maskparkxiaoquan.listener;

/**
 * 拍照结束，回到
 */
public interface RegisterStepListener {
    //拍摄成功，回到fragment之后
    public void onStep(int step);
    //拍摄取消
    public void toRegister();
}
