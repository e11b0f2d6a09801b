// Stand-in for the outside ad SDK's charset constant; its other names point here.
package com.qq.e.comm.plugin.encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Charsets {

    public static final Charset DEFAULT = StandardCharsets.UTF_8;
}
