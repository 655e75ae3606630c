package com.britenix.android.parse;

/**
 * Reads text into a target object and returns the result; what the target is depends on the
 * parser (see ParserFactory).
 */
public interface ParserInterface {
    Object parse(String data, Object target) throws Exception;
}
