/*
 * Reports on and clears the DemoTape folder of the public Music directory. spaceUsed writes the
 * folder path and its size in whole megabytes into storageUsed, and shows two toasts if the size
 * is over 2. clearFiles deletes the folder's top-level entries and confirms with a toast. This
 * class never assigns storageUsed or context, so a caller must set them before calling these
 * methods.
 */
package com.lorrotra.demotapetest;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class SpaceUsed {

    Paths paths = new Paths();
    String tvReplacer = "yang";
    String packagePath = "/com/lorrotra/demotapetest/tracks/";
    File dir = new
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/DemoTape/");
MediaPlayer mpintro;
TextView storageUsed;
Context context;
    public void clearFiles() {
        File[] fileList = dir.listFiles();
        // listFiles returns null while the DemoTape folder does not exist: there is nothing to delete
        if (fileList != null) {
            for (File f : fileList) {
                // File.delete removes only files and empty folders; a non-empty subfolder stays.
                f.delete();
            }
        }

        Log.d("TAG", "clearFiles: " + dir);
        Toast.makeText(context, "All cache files deleted", Toast.LENGTH_LONG).show();
    }


    public void spaceUsed(Context c) {

        String textMsg = "File " + tvReplacer + ".mp3\n" +
                "DIRECTORY: " + dir.toString() + "\n" +
                "Space Used " + folderSize(dir) + "mb";
        storageUsed.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        storageUsed.setText(textMsg);
        // Compares whole megabytes, so 2,900,000 bytes gives 2 and no warning, while 3,000,000
        // gives 3 and shows the toasts.
        if (folderSize(dir) > 2) {
            Toast.makeText(c, "Folder holds over 200mb of downloaded beats, clear your cache in the menu options", Toast.LENGTH_LONG).show();
            Toast.makeText(c, "" + dir, Toast.LENGTH_LONG).show();


        }
    }


    /**
     * Adds the byte lengths of the folder's files and, for each subfolder, the value that its own
     * recursive call returns, then divides by 1,000,000 with integer division. Example: files of
     * 1,500,000 and 2,700,000 bytes give 4,200,000, which returns 4.
     */
    public static long folderSize(File directory) {
        long length = 0;
        File[] files = directory.listFiles();
        // a folder that does not exist (listFiles gives null) holds nothing
        if (files == null)
            return 0;
        for (File file : files) {
            if (file.isFile())
                length += file.length();
            else
                length += folderSize(file);
        }
        return length / 1000000; /*Size in MB*/
    }

}
