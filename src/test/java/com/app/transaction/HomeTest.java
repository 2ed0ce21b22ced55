/*
 * Checks the home screen reached from startup. It covers the header name, the balance title, the
 * unread badge, a category cell opening the order screen, the drawer's contact entry and the
 * back-press rules. Robolectric draws no frames, so the grid is measured and laid out by hand, and
 * settled steps the drawer's slide before its state is read.
 */
package com.app.transaction;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeTest extends ShopTestBase {

    @Test
    public void homeShowsAccountAndCategoryOpensOrder() throws Exception {
        signIn("budi", "budi12345");
        HomeActivity home = (HomeActivity) follow(open(StartupActivity.class));
        // The header shows the app's name until the account arrives.
        waitFor(() -> home.headerNameView.getText().toString().equals("Budi Santoso"));
        // The bottom balance item uses the same dot-grouped format, e.g. 150000 shows as "Rp
        // 150.000".
        assertEquals(String.format(Locale.ROOT, "Rp %,d", server.balance("budi")).replace(',', '.'),
                home.bottomMenu.findItem(R.id.navt_saldo).getTitle().toString());
        // budi has unread notifications: their count sits on the third bottom item
        assertTrue(((TextView) home.findViewById(R.id.navt_notifikasi).findViewById(R.id.count)).getText().toString().matches("[1-9][0-9]?|99\\+"));

        RecyclerView grid = home.findViewById(R.id.pages).findViewById(R.id.recyclerView);
        // Without a measure and layout pass the RecyclerView has no child views. A 1080-wide box
        // up to 2000 tall binds enough cells to reach the second one.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 2000);
        View cell = grid.getChildAt(1);
        String name = ((TextView) cell.findViewById(R.id.name)).getText().toString();
        // The tapped cell's name must become the order screen's toolbar title.
        cell.performClick();
        OrderActivity order = open(OrderActivity.class, started(OrderActivity.class));
        assertFalse(order.isFinishing());
        assertEquals(name, ((Toolbar) order.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(HomeActivity.class.getName(), order.getSupportParentActivityIntent().getComponent().getClassName()); // the up arrow
    }

    @Test
    public void navigationAndBackRules() throws Exception {
        signIn("sari", "sari12345");
        HomeActivity home = open(HomeActivity.class);
        waitFor(() -> home.headerNameView.getText().toString().equals("Sari Wulandari"));
        home.findViewById(R.id.navt_notifikasi).performClick();
        // started takes this intent off the queue, so the drawer check below reads only the next
        // start.
        started(NotificationsActivity.class);

        // The contact item follows the server's "Hubungi Kami" entry, and the drawer closes.
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.navd_contact_us, 0);
        // With the server's contact page present, the entry opens a web view at the shop's /kontak
        // path.
        assertEquals(server.baseUrl() + "/kontak", started(WebViewActivity.class).getStringExtra("url"));
        assertFalse(settled(drawer).isDrawerOpen(GravityCompat.START));

        // Back closes an open drawer only; then the first press toasts, and one within 2 s exits.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        assertFalse(settled(drawer).isDrawerOpen(GravityCompat.START));
        assertEquals(0, ShadowToast.shownToastCount());
        home.onBackPressed();
        assertEquals(home.getString(R.string.click2exit), ShadowToast.getTextOfLatestToast());
        // Idling 2100 ms lets the 2-second window lapse, so the third press toasts again instead
        // of exiting. Only the fourth press, inside the new window, starts ExitActivity.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        home.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        home.onBackPressed();
        started(ExitActivity.class);
    }

    /** Runs the drawer's slide to its end, as drawing frames would on a device. */
    private static DrawerLayout settled(DrawerLayout drawer) {
        // Sixty 16 ms steps cover about 960 ms, and computeScroll runs after each so the drawer
        // moves as it would between frames.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        return drawer;
    }
}
