/*
 * Collects signing and package facts about the host app through the Context held by
 * AppContextHolder. getAppInfoMap is the main path. It records the APK path, reads the first
 * certificate from the APK's signing block with ApkSignerReader, and stores that certificate's
 * Signature hash, then adds the signer hashes the PackageManager reports. The other static helpers
 * return package name, version name, target SDK, debuggable flag, or signature-derived strings,
 * each falling back to an empty or zero value when no context is set or a step throws. Map keys
 * and several literals are produced by StringUtils.decode at class load.
 */
package com.vivo.mobilead.antifraud.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.zip.ApkSignerReader;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.io.ReflectionUtils;
import com.vivo.mobilead.antifraud.io.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obfuscator.runtime.strings.decoder.impl.StringDecoder;
import obfuscator.runtime.strings.decoder.impl.StringDecoder2;

public final class AppSignatureInfo {
    /**
     * Keys for the result map. Because KEY_ERROR is a single key, a later error written in the
     * same run replaces an earlier one.
     */
    private static final String KEY_ERROR = StringUtils.decode(StringDecoder.timer(new byte[]{}, 220));
    private static final String KEY_APK_SIGNATURE_HASH = StringUtils.decode(StringDecoder2.INSTANCE(new byte[]{}, 111));
    private static final String KEY_SOURCE_DIR = StringUtils.decode(StringDecoder2.INSTANCE(new byte[]{}, 150));
    private static final String KEY_SIGNER_HASHES = StringUtils.decode(StringDecoder2.INSTANCE(new byte[]{}, 108));

