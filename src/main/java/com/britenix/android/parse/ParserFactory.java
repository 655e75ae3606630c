package com.britenix.android.parse;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

/**
 * Makes the parser for a parse type: JSON_PARSER runs the target DefaultJSONData, XML_PARSER runs
 * the target SAX DefaultHandler over the text (both return the target itself, which holds what
 * it read), AUTO_JSON_PARSER fills the target bean with AutoJSONParser.
 */
public class ParserFactory {
    public static final int JSON_PARSER = 100;
    public static final int XML_PARSER = 101;
    public static final int AUTO_JSON_PARSER = 102;

    public ParserInterface createParser(int type) {
        switch (type) {
            case XML_PARSER:
                return (data, target) -> {
                    SAXParserFactory.newInstance().newSAXParser()
                            .parse(new InputSource(new StringReader(data)), (DefaultHandler) target);
                    return target;
                };
            case AUTO_JSON_PARSER:
                return new AutoJSONParser();
            case JSON_PARSER:
                return (data, target) -> {
                    ((DefaultJSONData) target).parse(data);
                    return target;
                };
            default:
                throw new IllegalArgumentException("unknown parse type " + type);
        }
    }
}
