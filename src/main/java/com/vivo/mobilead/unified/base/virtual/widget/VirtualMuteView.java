package com.vivo.mobilead.unified.base.virtual.widget;

import android.graphics.Bitmap;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

/**
 * The mute button of a video template: one icon for muted, one for sound on. The template may name its own icons.
 */
public class VirtualMuteView extends NativeImage {
    private String muteIconPath;
    private String unmuteIconPath;
    private Bitmap mutedIcon;
    private Bitmap unmutedIcon;

    public VirtualMuteView(VafContext context, String name) {
        super(context, name);
    }

    public void setIconPaths(String muteIconPath, String unmuteIconPath) {
        this.muteIconPath = muteIconPath;
        this.unmuteIconPath = unmuteIconPath;
    }

    public String getMuteIconPath() {
        return muteIconPath;
    }

    public String getUnmuteIconPath() {
        return unmuteIconPath;
    }

    // muted icon first, then sound on
    public void setIcons(Bitmap[] icons) {
        mutedIcon = icons[0];
        unmutedIcon = icons[1];
    }

    public void showMuted() {
        setBitmap(mutedIcon);
    }

    public void showUnmuted() {
        setBitmap(unmutedIcon);
    }
}
