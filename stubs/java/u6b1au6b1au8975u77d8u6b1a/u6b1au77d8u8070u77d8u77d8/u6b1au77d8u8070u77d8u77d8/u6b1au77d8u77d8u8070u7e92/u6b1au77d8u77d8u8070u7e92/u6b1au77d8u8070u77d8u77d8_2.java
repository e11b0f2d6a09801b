// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as UTF-8 text.
package u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92;

import java.nio.charset.StandardCharsets;

public final class u6b1au77d8u8070u77d8u77d8_2 {

    public static String 欚矘矘聰纒(byte[] data, int index) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
