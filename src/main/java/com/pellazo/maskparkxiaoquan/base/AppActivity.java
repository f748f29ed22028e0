package com.pellazo.maskparkxiaoquan.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The root of the app's screens: an AppCompatActivity, so screens host androidx fragments.
 */
public abstract class AppActivity extends AppCompatActivity {
}
