package com.vivo.mobilead.parser;

/**
 * Base of the answer parsers; holds the SDK-wide ad settings the load results and reports carry.
 */
public abstract class ParserBase {

    public static class AdGlobalConfig {
        // the ad source id of load results and reports; no parser here sets it, so it stays 0
        public static int sourceId;
    }
}