    /**
     * Only adds data on API 28 and later, because signingInfo on PackageInfo exists only there.
     * Below that, or with no context, the map is left unchanged.
     */
    private static void putSignatureHashes(Map<String, Object> infoMap) {
        Context context = AppContextHolder.context;
        if (context == null) return;

        try {
            PackageInfo packageInfo;
            if (Build.VERSION.SDK_INT >= 28) {
                PackageManager packageManager = context.getPackageManager();
                packageInfo = packageManager.getPackageInfo(context
                        .getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);

                Signature[] signerSignatures = packageInfo.signingInfo.getApkContentsSigners();
                List<Integer> signerCodes = new ArrayList<>();
                for (Signature signerSignature : signerSignatures) {
                    // Signature.hashCode gives an int, not a digest, so two different certificates
                    // can share a value. Callers compare these ints rather than raw certificates.
                    int code = signerSignature.hashCode();
                    signerCodes.add(code);
                }

                infoMap.put(KEY_SIGNER_HASHES, signerCodes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when no context is set, which callers cannot tell apart from a real value.
     */
    public static int getTargetSdkVersion() {
        if (AppContextHolder.context == null) {
            return 0;
        }
        return AppContextHolder.context.getApplicationInfo().targetSdkVersion;
    }

    private static String unwrapString(String wrappedString) {
        return StringUtils.decode(wrappedString);
    }

    /**
     * Reflectively gets the signature's bytes, parses them as an X.509 certificate and returns its
     * subject DN. A null signature or any failure while parsing yields an empty string.
     */
    public static String getCertSubjectDn(Object signature) {
        if (signature == null) {
            return "";
        }
        try {
            byte[] signatureSource = (byte[]) ReflectionUtils.invoke(signature, StringUtils.decode(StringDecoder2.INSTANCE(new byte[]{}, 106)));
            CertificateFactory cf = CertificateFactory.getInstance(StringDecoder.timer(new byte[]{}, 136));
            InputStream input = new ByteArrayInputStream(signatureSource);
            X509Certificate c = (X509Certificate) cf.generateCertificate(input);
            return c.getSubjectDN().toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Calls getPackageInfo reflectively with GET_SIGNATURES and reads the signature array from a
     * field of the result. It returns null for a missing context, a missing package info, an empty
     * array or any throwable, so callers only ever receive a non-empty array.
     */
    private static Object[] getPackageSignatures(String packageName) {
        final Context context = AppContextHolder.context;
        if (context == null) {
            return null;
        }

        try {
            Object pkgInfo = ReflectionUtils.invoke(context.getPackageManager(), StringUtils.decode(StringDecoder2.INSTANCE(new byte[]{}, 15)),
                    new Class[]{String.class, int.class}, new Object[]{packageName, PackageManager.GET_SIGNATURES});
            if (pkgInfo == null) {
                return null;
            }

            Object[] signatures = (Object[]) ReflectionUtils.getFieldValue(pkgInfo, StringUtils.decode(StringDecoder.timer(new byte[]{}, 29)));
            if (signatures != null && signatures.length > 0) {
                return signatures;
            }
        } catch (Throwable e) {
        }

        return null;
    }

    /**
     * Obtains the package name by reflection on the context. It falls back to an empty string when
     * there is no context or the call throws. A null result from the call passes through as null.
     */
    public static String getPackageName() {
        if (AppContextHolder.context == null) {
            return "";
        }
        String packageName = "";
        try {
            packageName = (String) ReflectionUtils.invoke(AppContextHolder.context, StringUtils.decode(StringDecoder2.INSTANCE(new byte[]{}, 60)));
        } catch (Exception e) {
        }

        return packageName;
    }

    /**
     * Picks the first entry of the package's signature array, or null when none is available.
     */
    public static Object getPackageSignature() {
        final Context context = AppContextHolder.context;
        if (context == null) {
            return null;
        }

        Object[] signatures = getPackageSignatures(context.getPackageName());
        if (signatures != null && signatures.length > 0) {
            return signatures[0];
        }
        return null;
    }

    /**
     * Performs the same APK check that getAppInfoMap does inline, but writes into a map the caller
     * supplies.
     */
    private static void putApkCertificate(Map<String, Object> infoMap, String sourcePath) {
        if (TextUtils.isEmpty(sourcePath)) {
            infoMap.put(KEY_ERROR, StringUtils.decode(StringDecoder2.INSTANCE(new byte[]{}, 228)));
            return;
        }

        infoMap.put(KEY_SOURCE_DIR, sourcePath);

        // A path outside the expected package-prefixed location only records an error; reading the
        // certificate still goes ahead.
        if(!sourcePath.startsWith(unwrapString(StringDecoder.timer(new byte[]{}, 122)) + getPackageName())) {
            infoMap.put(KEY_ERROR, unwrapString(StringDecoder2.INSTANCE(new byte[]{}, 200)) + getPackageName() + StringDecoder.timer(new byte[]{}, 13));
        }

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(sourcePath, StringDecoder.timer(new byte[]{}, 179));
            // Takes the first certificate of the first signer. Empty signer or certificate arrays
            // throw here and end up in the catch.
            X509Certificate cert = ApkSignerReader.readSigners(raf, ApkSignerReader.findSigningBlock(raf)).certificates[0][0];
            Signature certS = new Signature(cert.getEncoded());
            infoMap.put(KEY_APK_SIGNATURE_HASH, certS.hashCode());
        } catch (Throwable e) {
            // Overwrites any earlier error entry, including the path-prefix error. The exception
            // message may be null.
            infoMap.put(KEY_ERROR, e.getMessage());
        } finally {
            // Closes the file whether or not the read succeeded. A close failure is ignored so
            // that it cannot replace the result.
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Reflectively gets the signature's bytes, builds an object through a static factory call that
     * takes one String, calls a no-arg method, feeds it the bytes, and reads a byte array back.
     * That array is returned as lowercase hex; any throwable yields an empty string.
     */
    private static String signatureToHex(Object signature) {
        if (signature == null) {
            return "";
        }

        try {
            StringBuilder certHex = new StringBuilder();
            Object rawCertBytes = ReflectionUtils.invoke(signature, StringUtils.decode(StringDecoder2.INSTANCE(new byte[]{}, 161)));
            Object cf = ReflectionUtils.invoke(StringUtils.decode(StringDecoder2.INSTANCE(new byte[]{}, 6)), StringUtils.decode(StringDecoder2.INSTANCE(new byte[]{}, 14)), new Class[]{String.class}, new String[]{StringUtils.decode(StringDecoder.timer(new byte[]{}, 77))});
            ReflectionUtils.invoke(cf, StringUtils.decode(StringDecoder2.INSTANCE(new byte[]{}, 99)));
            ReflectionUtils.invoke(cf, StringUtils.decode(StringDecoder2.INSTANCE(new byte[]{}, 247)), new Class[]{byte[].class}, new Object[]{rawCertBytes});
            byte[] publicKey = (byte[]) ReflectionUtils.invoke(cf, StringUtils.decode(StringDecoder.timer(new byte[]{}, 42)));

            for (byte b : publicKey) {
                // Masking with 0xFF turns a negative byte into 0 to 255. For example, byte -1
                // becomes 255, which gives "ff", and byte 10 gives "a". A one-character result
                // like "a" gets a padding string added first so that every byte takes a fixed
                // width.
                String appendString = Integer.toHexString(0xFF & b);
                if (appendString.length() == 1) {
                    certHex.append(StringDecoder2.INSTANCE(new byte[]{}, 73));
                }
                certHex.append(Integer.toHexString(0xFF & b));
            }

            return certHex.toString();
        } catch (Throwable e) {
        }

        return "";
    }

    public final static class InfoBundle {
        private Map<String, Object> attributes;

        private String label;

        private List<String> entries;

        /**
         * Both counters start at zero; no code in this class reads or changes them.
         */
        private int count = 0;
        private int index = 0;
    }

    /**
     * Always returns a non-null map. With no context it holds only an error entry. Otherwise it
     * holds the APK path, then either the certificate hash or an error, then the signer hash list
     * on API 28 and later.
     */
    public static Map<String, Object> getAppInfoMap() {
        Map<String, Object> infoMap = new HashMap<>();

        Context context = AppContextHolder.context;
        if (context == null) {
            infoMap.put(KEY_ERROR, StringUtils.decode(StringDecoder.timer(new byte[]{}, 64)));
            return infoMap;
        }

        String sourcePath = AppContextHolder.context.getApplicationInfo().sourceDir;
        // An empty sourceDir skips the APK read entirely, but signer hashes are still gathered
        // below.
        if (TextUtils.isEmpty(sourcePath)) {
            infoMap.put(KEY_ERROR, StringUtils.decode(StringDecoder.timer(new byte[]{}, 185)));
        } else {
            infoMap.put(KEY_SOURCE_DIR, sourcePath);

            // A mismatch against the expected prefix plus package name is recorded, but processing
            // continues. If getPackageName returned an empty string, the prefix alone is compared.
            if(!sourcePath.startsWith(unwrapString(StringDecoder.timer(new byte[]{}, 10)) + getPackageName())) {
                infoMap.put(KEY_ERROR, unwrapString(StringDecoder2.INSTANCE(new byte[]{}, 196)) + getPackageName() + StringDecoder.timer(new byte[]{}, 227));
            }

            RandomAccessFile raf=null;
            try {
                raf = new RandomAccessFile(sourcePath,StringDecoder2.INSTANCE(new byte[]{},198));
                X509Certificate cert= ApkSignerReader.readSigners(raf,ApkSignerReader.findSigningBlock(raf)).certificates[0][0];
                Signature certS=new Signature(cert.getEncoded());
                infoMap.put(KEY_APK_SIGNATURE_HASH,certS.hashCode());

            } catch (Throwable e) {
                // Replaces a prefix-mismatch error if one was stored just above, so only the last
                // error survives in the map.
                infoMap.put(KEY_ERROR, e.getMessage());
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (Exception unused) {
                    }
                }
            }

        }

        // Runs after the APK step regardless of its outcome, so the map can hold both an error and
        // signer hashes.
        putSignatureHashes(infoMap);
        return infoMap;
    }

    public static String getVersionName() {
        if (AppContextHolder.context == null) {
            return "";
        }
        String versionName = "";
        try {
            // Looks up the name returned by getPackageName rather than the context's own name. If
            // that lookup fails, the exception is swallowed and an empty string is returned.
            PackageInfo packageInfo = AppContextHolder.context.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            if (versionName == null) {
                versionName = "";
            }
        } catch (Exception e) {}

        return versionName;
    }

    /**
     * Reports the debuggable flag as 1 or 0 instead of a boolean; 0 also covers the case where no
     * context is set.
     */
    public static int isDebuggable() {
        if (AppContextHolder.context == null) {
            return 0;
        }
        if ((AppContextHolder.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0) {
            return 1;
        }
        return 0;
    }
}
