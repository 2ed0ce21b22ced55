/*
 * Drives the balance screen against the stub shop server. It signs in, waits for loading to end,
 * and checks the dot-grouped balance and the first page of ten history rows. It then scrolls to
 * the bottom to fetch page 2, and checks that the add-balance button starts the deposit screen.
 */
package com.app.transaction;

import android.view.View;
import android.widget.TextView;

import com.app.gjmpulsa.lite.R;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BalanceTest extends ShopTestBase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private BalanceActivity load() throws Exception {
        BalanceActivity screen = open(BalanceActivity.class);
        // The views are filled only after the progress layout is GONE, so reading them earlier
        // would see empty values.
        waitFor(() -> screen.progressLayout.getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void balanceAndHistoryShowAndASecondPageLoads() throws Exception {
        signIn("budi", "budi12345");
        BalanceActivity screen = load();
        // Grouping commas are swapped for dots, so a balance of 150000 becomes "Rp 150.000",
        // matching the screen.
        String balance = String.format(Locale.ROOT, "Rp %,d", server.balance("budi")).replace(',', '.');
        assertEquals(balance, screen.accountBalance.getText().toString());
        assertEquals(10, screen.adapter.getItemCount());
        View newest = screen.recyclerView.getChildAt(0);
        assertEquals(balance, text(newest, R.id.balance));
        assertTrue(text(newest, R.id.amount).startsWith("- Rp"));
        assertTrue(text(newest, R.id.keterangan).startsWith("Pembelian"));

        screen.scrollView.fullScroll(View.FOCUS_DOWN);
        // Both conditions are needed: more than ten rows means page 2 arrived, and loading false
        // means the fetch has fully ended before page is read.
        waitFor(() -> screen.adapter.getItemCount() > 10 && !screen.loading);
        assertEquals(2, screen.page);
        screen.findViewById(R.id.addBalance).performClick();
        assertEquals(DepositActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
