/*
 * Receives the outcome of one network load: a LoadError on failure, or the parsed result on
 * success.
 */
package com.vivo.unionsdk.net;

public interface DataLoadCallback {
   void onDataLoadFailed(LoadError error);

   void onDataLoadSucceeded(ParseResult result);
}
