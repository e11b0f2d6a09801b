/*
 * Tests the readers of app and device facts: the APK v2 signer reader against a hand-built signed
 * zip, the app info map and target SDK from the package manager, sticky broadcast extras, vendor
 * ids from bound services and a content provider, and debuggable reading when no context is set.
 * setUp puts the application in AppContextHolder's static field, which the readers use.
 * Robolectric shadows supply the package info, the bound binders and the cursor each test needs.
 */
package com.vivo.mobilead.antifraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.util.Base64;

import com.vivo.mobilead.antifraud.appinfo.AppSignatureInfo;
import com.vivo.mobilead.antifraud.appinfo.StickyIntentExtras;
import com.vivo.mobilead.antifraud.deviceinfo.client.ProviderIdClient;
import com.vivo.mobilead.antifraud.deviceinfo.client.ProviderSelector;
import com.vivo.mobilead.antifraud.deviceinfo.client.ServiceIdProvider;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.zip.ApkSignerReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;

@RunWith(RobolectricTestRunner.class)
public class AppFactsTest {
    // a small self-signed certificate (CN=t)
    private static final String CERT = "MIIBbDCCAROgAwIBAgIUHk6ZEzBNK8aLhobNHLK0ydOMheAwCgYIKoZIzj0EAwIwDDEKMAgGA1UEAwwBdDAeFw0yNjEyMTYwODUxNTFaFw0zNjEyMTMwODUxNTFaMAwxCjAIBgNVBAMMAXQwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAQlfN4QexMQqoU6fj1AuZfgR/atSjgWuhmPCiY8eTXmb669LDQVMQgKeQvqwFIEiwJKlAnRON3w5v860WFMcX2Lo1MwUTAdBgNVHQ4EFgQUKOJLa5sHUlOG3a1bjOUO2Vpcf5kwHwYDVR0jBBgwFoAUKOJLa5sHUlOG3a1bjOUO2Vpcf5kwDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNHADBEAiAWyH0SEthXHUDECD1T6VL+Yz93afhyC9ulCWCn5sZsSAIgfYDP0XCSpae2P/wleSDYNSiFed/neB3ygMW3QUFPcik=";

