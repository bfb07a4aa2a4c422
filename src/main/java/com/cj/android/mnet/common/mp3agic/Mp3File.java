package com.cj.android.mnet.common.mp3agic;

import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.UnsupportedTagException;

import java.io.File;
import java.io.IOException;

/**
 * An MP3 file and its tags: the served mp3agic Mp3File under the app's package.
 */
public class Mp3File extends com.mpatric.mp3agic.Mp3File {

    public Mp3File(File file) throws IOException, UnsupportedTagException, InvalidDataException {
        super(file);
    }
}
