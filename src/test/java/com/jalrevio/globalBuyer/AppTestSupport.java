/*
 * Helpers shared by the Robolectric tests. They keep one ShopServer per JVM and publish its base
 * URL through the HttpManager.SERVER_PROPERTY system property, clear the app's static singletons
 * by reflection, and run the main looper until an asynchronous answer arrives. HttpManager posts
 * its callbacks to the main looper, so every wait here alternates ShadowLooper.idleMainLooper with
 * a short sleep. call and post turn a callback into a return value. visibleText flattens a view
 * tree into a pipe-separated string that assertions match against. payOnPage reads the static
 * server, so startServer must have run before it.
 */
package com.jalrevio.globalBuyer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrevio.globalBuyer.activity.mine.RegisterInvitationActivity;
import com.jalrevio.globalBuyer.api.UserApi;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.model.ConfigDao;
import com.jalrevio.globalBuyer.stubserver.ShopServer;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 * What the tests and the start command share: the shop server stand-in that the app is pointed
 * at, a logged-in user, waiting for the app's requests, the screen an activity started, and the
 * text a screen shows.
 */
public final class AppTestSupport {

    /**
     * Created by the first startServer call and kept for the rest of the JVM; it is null until
     * then, and payOnPage dereferences it.
     */
    private static ShopServer server;

    private AppTestSupport() {
    }

    /** Starts the shop server stand-in once and points the app's hosts at it. */
    public static synchronized ShopServer startServer() throws Exception {
        // The null check runs under the class lock, so at most one server is ever started.
        if (server == null) {
            server = ShopServer.start();
        }
        // Set on every call, not only the first, so a test that pointed the property elsewhere
        // gets the running server back by calling this again.
        System.setProperty(HttpManager.SERVER_PROPERTY, server.getBaseUrl());
        return server;
    }

