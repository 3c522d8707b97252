package com.ta.mhav;

import com.ta.mhav.stub.PortalServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

/**
 * Test side of the stand-in server: starts it once with its sample data and points the app's
 * settings (base URL and connectivity probe) at it; waits for the app's worker threads.
 */
public final class Portal {

    private static PortalServer server;

    public interface Condition {
        boolean met();
    }

    private Portal() {
    }

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = PortalServer.start("stubs/server/data.json");
            System.setProperty("mhav.baseUrl", server.baseUrl());
            System.setProperty("mhav.probeUrl", server.baseUrl());
        }
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.met()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
