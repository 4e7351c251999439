/*
 * Shows the activity_youtube_subscribe layout and holds no other behaviour.
 */
package com.lorrotra.demotapetest;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class YoutubeSubscribe extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_subscribe);
    }

}
