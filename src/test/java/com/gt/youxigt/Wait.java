package com.gt.youxigt;

import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import android.os.Looper;

import com.gt.youxigt.stub.StubServer;

/** Test helper: the stand-in server up with its seed data, and waiting for the app's network callbacks. */
public final class Wait {
    private Wait() {}

    /** Starts the stand-in server once and puts its data back as seeded. */
    public static void server() throws Exception {
        StubServer.start();
        StubServer.reset();
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    public static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
