/*
 * Drives a screen for rapping over a bundled beat: `mp` plays the beat from a raw resource, `mr`
 * records the microphone to a fixed file under the public Music directory, and `mpp` plays that
 * vocal file back. Two sliders set the gain of the beat and of the vocals through the same
 * logarithmic mapping, and a third slider stops all sound whenever it moves. Most button handlers
 * first stop every player and the recorder, each in its own try block, before they start anything
 * new. `onPause` stops the same objects and `onDestroy` releases them. Lyrics typed in the pad are
 * saved as text files or shared through send intents, and audio files are written through a
 * `BitsForBeatPlayer` helper. A banner ad and an interstitial ad are loaded when the screen opens,
 * and the interstitial is shown on back press once it has loaded.
 */
package com.lorrotra.demotapetest;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.SequenceInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

public class Cryptic extends Activity {

	// Progress dialog type (0 - for Horizontal progress bar)
	public static final int progress_bar_type = 0; 
	
	
	// Progress Dialog
	private ProgressDialog prgDialog;
	 
	// <editor-fold defaultstate="collapsed" desc="Variable in concern with beat playing">
    private ImageButton btnPlayMusic;
    private Button btnPlayback;
    private Button btnRecord;
    private ImageButton ImBtnRecord;
    private Button btnStop;
    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn5;
    private Button btn4;
    private Button btn6;
    private Button btnDownload;
    private EditText etLyricPad;
    EditText et;
    File fDEMO_TAPE;
    File fDEMO_TAPE_PACKPATH;
    File fDEMO_TAPE_RAPS;
    File f_RAPS;
    /**
     * The beat resource that `playbeat` passes to `playOfflineBeat`; the other handlers pass
     * `R.raw.cryptic` directly, which is the same resource.
     */
    public static final int RAW = R.raw.cryptic;
    /**
     * Appended to `STORAGE_DIRECTORY`. `recording` writes the microphone take here, and
     * `playlyrics`, `playallrecord` and `saverapp` read it back. `shareMp3` builds the same path
     * from its own literal, so a change here must be made there too.
     */
    static final String VOCALS_PATH = "/DemoTape/raps/vocals.mp3";
     static final String RAP_TRACKS_PATH = "/raps/backing_track.mp3";
     static final String _TXTEXTN = ".txt";
     static final String _MP3EXTN = ".mp3";
      File fDEMO_TAPE_PACKPATH_TRACKS;
    // </editor-fold>
    Context c = this;
    Activity activity = this;
    // <editor-fold defaultstate="collapsed" desc="setup sound sessions and variable that plays beat files">
    String beatName = "cryptic.mp3";
    static final String DIRECTORY = "/DemoTape/";
    static final String DIRECTORY2 = "/com/lorrotra/raptobeats/";
     /**
      * Built from the package of this class, under Android/data.
      */
     final String PACK_PATH =   "/Android/data/" + this.getClass().getPackage().getName();
     File sdcard = Environment.
     getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    /**
     * Static, so it is resolved once when the class loads. Every audio and lyric path in this
     * class is this directory's path plus a string that starts with a slash.
     */
    public static final File STORAGE_DIRECTORY =    
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);       
    File sdcard2=STORAGE_DIRECTORY; 
    private MediaRecorder record;
    private MediaPlayer mPlayer;
    /**
     * Field initializers run once when the activity object is built, so this stamp holds the
     * creation time for the life of the instance.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private Date now = new Date();
    private String dateStamp = formatter.format(now);
    /**
     * Shared helper. Directory setup, the banner URL, keyboard hiding, ad navigation and writing
     * the audio and track files all go through this instance.
     */
    BitsForBeatPlayer bitsForBeatPlayer = new  BitsForBeatPlayer();
    TextView tvSliderVocal;
    TextView tvSliderTrack;
    TextView tvlabelTop;
    TextView tvReplacer;
    TextView tvLink;
    TextView tvNameoftrack;
    /**
     * `seek1` sets the beat gain, `seek2` sets the vocal gain, and `seek3` stops all sound when it
     * moves.
     */
    SeekBar seek1;
    SeekBar seek2;
    SeekBar seek3;
    InterstitialAd interstitial;
     /**
      * `mr` records the microphone, `mp` plays the bundled beat and `mpp` plays the recorded
      * vocals. Each is released and replaced before it is reused.
      */
     MediaRecorder mr;
     MediaPlayer mp;
     MediaPlayer mpp;

    /**
     * Built in `playMusic` and `saverapp` from the track folder plus the current text of
     * `tvReplacer`.
     */
    Uri myUri1 = null; 
    private String  musicFileDirectoryurl = "http://beats.example/tracks";
    private String  file_url_mp3_name = "/raptobeatsident.mp3";
    private String  trackname = file_url_mp3_name;
    /**
     * The slash at the start of the file name supplies the separator after the directory.
     */
    private String  file_url = musicFileDirectoryurl + file_url_mp3_name; 
    
    ImageButton shareLyrics;
    // </editor-fold> 
    
    // <editor-fold defaultstate="collapsed" desc="Playback recording and volume">
     String APPDIRECTORY = bitsForBeatPlayer.myAppDirectoryUri();
      /**
       * The sliders top out at MAX_VOLUME - 1, so the log argument MAX_VOLUME - progress is never
       * below 1 and the gain stays in the range 0 to 1. At progress 99, ln(1) = 0 and the gain is
       * exactly 1.0.
       */
      int MAX_VOLUME = 100;
     
    NewActivity newActivity = new NewActivity();

  
