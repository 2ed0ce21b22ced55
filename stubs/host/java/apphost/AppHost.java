package apphost;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import shopstub.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the device's side of a start, with Robolectric as the host: starts the shop
 * stand-in server, does what Android does at start (creates the manifest's content providers:
 * Firebase's and Picasso's),
 * opens the manifest's launcher activity, follows the screens it opens and prints the one it
 * reached. Run it with `mvn -q test -Dtest=AppHost`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /** Starts the launcher activity and returns the screen reached once nothing new opens. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            // Providers are created here, after the Robolectric application has already run
            // onCreate, whereas Android installs a package's content providers before calling
            // Application.onCreate.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity current = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        return follow(current, 3000);
    }

    /** Idles the main looper, opening each activity started, until nothing new opens for a while. */
    public static Activity follow(Activity current, long quietMillis) throws Exception {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < quietMillis) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) next = shadowOf(current.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // The screen left behind is never paused or stopped, unlike on Android, and
                // intents without a component are dropped rather than resolved to an activity.
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        return current;
    }

    /** The texts the screen shows, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) out.append(text).append('\n');
            else if (hint != null && hint.length() > 0) out.append('[').append(hint).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(Integer.getInteger("port", 0));
        System.setProperty("base_url", server.baseUrl());
        System.out.println("Shop stand-in server at " + server.baseUrl());
        Activity reached = launch();
        System.out.println("Screen reached: " + reached.getClass().getName());
        System.out.print(texts(reached.getWindow().getDecorView()));
        server.stop();
    }
}