    /**
     * The app keeps its settings stores, and LocalBroadcastManager its receivers, in static
     * singletons, which outlive the application of the Robolectric test that made them (and so the
     * screens of an earlier test would still get this test's broadcasts): dropped, they are made
     * again from the current application.
     */
    public static void resetSettings() throws Exception {
        // Each store must declare a static field named instance; a renamed field makes
        // getDeclaredField throw NoSuchFieldException. Once it is cleared, the next getInstance
        // builds a new store.
        for (Class<?> store : new Class<?>[]{AppSettings.class, AppDataCache.class, ConfigDao.class}) {
            Field instance = store.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // mInstance is LocalBroadcastManager's private singleton field; clearing it drops every
        // receiver that earlier activities registered.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }

    /**
     * Registers a new account on the stand-in server as the register screen does, then logs in
     * with it through UserApi.bindAccount, as the login screen does (which saves the user).
     * Returns the e-mail address.
     */
    public static String registerAndLogIn(String password) throws Exception {
        // nanoTime makes each address new, so repeated calls in one run register distinct accounts
        // rather than one the server already holds.
        String email = "buyer" + System.nanoTime() + "@mail.example";
        ArrayMap<String, String> form = new ArrayMap<>();
        form.put("email", email);
        form.put("password", password);
        form.put("currency", "USD");
        form.put("inviteCode", "");
        // Set from the callback on the main looper; idleUntil below spins that looper until it
        // flips.
        AtomicBoolean registered = new AtomicBoolean();
        HttpManager.postForm(RegisterInvitationActivity.class, "https://www.shop.example/api/platform/web/customer/register",
                form, new HttpManager.HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        registered.set(true);
                    }

                    // A failure leaves registered false, so idleUntil returns at its 10 s limit
                    // and the login below still runs.
                    @Override
                    public void onFailure(Call call, Exception e) {
                    }
                });
        idleUntil(registered::get);
        AtomicBoolean loggedIn = new AtomicBoolean();
        // The callback ignores the result's content and only records that an answer came.
        UserApi.getInstance().bindAccount(email, password, "", "", result -> loggedIn.set(true));
        idleUntil(loggedIn::get);
        return email;
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it), 10 s at most. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is checked after each idle pass, so the condition is tested at least once.
        // On timeout the method just returns, and the caller's own assertion has to catch it.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            // The pause gives the HTTP client's background threads time to post their reply, which
            // the next idle pass then runs.
            Thread.sleep(20);
        }
    }

    /** Lets the app's pending requests answer: runs the main looper for a moment. */
    public static void settle() throws InterruptedException {
        // Always waits the full 1.5 s: the condition looks only at the clock, so idleUntil keeps
        // idling the looper until the deadline passes.
        long end = System.currentTimeMillis() + 1_500;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Runs the main looper, and its clock, until MainActivity's start dialogs have come: the
     * promotion, and the GIF a second after its answer. A screen's own dialog is then the latest.
     */
    public static void awaitStartDialogs() throws InterruptedException {
        idleUntil(() -> {
            // Advancing the looper clock by 100 ms per pass lets delayed posts fire, such as the
            // dialog shown a second after the promotion answer, which a plain idle would not
            // reach.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return came(R.id.ad_img) && came(R.id.close_btn);
        });
    }

    private static boolean came(int viewId) {
        // Returns true as soon as any dialog that Robolectric recorded as shown contains the view
        // id.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(viewId) != null) {
                return true;
            }
        }
        return false;
    }

    /** Creates, starts and resumes the activity that {@code from} started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) throws Exception {
        // Removes the intent it returns, so a second call for the same start gets null.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        // The class comes from the intent's component; the caller chooses T, and a mismatch
        // surfaces only as a ClassCastException at the caller.
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        // setup() drives create, start, resume and visible, so the returned activity has laid out
        // its views.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The texts of the visible text views under root, in screen order. */
    public static String visibleText(View root) {
        StringBuilder text = new StringBuilder();
        appendText(root, text);
        // trim drops the trailing space of the last separator, so the texts A and B under one root
        // give "A | B |".
        return text.toString().trim();
    }

    private static void appendText(View view, StringBuilder text) {
        // A view that is GONE or INVISIBLE returns here before its children are visited, so its
        // whole subtree is left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            // Empty texts add no separator, so blank labels leave no empty slots between pipes.
            if (shown.length() > 0) {
                // Newlines become spaces so that multi-line labels can be matched on one line.
                text.append(shown.toString().replace('\n', ' ')).append(" | ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited depth first in index order, which is the order the assertions
            // expect.
            for (int i = 0; i < group.getChildCount(); i++) {
                appendText(group.getChildAt(i), text);
            }
        }
    }

    /** Posts a form through the app's HttpManager, as the screen {@code screen} does, and returns the answer. */
    public static JSONObject post(Class<?> screen, String url, String... keysAndValues) throws Exception {
        ArrayMap<String, String> params = params(keysAndValues);
        // On success the value is the response String, which JSONObject parses. A failure arrives
        // as an Exception that call rethrows, and a body that is not JSON makes the constructor
        // throw.
        return new JSONObject(String.valueOf(call(cb -> HttpManager.postForm(screen, url, params, http(cb)))));
    }

    public static ArrayMap<String, String> params(String... keysAndValues) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Arguments are key, value pairs: ("a", "1", "b", "2") gives a=1 and b=2. An odd count
        // throws ArrayIndexOutOfBoundsException at keysAndValues[i + 1], and a repeated key keeps
        // its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) params.put(keysAndValues[i], keysAndValues[i + 1]);
        return params;
    }

    /**
     * Folds the two-method callback into one value: the body on success, the exception on failure.
     */
    public static HttpManager.HttpCallback http(ObjectCallback cb) {
        return new HttpManager.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                cb.onResult(response);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                cb.onResult(e);
            }
        };
    }

    public interface Request {
        void send(ObjectCallback callback) throws Exception;
    }

    /**
     * Sends a request and runs the main looper (where the app posts its callbacks) until the
     * callback has been called. A transport failure fails the test.
     */
    public static Object call(Request request) throws Exception {
        // The value is wrapped in a one-element array so that a null answer still counts as
        // arrived; only an empty reference means no answer yet.
        AtomicReference<Object[]> result = new AtomicReference<>();
        request.send(value -> result.set(new Object[]{value}));
        // The limit here is 20 s, twice idleUntil's, and unlike idleUntil a timeout fails the test
        // through assertNotNull.
        long end = System.currentTimeMillis() + 20_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no answer within 20 s", result.get());
        Object value = result.get()[0];
        // Exceptions delivered as the value, such as those passed on by http, are rethrown so the
        // test fails with their cause.
        if (value instanceof Exception) throw (Exception) value;
        return value;
    }

    /** Loads a page as the WebView would (the app's hosts lead to the stand-in). */
    public static String loadPage(String url) throws Exception {
        // Uses HttpManager's own client so the request takes the same host routing as the app's;
        // try-with-resources closes the response and its body.
        try (Response page = HttpManager.getClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertTrue(url, page.isSuccessful());
            return page.body().string();
        }
    }

    /**
     * Pays on a payment page: reads the number it shows, sends the stand-in the provider's
     * notice that it was paid, and returns the shop address the page then forwards to.
     */
    public static String payOnPage(String url) throws Exception {
        // Group 1 is the text between id="number"> and the next <, and it is handed to paymentMade
        // on the static server.
        Matcher number = Pattern.compile("id=\"number\">([^<]+)<").matcher(loadPage(url));
        assertTrue(url, number.find());
        server.paymentMade(number.group(1));
        // The page is loaded a second time after paymentMade; group 1 runs from url= up to the
        // next double quote.
        Matcher target = Pattern.compile("url=([^\"]+)\"").matcher(loadPage(url));
        assertTrue(url, target.find());
        return target.group(1);
    }
}
