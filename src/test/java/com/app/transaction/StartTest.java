/*
 * Checks that with no push token saved, launching the app ends on the login screen.
 */
package com.app.transaction;

import android.app.Activity;

import org.junit.Test;

import apphost.AppHost;

import static org.junit.Assert.assertEquals;

public class StartTest extends ShopTestBase {

    @Test
    public void freshInstallReachesLogin() throws Exception {
        store().setFcmToken("");
        Activity reached = AppHost.launch();
        assertEquals(LoginActivity.class, reached.getClass());
    }
}
