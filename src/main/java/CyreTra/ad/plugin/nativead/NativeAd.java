package CyreTra.ad.plugin.nativead;

/**
 * A loaded native ad a plugin hands out; AdPlugin's base gives none.
 */
public interface NativeAd {
}
