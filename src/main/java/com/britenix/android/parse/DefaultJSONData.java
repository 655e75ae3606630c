package com.britenix.android.parse;

import java.io.File;

/**
 * A hand-written parser of one reply: parse reads the text (or a file) into the implementor's own
 * bean and returns it, or null when nothing could be read.
 */
public interface DefaultJSONData {
    Object parse(String response);

    Object parse(File response);
}
