/*
 * Declares a class that has no members or behaviour.
 */
package com.pellazo.maskparkxiaoquan.adapter;

public class FindAdapter {
}
