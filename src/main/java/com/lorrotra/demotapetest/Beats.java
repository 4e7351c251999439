/*
 * A plain bean for one catalogue track, holding five text values with a getter and setter for
 * each. BeatsAdapter reads four of them to fill a row: name, genres and duration as text, and
 * image as a picture URL.
 */
package com.lorrotra.demotapetest;

/**
 * One track of the beat catalogue, as the track list's JSON gives it. duration holds the BPM.
 */
public class Beats {
    private String name;
    private String genres;
    /**
     * BeatsAdapter puts this in the row's bpm view, so any text stored here is shown unchanged.
     */
    private String duration;
    /**
     * Treated as a URL: BeatsAdapter passes it to DownloadImageTask, which opens it with
     * java.net.URL.
     */
    private String image;
    private String youtubeUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGenres() {
        return genres;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }
}
