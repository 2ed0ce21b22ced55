package com.app.transaction;

import android.app.Activity;
import android.content.Intent;

import com.w38s.store.AppDataStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
        server = ShopServer.start(0);
        System.setProperty("base_url", server.baseUrl());
        Field instance = AppDataStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        store().setFcmToken("test-push-token");
    }

    @After
    public void stopShop() {
        server.stop();
    }

    protected AppDataStore store() {
        return AppDataStore.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Signs in over the login call, as LoginOtpCallback stores it (accounts without OTP). */
    protected void signIn(String username, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/api/v2/login").openConnection();
        connection.setRequestProperty("username", username);
        connection.setRequestProperty("password", password);
        JSONObject reply = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        store().setUsername(username);
        store().setToken(reply.getJSONObject("results").getString("token"));
    }

    protected <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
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
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        assertTrue("condition not met within 10 s", condition.getAsBoolean());
    }
}
