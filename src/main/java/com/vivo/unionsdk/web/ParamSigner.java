/*
 * Builds a signature string from the values of a parameter map. signParams gathers every value,
 * URL-decoding each one; signList sorts them so map iteration order does not matter; signValues
 * joins them with a fixed separator, drops four-byte sequences and hashes the text with
 * Wave.waveStringNet before URL-encoding a prefixed hash. Keys never enter the signature, only
 * values. Failures are logged or printed and yield an empty string rather than an exception.
 */
package com.vivo.unionsdk.web;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class ParamSigner {

	private static String signList(Context context, ArrayList values) {
		String str = "";
		if (values != null) {
			if (values.size() > 0) {
				// Sorting in natural String order makes the result independent of HashMap order,
				// so values {"b","a"} are signed as "a" then "b". The caller's list is sorted in
				// place, and every element must be a String for the cast below.
				Collections.sort(values);
				String[] strs = new String[values.size()];
				for (int i = 0; i < values.size(); i++)
					strs[i] = ((String) values.get(i));
				// A null or empty list skips hashing entirely and returns "".
				str = signValues(context, strs);
			}
		}
		return str;
	}

	public static String signParams(Context context, HashMap params) {
		String str = "";

		if (params == null) {
			Throwable throwable = new Throwable();
			// A null map is logged with a fresh Throwable so the log carries the caller's stack
			// trace; the result stays "".
			Logger.e(StringDecoder.timer(new byte[]{}, 226), StringDecoder.timer(new byte[]{}, 30), throwable);
		} else {
			ArrayList value = collectValues(params, true);
			str = signList(context, value);
		}
		return str;
	}

	// Joins the values with a separator, hashes them and URL-encodes the result.
	private static String signValues(Context context, Object[] values) {
		String ret = "";
		if (context != null && values != null){
			try {
				StringBuffer buffer = new StringBuffer();
				if (values != null) {
					int count = values.length;
					// The separator is appended before every value, including the first, so values
					// x and y become sep+x+sep+y; a null entry still adds a separator followed by
					// nothing.
					for (int j = 0; j < count; j++) {
						Object value = values[j];
						if (value == null)
							value = "";
						buffer.append(StringDecoder3.INSTANCE(new byte[]{}, 205));
						buffer.append(value.toString());
					}
				}
				// The hash is taken over the filtered text, so any character encoded in four bytes
				// has no effect on the signature.
				long hash = Wave.waveStringNet(stripFourByteChars(buffer.toString()));
				// The hash is prefixed with a fixed string and URL-encoded with a named charset;
				// any exception leaves ret as "".
				ret = URLEncoder.encode(StringDecoder3.INSTANCE(new byte[]{}, 1) + hash,
								StringDecoder.timer(new byte[]{}, 93));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}else{
			Logger.e(StringDecoder3.INSTANCE(new byte[]{}, 71), StringDecoder.timer(new byte[]{}, 187));
		}
		return ret;
	}

	// Drops every four-byte sequence (lead byte 11110xxx) from the encoded text.
	private static String stripFourByteChars(String text) {
		try {
			ArrayList kept = new ArrayList();
			byte[] source = text.getBytes(StringDecoder.timer(new byte[]{}, 76));
			int length = source.length;
			for (int j = 0; j < length; j++) {
				// j += 3 plus the loop's j++ skips a lead byte and its three following bytes; the
				// length - j >= 4 test keeps a lead byte that has fewer than three bytes after it
				// instead of stepping past the array.
				if (((source[j] & 0xF8) == 240) && (length - j >= 4))
					j += 3;
				else
					kept.add(Byte.valueOf(source[j]));
			}
			byte[] result = new byte[kept.size()];
			for (int j = 0; j < result.length; j++)
				result[j] = ((Byte) kept.get(j));
			// On any exception the message is logged and "" is returned, and signValues then
			// hashes that empty text.
			return new String(result, StringDecoder3.INSTANCE(new byte[]{}, 34));
		} catch (Exception e) {
			String message = e.getMessage();
			Throwable throwable = new Throwable();
			Logger.e(StringDecoder.timer(new byte[]{}, 254), message, throwable);
			return "";
		}
	}

	private static ArrayList<String> collectValues(HashMap<String, String> params, boolean decode) {
		ArrayList values = new ArrayList();
		if (params != null) {
			if (!params.isEmpty()) {
				Iterator iterator = params.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					String value = (String) entry.getValue();
					if (value == null)
						value = "";
					if (decode)
						try {
							// If the charset name is unsupported, the value is kept undecoded and
							// still added.
							value = URLDecoder.decode(value, StringDecoder.timer(new byte[]{}, 41));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					values.add(value);
				}
			}
		}
		return values;
	}
}
