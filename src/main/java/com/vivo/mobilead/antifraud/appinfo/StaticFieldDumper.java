/*
 * Collects chosen static fields of a class into a map keyed by the lowercased field name, with
 * each value's toString as the value. The class name and the list of wanted field names are
 * decoded strings. The extended flag picks a different list and first tries to add one more named
 * static field. Any exception ends the scan, and the entries gathered so far are returned.
 */
package com.vivo.mobilead.antifraud.appinfo;

import java.lang.reflect.Field;
import java.util.HashMap;

import com.vivo.mobilead.antifraud.io.ReflectionUtils;
import com.vivo.mobilead.antifraud.io.StringUtils;

import CyreTra.util.crypto.Session.text.StringDecoder;
import CyreTra.util.crypto.Session.text.StringDecoder3;

public final class StaticFieldDumper {

	public static HashMap<String, String> dumpStaticFields(boolean extended) {
		HashMap<String, String> result = new HashMap<>();
		try {
			String className = StringUtils.decode(StringDecoder.decode(new byte[] {50, 76, 50, 69, 116, 89, 122, 117, 49, 114, 75, 76, 117, 52, 75, 48, 106, 101, 43, 76, 117, 111, 79, 122, 105, 43, 105, 77, 118, 100, 43, 55, 103, 43, 76, 98, 55, 100, 84, 110, 51, 114, 119, 61, 10}, 225));
			Field[] fields = ReflectionUtils.getFields(className);

			String fieldList;
			if(extended) {
				try {
					// This lookup has its own catch, so if it fails the field scan below still
					// runs.
					Object value = ReflectionUtils.getStaticField(className, StringUtils.decode(StringDecoder3.decode(new byte[] {}, 51)));
					if(value != null) {
						result.put(StringUtils.decode(StringDecoder3.decode(new byte[] {}, 235)), value.toString());
					}
				} catch (Throwable th){
					
				}
				fieldList = StringDecoder.decode(new byte[] {}, 3);
			} else {
				fieldList = StringDecoder3.decode(new byte[] {}, 31);
			}
			fieldList = StringUtils.decode(fieldList);
			for(Field f : fields) {
				f.setAccessible(true);
				String fieldName = f.getName().toLowerCase();
				// contains is a substring test on the decoded list, so a field whose name is part
				// of a longer listed name is also taken.
				if(fieldList.contains(fieldName)) {
					// get(null) works only for static fields. An instance field, or a null value
					// reaching toString, throws and ends the loop, but earlier entries stay in the
					// map.
					result.put(fieldName, f.get(null).toString());
				}
			}
		} catch (Exception ex) {
			// Ignored; whatever was collected so far is returned
		}
		return result;
	}
}
