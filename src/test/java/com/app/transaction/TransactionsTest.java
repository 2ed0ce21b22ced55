/*
 * Robolectric tests that drive TransactionsActivity and BalanceActivity through the ShopTestBase
 * helpers. Each test signs in, opens a screen with an intent and waits until its progress layout
 * is gone. It then checks the adapter's rows, the views of one row and the intents the screen
 * starts. The date filter is followed end to end: a day picked in the search sheet becomes the
 * s_from_date extra of a relaunch intent, and that intent is loaded as a second screen.
 */
package com.app.transaction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.gjmpulsa.lite.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TransactionsTest extends ShopTestBase {

    /**
     * Throws if the view under the id is not a TextView, and throws a NullPointerException if no
     * view has that id.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private TransactionsActivity load(Intent intent) throws Exception {
        TransactionsActivity screen = open(TransactionsActivity.class, intent);
        // Waiting on progressLayout rather than on the adapter lets this also load a screen whose
        // list stays empty, as the s_sid case at the end does.
        waitFor(() -> screen.progressLayout.getVisibility() == View.GONE);
        return screen;
    }

    private static Intent list() {
        return new Intent(RuntimeEnvironment.getApplication(), TransactionsActivity.class);
    }

    private static View searchAction(TransactionsActivity screen) {
        // The search action is taken to be the toolbar's first menu item; its action view holds
        // the badge, which is GONE before a filter and VISIBLE after one.
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().getItem(0).getActionView();
    }

    @Test
    public void listShowsTheAccountsTransactionsAndADateFilterNarrowsIt() throws Exception {
        signIn("budi", "budi12345");
        TransactionsActivity screen = load(list());
        assertEquals(10, screen.adapter.getItemCount());
        View newest = screen.recyclerView.getChildAt(0);
        assertEquals("XL 25.000", text(newest, R.id.voucher));
        assertEquals("081712345678", text(newest, R.id.customerId));
        assertEquals("MENUNGGU PEMBAYARAN", text(newest, R.id.status));
        assertEquals(screen.getColor(R.color.trx_waiting_payment), ((TextView) newest.findViewById(R.id.status)).getCurrentTextColor());
        newest.performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(TransactionDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Only a positive id is required: a missing extra would give the default 0 and fail.
        assertTrue(details.getIntExtra("id", 0) > 0);
        assertEquals(View.GONE, searchAction(screen).findViewById(R.id.badge).getVisibility());

        searchAction(screen).performClick();
        // Idling the main looper lets the sheet be shown before getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.sDate1).performClick();
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -5);
        CalendarView calendar = pickDay(ShadowDialog.getLatestDialog(), from);
        assertTrue(calendar.getMaxDate() <= System.currentTimeMillis());
        // Locale.ROOT keeps the formatted day in ASCII digits whatever the default locale, so it
        // can be compared with the text in sDate1 and with the extra.
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT);
        String fromText = day.format(from.getTime());
        assertEquals(fromText, text(sheet.getWindow().getDecorView(), R.id.sDate1));
        sheet.findViewById(R.id.sButton1).performClick();
        Intent relaunch = shadowOf(screen).getNextStartedActivity();
        assertEquals(fromText, relaunch.getStringExtra("s_from_date"));

        TransactionsActivity filtered = load(relaunch);
        int rows = filtered.adapter.getItemCount();
        // Strictly between 0 and 10: the filter must keep at least one row and leave fewer than
        // the ten the unfiltered first page showed.
        assertTrue(rows > 0 && rows < 10);
        // Rows run newest first, so the last one is the oldest; its first 10 characters are the
        // dd-MM-yyyy day, with any time after them dropped.
        String oldest = text(filtered.recyclerView.getChildAt(rows - 1), R.id.date).substring(0, 10);
        // "Not before" lets a row on the from day itself pass.
        assertTrue(!day.parse(oldest).before(day.parse(fromText)));
        assertEquals(View.VISIBLE, searchAction(filtered).findViewById(R.id.badge).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLast() throws Exception {
        signIn("budi", "budi12345");
        TransactionsActivity screen = load(list());
        screen.scrollView.fullScroll(View.FOCUS_DOWN);
        // Both conditions are needed: more than 10 rows means page 2 was appended, and isLoading
        // false means the request has ended.
        waitFor(() -> screen.adapter.getItemCount() > 10 && !screen.isLoading);
        assertEquals(2, screen.currentPage);
        screen.scrollView.fullScroll(View.FOCUS_DOWN);
        // Read right after the second scroll with no wait: no third page is requested, so page 2
        // is the last.
        assertEquals(2, screen.currentPage);
    }

    @Test
    public void bothListsOpenLoginWithoutSessionAndShowTheInfoWhenEmptyOrFailed() throws Exception {
        for (Class<? extends Activity> list : List.of(TransactionsActivity.class, BalanceActivity.class)) {
            store().setToken("");
            Activity signedOut = open(list);
            assertTrue(signedOut.isFinishing());
            assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

            store().setUsername("budi");
            // A token the server does not know: the screen loads, fails and shows layoutInfo, and
            // the dialog carries the server's session-invalid message.
            store().setToken("expired");
            Activity failed = open(list);
            waitFor(() -> failed.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, failed.findViewById(R.id.layoutInfo).getVisibility());
            assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message).startsWith("Sesi Anda tidak valid"));
            failed.findViewById(R.id.buttonRefresh).performClick();
            // Refresh restarts the screen with its own intent object, hence assertSame.
            assertSame(failed.getIntent(), shadowOf(failed).getNextStartedActivity());
        }
        // The last error dialog is kept so that the empty case below can prove it opened no new
        // one.
        Dialog error = ShadowDialog.getLatestDialog();
        signIn("budi", "budi12345");
        TransactionsActivity empty = load(list().putExtra("s_sid", "0000"));
        assertEquals(0, empty.adapter.getItemCount());
        assertEquals(View.VISIBLE, empty.infoLayout.getVisibility());
        assertSame(error, ShadowDialog.getLatestDialog());
    }
}
