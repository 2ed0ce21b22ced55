/*
 * Covers the contact, FAQ and testimonial screens against the stub shop server. The contact test
 * builds a Transaction by hand and passes it as the "transaction" extra. It sends a message, then
 * reopens the screen from the home drawer to see the send cooldown still running. The FAQ test
 * reads the seeded questions for a verified user, and checks the error dialog that closes the
 * screen for an unverified one. The testimonial tests send one from a transaction's details
 * screen, then page the testimonial list by scrolling.
 */
package com.app.transaction;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.navigation.NavigationView;
import com.w38s.dialog.ProgressDialog;
import com.w38s.store.Transaction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apphost.AppHost;
import shopstub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Contact us, FAQ and testimonials. */
public class ContactUsTest extends ShopTestBase {

    @Test
    public void contactMessageReachesTheShopAndLocksSendingForTheCooldown() throws Exception {
        signIn("sari", "sari12345");
        int id = server.transactionIds("sari").get(0);
        Transaction trx = new Transaction();
        trx.setId(id);
        trx.setImage("");
        trx.setBrandName("Pulsa");
        trx.setOperatorName("Indosat");
        trx.setProductName("Indosat 10.000");
        trx.setStatus("Sukses");
        ContactUsActivity screen = open(ContactUsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactUsActivity.class).putExtra("transaction", trx));
        // The summary puts brand, operator, product, the id after "#" and the status each on its
        // own line, with a trailing newline.
        assertEquals("Pulsa\nIndosat\nIndosat 10.000\nID Transaksi: #" + id + "\nStatus: Sukses\n",
                AppHost.texts(screen.findViewById(R.id.transaction)));

        TextView message = screen.findViewById(R.id.message);
        // A one-character message is tried first, and the outbox check below expects exactly one
        // feedback message. So that first click must send nothing, and only the longer text
        // reaches the shop.
        message.setText("x");
        screen.sendButton.performClick();
        message.setText("Pulsa belum masuk");
        screen.sendButton.performClick();
        // Sending finishes the screen, so waiting on isFinishing makes the toast and outbox checks
        // see the completed request.
        waitFor(screen::isFinishing);
        assertEquals("Pesan Anda telah terkirim. Tim kami akan segera menanggapi.", ShadowToast.getTextOfLatestToast());
        // Only feedback-channel messages are kept. The shop prefixes the complaint with the
        // transaction id before the typed text.
        assertEquals("[FEEDBACK sari -> admin: Komplain Transaksi ID: " + id + " > Pulsa belum masuk]",
                server.outbox().stream().filter(m -> m.channel().equals("feedback")).map(ShopServer.Message::toString).toList().toString());

        server.setContactPage(false); // without the shop's contact page the drawer opens the contact screen
        HomeActivity home = open(HomeActivity.class);
        waitFor(() -> home.headerNameView.getText().toString().equals("Sari Wulandari"));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.navd_contact_us, 0);
        // The intent the drawer fired is taken from started, so the reopened screen is the one the
        // menu launched.
        ContactUsActivity again = open(ContactUsActivity.class, started(ContactUsActivity.class));
        ShadowLooper.idleMainLooper();
        assertFalse(again.sendButton.isEnabled());
        // The label shows the remaining cooldown seconds. The pattern accepts 100 to 119, which
        // leaves room for seconds passing between sending and reopening.
        assertTrue(again.sendButton.getText().toString(), again.sendButton.getText().toString().matches("Kirim \\(1[01]\\d\\)"));
    }

    @Test
    public void faqListShowsTheSeededQuestionsAndAFailureClosesIt() throws Exception {
        signIn("sari", "sari12345");
        FaqActivity faq = open(FaqActivity.class);
        ExpandableListView list = faq.findViewById(R.id.expandableListView);
        // Waiting for an adapter lets the FAQ request finish before group 0 is expanded.
        waitFor(() -> list.getExpandableListAdapter() != null);
        // Expanding the first group places its answer right after the question, which the
        // startsWith check reads as the second line.
        list.expandGroup(0);
        ShadowLooper.idleMainLooper();
        String shown = AppHost.texts(list);
        assertTrue(shown, shown.startsWith("Bagaimana cara membeli pulsa?\nPilih produk di beranda"));
        assertTrue(shown, shown.contains("\nBagaimana menjadi reseller?\n"));

        signIn("andi", "andi12345");
        FaqActivity refused = open(FaqActivity.class);
        // While the request runs, the latest dialog is the ProgressDialog; once another replaces
        // it, that one is the error dialog read below.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(error.getWindow().getDecorView()).contains("belum terverifikasi"));
        // Closing the error dialog finishes the FAQ screen, which the wait confirms.
        error.findViewById(R.id.close).performClick();
        waitFor(refused::isFinishing);
    }

    @Test
    public void testimonialsMarkTheUsersOwnAndShowOneSentFromATransaction() throws Exception {
        signIn("sari", "sari12345");
        open(StartupActivity.class);
        // Startup has to store products before the transaction details screen is opened.
        waitFor(() -> !store().getProducts().isEmpty());
        TransactionDetailsActivity details = open(TransactionDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransactionDetailsActivity.class)
                        .putExtra("id", server.transactionIds("sari").get(1)));
        waitFor(() -> details.transaction != null);
        // The testimonial is sent through the method directly, and the details screen finishes
        // once the shop accepts it.
        details.sendTestimonial("Token listrik cepat masuk");
        waitFor(details::isFinishing);

        TestimonialActivity screen = open(TestimonialActivity.class);
        waitFor(() -> screen.adapter.getItemCount() > 0);
        ShadowLooper.idleMainLooper();
        String shown = AppHost.texts(screen.findViewById(R.id.recyclerView));
        // The signed-in user's own entry comes first, marked "(Anda)", with the text just sent.
        // Another user's entry appears further down.
        assertTrue(shown, shown.startsWith("Sari Wulandari (Anda)\n"));
        assertTrue(shown, shown.contains("Token listrik cepat masuk\n"));
        assertTrue(shown, shown.contains("Budi Santoso\n"));
    }

    @Test
    public void testimonialsPageOnScrollUpToTheLast() throws Exception {
        signIn("dewi", "dewi12345");
        TestimonialActivity screen = open(TestimonialActivity.class);
        waitFor(() -> screen.adapter.getItemCount() > 0);
        // This account's list spans two pages, so the pass for page 2 must add rows and the pass
        // for page 3 must not.
        assertEquals(2, screen.totalPages);
        for (int page = 2; page <= 3; page++) {
            int rows = screen.adapter.getItemCount();
            ShadowLooper.idleMainLooper();
            // bottom is the scroll range: content height minus viewport height. Scrolling to 0
            // first makes the jump to bottom a real change on every pass, so the scroll listener
            // fires again.
            int bottom = screen.scrollView.getChildAt(0).getMeasuredHeight() - screen.scrollView.getMeasuredHeight();
            screen.scrollView.scrollTo(0, 0);
            screen.scrollView.scrollTo(0, bottom);
            waitFor(() -> !screen.isLoading);
            assertEquals(page == 2, screen.adapter.getItemCount() > rows);
        }
        // The extra pass leaves currentPage at the last page instead of advancing past it.
        assertEquals(2, screen.currentPage);
    }
}
