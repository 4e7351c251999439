package com.lorrotra.demotapetest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Lets the app's own threads and the main looper run, as the host would, for the tests. */
final class AppRun {
    private AppRun() {
    }

    /**
     * The host's media: a player opens, as a device does, only a file that exists, a bundled resource or a URL that
     * the store serves (each lasting millis ms); any other source fails with an IOException.
     */
    static void playOnlyWhatExists(int millis) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String name = ReflectionHelpers.getField(source, "dataSource");
            if (exists(name)) return new MediaInfo(millis, 0);
            return AppRun.<RuntimeException>cannotOpen(name);
        });
    }

    private static boolean exists(String source) {
        try {
            if (source.startsWith("http")) return status(source) == 200;
            if (source.startsWith("android.resource://")) {
                int id = Integer.parseInt(source.substring(source.lastIndexOf('/') + 1));
                return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) != null;
            }
            return new File(source.replaceFirst("^file://", "")).isFile();
        } catch (Exception e) {
            return false;
        }
    }

    /** The HTTP status that the server gives for this URL. */
    static int status(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Answers every path in the store's place as a network that drops mid-download: the first half of body, then the
     * connection ends. Stop the store first (both take port 80), and this server when done.
     */
    static HttpServer dropMidBody(byte[] body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("demotape.example"), 80), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            OutputStream out = exchange.getResponseBody();
            out.write(body, 0, body.length / 2);
            out.flush();
            throw new IOException("connection dropped"); // the server closes the connection before the last chunk
        });
        server.start();
        return server;
    }

    /** Throws the IOException that MediaPlayer.setDataSource declares, from inside the shadow's provider. */
    @SuppressWarnings("unchecked")
    private static <E extends Exception> MediaInfo cannotOpen(String source) throws E {
        throw (E) new FileNotFoundException(source);
    }

    /** Runs the app's threads and the main looper for about millis ms (bounded: banners repost forever). */
    static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits up to five seconds for the next activity that the app starts, from the main thread or its own. */
    static Intent nextStarted(Application app) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    /** Lets the app run until the condition holds, for at most ten seconds; tells whether it holds. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) run(100);
        return condition.getAsBoolean();
    }

    /** The first view under root that shows exactly this text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
