/*
 * Accepts names ending in ".mp3", case-sensitively ("A.MP3" is rejected); the directory is
 * ignored.
 */
package com.lorrotra.demotapetest;

import java.io.File;
import java.io.FilenameFilter;

class Mp3Filter implements FilenameFilter {
	public boolean accept(File dir, String name) {
		return (name.endsWith(".mp3"));
	}
}
