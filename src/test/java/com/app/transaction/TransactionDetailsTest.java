/*
 * Exercises the transaction details screen against the local shop server. Orders are placed
 * directly through the shop API, and the screen is then opened by id so its boxes, menu actions
 * and dialogs can be checked. Frames are paused before any screen opens, so each idle moves the
 * clock on by one frame. Helpers read joined view texts, press the latest dialog's positive button
 * and drain the started-activity queue for view intents, consuming whatever they skip.
 */
package com.app.transaction;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.gjmpulsa.lite.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TransactionDetailsTest extends ShopTestBase {

    @Before
    public void signInSari() throws Exception {
        holdFrames(); // the confirm arrow bounces for ever
        signIn("sari", "sari12345");
        open(StartupActivity.class); // stores the products the details screen looks its product up in
        // Waits until at least one product is stored, since the fetch finishes on later turns of
        // the looper.
        waitFor(() -> store().getProducts().size() > 0);
    }

    /** Places an order over the shop's API, as OrderDetailsDialog does, for a Telkomsel 5.000 (Rp 6.600). */
    private int order(String payment) throws Exception {
        // Takes the id of the first voucher listed for the pulsa product and orders it to a fixed
        // number; the reply's results.id is the new transaction id.
        String voucher = api("get", "requests[vouchers][product]", "pulsa").getJSONObject("vouchers")
                .getJSONArray("results").getJSONObject(0).getString("id");
        return api("order", "voucher", voucher, "phone", "081234567890", "payment", payment).getJSONObject("results").getInt("id");
    }

    private JSONObject api(String name, String... headers) throws Exception {
        // Authenticates with the username and token that signIn stored; every other parameter is
        // sent as another request header.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/v2/" + name).openConnection();
        c.setRequestProperty("auth_username", store().getUsername());
        c.setRequestProperty("auth_token", store().getToken());
        // Names and values alternate: ("payment", "qris") adds one header.
        for (int i = 0; i < headers.length; i += 2) c.setRequestProperty(headers[i], headers[i + 1]);
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private TransactionDetailsActivity details(int id) throws Exception {
        TransactionDetailsActivity screen = open(TransactionDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransactionDetailsActivity.class).putExtra("id", id));
        // Either outcome counts as loaded: a refused, missing or redirected transaction finishes
        // the screen, and a shown one makes its content visible.
        waitFor(() -> screen.isFinishing() || screen.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static String texts(Object in, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            View view = in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((android.app.Activity) in).findViewById(id);
            // Texts are joined with a bar between them, so views reading A, B and C give "A|B|C".
            out.append(out.length() > 0 ? "|" : "").append(((TextView) view).getText());
        }
        return out.toString();
    }

    private static Dialog shown() {
        // Idling first lets a dialog posted by the last click appear.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Presses the positive button of the latest dialog, which must be an AlertDialog.
     */
    private static void yes() {
        ((AlertDialog) shown()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static Intent startedView() {
        // Intents that are not ACTION_VIEW are consumed and skipped on the way.
        ShadowLooper.idleMainLooper();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) return next;
        }
        throw new AssertionError("nothing viewed");
    }

    /**
     * A prefix of "x" makes the typed code wrong; an empty prefix sends exactly the code the
     * server issued.
     */
    private void typeCaptcha(View confirm, String prefix) throws Exception {
        confirm.performClick();
        // Waits until the latest dialog is the captcha dialog, recognised by its code field.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.code) != null);
        ((TextView) shown().findViewById(R.id.code)).setText(prefix + server.lastCaptcha("sari"));
        yes();
    }

    @Test
    public void unpaidOrderShowsItsBankBoxAndCancelMakesItCancelled() throws Exception {
        int id = order("bank_bca");
        TransactionDetailsActivity screen = details(id);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bankAccount).getVisibility());
        // A bank order shows the payment name, account number, account holder and amount due.
        assertEquals("Bank BCA|1234567890|PT Toko Pulsa Contoh|Rp 6.600", texts(screen, R.id.paymentName, R.id.account,
                R.id.accountName, R.id.paymentAmount));
        // The transfer help ends with a deadline in the form dd-MM-yyyy HH:mm, followed by a full
        // stop.
        assertTrue(texts(screen, R.id.transfer_help).matches(".*sebelum \\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d\\."));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.confirm_layout).getVisibility());

        // Cancelling asks for confirmation first, and yes sends the cancellation.
        tapMenuItem(screen, R.string.cancel_transaction);
        yes();
        waitFor(screen::isFinishing);
        assertEquals("Transaksi #" + id + " telah dibatalkan.", ShadowToast.getTextOfLatestToast());
        // After cancelling, the app returns to the transactions list.
        started(TransactionsActivity.class);
        TransactionDetailsActivity cancelled = details(id);
        assertEquals("Dibatalkan", texts(cancelled, R.id.status));
        // A cancelled order no longer shows the bank box.
        assertEquals(View.GONE, cancelled.findViewById(R.id.bankAccount).getVisibility());

        cancelled.findViewById(R.id.help).performClick(); // help on an unfinished transaction reloads it
        assertTrue(cancelled.isFinishing());
        // The reload is a new details screen for the same id.
        assertEquals(id, started(TransactionDetailsActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void confirmPaysListedBanksAtOnceOthersThroughTheCaptchaAndOpensOthersOnTheWeb() throws Exception {
        int bca = order("bank_bca");
        TransactionDetailsActivity screen = details(bca);
        // This payment confirms at once, with no captcha.
        screen.findViewById(R.id.confirm_button).performClick();
        waitFor(screen::isFinishing);
        assertEquals("Sukses", texts(details(bca), R.id.status));

        int permata = order("bank_permata");
        TransactionDetailsActivity captcha = details(permata);
        View confirm = captcha.findViewById(R.id.confirm_button);
        // Wrong code first: the button is disabled and a result toast is shown.
        typeCaptcha(confirm, "x");
        waitFor(() -> !confirm.isEnabled());
        assertEquals(captcha.getString(R.string.confirm_payment_result), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS); // locked for 30 s
        // Once the looper clock has moved 30 s, the button is enabled again.
        assertTrue(confirm.isEnabled());
        typeCaptcha(confirm, "");
        waitFor(captcha::isFinishing);
        assertEquals("Sukses", texts(details(permata), R.id.status));

        int qris = order("qris"); // cancellable, but not a bank the app handles
        // The screen finishes at once and hands over to a web page for this transaction.
        assertTrue(details(qris).isFinishing());
        assertEquals(server.baseUrl() + "/akun/riwayat-transaksi/view/" + qris, started(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void helpOpensContactUsAndTheComplaintSheetOncePerTwoMinutes() throws Exception {
        int id = server.transactionIds("sari").get(1); // Token PLN 50.000, completed
        TransactionDetailsActivity screen = details(id);
        // The screen's help2 opens a dialog of help choices, each of which is read below through
        // shown().
        screen.findViewById(R.id.help2).performClick();
        assertTrue(shown().findViewById(R.id.help3).isEnabled()); // "successful but not received" fits a completed one
        // help4 leads to the contact screen, filled with the transaction's product, provider,
        // voucher, id and status.
        shown().findViewById(R.id.help4).performClick();
        ContactUsActivity contact = open(ContactUsActivity.class, started(ContactUsActivity.class));
        assertEquals("Token PLN|PLN|Token PLN 50.000|ID Transaksi: #" + id + "|Status: Sukses", texts(contact, R.id.product,
                R.id.provider, R.id.voucher, R.id.transactionId, R.id.status));

        screen.findViewById(R.id.help2).performClick();
        // help1 opens the complaint sheet for a transfer whose status has not changed.
        shown().findViewById(R.id.help1).performClick();
        Dialog sheet = shown();
        ((TextView) sheet.findViewById(R.id.bankName)).setText("BANK BRI");
        ((TextView) sheet.findViewById(R.id.accountName)).setText("Sari");
        ((TextView) sheet.findViewById(R.id.accountNumber)).setText("123456");
        ((TextView) sheet.findViewById(R.id.amount)).setText("52000");
        // Focusing the date field opens the date dialog that pickDay then works on.
        sheet.findViewById(R.id.date).requestFocus();
        Calendar day = Calendar.getInstance();
        // The day picked here comes back in the complaint as dd-MM-yyyy.
        day.set(2026, Calendar.DECEMBER, 5);
        pickDay(shown(), day);
        sheet.findViewById(R.id.button).performClick();
        waitFor(() -> !sheet.isShowing());
        // The complaint goes out as a message; the last one in the server's outbox holds the
        // sheet's fields, one per line.
        List<shopstub.ShopServer.Message> outbox = server.outbox();
        assertEquals("Komplain Transaksi ID: " + id + " > Sudah transfer tapi status belum berubah\nBANK: BANK BRI\nNAMA: Sari\n"
                + "NO. REK: 123456\nJUMLAH: 52000\nTANGGAL: 05-12-2026", outbox.get(outbox.size() - 1).text());

        screen.findViewById(R.id.help2).performClick();
        // Choosing help2 in the dialog soon after a complaint shows the send_feedback_notice toast
        // instead.
        shown().findViewById(R.id.help2).performClick();
        assertEquals(screen.getString(R.string.send_feedback_notice), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testimonialIsWrittenThenEditableFor48HoursAndPrintGoesToRawBt() throws Exception {
        List<Integer> ids = server.transactionIds("sari");
        details(ids.get(0)).findViewById(R.id.testimonial).performClick(); // reviewed a week ago
        // An older review opens read-only, so the edit button is gone.
        assertEquals(View.GONE, shown().findViewById(R.id.edit).getVisibility());

        TransactionDetailsActivity screen = details(ids.get(1));
        screen.findViewById(R.id.testimonial).performClick();
        ((TextView) shown().findViewById(R.id.message)).setText("Token cepat masuk");
        // Sending the testimonial closes the screen.
        shown().findViewById(R.id.send).performClick();
        waitFor(screen::isFinishing);
        TransactionDetailsActivity reviewed = details(ids.get(1));
        reviewed.findViewById(R.id.testimonial).performClick();
        // When reopened, the dialog shows the stored text, and edit keeps that text.
        assertEquals("Token cepat masuk", texts(shown(), R.id.message));
        shown().findViewById(R.id.edit).performClick();
        assertEquals("Token cepat masuk", texts(shown(), R.id.message));
        shown().dismiss();

        // With the print logo turned off on the server, the receipt hides its logo.
        server.setPrintLogo(false);
        TransactionDetailsActivity printing = details(ids.get(1));
        // Two passes: in the first the printer app is missing, in the second it is installed and
        // printing goes through.
        for (boolean installed : new boolean[] {false, true}) {
            tapMenuItem(printing, R.string.print);
            ((TextView) shown().findViewById(R.id.price)).setText("Rp 55.000");
            yes();
            ShadowLooper.idleMainLooper(); // the click, not yet the frame that captures the receipt
            Dialog receipt = ShadowDialog.getLatestDialog();
            assertEquals("Rp 55.000", texts(receipt, R.id.price));
            assertEquals(View.GONE, receipt.findViewById(R.id.logo).getVisibility());
            // The receipt dialog closes once its image has been captured.
            waitFor(() -> !receipt.isShowing());
            if (!installed) {
                assertEquals(printing.getString(R.string.rawbt_not_installed), texts(shown(), android.R.id.message));
                // Yes opens the store page where the printer app can be installed.
                yes();
                assertEquals("https://play.google.com/store/apps/details?id=ru.a402d.rawbtprinter", startedView().getDataString());
                PackageInfo rawBt = new PackageInfo();
                rawBt.packageName = "ru.a402d.rawbtprinter";
                // Registering a package with this name lets the second pass find the printer app.
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(rawBt);
            }
        }
        // The print is a view intent aimed at the printer package, carrying the receipt as a
        // base64 PNG data URL.
        Intent print = startedView();
        assertEquals("ru.a402d.rawbtprinter", print.getPackage());
        assertTrue(print.getDataString().startsWith("rawbt:data:image/png;base64,iVBOR"));
    }

    @Test
    public void refusedOrMissingIdsCloseAndShippingShowsItsDeliveryPage() throws Exception {
        // Opened with no id at all, the screen closes with transaction_not_found.
        TransactionDetailsActivity missing = open(TransactionDetailsActivity.class);
        assertTrue(missing.isFinishing());
        assertEquals(missing.getString(R.string.transaction_not_found), ShadowToast.getTextOfLatestToast());

        signIn("budi", "budi12345");
        // Another user's transaction is refused by the server, and the server's own message is
        // shown as a toast.
        TransactionDetailsActivity others = details(server.transactionIds("sari").get(0));
        assertTrue(others.isFinishing());
        assertEquals("Transaksi tidak ditemukan.", ShadowToast.getTextOfLatestToast());

        int shipped = server.transactionIds("budi").get(8); // Perdana Telkomsel 8GB, in transit
        TransactionDetailsActivity screen = details(shipped);
        // The shipping status is shown exactly as the server gives it.
        assertEquals("IN TRANSIT", texts(screen, R.id.status));
        screen.findViewById(R.id.viewStatus).performClick();
        // viewStatus opens a dialog whose WebView loads the delivery page, with the transaction id
        // and tracking number in its path.
        WebView page = shown().findViewById(R.id.webView);
        assertEquals(server.baseUrl() + "/status-pengiriman/trx/" + shipped + "/JNE0012345678", shadowOf(page).getLastLoadedUrl());
    }
}
