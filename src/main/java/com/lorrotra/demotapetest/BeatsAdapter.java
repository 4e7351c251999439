/*
 * Binds a list of Beats to list rows. Each getView call reuses the recycled row or inflates the
 * layout given at construction, then sets three text views from the track. It then resets the
 * image view to a placeholder drawable and starts a background download of the track's image into
 * it.
 */
package com.lorrotra.demotapetest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The catalogue's rows: each track's name, genres, BPM and image on the given row layout.
 */
public class BeatsAdapter extends ArrayAdapter<Beats> {
    /**
     * The row layout id, kept here so that getView can inflate it itself.
     */
    private final int resource;

    public BeatsAdapter(Context context, int resource, ArrayList<Beats> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // attachToRoot is false so that the ListView, not the inflater, adds the row to
            // parent.
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        Beats beat = getItem(position);
        ((TextView) row.findViewById(R.id.name)).setText(beat.getName());
        ((TextView) row.findViewById(R.id.genres)).setText(beat.getGenres());
        ((TextView) row.findViewById(R.id.bpm)).setText(beat.getDuration());
        ImageView image = row.findViewById(R.id.image);
        // A recycled row still shows the last track's picture, and DownloadImageTask leaves the
        // view unchanged when a load fails. The placeholder therefore goes first, so a failed or
        // slow load never shows another track's image.
        image.setImageResource(R.drawable.picture);
        new DownloadImageTask(image).execute(beat.getImage());
        return row;
    }
}
