/*
 * Exercises deposits end to end. The deposit screen loads its terms and payment list. submit picks
 * a payment from the dropdown, types the amount and taps the button, and shownError reads the
 * refusal from the latest dialog. An accepted deposit starts DepositDetailsActivity, which
 * detailsStarted opens from the fired intent. Confirming there goes through a captcha dialog whose
 * code the stub server exposes. Other tests cover each limit message, closed hours, a wrong
 * captcha, a payment that confirms without a captcha, and the complaint and cancel actions of a
 * pending deposit.
 */
package com.app.transaction;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.gjmpulsa.lite.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DepositTest extends ShopTestBase {

    private DepositActivity depositScreen(String user, String password) throws Exception {
        holdFrames(); // the pending deposit's confirm arrow bounces for ever
        signIn(user, password);
        DepositActivity screen = open(DepositActivity.class);
        // Later submits are checked against loaded terms, so the wait lasts until the terms are
        // set and loading has cleared.
        waitFor(() -> screen.depositTerms != null && !screen.loading);
        return screen;
    }

    /** Types the amount, picks the payment from the dropdown and taps submit. */
    private static void submit(DepositActivity screen, String amount, int payment) throws Exception {
        // setListSelection acts on the showing popup, so the dropdown is shown and idled first;
        // performCompletion then commits the highlighted payment into the field.
        screen.paymentSpinner.showDropDown();
        idle();
        screen.paymentSpinner.setListSelection(payment);
        idle();
        screen.paymentSpinner.performCompletion();
        // The amount is typed after the payment is chosen, so the click sees both.
        screen.amountInput.setText(amount);
        screen.submitButton.performClick();
    }

    private static String shownError() {
        // Callers read this straight after submit with no wait, so these refusals must show
        // without a server round trip.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    private DepositDetailsActivity detailsStarted() throws Exception {
        // Waits until an activity start is queued. peek leaves it in place for started to take.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        DepositDetailsActivity details = open(DepositDetailsActivity.class, started(DepositDetailsActivity.class));
        // The content view turns visible once the deposit has loaded, so the checks read filled
        // fields.
        waitFor(() -> details.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        return details;
    }

    private AlertDialog captchaDialog(DepositDetailsActivity details) throws Exception {
        details.findViewById(R.id.confirm_button).performClick();
        // The captcha dialog is recognised by its code field, so the wait skips any dialog shown
        // before it.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.code) != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void depositIsCheckedPlacedAndConfirmedWithTheCaptcha() throws Exception {
        DepositActivity screen = depositScreen("sari", "sari12345");
        int balance = server.balance("sari");
        // The index passed to submit picks from this list in this order: 0 is the first entry, 2
        // the third and 3 the last.
        assertEquals("[Bank BCA, Bank BNI, Bank Permata, QRIS]", screen.paymentNames.toString());
        assertEquals(1, screen.depositAdapter.getItemCount());

        // 5000 is under the minimum, so the range message shows and no details screen starts.
        submit(screen, "5000", 2);
        assertEquals("Jumlah deposit minimal Rp10.000,00 dan maksimal Rp10.000.000,00", shownError());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        submit(screen, "25000", 2);
        DepositDetailsActivity details = detailsStarted();
        String shown = apphost.AppHost.texts(details.getWindow().getDecorView());
        // The details list the chosen payment with its waiting status and its account number.
        assertTrue(shown, shown.contains("Bank Permata\nStatus\nMenunggu Pembayaran\n") && shown.contains("7001122334"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.confirm_layout).getVisibility());

        AlertDialog captcha = captchaDialog(details);
        ((TextView) captcha.findViewById(R.id.code)).setText(server.lastCaptcha("sari"));
        captcha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(details::isFinishing);
        assertEquals(balance + 25000, server.balance("sari"));
    }

    @Test
    public void eachRefusalNamesItsLimitAndClosedHoursRefuseAll() throws Exception {
        DepositActivity screen = depositScreen("sari", "sari12345");
        // An empty amount and "10.000" both get the range message. 15500 lies in range but is not
        // a multiple of 1000. 3000000 passes the general range but exceeds the cap for the last
        // payment entry.
        submit(screen, "", 0);
        assertEquals("Jumlah deposit minimal Rp10.000,00 dan maksimal Rp10.000.000,00", shownError());
        submit(screen, "10.000", 0);
        assertEquals("Jumlah deposit minimal Rp10.000,00 dan maksimal Rp10.000.000,00", shownError());
        submit(screen, "15500", 0);
        assertEquals("Jumlah deposit harus kelipatan Rp1.000,00", shownError());
        submit(screen, "3000000", 3);
        assertEquals("Deposit melalui QRIS minimal Rp10.000,00 dan maksimal Rp2.000.000,00", shownError());

        // Blanking every day's hours closes deposits. A new screen is opened so it loads these
        // terms.
        for (String day : new String[] {"sun", "mon", "tue", "wed", "thu", "fri", "sat"}) server.depositHours(day, "");
        DepositActivity closed = open(DepositActivity.class);
        waitFor(() -> closed.depositTerms != null);
        submit(closed, "25000", 0);
        assertEquals("Deposit sedang tidak tersedia", shownError());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void wrongCaptchaWaitsAndAListedBankConfirmsDirectly() throws Exception {
        DepositActivity screen = depositScreen("sari", "sari12345");
        int balance = server.balance("sari");
        submit(screen, "30000", 2);
        DepositDetailsActivity details = detailsStarted();
        AlertDialog captcha = captchaDialog(details);
        ((TextView) captcha.findViewById(R.id.code)).setText("0" + server.lastCaptcha("sari"));
        captcha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(details.getString(R.string.confirm_payment_result), ShadowToast.getTextOfLatestToast());
        assertTrue(!details.confirmButton.isEnabled() && !details.isFinishing());

        // Zeroing the stored last-confirm time clears what the failed attempt recorded before the
        // next deposit is confirmed.
        store().setLastConfirmPayment(0);
        submit(screen, "20000", 0);
        DepositDetailsActivity bca = detailsStarted();
        // With payment index 0, the confirm button finishes the screen directly with no captcha
        // dialog, and the balance rises by 20000.
        bca.findViewById(R.id.confirm_button).performClick();
        waitFor(bca::isFinishing);
        assertEquals(balance + 20000, server.balance("sari"));
    }

    @Test
    public void pendingDepositTakesAComplaintOnceAndIsCancelled() throws Exception {
        DepositActivity screen = depositScreen("budi", "budi12345");
        RecyclerView history = screen.findViewById(R.id.recyclerView);
        // Rows must be laid out before the first one can be clicked.
        waitFor(() -> history.getChildCount() > 0);
        history.getChildAt(0).performClick(); // the newest: Rp 50.000 by Bank BCA, waiting
        DepositDetailsActivity details = detailsStarted();
        int id = details.deposit.getId();

        details.findViewById(R.id.help).performClick();
        idle();
        // help1 opens the transfer-complaint sheet, whose fields are filled before the date is
        // picked.
        ShadowDialog.getLatestDialog().findViewById(R.id.help1).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.bankName)).setText("BANK BCA");
        ((TextView) sheet.findViewById(R.id.accountName)).setText("Budi");
        ((TextView) sheet.findViewById(R.id.accountNumber)).setText("5550001");
        ((TextView) sheet.findViewById(R.id.amount)).setText("50000");
        // Focusing the date field opens a date picker as the latest dialog, and pickDay is given
        // that picker and today's Calendar.
        sheet.findViewById(R.id.date).requestFocus();
        idle();
        Calendar day = Calendar.getInstance();
        pickDay(ShadowDialog.getLatestDialog(), day);
        sheet.findViewById(R.id.button).performClick();
        waitFor(() -> !sheet.isShowing());
        // The newest outbox message holds the complaint: an invoice tag and complaint line with
        // the deposit id, then one line per field, with the date as day-month-year.
        String sent = server.outbox().get(server.outbox().size() - 1).text();
        assertEquals("[INV/DEP/" + id + "] Komplain Deposit ID: " + id + " > Sudah transfer tapi status belum berubah\n"
                + "BANK: BANK BCA\nNAMA: Budi\nNO. REK: 5550001\nJUMLAH: 50000\nTANGGAL: "
                + String.format("%1$td-%1$tm-%1$tY", day), sent);
        details.findViewById(R.id.help).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.help2).performClick();
        // help2 sends nothing; it only toasts the feedback notice.
        assertEquals(details.getString(R.string.send_feedback_notice), ShadowToast.getTextOfLatestToast());

        tapMenuItem(details, R.string.cancel_deposit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirmation, the screen finishes and starts the deposit list, which started
        // takes off the queue.
        waitFor(details::isFinishing);
        started(DepositActivity.class);
        // A new details screen opened by the same id shows the status the server now holds.
        DepositDetailsActivity cancelled = open(DepositDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DepositDetailsActivity.class).putExtra("id", id));
        waitFor(() -> cancelled.deposit != null);
        assertEquals("Dibatalkan", cancelled.deposit.getStatus());
    }
}
