package com.lorrotra.demotapetest;

import android.app.Activity;
import android.os.Bundle;

/**
 * The studio menu's welcome tutorial: the app's welcome tips.
 */
public class MainActivityIntroTut extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_intro_tut);
    }
}
