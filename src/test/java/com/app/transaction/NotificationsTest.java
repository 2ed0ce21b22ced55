/*
 * Covers the notification list. Reading a row marks it read, the menu marks all read or deletes by
 * type, and scrolling pages through the list. Each menu action finishes the screen and starts a
 * new NotificationsActivity. So afterMenu clicks the item, answers the delete dialog when one
 * opens, checks the toast, and returns the new screen once its progress layout hides. Read state
 * comes from a row's background colour, and homeBadge opens a home screen to read its unread
 * count.
 */
package com.app.transaction;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.gjmpulsa.lite.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apphost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends ShopTestBase {

    @Test
    public void readingOneMarksItReadAndDeletingReadOnesRemovesThem() throws Exception {
        signIn("budi", "budi12345");
        NotificationsActivity screen = openList();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(unread(list.getChildAt(0)));
        // Tapping the newest row opens its message in a dialog, and the unread tint goes once the
        // server answers.
        list.getChildAt(0).performClick();
        String shown = AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("Login baru\n"));
        waitFor(() -> !unread(list.getChildAt(0)));

        // Delete type 1 removes the rows already read: the one just opened and "Selamat datang"
        // go, while "Info gangguan" stays.
        String left = AppHost.texts(afterMenu(screen, R.id.delete_all, 1).findViewById(R.id.recyclerView));
        assertFalse(left, left.contains("Login baru") || left.contains("Selamat datang"));
        assertTrue(left, left.contains("Info gangguan"));
    }

    @Test
    public void markingAllReadClearsTheHomeBadgeAndDeletingAllLeavesTheEmptyView() throws Exception {
        signIn("budi", "budi12345");
        // The badge must be non-empty first, so the later empty string shows that mark-as-read
        // cleared it.
        assertFalse(homeBadge().isEmpty());
        NotificationsActivity screen = afterMenu(openList(), R.id.mark_as_read, 0);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) assertFalse(unread(list.getChildAt(i)));
        assertEquals("", homeBadge());

        // Type 0 deletes everything, leaving an empty adapter and the visible info layout.
        screen = afterMenu(screen, R.id.delete_all, 0);
        assertEquals(0, screen.adapter.getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutInfo).getVisibility());
    }

    @Test
    public void scrollingLoadsPageAfterPageUpToTheLast() throws Exception {
        signIn("budi", "budi12345");
        NotificationsActivity screen = openList();
        assertTrue(screen.totalPages > 1);
        // The loop runs one pass past totalPages. Every pass up to totalPages must add rows and
        // the last must not, and page ends at totalPages.
        for (int page = 2; page <= screen.totalPages + 1; page++) {
            int rows = screen.adapter.getItemCount();
            ShadowLooper.idleMainLooper();
            // bottom is content height minus viewport height. Scrolling to 0 first makes the jump
            // to bottom a change the scroll listener sees on every pass.
            int bottom = screen.scrollView.getChildAt(0).getMeasuredHeight() - screen.scrollView.getMeasuredHeight();
            screen.scrollView.scrollTo(0, 0);
            screen.scrollView.scrollTo(0, bottom);
            waitFor(() -> !screen.loading);
            assertEquals(page <= screen.totalPages, screen.adapter.getItemCount() > rows);
        }
        assertEquals(screen.totalPages, screen.page);
    }

    /** Unread rows are tinted apart from read ones. */
    private static boolean unread(View row) {
        // Compares the row's solid background colour with item_unread. A background that is not a
        // ColorDrawable fails the cast.
        return ((ColorDrawable) row.getBackground()).getColor() == row.getContext().getColor(R.color.item_unread);
    }

    private NotificationsActivity openList() throws Exception {
        NotificationsActivity screen = open(NotificationsActivity.class);
        waitFor(() -> screen.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
        ShadowLooper.idleMainLooper(); // lays the rows out
        return screen;
    }

    /** Picks the menu item (and in the delete dialog the type at this index); returns the reloaded list. */
    private NotificationsActivity afterMenu(NotificationsActivity screen, int item, int type) throws Exception {
        shadowOf(screen).clickMenuItem(item);
        // Only delete_all opens the type dialog; mark_as_read acts directly.
        if (item == R.id.delete_all) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((RadioGroup) dialog.findViewById(R.id.type)).getChildAt(type).performClick();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        waitFor(screen::isFinishing);
        assertEquals(screen.getString(item == R.id.delete_all ? R.string.all_notifications_deleted
                : R.string.all_notifications_mark_as_read), ShadowToast.getTextOfLatestToast());
        Activity next = follow(screen);
        // The returned screen must be a new instance, not the finished one.
        assertTrue(next instanceof NotificationsActivity && next != screen);
        waitFor(() -> next.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
        ShadowLooper.idleMainLooper();
        return (NotificationsActivity) next;
    }

    /** The unread count a freshly opened home screen shows ("" without a badge). */
    private String homeBadge() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        waitFor(() -> home.headerNameView.getText().toString().equals("Budi Santoso"));
        TextView count = home.findViewById(R.id.count);
        // A null view means no badge is shown, which the method reports as an empty string.
        return count == null ? "" : count.getText().toString();
    }
}