// </editor-fold>
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        // The content view must be set before any `findViewById` call below, or those lookups
        // return null.
        super.onCreate(savedInstanceState);
        //<editor-fold defaultstate="collapsed" desc="setContentView, AdView setup, InterstitialAd, Loading Ad">
        setContentView(R.layout.activity_blaq_blaze);
        
        // Loads the banner at the top of the screen from a default request.
        AdView adView = (AdView)this.findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                
        //Ad burst, full screen ad
     // Create an InterstitialAd and set the adUnitId.
    interstitial = new InterstitialAd(this);
     interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
     
      
    // Create ad request.
    AdRequest adRequestFullPage = new AdRequest.Builder().build();
    
    // Begin loading your interstitial.
    interstitial.loadAd(adRequestFullPage);

        //Stop Keyboard popping up at start 
        
        this.getWindow().setSoftInputMode(
      WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        tvLink = (TextView)this.findViewById(R.id.tvLink);
        tvReplacer = (TextView)this.findViewById(R.id.tvReplacer);
        ImageButton ibPlay = (ImageButton)this.findViewById(R.id.ibPlay);
     this.shareLyrics = (ImageButton)this.findViewById(R.id.shareLyrics);
        // `activateRecBtn` and `resetRecBtn` swap this view's background, so it must be found
        // before either of them runs.
        ImBtnRecord= (ImageButton)this.findViewById(R.id.record);
        ImageButton ibStop = (ImageButton)this.findViewById(R.id.ibbtnStop);
        TextView tvNameoftrack= (TextView)this.findViewById(R.id.txRecording);
        btn1= (Button)this.findViewById(R.id.btnBeatPlay);
        btnPlayback= (Button)this.findViewById(R.id.btnPlay);
        ibPlay = (ImageButton)this.findViewById(R.id.ibPlay);
        ibStop = (ImageButton)this.findViewById(R.id.ibbtnStop);
        this.etLyricPad= (EditText)this.findViewById(R.id.etLyricPad);
        ImageButton ibRecord = (ImageButton)this.findViewById(R.id.ibbtnRecord);
        btnRecord = (Button)this.findViewById(R.id.btnRecord);
        btn5= (Button)this.findViewById(R.id.btn5);
        btn6= (Button)this.findViewById(R.id.btn6);
        //</editor-fold>
        
        bitsForBeatPlayer.writeInitialDirectories(); 
        
          // <editor-fold defaultstate="collapsed" desc="Get Banner Ad">
        //find ImageView and load the banner bitmap into it
          new DownloadImageTask((ImageView) findViewById(R.id.ivAd)).
                  execute(bitsForBeatPlayer.getBannerUrl());  
          //</editor-fold>
        
        //<editor-fold defaultstate="collapsed" desc="SEEKBAR   ">
        //<editor-fold defaultstate="collapsed" desc="Volume listener  ">
   this.seek1 = (SeekBar) this.findViewById(R.id.seek1);
     this.seek2 = (SeekBar) this.findViewById(R.id.seek2);
     this.seek3 = (SeekBar) this.findViewById(R.id.seek3);
    // The second round of `setProgress` calls below replaces these first values of 20.
    seek1.setMax(MAX_VOLUME - 1);
    // the progress tells how loud the sound should be
    seek1.setProgress(20); //Set progress bar value

   
    seek2.setMax(MAX_VOLUME - 1);
    // the progress tells how loud the sound should be
    seek2.setProgress(20); //Set progress bar value
      
    // The keyboard is hidden through the helper as well as through the soft input mode set above.
    bitsForBeatPlayer.stopSoftKeyboard(activity);
           
         this.seek1 = (SeekBar)this.findViewById(R.id.seek1);
        this.seek2 = (SeekBar)this.findViewById(R.id.seek2);
         tvSliderVocal = (TextView)this.findViewById(R.id.tvSliderVocal);
         tvSliderTrack = (TextView)this.findViewById(R.id.tvSliderTrack);
        tvlabelTop = (TextView)this.findViewById(R.id.tvReplacer);
   et = (EditText)this.findViewById(R.id.etLyricPad);
     // Every later file name derives from this label: `writeLyrics` and `writeAudioFile` strip
     // ".mp3" from it.
     tvReplacer.setText(beatName);           
        
        //custom fonts
                 Typeface font = Typeface.createFromAsset(this.
                                     getAssets(), "hpsimplified_rg.ttf");
                tvSliderVocal.setTypeface(font);
                tvSliderTrack.setTypeface(font);
                tvlabelTop.setTypeface(font);
                et.setTypeface(font);
    this.seek3 = (SeekBar) this.findViewById(R.id.seek3);
   
   // The beat starts at 60 and the vocals at 66. No listener is attached yet, so these changes
   // reach no player.
   seek1.setMax(MAX_VOLUME - 1);
    // the progress tells how loud the sound should be
    seek1.setProgress(60); //Set progress bar value

   
    seek2.setMax(MAX_VOLUME - 1);
    // the progress tells how loud the sound should be
    seek2.setProgress(66); //Set progress bar value
    
      
      // `fromUser` is ignored, so any change to this slider stops the beat, the vocals and the
      // recorder, even a change made from code.
      seek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
        
        @Override
        public void onStopTrackingTouch(SeekBar seek){
            
        }
        @Override
        public void onStartTrackingTouch(SeekBar seek){
            
        }
        @Override
        public void onProgressChanged(SeekBar seek, int i, boolean fromUser){
            
            stopAllSound();
        }
    });
      
       seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
        
        @Override
        public void onStopTrackingTouch(SeekBar seek){
            
        }
        @Override
        public void onStartTrackingTouch(SeekBar seek){
            
        }
        @Override
        public void onProgressChanged(SeekBar seek, int i, boolean fromUser){
            
             // Any exception from the player is dropped, so moving the slider never crashes
             // whatever state `mpp` is in.
             try{ 
            if (mpp != null) {
                 // Maps slider position i (0..MAX_VOLUME - 1) onto a logarithmic gain so low
                 // slider values stay quiet: 1 - ln(100 - i)/ln(100). At i = 66 this gives 1 -
                 // ln(34)/ln(100), about 0.23; at i = 0 it gives 0; at the top, i = 99, it
                 // gives 1.0.
                 float volume=(float)(1.0 - Math.log(MAX_VOLUME -i)/Math.log(MAX_VOLUME));
            mpp.setVolume(volume, volume);
            }             }catch(Exception ee){}
          
        }
    });
      
     // The beat slider uses the same mapping on `mp`. At the starting value of 60 the gain is 1 -
     // ln(40)/ln(100) = 1 - 3.689/4.605, about 0.20.
     seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
        
        @Override
        public void onStopTrackingTouch(SeekBar seek){
            
        }
        @Override
        public void onStartTrackingTouch(SeekBar seek){
            
        }
        @Override
        public void onProgressChanged(SeekBar seek, int i, boolean fromUser){
            try{ 
            if (mp != null) {
            float volume=(float)(1.0 - Math.log(MAX_VOLUME -i)/Math.log(MAX_VOLUME));
            mp.setVolume(volume, volume);
            }
            }catch(Exception ee){}
          
        }
    });
     // // </editor-fold>
      // // </editor-fold>
  
    }
    
   /**
    * Stops the vocals, the beat and the recorder, then starts the beat from the beginning;
    * `playOfflineBeat` makes a fresh player rather than resuming the old one.
    */
   public void play1 (View v)
 {
  try{
      if (mpp!=null)
     mpp.stop();
  }catch (Exception e) {}
  
  try{
      if (mp!=null)
   mp.stop();
  }catch (Exception e) {}
  try{
      // `MediaRecorder.stop` throws `IllegalStateException` when nothing is being recorded, so
      // this call gets its own try block and the beat still starts.
      if (mr!=null)
   mr.stop();
  }catch (Exception e) {}
   playOfflineBeat(R.raw.cryptic);
   // Only logs the helper's stamp; it has no other effect.
   Log.d("dateStamp", bitsForBeatPlayer.dateStamp .toString());
    
 }
 //PAUSE THE MP
 public void pause1 (View v)
 {
     try{
         if (mp!=null)
         mp.pause();
         Toast.makeText(c, "Paused", Toast.LENGTH_LONG).show();
     }catch (Exception e){
         
     }
     
 }
 
 /**
  * Runs the same stop sequence as `play1` but starts nothing afterwards. `mPlayer` is left alone.
  */
 public void stop1 (View v)
 {
    try{
        if(mpp!=null)
      mpp.stop();
    }catch (Exception e){}
     
    
     try{
          if(mp!=null)
         mp.stop();  
     }catch (Exception e){
         
     }
     
     try{
          if(mr!=null)
     mr.stop();
     }catch (Exception e){}
     
     
 }
 
  /**
   * Shows the pressed record image, stops all four audio objects, restarts the beat, then records
   * the microphone over it.
   */
  public void recording(View view){
    activateRecBtn();
    try{
    if (mpp!=null)
     mpp.stop();
  }catch (Exception e) {}
  
  try{
      if (mp!=null)
   mp.stop();
  }catch (Exception e) {}
  try{
      if (mr!=null)
   mr.stop();
  }catch (Exception e) {}
  
   try{
      if (mPlayer!=null)
   mPlayer.stop();
  }catch (Exception e) {}
   playOfflineBeat(R.raw.cryptic);
  
	// The take always goes to the same path, so each new recording replaces the previous vocals.
	final String file = STORAGE_DIRECTORY + VOCALS_PATH;
	// The old recorder is released before a new one is made, which frees its native resources.
	if (mr != null) {
		mr.release();
	}
	mr = new MediaRecorder();
	
                                try{
                                    
                                      // `MediaRecorder` needs these calls in this order: source,
                                      // output format, encoder, output file, `prepare`, then
                                      // `start`. Reordering them throws. The container is 3GPP
                                      // with narrowband AMR audio, and the playback code opens
                                      // this file by path.
                                      mr.setAudioSource(MediaRecorder.AudioSource.MIC);
				mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

				mr.setOutputFile(file);
				mr.prepare();
				mr.start();

				
                                    }catch (Exception e){
                                        // Only a toast is shown on failure; the beat started above
                                        // keeps playing.
                                        Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG).show();
                                    }
 }

 /**
  * Joins tone.mp3 and one.mp3, which sit directly under the Music directory's raps folder, byte by
  * byte into rap.mp3 there. The output stream opens in append mode, so each tap adds both inputs
  * to the end of the existing file. Any exception, including a missing input, is dropped without a
  * message.
  */
 public void saverap(View view){
     
    
    try {         
                 // open both input files
                 FileInputStream fistream1 = new FileInputStream( STORAGE_DIRECTORY +"/raps/tone.mp3");
                FileInputStream fistream2 = new FileInputStream( STORAGE_DIRECTORY +"/raps/one.mp3");
                 Vector<FileInputStream> vector =
 new Vector<FileInputStream>();
                
                 vector.add(fistream1);
                 vector.add(fistream2);
 // create SequenceInputStream from both streams
                 SequenceInputStream sistream = new SequenceInputStream
(fistream1,fistream2);
 // create output stream to save file
                 FileOutputStream fostream = new FileOutputStream
( STORAGE_DIRECTORY +"/raps/rap.mp3",true);
 // save
                 for (int i; (i = sistream.read()) != -1;) {
                     // `read()` returns 0 to 255, or -1 at the end of the second stream;
                     // `write(int)` keeps only the low 8 bits, so each byte is copied unchanged.
                     fostream.write((char) i);
                 }
 // close
                 fostream.close();
                 sistream.close();
                 fistream1.close();
                 fistream2.close();
                  Toast.makeText(c, "Okay", Toast.LENGTH_LONG).show();
 
         } catch (Exception e) {
      
         }
   
       }
 //Combine Two audio streams....
