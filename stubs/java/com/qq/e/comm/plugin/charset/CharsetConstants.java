// Stand-in for the outside ad SDK's charset constant under another name.
package com.qq.e.comm.plugin.charset;

import com.qq.e.comm.plugin.encoding.Charsets;

import java.nio.charset.Charset;

public class CharsetConstants {

    public static final Charset DEFAULT_CHARSET = Charsets.DEFAULT;
}
