package com.vivo.mobilead.parser;

/**
 * Base of the answer parsers; holds the settings an answer can change for the whole SDK.
 */
public abstract class ParserBase {

    public static class AdGlobalConfig {
        // the ad source the last answer named
        public static int sourceId;
    }
}
