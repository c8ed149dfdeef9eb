/*
 * Shared test helpers around StubServer and the app's static state. server() must run before each
 * test builds its activities; user() needs the application to exist. until() is how tests wait for
 * network results: it drains the main looper every 20 ms and reads its condition under the
 * StubServer class lock, the same lock refuseAll's handler takes, so a test can hold a request
 * back while it checks.
 */
package com.gt.youxigt;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpServer;

import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.UserSettingInfo;

import com.gt.youxigt.stub.StubServer;

/** Test helper: the stand-in server up with its seed data, a seeded user logged in, and waiting for the app's network callbacks. */
public final class Wait {
    private Wait() {}

    /** Starts the stand-in server once and puts its data back as seeded; drops the user settings that an earlier
     *  test's application left in GTAppInfo's static field, so this test's application makes its own. */
    public static void server() throws Exception {
        StubServer.start();
        StubServer.reset();
        // Reflection, since the field is private and static.
        Field settings = GTAppInfo.class.getDeclaredField("mUserSettingInfo");
        settings.setAccessible(true);
        settings.set(null, null);
    }

    /** Stores the seeded user {@code id} as the login screen does (0: logged out). */
    public static void user(int id) {
        // Goes through RuntimeEnvironment.getApplication(), so the application must already exist.
        UserSettingInfo user = ((GTAppInfo) RuntimeEnvironment.getApplication()).getUserInfo();
        user.setLogined(id > 0);
        user.setUserId(id);
        // Names, level, gender and avatar are copied only for a matching seeded id; an id with no
        // match, such as 0, leaves them as they were.
        for (StubServer.User u : StubServer.data.users) {
            if (u.id == id) {
                user.setUsername(u.userName);
                user.setNickname(u.nike);
                user.setLevel(String.valueOf(u.lv));
                user.setUserGender(u.sex);
                // The seeded headImg is used as a path on the server's host.
                user.setUseravata("http://mobile.gamehub.example" + u.headImg);
            }
        }
    }

    /** Makes the stand-in server answer every request with an error until it is started again; while a test holds
     *  the server's lock, the answer waits. */
    public static void refuseAll() {
        // StubServer's HttpServer is read back from the system properties, where it is kept under
        // StubServer's class name.
        HttpServer server = (HttpServer) System.getProperties().get(StubServer.class.getName());
        // Replacing the root context sends every path to the handler below.
        server.removeContext("/");
        server.createContext("/", exchange -> {
            // A test holding the StubServer class lock delays this 500 until it lets go, so it can
            // check state while a request is still open.
            synchronized (StubServer.class) {
                // -1 sends no body.
                exchange.sendResponseHeaders(500, -1);
            }
            exchange.close();
        });
    }

    /** Volley's request threads now running. */
    public static long requestThreads() {
        // Counts live threads that are Volley NetworkDispatcher instances, across the whole JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. The condition is read under the
     *  lock the stand-in server holds while it changes its data, so it never reads the data mid-change. */
    public static void until(BooleanSupplier condition) {
        // Wall clock, since the replies come from other threads.
        long deadline = System.currentTimeMillis() + 30000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            // Runs what other threads posted to the main thread, such as Volley delivering its
            // replies.
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // One more drain after the condition holds, so work posted with the change has run before
        // the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean holds(BooleanSupplier condition) {
        // The lock StubServer holds while it changes its data.
        synchronized (StubServer.class) {
            return condition.getAsBoolean();
        }
    }
}
