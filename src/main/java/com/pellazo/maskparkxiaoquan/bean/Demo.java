package com.pellazo.maskparkxiaoquan.bean;

/**
 * The answer type of the Retrofit sample calls in network.ApiUrl.
 */
public class Demo {
}
