package com.vivo.mobilead.config.render;

/**
 * How the SDK renders its ad screens, as reported with each event: 1 by templates of the rendering framework.
 */
public class RenderConfig {
    public static int renderType = 1;
}
