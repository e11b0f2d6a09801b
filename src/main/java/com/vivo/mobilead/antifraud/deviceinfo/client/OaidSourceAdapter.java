/*
 * Turns the callback-based OaidProvider into the blocking getIdentifier of IdProvider. It starts
 * fetchOaid and waits on a latch until the provider reports either an id or an error. Subclasses
 * only choose which provider to wrap.
 */
package com.vivo.mobilead.antifraud.deviceinfo.client;

import com.vivo.mobilead.oaid.api.IdCallback;
import com.vivo.mobilead.oaid.api.OaidProvider;

import java.util.concurrent.CountDownLatch;

/**
 * Reads the id through one of the OAID providers, waiting for its answer.
 */
abstract class OaidSourceAdapter extends IdProvider {
    private final OaidProvider provider;

    OaidSourceAdapter(OaidProvider provider) {
        this.provider = provider;
    }

    @Override
    public final String getIdentifier() {
        if (!provider.isAvailable()) {
            return "";
        }
        // A one-slot array lets the anonymous callback hand back the id; it starts empty, so an
        // error result yields an empty string.
        final String[] result = {""};
        final CountDownLatch done = new CountDownLatch(1);
        provider.fetchOaid(new IdCallback() {
            @Override
            public void onIdReceived(String id) {
                result[0] = id;
                done.countDown();
            }

            @Override
            public void onIdError(Exception e) {
                done.countDown();
            }
        });
        try {
            // Waits with no time limit, so a provider that never calls back blocks this thread;
            // getIdentifierWithTimeout from IdProvider bounds the wait.
            done.await();
        } catch (InterruptedException e) {
            return "";
        }
        return result[0];
    }
}