public void saverapp(View view){
     
    
    // Runs the same byte join as `saverap`, then stops the audio. It then plays the vocals on
    // `mpp` and the beat on `mp`, and records the room through the microphone into
    // DemoTape/raps/rap.mp3 under a spinner dialog. When the vocals finish, the helper writes the
    // complete track.
    try {         
                 // open both input files
                 FileInputStream fistream1 = new FileInputStream( STORAGE_DIRECTORY +"/raps/tone.mp3");
                FileInputStream fistream2 = new FileInputStream( STORAGE_DIRECTORY +"/raps/one.mp3");
                 Vector<FileInputStream> vector =
 new Vector<FileInputStream>();
                
                 vector.add(fistream1);
                 vector.add(fistream2);
 // create SequenceInputStream from both streams
                 SequenceInputStream sistream = new SequenceInputStream
(fistream1,fistream2);
 // create output stream to save file
                 FileOutputStream fostream = new FileOutputStream
( STORAGE_DIRECTORY +"/raps/rap.mp3",true);
 // save
                 for (int i; (i = sistream.read()) != -1;) {
                     fostream.write((char) i);
                 }
 // close
                 fostream.close();
                 sistream.close();
                 fistream1.close();
                 fistream2.close();
                  Toast.makeText(c, "Okay", Toast.LENGTH_LONG).show();
 
         } catch (Exception e) {
      
         }
   
                try{ 
            if (mpp != null) {
                mpp.stop(); }
         }catch(Exception ee){
             // `mpp.stop` throws when `mpp` exists but cannot be stopped; this message is the only
             // place the user hears about it.
             Toast.makeText(c, "Make sure you have a track to record", Toast.LENGTH_LONG).show();
         }
         
           

            try{ 
            if (mp != null) {
                mp.stop();}
            }catch(Exception ee){
                //ignored
            }
            try{ 
            if (mr != null) {
                mr.stop();}
            }catch(Exception ee){
                //ignored
            }
            try{
          // Built only as a `Uri`; the playback below uses the plain vocal path.
          myUri1 = Uri.parse( fDEMO_TAPE_PACKPATH_TRACKS + "/" + tvReplacer.getText().toString() ); 
                                //playback
                                if (mpp != null) {
                                    mpp.release();
                                }
                                mpp = new MediaPlayer();
                                final String file = STORAGE_DIRECTORY +
                                                "/DemoTape/raps/rap.mp3";
                                final String path = STORAGE_DIRECTORY +
                                                VOCALS_PATH;
                                //playback
                                
                                
                        mpp.setDataSource(path); 
                      
                        // `prepare` runs synchronously. If the vocal file is missing,
                        // `setDataSource` or `prepare` throws here, before the beat or the
                        // recorder start, and the catch below shows its toast.
                        mpp.prepare();
                        mpp.start(); 
   // The beat restarts just after the vocals start, so the two play almost together.
   playOfflineBeat(R.raw.cryptic); 
   
	if (mr != null) {
		mr.release();
	}
	 // This recorder captures the speaker output through the microphone, so the mix is made
	 // acoustically. The dialog text below tells the user to remove headphones for that reason.
	 mr = new MediaRecorder();
                                      mr.setAudioSource(MediaRecorder.AudioSource.MIC);
				mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
           
				mr.setOutputFile(file);
				mr.prepare();
				mr.start();
                                // An indeterminate spinner that a touch outside cannot dismiss.
                                // Only the Cancel button or the end of the vocals closes it.
                                final ProgressDialog progress = new ProgressDialog(c);
                                
                                progress.setMessage("Saving Draft track via Device Mic. Remove headphones from device. NOTE: Background noises can be picked up");
                                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progress.setIndeterminate(true);
                                progress.setCanceledOnTouchOutside(false);
                                progress.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();// Cancel operation
                                            // Cancel stops the players and the recorder; mp is
                                            // null when the beat player could not be made, and
                                            // the recorder's stop throws when no audio was
                                            // captured yet.
                                            mpp.stop();
                                            if (mp != null) {
                                                mp.stop();
                                            }
                                            try {
                                                mr.stop();
                                            } catch (RuntimeException e) {
                                            }
                                        }
                                    });
                                progress.show();
                        // The vocal player's completion ends the session. The recorder is stopped
                        // first, so its file is finalized before the helper is called with the
                        // track name from `tvReplacer`.
                        mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                               mr.stop();

                            if (mp != null) {
                                mp.stop();
                            }
                                mpp.stop();
                              bitsForBeatPlayer.writeCompleteTrackFile(c,tvReplacer.getText().toString());
                                progress.dismiss();
                        }});
                        
                    }
                    catch(Exception eee){
                        Toast.makeText(c, "Make a New Recording", Toast.LENGTH_LONG).show();
                    }
          } 
 
 //Prepare the track player and play the offline beat
 protected void playMusic() {
    
          // Reports the name currently shown in `tvReplacer`.
          Toast.makeText(c, "Playing " + tvReplacer.getText().toString(), Toast.LENGTH_LONG).show();
        
        
         myUri1 = Uri.parse( fDEMO_TAPE_PACKPATH_TRACKS + "/" + tvReplacer.getText().toString() ); 
       if (mPlayer != null) {
           mPlayer.release();
       }
       // `mPlayer` is recreated on the music stream. The sound that plays comes from
       // `playOfflineBeat` on `mp`.
       mPlayer= new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); 
        
        playOfflineBeat(R.raw.cryptic);
        
      }
  
 
     public void stopMusic(View view)
    {
        // The record image is restored before the try block, so it is reset even when the lines
        // below throw.
        resetRecBtn();
        try {
            // If mp is null, reset() throws and the exception is printed. btnPlayMusic is
            // never assigned here, so re-enabling it can also throw.
            mp.reset();
            btnPlayMusic.setEnabled(true);

        } catch (Exception e){
            e.printStackTrace();}

       }
      /**
       * Folder creation is handed to a `Paths` instance.
       */
      public void makePath() {
        Paths p = new Paths();   
        p.makePackagePath();
    }
 
      /**
       * Sets the pressed image on the record button. `resetRecBtn` puts back the normal image.
       */
      private void activateRecBtn(){
          ImBtnRecord.setBackgroundResource(R.drawable._btnrecdown2015);
    
          
      }
      
      private void resetRecBtn(){
          ImBtnRecord.setBackgroundResource(R.drawable._btnrec2015);
          
      }
      
       
  /**
   * Restores the record image and stops all four audio objects. Stopping `mr` finalizes the vocal
   * file that `playlyrics` and `playallrecord` read back.
   */
  public void stoprecording(View view) {
     resetRecBtn();
             try{ 
            if (mpp != null) {
                mpp.stop(); }
         }catch(Exception ee){}
         
           

            try{ 
            if (mp != null) {
                mp.stop();}
            }catch(Exception ee){
                //ignored
            }
            try{ 
            if (mr != null) {
                mr.stop();}
            }catch(Exception ee){
                //ignored
            }
         try{
      if (mPlayer!=null)
   mPlayer.stop();
  }catch (Exception e) {}
  }
  
  /**
   * Stops everything, then plays the recorded vocals alone at the gain set by the vocal slider.
   */
  public void playlyrics(View view){
      try{ 
            if (mpp != null) {
                mpp.stop(); }
         }catch(Exception ee){}
         
           

            try{ 
            if (mp != null) {
                mp.stop();}
            }catch(Exception ee){
                //ignored
            }
            try{ 
            if (mr != null) {
                mr.stop();}
            }catch(Exception ee){
                //ignored
            }
         try{
      if (mPlayer!=null)
   mPlayer.stop();
  }catch (Exception e) {}
      
      
       final String path = STORAGE_DIRECTORY +
                                                VOCALS_PATH;
       if (mpp != null) {
           mpp.release();
       }
       mpp = new MediaPlayer();
       try {
                        mpp.setDataSource(path);
                         // With the vocal slider at 20 the gain is 1 - ln(80)/ln(100) = 1 -
                         // 4.382/4.605, about 0.05, so low slider values stay nearly silent.
                         float volume=(float)(1.0 - Math.log(MAX_VOLUME -seek2.getProgress())/Math.log(MAX_VOLUME));
                        mpp.setVolume(volume, volume);
                        mpp.prepare();
                        mpp.start();     
                        // The listener is set after `start`. `stop` inside it can throw
                        // `IllegalStateException`, which is printed and not passed on.
                        mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                try {
                    
                        mpp.stop();
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                    
                }
            }
        });
       }catch(Exception e){
// A missing or unreadable vocal file ends up here.
Toast.makeText(c, "Record some vocals", Toast.LENGTH_LONG).show(); 
           
       }    
              
  }
  
  
  
  /**
   * Plays the vocals and the beat together, each at its own slider gain. With the starting values
   * (vocals 66, beat 60) that is about 0.23 and 0.20. When the vocals finish, all three players
   * stop.
   */
  public void playallrecord(View view){
      try{ 
            if (mpp != null) {
                mpp.stop(); }
         }catch(Exception ee){}
         
           

            try{ 
            if (mp != null) {
                mp.stop();}
            }catch(Exception ee){
                //ignored
            }
            try{ 
            if (mr != null) {
                mr.stop();}
            }catch(Exception ee){
                //ignored
            }
         try{
      if (mPlayer!=null)
   mPlayer.stop();
  }catch (Exception e) {}
      
      
       final String path = STORAGE_DIRECTORY +
                                                VOCALS_PATH;
       if (mpp != null) {
           mpp.release();
       }
       mpp = new MediaPlayer();
       try {
                        mpp.setDataSource(path);
                        float vocalVolume=(float)(1.0 - Math.log(MAX_VOLUME -seek2.getProgress())/Math.log(MAX_VOLUME));
                        mpp.setVolume(vocalVolume, vocalVolume);
                        mpp.prepare();
                        mpp.start();
                        // Goes through `playMusic` to `playOfflineBeat`, which replaces `mp` with
                        // a fresh player that has already started.
                        trackLinkMediaPlayerCreate();
                            
                        //Track Playing right below
                        float trackVolume=(float)(1.0 - Math.log(MAX_VOLUME -seek1.getProgress())/Math.log(MAX_VOLUME));
                        // The backing track is the beat on mp, which playOfflineBeat has
                        // prepared and started.
                        mp.setVolume(trackVolume, trackVolume);
                          mp.start();
                        // Completion of the vocals, not of the beat, ends the combined playback.
                        mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                        mpp.stop();
                        mPlayer.stop();
                        mp.stop();
                        Toast.makeText(c, "Playback done", Toast.LENGTH_LONG).show(); 
            }
        });
       }catch(Exception e){
// The message comes from the string resources.
Toast.makeText(c, R.string.record_new_vocals, Toast.LENGTH_LONG).show(); 
           
       }    
              
  }

    /**
     * Delegates straight to `playMusic`.
     */
    private void trackLinkMediaPlayerCreate() {
            playMusic();
    }

    /**
     * Plays the bundled beat on its own, without touching the vocals or the recorder.
     */
    public void playbeat(View view) {
   this.playOfflineBeat(RAW);
    
    }
  
    /**
     * Replaces `mp` with a player for the given raw resource and starts it at the gain set by the
     * beat slider. `MediaPlayer.create` returns a prepared player, or null on failure. In that
     * case `setVolume` throws, and the catch shows the toast.
     */
    public void playOfflineBeat(int OfflineBRaw)
    { 
        try{  
        if (mp != null) {
            mp.release();
        }
        mp = MediaPlayer.create(c,OfflineBRaw); 
         // Reading `seek1` here means the beat starts at the slider's current level. The slider
         // listener only adjusts it while it plays.
         float volume=(float)(1.0 - Math.log(MAX_VOLUME -seek1.getProgress())/Math.log(MAX_VOLUME));
                        mp.setVolume(volume, volume);
        mp.start(); 
         // When the beat ends, the player is stopped and a toast is shown; nothing loops.
         mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

             @Override
             public void onCompletion(MediaPlayer mediaPlayer) {
                 //stop mp
                 mp.stop();
                 Toast.makeText(c, "Completed", Toast.LENGTH_LONG).show();
             }
         });
     }catch(Exception e)
     {
          Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG).show();
     }
       
    
     
    }
    
    
   /**
    * Shares the recorded vocal file through the system chooser as a file URI under the Music
    * directory. It is the same path as `VOCALS_PATH`.
    */
   public void shareMp3(View view) {
       String file = "/DemoTape/raps/vocals.mp3";
   Intent i = new Intent(Intent.ACTION_SEND);
   i.setType("audio/*");
   i.putExtra(Intent.EXTRA_STREAM, 
     Uri.parse("file://" + STORAGE_DIRECTORY + file));
   startActivity(Intent.createChooser(i, "Share Sound File"));    
}
   
       /**
        * Fills the action bar or overflow menu from `recordings_menu`.
        */
       @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.recordings_menu, menu);
        return true;
    }
    
     @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean result = true;
        // Handled items return true. Any other id goes to the superclass, whose result is
        // returned.
        switch(item.getItemId()){
         case R.id.action_myDemos:
            
                //play Intent
                Intent intentSongPlayback=new Intent(Cryptic.this ,TrackAndVocalPlayback.class);
                startActivity(intentSongPlayback); 
                break;
           case R.id.action_keep_vocals:
             
                 //keep vocal
                 this.writeAudioFile();
                 break;     
        case R.id.action_saveLyric:
                writeLyrics();
                
            break;
        case R.id.action_shareLyric:
                shareAppDetails();
                 break;        
            case R.id.action_saveAll:
             
                 //save all
            try {
                // `saveAll` is wrapped here, but `writeLyrics` and `writeAudioFile` each catch
                // their own I/O errors as well.
                this.saveAll();
            }catch(Exception ee)
            {
                ee.printStackTrace();
            }
                 break; 
         case R.id.action_get_pro_version:
             
                 //get pro app
              getProapp();
                 break; 
       
        default:
           result = super.onOptionsItemSelected(item);
            break;
        }
        
            return result;
    }
   

 
    
    
    @Override
    protected void onResume()
    {
        // Nothing is restarted on resume; the user must press play again after `onPause` has
        // stopped everything.
        super.onResume(); 
        
    }
    
    @Override
    protected void onDestroy() {
        // Releases every audio object that was created, freeing the native player and recorder
        // resources.
        super.onDestroy(); 
        if (mp != null) {
            mp.release();
        }
        if (mpp != null) {
            mpp.release();
        }
        if (mPlayer != null) {
            mPlayer.release();
        }
        if (mr != null) {
            mr.release();
        }
    }

      @Override
    protected void onPause() {
        // Stops all audio so playback and recording do not go on while the screen is not in front.
        // Each stop has its own try block because a player that never started can throw.
        super.onPause(); 
          try{ 
            if (mpp != null) {
                mpp.stop(); }
         }catch(Exception ee){}
         
            try{ 
            if (mp != null) {
                mp.stop();}
            }catch(Exception ee){
                //ignored
            }
            try{ 
            if (mr != null) {
                mr.stop();}
            }catch(Exception ee){
                //ignored
            }
         try{
      if (mPlayer!=null)
   mPlayer.stop();
  }catch (Exception e) {}
    }

    @Override
    public void onBackPressed() {
    // The default back handling runs first; the interstitial is shown after it, if it has finished
    // loading.
    super.onBackPressed();
   randomAdBurst(); 
    }

    //<editor-fold defaultstate="collapsed" desc="User defined Method ">
        public void saveAll() {
         // Lyrics are saved first, then audio. Each writer reports or prints its own failure, so
         // one failing does not stop the other.
         this.writeLyrics();
         this.writeAudioFile();
        }
    
    public void shareAppDetails() {
        
        // The whole lyric pad is sent as plain text.
        String shareDetails  = etLyricPad.getText().toString();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "" + shareDetails);
        startActivity(Intent.createChooser(intent, "Share Lyrics"));
         
    } //EndShareMethod
    
    //create ShareMethod
    public void shareTheLyric(View view){
        shareAppDetails();
    }
    /**
     * Button entry point for the same save that the menu's keep-vocals item triggers.
     */
    public void saveTheTrack(View view){
        writeAudioFile();
    }
         
          /**
           * Opens the Help screen.
           */
          public void showHelp(View v)
         {
     
        Intent intentHelp=new Intent(  Cryptic.this,Help.class);
       startActivity(intentHelp);
          
         }
          
          /**
           * Same save as `saveTheTrack`, without a view argument.
           */
          private void saveDemo() {
              writeAudioFile();
    }
          //write audio to file system
        public void writeAudioFile(){
          // The track name without its extension becomes the base name the helper writes under.
          // For example, "cryptic.mp3" becomes "cryptic". `replace` removes every ".mp3" in the
          // name, not only the final one.
          try {
               
              String rid_extn_now = tvReplacer.getText().toString().
                      replace(".mp3", "");
          bitsForBeatPlayer.writeAudioFile(c, rid_extn_now); 
          } catch (Exception e) {
             e.printStackTrace();}
    }//EndRecordingFile
        
        
        
         //write the lyrics pad to file
        public void writeLyrics(){
           // For track "cryptic.mp3" the file is DemoTape/cryptic_Lyrics followed by an
           // MMdd_HHmmss stamp and ".txt", under the Music directory.
           String rid_extn_now = tvReplacer.getText().toString().
                      replace(".mp3", "");
         // The pattern is MMdd_HHmmss, so only two saves within the same second give the same
         // name, and the later save overwrites the earlier.
         SimpleDateFormat formatter = new SimpleDateFormat("MMdd_HHmmss");
         Date now = new Date();
         String dateStamp = formatter.format(now);
        File f = new File( STORAGE_DIRECTORY + "/DemoTape/" + rid_extn_now + "_Lyrics" + dateStamp + _TXTEXTN);
        
        try {
         
            // `FileWriter` creates or overwrites the file and throws `IOException` if the DemoTape
            // folder does not exist; the toast then shows the exception. `close` flushes the text
            // to disk.
            BufferedWriter br = new BufferedWriter(new FileWriter(f));
            br.write("" + etLyricPad.getText().toString());
            br.close();
             Toast.makeText(c, "Lyric Saved", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // File not created
             Toast.makeText(this, "Error! File not saved " + e, Toast.LENGTH_LONG).show();
        }
    }//EndWriteFile
        
        
        /**
         * Shows the full-screen ad only if it has finished loading; otherwise nothing is shown.
         */
        public void randomAdBurst() {
        //show the full screen ad if it has loaded
           
           if(interstitial.isLoaded()) {
    interstitial.show();
  }
           Random random = new Random();
           int loader = random.nextInt(5)+65;
             }
        
           

    /**
     * Strips the fixed URL prefix from the link text so that only the file name is left in
     * `tvReplacer`, which then names the saved files. For example, the prefix followed by
     * "beat.mp3" becomes "beat.mp3".
     */
    public void textReplace(){
        String text = tvLink.getText().toString(); 
        text= text.replace("http://beats.example/tracks/jsontracks/", "");
        tvReplacer.setText(text);
    }
    
    public void clickme(View view){
        // A folder named after the package inside the app's private files directory. `mkdirs`
        // returns false if the folder already exists, and that result is ignored.
        File file = new File(getFilesDir(), getPackageName());

// Make sure directory exists.
        file.mkdirs();
        Toast.makeText(this, "" + file.getAbsolutePath().toString(), Toast.LENGTH_LONG).show();
        
    }
    
     /**
      * Same folder as `clickme`, but it is created only when missing, and a failure is logged. The
      * toast is inside the same branch, so it appears only on the first call.
      */
     public void clickmeq(View view){
        File dir = new File(getFilesDir(), getPackageName());
      if (!dir.exists()) {
    if (!dir.mkdirs()) {
        Log.e("", "Failed to create storage directory.");
        
    }
    Toast.makeText(this, "" + dir.getAbsolutePath().toString(), Toast.LENGTH_LONG).show();
}
    }
     
     /**
      * Opens a store search through the market: scheme. `startActivity` throws
      * `ActivityNotFoundException` if no app handles that scheme.
      */
     public void getProapp() {
        
          String myPublisherUrl = "market://search?q=pub:ExampleStudio";
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myPublisherUrl)));
         
     }
     /**
      * Plays DemoTape/Demo.mp3 from the Music directory. `MediaPlayer.create` returns null when
      * the file cannot be opened, hence the null check. The toast shows the path either way.
      */
     public void testme(View view)
     {
   Uri uri = null; 
   
   File externalStorageDir       = STORAGE_DIRECTORY;
       File myFile                   = new File(externalStorageDir, "/DemoTape/Demo.mp3");

    MediaPlayer mediaPlayer = new MediaPlayer();

    uri = Uri.parse( STORAGE_DIRECTORY  + "/DemoTape/Demo.mp3");  // initialize Uri here


   mediaPlayer = MediaPlayer.create(c, uri);
if (mediaPlayer != null)
mediaPlayer.start();  // no need to call prepare(); create() does that for you
    Toast.makeText(this, uri.toString() , Toast.LENGTH_LONG).show();
     }
     /**
      * Uses a new local helper instead of the shared field.
      */
     public void testme2(View view){
         BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
         bitsForBeatPlayer.playmp(this);
         
         Toast.makeText(this, "clicked" , Toast.LENGTH_LONG).show();
     }
     
      /**
       * Called through the `showDialog` mechanism with `progress_bar_type`. It builds a
       * non-cancelable horizontal bar from 0 to 100, labelled with the current track name.
       */
      @Override
protected Dialog onCreateDialog(int id) {
    switch (id) {
    case progress_bar_type: // we set this to 0
        prgDialog = new ProgressDialog(this);
        prgDialog.setMessage("Getting " + tvReplacer.getText().toString());
        prgDialog.setIndeterminate(false);
         prgDialog.setMax(100);
         
         prgDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        prgDialog.setCancelable(false);
        prgDialog.show();
        return prgDialog;
    default:
        return null;
    }
}
  
 
     
     /**
      * Stops the beat, the vocal player and the recorder, leaving mPlayer alone. Each stop has
      * its own try so one player in a bad state does not keep the others going.
      */
     private void stopAllSound(){
          try{ 
            if (mpp != null) {
                mpp.stop(); }
         }catch(Exception ee){}
         
         
            try{ 
            if (mp != null) {
                mp.stop();}
            }catch(Exception ee){
                //ignored
            }
            try{ 
            if (mr != null) {
                mr.stop();}
            }catch(Exception ee){
                //ignored
            }
         
     }
     
     /**
      * Ad navigation is handed to the helper.
      */
     public void gotoAdPage(View v){
      bitsForBeatPlayer.gotoAdPAge(c);
         
     }
    
// </editor-fold>
}
