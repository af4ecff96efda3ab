/*
 * Drives tests against the stub server. The base URL comes from the live.server property that
 * TestAndroidApplication sets. admin and api post form fields to it and parse the JSON reply into
 * a Map. newUser creates and logs in a fresh user, and signIn stores that reply the way the app
 * keeps a signed-in user. await and runFor pump the paused main looper so that queued callbacks
 * run.
 */
package com.evdeto;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.evdeto.data.session.UserSession;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.shadows.ShadowToast;

/** Helpers for tests that run the app against the stand-in server. */
public final class TestSupport {

    /**
     * Seeded from the clock so that ids from separate runs rarely collide; the atomic counter
     * keeps them distinct within a run, across threads.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() % 1000000);
    private static final OkHttpClient HTTP = new OkHttpClient();

    private TestSupport() {
    }

    /** A unionId no test has used yet. */
    public static String uniqueId(String prefix) {
        // For example, prefix viewer and counter 4001 give viewer-4001.
        return prefix + "-" + SEQ.incrementAndGet();
    }

    /** Runs the main looper until the condition holds; fails after 20 s (room for a loaded machine). */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // The looper is idled before each check, so even a condition that is already true gets
            // one pass of queued tasks. The 10 ms sleep lets background threads, such as network
            // calls, make progress between passes.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper (and its delayed tasks) for the given time. */
    public static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each pass moves the looper's clock forward 50 ms while only about 10 ms of real time
            // pass, so delayed tasks come due sooner than wall time alone would allow.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Makes the request with an expired session and waits for the server's refusal; the session is
     * valid again afterwards.
     */
    public static void refusedOnce(Runnable request) {
        String sid = UserSession.getSid();
        // The count is taken first, so only a toast shown after the request counts as the refusal.
        int toasts = ShadowToast.shownToastCount();
        UserSession.setSid("expired");
        try {
            request.run();
            await("the refusal", () -> ShadowToast.shownToastCount() > toasts
                    && "not logged in".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally, so even a timeout leaves the previous session for the next
            // step.
            UserSession.setSid(sid);
        }
    }

    /** The app's "setting" preferences. */
    public static SharedPreferences settings() {
        return AndroidApplication.instance.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /** Calls the stand-in server's admin API ("addUser", "approve", "user", ...). */
    public static Map<String, Object> admin(String op, String... keyValues) {
        // The admin API sits beside the app API: a base URL ending in /webapp/ becomes /admin/
        // followed by op.
        return post(System.getProperty("live.server").replace("/webapp/", "/admin/") + op, null, keyValues);
    }

    /** Calls an app endpoint directly, as the user with this sid (or none). */
    public static Map<String, Object> api(String path, String sid, String... keyValues) {
        return post(System.getProperty("live.server") + path, sid, keyValues);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> post(String url, String sid, String... keyValues) {
        FormBody.Builder form = new FormBody.Builder();
        // keyValues alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < keyValues.length; i += 2) form.add(keyValues[i], keyValues[i + 1]);
        Request.Builder request = new Request.Builder().url(url).post(form.build());
        if (sid != null) request.header("Cookie", "sid=" + sid);
        try (Response response = HTTP.newCall(request.build()).execute()) {
            // Moshi reads JSON numbers in a Map as Double, which is why signIn converts through
            // Number. An IOException becomes an AssertionError so the test fails.
            return new Moshi.Builder().build().adapter(Map.class).fromJson(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Puts a login reply (from {@link #newUser}) where the app keeps a signed-in user: the "setting"
     * preferences and UserSession, as WelcomeActivity does after user/Login.html.
     */
    public static void signIn(Map<String, Object> login) {
        long userId = ((Number) login.get("userId")).longValue();
        // clear() first removes values left by an earlier user. commit writes synchronously, so
        // the preferences are set when this returns.
        settings().edit().clear()
                .putString("unionId", (String) login.get("unionId"))
                .putString("sid", (String) login.get("sid"))
                .putLong("userId", userId)
                .putString("username", (String) login.get("username"))
                .putString("avatar", (String) login.get("avatar"))
                .putInt("sex", ((Number) login.get("sex")).intValue())
                .putString("imToken", (String) login.get("imToken"))
                .commit();
        UserSession.setSid((String) login.get("sid"));
        UserSession.setUserId(userId);
        UserSession.setUsername((String) login.get("username"));
        UserSession.setAvatar((String) login.get("avatar"));
        UserSession.setSex(((Number) login.get("sex")).intValue());
        UserSession.setImToken((String) login.get("imToken"));
    }

    /** Adds a user on the server and signs in as it; returns the login reply (sid, userId, ...). */
    public static Map<String, Object> newUser(String name) {
        String unionId = uniqueId(name);
        admin("addUser", "unionId", unionId, "username", name, "sex", "1");
        // The unionId is put into the reply so that signIn can store it along with the rest.
        Map<String, Object> login = api("user/Login.html", null, "unionId", unionId, "password", "");
        login.put("unionId", unionId);
        return login;
    }
}
