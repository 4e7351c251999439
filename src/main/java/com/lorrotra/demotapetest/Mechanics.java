/*
 * Wraps a MediaPlayer for a backing beat and a MediaRecorder that records the microphone to a file
 * path. setBeat must run before playBeat or stopBeat. setUpFileAndExtension must store the path in
 * FILE before startRecord, which writes there.
 */
package com.lorrotra.demotapetest;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

public class Mechanics {
    
    
    String FILE;
    private MediaRecorder record;
    private TextView tv;
    private static String FILEPATH = "/Demo Tape/";
    private static String FILEEXTN = "Demo.mp3";
    
    private MediaPlayer mp;
	
    public void setBeat(Context context,int beat){
    	// Releases the previous player before switching beats; beat is a raw resource ID passed to
    	// MediaPlayer.create.
    	if (mp != null) mp.release();
    	mp = MediaPlayer.create(context, beat);
    }
    
    public void playBeat(){
    	mp.start();
    }
    
    public void stopBeat(){
    	mp.stop();
    	// a stopped player starts again only once prepared, so playBeat can follow
    	try{
    		mp.prepare();
    	}catch(IOException e){
    		e.printStackTrace();
    	}
    }
    
    
    public void setUpFileAndExtension(String path, TextView tv){
    	
    	
    	//This will set up the location of the recorded file
    	FILE = path;
    	String fullPath = Environment.getExternalStorageDirectory()+ FILEPATH +tv.getText().toString()+ FILEEXTN;
    }
    
    public void makeItWork(TextView tv){
    	
    }
    
    
    /**
     * Any older recorder is released and the existing file deleted, so each take starts fresh.
     * Source, format, encoder and output file are then set in the order MediaRecorder's state
     * machine requires before prepare.
     */
    public void startRecord() throws Exception {
    	if(record != null){
    		record.release();
    	}
    	
    	 File file = new File(FILE);
         file.delete();    	
    	
        record = new MediaRecorder();
        record.setAudioSource(MediaRecorder.AudioSource.MIC);
        record.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        record.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        record.setOutputFile(FILE);
        
        record.prepare();
        record.start();
		
        
        
 
    }

	

    
    
    public void stopRecord(){
    	   		
    	// stop throws IllegalStateException when nothing is recording; the exception is printed
    	// and release is then skipped.
    	try{
    		record.stop();
    		record.release();
    	}catch(IllegalStateException e){
    		
    		e.printStackTrace();
    	}
    
    }

    

   
}
