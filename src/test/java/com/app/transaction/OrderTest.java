/*
 * Tests the order screen. Typing a phone number picks the provider, the voucher list follows
 * provider, status and sort, and tapping a voucher opens a details dialog that places the order.
 * orderScreen runs startup until payments are stored, then opens the screen for a product key.
 * type waits out the screen's input debounce by queuing its own task on the same timer.
 * tapFirstVoucher lays the list out by hand, since no frames are drawn, and returns the newest
 * dialog. Refused or incomplete orders keep the screen open and leave the server's transaction
 * count unchanged.
 */
package com.app.transaction;

import android.app.Dialog;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.gjmpulsa.lite.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import apphost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrderTest extends ShopTestBase {

    /** Sari signed in and started (products and payments stored), on the order screen of the product. */
    private OrderActivity orderScreen(String product) throws Exception {
        signIn("sari", "sari12345");
        open(StartupActivity.class);
        // Stored payments mark the point where startup has finished loading what the order screen
        // reads.
        waitFor(() -> store().getPayments().size() > 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("key", product);
        OrderActivity order = open(OrderActivity.class, intent);
        // providerNames fills once the product's providers have loaded.
        waitFor(() -> !order.providerNames.isEmpty());
        return order;
    }

    /** Types the number key by key, then waits out the debounce: detection runs 500 ms after the last key. */
    private static void type(OrderActivity order, String number) throws InterruptedException {
        order.phoneNumberInput.setText("");
        // Each append fires the text watcher, as typing would, so a later check can see detection
        // ran once on the whole number.
        for (char digit : number.toCharArray()) order.phoneNumberInput.getText().append(digit);
        CountDownLatch debounced = new CountDownLatch(1);
        // Scheduled 501 ms out on the same java.util.Timer, this task runs after the 500 ms
        // detection task, so the latch opens only once detection has run.
        order.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                debounced.countDown();
            }
        }, 501);
        assertTrue(debounced.await(5, TimeUnit.SECONDS));
        // Idling the main looper then runs any UI work queued during detection.
        ShadowLooper.idleMainLooper();
    }

    private static List<String> vouchers(OrderActivity order) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < order.voucherAdapter.getItemCount(); i++) names.add(order.voucherAdapter.getItem(i).getName());
        return names;
    }

    /** Taps the first voucher row; returns the dialog it opened, if any. */
    private static Dialog tapFirstVoucher(OrderActivity order) {
        RecyclerView list = order.findViewById(R.id.recyclerView);
        // A 0 spec is UNSPECIFIED, letting the list size to its content. The 1080 by 3000 layout
        // then creates row 0 to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        list.getChildAt(0).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Chooses the provider at this position in the dropdown. */
    private static void pickProvider(OrderActivity order, int position) {
        AutoCompleteTextView provider = order.findViewById(R.id.provider);
        // setListSelection acts on the showing popup, so the dropdown is shown and idled first.
        provider.showDropDown();
        ShadowLooper.idleMainLooper();
        provider.setListSelection(position);
        provider.performCompletion();
    }

    private static void pay(Dialog details, int method) {
        ((RadioGroup) details.findViewById(R.id.payment)).getChildAt(method).performClick();
        details.findViewById(R.id.button).performClick();
    }

    @Test
    public void phoneNumberSelectsProviderAndOrderOpensDetails() throws Exception {
        OrderActivity order = orderScreen("pulsa");
        type(order, "081234567890");
        assertEquals("081234567890", order.lastInput); // detected once, from the whole number
        assertEquals("Telkomsel", ((AutoCompleteTextView) order.findViewById(R.id.provider)).getText().toString());
        // The names come in adapter order, which here sorts them as text: "10.000" before "5.000".
        assertEquals(List.of("Telkomsel 10.000", "Telkomsel 25.000", "Telkomsel 5.000", "Telkomsel 50.000"), vouchers(order));

        int balance = server.balance("sari");
        // The first row's price is read before tapping, so the balance check can subtract it.
        int price = order.voucherAdapter.getItem(0).getPrice();
        Dialog details = tapFirstVoucher(order);
        String shown = AppHost.texts(details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Telkomsel 10.000\nRp 11.600\n081234567890\n"));
        pay(details, 0); // Saldo
        waitFor(order::isFinishing);
        Intent next = started(TransactionDetailsActivity.class);
        List<Integer> ids = server.transactionIds("sari");
        // The started details screen gets the newest transaction id, the last one the server
        // lists.
        assertEquals((int) ids.get(ids.size() - 1), next.getIntExtra("id", 0));
        assertEquals(balance - price, server.balance("sari"));
        TransactionDetailsActivity shownDetails = open(TransactionDetailsActivity.class, next);
        waitFor(() -> AppHost.texts(shownDetails.getWindow().getDecorView()).contains("Telkomsel 10.000"));
    }

    @Test
    public void voucherListFollowsNumberProviderStatusAndSort() throws Exception {
        OrderActivity order = orderScreen("pulsa");
        // TRI50 is out of order (status 1): not listed
        type(order, "0895123456");
        assertEquals(List.of("Tri 10.000", "Tri 25.000", "Tri 5.000"), vouchers(order));
        // Sorting toasts the low-price label and moves the 5.000 voucher to the top.
        order.findViewById(R.id.sort).performClick();
        assertEquals(order.getString(R.string.sort_by_low_price), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Tri 5.000", "Tri 10.000", "Tri 25.000"), vouchers(order));

        // A number of no provider of this product clears the list; the dropdown picks another provider.
        type(order, "5551234");
        assertTrue(vouchers(order).isEmpty());
        pickProvider(order, 1);
        assertEquals("Indosat", ((AutoCompleteTextView) order.findViewById(R.id.provider)).getText().toString());
        assertEquals("Indosat 5.000", vouchers(order).get(0));

        // Pull to refresh forgets the stored vouchers and reopens the screen, which loads them again.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The refresh listener is read from the private mListener field by reflection and called
        // directly, as a pull gesture would.
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(order.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        assertTrue(order.isFinishing() && store().getVouchers("pulsa").isEmpty());
        OrderActivity reopened = open(OrderActivity.class, started(OrderActivity.class));
        // Waiting for 16 vouchers confirms the reopened screen has loaded the list again.
        waitFor(() -> reopened.vouchers.size() == 16);
    }

    @Test
    public void missingFieldsAndRefusedOrderKeepTheScreen() throws Exception {
        OrderActivity order = orderScreen("pulsa");
        pickProvider(order, 1);
        // With a provider but no number, tapping a voucher only toasts a prompt for the number.
        tapFirstVoucher(order);
        assertEquals("Silakan masukan Nomor HP", ShadowToast.getTextOfLatestToast());

        // Indosat chosen for a Telkomsel number: the shop refuses, the screen stays
        type(order, "081234567890");
        // The number selects its own provider, then the dropdown overrides it with position 1.
        pickProvider(order, 1);
        assertEquals("Indosat 10.000", vouchers(order).get(0));
        int trxCount = server.transactionIds("sari").size();
        Dialog details = tapFirstVoucher(order);
        // Pressing the button with no method chosen toasts a prompt, and the dialog stays open for
        // pay.
        details.findViewById(R.id.button).performClick();
        assertEquals("Silakan pilih metode pembayaran", ShadowToast.getTextOfLatestToast());
        pay(details, 0);
        // The refusal arrives in a new dialog that names both the number and the chosen provider.
        waitFor(() -> AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Nomor 081234567890 bukan nomor Indosat."));
        assertFalse(order.isFinishing());
        assertEquals(trxCount, server.transactionIds("sari").size());

        // A copy of the intent with key token_pln opens that product. Its missing-number prompt
        // asks for a meter or customer id.
        OrderActivity pln = open(OrderActivity.class, new Intent(order.getIntent()).putExtra("key", "token_pln"));
        waitFor(() -> !pln.providerNames.isEmpty());
        type(pln, "081234567890");
        tapFirstVoucher(pln);
        assertEquals("Silakan masukan Nomor Meter / ID Pelanggan", ShadowToast.getTextOfLatestToast());
    }
}
