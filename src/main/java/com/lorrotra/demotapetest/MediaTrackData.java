/*
 * Plays an audio file, whose path is the text of a TextView, through a MediaPlayer the caller
 * supplies.
 */
package com.lorrotra.demotapetest;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.TextView;

import java.io.IOException;

public class MediaTrackData {
	
	private MediaPlayer mp;
	private Context context = null;
    private TextView tv;
	
	public void MediaTrackData(TextView t,MediaPlayer m){
		mp = m;
		
		tv = t;
		
		// Errors while setting the source or preparing are swallowed, so nothing plays and the
		// caller is not told.
		try {
	      String audioToPlay = tv.getText().toString();
	      mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
	      mp.setDataSource(audioToPlay);
	      mp.prepare();
	      mp.start();
	    } catch (IllegalStateException e) {
	    } catch (IOException e) {
	    }
	
	}
	
	
	
	
	
	
}
