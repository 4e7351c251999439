/*
 * Plays an audio stream from a URL through one MediaPlayer kept in a static field, so every
 * instance shares it. playAudio builds and starts the player on a new thread. killMediaPlayer
 * resets, releases and clears it, and the completion listener calls it when playback ends.
 */
package com.lorrotra.demotapetest;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

public class StreamAudioClip {

    boolean started = false;
    boolean prepared = false;

    public String getTextloading() {
        return textloading;
    }

    public void setTextloading(String textloading) {
        this.textloading = textloading;
    }

    private String textloading;
    private static MediaPlayer mediaPlayer;
    public void playAudio(final Context context,final String url) throws Exception
    {

        new Thread(new Runnable() {

            public void run() {

                // A player left from an earlier call is reused rather than replaced. create()
                // prepares synchronously, which is why this runs off the calling thread.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(context, Uri.parse(url));
                }
                // create() returns null when the stream can't be opened
                if (mediaPlayer == null) {
                    return;
                }

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        try {
                            killMediaPlayer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                mediaPlayer.start();
            }
        }).start();
    }

    public void killMediaPlayer() {
        if(mediaPlayer!=null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
                // Clearing the shared field lets the next playAudio create a fresh player instead
                // of touching a released one.
                mediaPlayer=null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
