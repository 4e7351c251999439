/*
 * Renames audio files in place in the tracks folder under Music. changeExtns renames name.mp3 to
 * the name wrapped in a fixed prefix and suffix with no extension, and changeBackToMp3 undoes that
 * for the same name. reNameDownloadTrack renames latesttrack.mp3 in Music/DemoTape to a given
 * name. Each method does nothing if its folder or source file is missing, and it ignores the
 * result of renameTo.
 */
package com.lorrotra.demotapetest;

import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;

public class SecureTheBeats {

    String tvReplacer = "yang";

    final String PACK_PATH = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC));
    /**
     * Resolves to the "tracks" subfolder of the public Music directory.
     */
    File dir = new
            File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC +
            "/tracks/")));
    File STORAGE_DIRECTORY = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    String DIRECTORY = "/DemoTape/";
    File dirM = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + DIRECTORY);
    MediaPlayer mpintro;
    TextView storageUsed;

    public void changeExtns(String tvReplacer) {
        if (dir.exists()) {
            File from = new File(dir, tvReplacer + ".mp3");
            // Example: "beat" turns beat.mp3 into the prefix, then "beat", then the suffix, with
            // no extension; changeBackToMp3("beat") restores beat.mp3.
            File to = new File(dir, "djdys.f2kaud383hr" + tvReplacer + "ggs7wueb");
            if (from.exists())
                from.renameTo(to);
        }
    }

    public void changeBackToMp3(String fileName) {
        if (dir.exists()) {
            File from = new File(dir, "djdys.f2kaud383hr" + fileName + "ggs7wueb");
            File to = new File(dir, fileName + ".mp3");
            if (from.exists())
                from.renameTo(to);
        }
    }


    public void reNameDownloadTrack(String filename) {
        if (dirM.exists()) {
            File from = new File(dirM, "latesttrack.mp3");
            // The name is used as given, so the caller must include any extension.
            File to = new File(dirM, filename);
            if (from.exists())
                from.renameTo(to);
        }
    }

}
