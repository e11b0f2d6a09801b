/*
 * Wraps one attribute map so that a missing key reads as empty text, and derives a numeric type
 * code from one of the entries.
 */
package app.ui.promo;

import java.util.HashMap;

import app.common.text.codec.strings.StringDecoder;

public class Notifier {
    public final HashMap<String, String> map;

    public Notifier(HashMap<String, String> map){
        this.map = map;
    }

    /**
     * Returns 3 when the type string contains the decoded marker text anywhere, and 0 otherwise.
     */
    public int getType(){
        return getTypeString().indexOf(StringDecoder.decode(new byte[]{}, 250)) >= 0 ? 3 : 0;
    }

    public String getTypeString(){
        return getOrEmpty(StringDecoder.decode(new byte[]{}, 117));
    }

    public String getOrEmpty(String name){
        String s = map.get(name);
        if(s == null) s = "";
        return s;
    }

}
