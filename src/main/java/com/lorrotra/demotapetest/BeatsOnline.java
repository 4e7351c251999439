package com.lorrotra.demotapetest;

/**
 * The catalogue's old name: TrackList opens "Beats Online", and the older studios read its TRACK_ID.
 */
public class BeatsOnline extends BeatsArchive {
}
