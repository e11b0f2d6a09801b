/*
 * Prints a message through LogPrinter under a decoded tag, but only while the static enabled flag
 * is true.
 */
package com.vivo.mobilead.oaid.api;

import obfuscation.support.runtime.strings.decoder.StringDecoder;
import obfuscation.support.runtime.strings.decoder.StringUnscrambler;

public final class DebugLog {
	
	public static void log(Object text) {
		if (!enabled) {
			return;
		}
		if (text == null) {
			text = StringDecoder.decode(new byte[]{}, 35);
		}
		String log = text.toString();
		logging.output.LogPrinter.print(StringUnscrambler.decode(new byte[]{}, 35), log);
	}

	/**
	 * Starts false, so log prints nothing unless this is set.
	 */
	private static boolean enabled;

}
