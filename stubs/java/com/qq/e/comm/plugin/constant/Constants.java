// Stand-in for the outside ad SDK's charset constant under another name.
package com.qq.e.comm.plugin.constant;

import com.qq.e.comm.plugin.encoding.Charsets;

import java.nio.charset.Charset;

public class Constants {

    public static final Charset CHARSET = Charsets.DEFAULT;
}