    /**
     * Gives each test a fresh folder, deleted afterwards, for the built APK.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A static holder, so this test class sets it before every test.
        AppContextHolder.context = app;
    }

    // An empty zip whose central directory is preceded by an APK Signing Block with one v2 signer
    private File signedApk(byte[] cert) throws Exception {
        // Little-endian length prefixes nested in the scheme's order: the signer sequence, one
        // signer, its signed data with an empty digest list and a certificate list holding the
        // single certificate, then empty fields. Each prefix counts the bytes after it; for
        // example, the outer prefix is cert.length + 36 in a buffer of cert.length + 40.
        ByteBuffer v2 = ByteBuffer.allocate(cert.length + 40).order(ByteOrder.LITTLE_ENDIAN);
        v2.putInt(cert.length + 36).putInt(cert.length + 32).putInt(cert.length + 20)
                .putInt(0).putInt(cert.length + 4).putInt(cert.length).put(cert).putInt(0)
                .putInt(0).putInt(0);
        // The block's size field counts the one ID-value pair (8-byte length, 4-byte ID, value)
        // plus the trailing 8-byte size and the 16-byte magic.
        int blockSize = 8 + 4 + v2.capacity() + 24;
        // The file holds the leading 8-byte size field, the rest of the block, and a 22-byte
        // end-of-central-directory record.
        ByteBuffer out = ByteBuffer.allocate(blockSize + 8 + 22).order(ByteOrder.LITTLE_ENDIAN);
        // 0x7109871a is the v2 signature scheme's block ID; the pair's length, 4 + v2.capacity(),
        // covers the ID and the value.
        out.putLong(blockSize).putLong(4 + v2.capacity()).putInt(0x7109871a).put(v2.array())
                .putLong(blockSize).put("APK Sig Block 42".getBytes("US-ASCII"));
        // An end-of-central-directory record with no entries and an empty central directory at
        // offset blockSize + 8. That offset is where the signing block ends, so the reader looks
        // for the block right before it.
        out.putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putShort((short) 0).putInt(0).putInt(blockSize + 8).putShort((short) 0);
        File file = folder.newFile("app.apk");
        FileOutputStream stream = new FileOutputStream(file);
        stream.write(out.array());
        stream.close();
        return file;
    }

    @Test
    public void appFactsReadTheSignerCertificateAndAppInfo() throws Exception {
        byte[] cert = Base64.decode(CERT, Base64.DEFAULT);
        File apk = signedApk(cert);
        RandomAccessFile raf = new RandomAccessFile(apk, "r");
        // Finds the signing block, reads its signers and takes the first certificate of the first
        // signer.
        X509Certificate read = ApkSignerReader.readSigners(raf, ApkSignerReader.findSigningBlock(raf)).certificates[0][0];
        raf.close();
        // The certificate read back must encode to exactly the bytes that were written.
        assertTrue(java.util.Arrays.equals(cert, read.getEncoded()));

        // The app's source path and signing info are pointed at the built APK and its certificate,
        // which the info map reads.
        app.getApplicationInfo().sourceDir = apk.getPath();
        SigningInfo signingInfo = new SigningInfo();
        shadowOf(signingInfo).setSignatures(new Signature[]{new Signature(cert)});
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signingInfo;
        // every key of the map is hidden (""), so the signer hashes, put last, are what it holds
        Map<String, Object> info = AppSignatureInfo.getAppInfoMap();
        assertEquals(Collections.singletonList(new Signature(cert).hashCode()), info.get(""));
        // The target SDK is read from the application info.
        assertEquals(app.getApplicationInfo().targetSdkVersion, AppSignatureInfo.getTargetSdkVersion());
    }

    @Test
    public void deviceFactsReadTheStickyBroadcastThroughTheSharedHolder() {
        // the broadcast's action and extra names are hidden (""); the last extra read wins the one key
        app.sendStickyBroadcast(new Intent("").putExtra("", 42));
        Map<String, Integer> extras = StickyIntentExtras.getExtras();
        assertEquals(Collections.singletonMap("", 42), extras);
        // ProviderSelector reads the same extras through the shared context holder.
        assertEquals(extras, ProviderSelector.getStickyIntentExtras());
    }

    @Test
    public void vendorIdComesFromTheBoundServiceWithinTheTimeLimit() throws Exception {
        // Robolectric returns this binder for the bind; only transaction 3 answers, with no
        // exception and the id string.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                if (code != 3) {
                    return false;
                }
                reply.writeNoException();
                reply.writeString("VID-7");
                return true;
            }
        });
        final String[] id = new String[1];
        // getIdentifier blocks until the connection arrives on the main looper, so it runs on its
        // own thread while this thread keeps idling the looper. Calling it here would block the
        // very looper it waits on.
        Thread caller = new Thread(new Runnable() {
            @Override
            public void run() {
                id[0] = new ProviderSelector(app).getIdentifier();
            }
        });
        caller.start();
        // the connection is delivered on the main looper
        while (caller.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
        assertEquals("VID-7", id[0]);

        shadowOf(app).declareComponentUnbindable(new ComponentName("", ""));
        // Once the service cannot be bound, getIdentifier gives an empty result instead of
        // waiting.
        assertEquals("", new ProviderSelector(app).getIdentifier());
    }

    @Test
    public void theServiceIsUnboundAfterASuccessfulIdQuery() throws Exception {
        // Answers every transaction code with the id.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("VID-8");
                return true;
            }
        });
        final String[] id = new String[1];
        Thread caller = new Thread(new Runnable() {
            @Override
            public void run() {
                id[0] = new ServiceIdProvider(app).getIdentifier();
            }
        });
        caller.start();
        while (caller.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
        assertEquals("VID-8", id[0]);
        // No service connection is still bound after the id is read.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void debuggableReadsZeroBeforeTheContextIsSet() {
        // With no context set, isDebuggable answers 0; finally restores the context even when the
        // assertion fails.
        AppContextHolder.context = null;
        try {
            assertEquals(0, AppSignatureInfo.isDebuggable());
        } finally {
            AppContextHolder.context = app;
        }
    }

    @Test
    public void vendorIdIsReadFromTheFirstColumnOfTheProvider() {
        // the provider URI and the id column's name are hidden (""); the id column comes first
        shadowOf(app.getContentResolver()).setCursor(Uri.parse(""), new BaseCursor() {
            // moveToFirst reports a row, so the reader goes on to read the id from it.
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String columnName) {
                return "".equals(columnName) ? 0 : -1;
            }

            @Override
            public String getString(int columnIndex) {
                return columnIndex == 0 ? "VID-9" : null;
            }

            @Override
            public void close() {
            }
        });
        assertEquals("VID-9", new ProviderIdClient(app).getIdentifier());
    }
}
