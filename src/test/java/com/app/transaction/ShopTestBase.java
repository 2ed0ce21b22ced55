/*
 * Base for the app's Robolectric tests. It starts a local shop server for each test, resets the
 * app's data store singleton, and offers helpers that open screens, tap menu items and pump the
 * main looper until server replies arrive. Replies are held while a screen is set up and released
 * afterwards, so a test opens a screen and then calls waitFor. Started activities are read from
 * the application shadow's queue, and each read consumes what it passes. Frames can be switched to
 * a mode that advances one frame per idle call, for screens whose animation never ends.
 */
package com.app.transaction;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.content.Intent;

import com.w38s.store.AppDataStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import apphost.AppHost;
import shopstub.ShopServer;

import static org.junit.Assert.assertTrue;

/**
 * Each test gets a fresh stand-in server and a fresh store with a push token already saved, so
 * that only the start's test meets Firebase.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    protected ShopServer server;

    @Before
    public void startShop() throws Exception {
        // Started with port 0 and stopped after each test; its base URL is published in the
        // base_url system property.
        server = ShopServer.start(0);
        System.setProperty("base_url", server.baseUrl());
        // Clearing the singleton field makes the next getInstance build a new store, so no token
        // or user carries over from the previous test.
        Field instance = AppDataStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // StartTest clears this token again to take the fresh-install path.
        store().setFcmToken("test-push-token");
        // What the Picasso AAR's merged manifest provider does at start: Picasso.get() needs it.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    @After
    public void stopShop() {
        server.stop();
    }

    protected AppDataStore store() {
        return AppDataStore.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Signs in over the login call, as LoginOtpCallback stores it (an OTP is answered with the code sent). */
    protected void signIn(String username, String password) throws Exception {
        JSONObject reply = login(username, password);
        // A non-empty otp means the server wants a code: the login is repeated with the last OTP
        // it issued as the password, and the token from that second reply is stored.
        if (!reply.getJSONObject("results").optString("otp").isEmpty()) {
            signIn(username, server.lastOtp(username));
            return;
        }
        store().setUsername(username);
        store().setToken(reply.getJSONObject("results").getString("token"));
    }

    /** The server's reply to a sign-in with these credentials (nothing stored). */
    protected JSONObject login(String username, String password) throws Exception {
        // Credentials travel as request headers on a plain GET, and the whole body is read as
        // UTF-8 JSON; a 4xx or 5xx status makes getInputStream throw.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/api/v2/login").openConnection();
        connection.setRequestProperty("username", username);
        connection.setRequestProperty("password", password);
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    protected <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        // Replies wait until the screen is shown (its menu made), as they would over a real network.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
        // setup() runs create, start, postCreate and resume and makes the window visible; idle
        // then runs whatever those steps posted.
        server.whileHeld(() -> {
            controller.setup();
            idle();
        });
        // Replies held during setup are released once whileHeld returns, so callers wait for them
        // with waitFor.
        return controller.get();
    }

    protected <T extends Activity> T open(Class<T> activityClass) {
        return open(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    /** The screen reached after the given one, once nothing new opens for a second. */
    protected Activity follow(Activity activity) throws Exception {
        return AppHost.follow(activity, 1000);
    }

    /** Runs the main looper until the condition holds (replies arrive on it), or fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, because server replies come from other threads and need
        // real time to pass, not just looper time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            // The sleep gives those threads time to answer before the next idle.
            Thread.sleep(20);
        }
        // One last check after the deadline, which fails with this message if the condition is
        // still false.
        assertTrue("condition not met within 10 s", condition.getAsBoolean());
    }

    /**
     * For screens with an endless animation (the bouncing confirm arrow), which would keep an idle
     * looper busy for ever: frames then run only as idle() moves the clock on, one frame a call.
     */
    protected static void holdFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Runs what is due on the main looper; with frames paused, one frame (16 ms) on. */
    protected static void idle() {
        if (ShadowChoreographer.isPaused()) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        else ShadowLooper.idleMainLooper();
    }

    /** Taps the day in the dialog's CalendarView, as a user would (through the app's listener); returns the calendar. */
    protected static CalendarView pickDay(Dialog dialog, Calendar day) throws Exception {
        // Lets the dialog finish showing, so that its CalendarView exists.
        ShadowLooper.idleMainLooper();
        CalendarView calendar = calendarIn(dialog.getWindow().getDecorView());
        // CalendarView forwards to a private delegate that holds the listener the app registered;
        // reflection reaches that listener so the app's own handler runs.
        Field delegate = CalendarView.class.getDeclaredField("mDelegate");
        delegate.setAccessible(true);
        Object shown = delegate.get(calendar);
        Field listener = shown.getClass().getDeclaredField("mOnDateChangeListener");
        // Calendar months count from 0, the same convention onSelectedDayChange uses, so the month
        // passes through unchanged.
        listener.setAccessible(true);
        ((CalendarView.OnDateChangeListener) listener.get(shown)).onSelectedDayChange(calendar,
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        return calendar;
    }

    /** The next screen of this class the app started (screens started before it are skipped). */
    protected static Intent started(Class<? extends Activity> screen) {
        // Runs pending work first, so an activity started from a posted task is already in the
        // queue.
        ShadowLooper.idleMainLooper();
        Intent next;
        // Each call removes the intent from the queue, so a screen skipped here cannot be found by
        // a later call.
        while ((next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) return next;
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /** Taps the item with this title in the screen's toolbar menu (R.id.toolbar), as a user would. */
    protected static void tapMenuItem(Activity screen, int titleRes) {
        ShadowLooper.idleMainLooper();
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) screen.findViewById(com.app.gjmpulsa.lite.R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Titles are CharSequences, so contentEquals compares their text.
            if (screen.getString(titleRes).contentEquals(menu.getItem(i).getTitle())) {
                ((androidx.appcompat.view.menu.MenuBuilder) menu).performItemAction(menu.getItem(i), 0);
                // Lets whatever the item's handler posted run before returning.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no menu item " + screen.getString(titleRes));
    }

    private static CalendarView calendarIn(View view) {
        // Depth-first search that returns the first CalendarView found, or null if the tree has
        // none.
        if (view instanceof CalendarView) return (CalendarView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CalendarView found = calendarIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
