package com.pellazo.maskparkxiaoquan.activity.main;

/**
 * The third tab's request codes.
 */
public class MainThirdFragment {
    /**
     * The city picked for a check-in comes back to MainActivity with this request code.
     */
    public static final int SELECTY_CITY_DAKA = 700;
}
