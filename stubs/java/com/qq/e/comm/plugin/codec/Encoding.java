// Stand-in for the outside ad SDK's charset constant under another name.
package com.qq.e.comm.plugin.codec;

import com.qq.e.comm.plugin.encoding.Charsets;

import java.nio.charset.Charset;

public class Encoding {

    public static final Charset CHARSET = Charsets.DEFAULT;
}
