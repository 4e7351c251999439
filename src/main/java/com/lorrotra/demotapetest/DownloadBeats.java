/*
 * startDownload returns at once, before any byte arrives. A new thread creates the target's
 * folders, then copies the URL's body into the one fixed target file, overwriting the previous
 * download.
 */
package com.lorrotra.demotapetest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import android.util.Log;

/**
 * Downloads a beat off the main thread to Paths.downloadTo (Music/DemoTape/latesttrack.mp3), the file that
 * SecureTheBeats.reNameDownloadTrack gives its final name.
 */
public class DownloadBeats {

    public void startDownload(final String url) {
        // Resolved on the caller's thread, once for each call.
        final File target = new File(new Paths().downloadTo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // mkdirs' result is ignored: if the folder can't be made, opening the
                // FileOutputStream fails and the catch logs it.
                target.getParentFile().mkdirs();
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 only at end of stream; n may be under 8192, so only the
                    // first n bytes are written.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    // Any failure is only logged, and the caller is never told.
                    Log.e("DownloadBeats", "download failed: " + url, e);
                }
            }
        }).start();
    }
}
