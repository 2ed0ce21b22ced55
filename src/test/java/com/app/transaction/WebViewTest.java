/*
 * Robolectric tests of WebViewActivity against the ShopTestBase server. Each opens the activity
 * with a url extra and then calls its WebViewClient by hand through the shadow. Plain
 * HttpURLConnection requests show what the server would answer the web view. follows asks the
 * client whether the web view keeps a link, and outside reads the ACTION_VIEW intent handed to
 * another app.
 */
package com.app.transaction;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import com.app.gjmpulsa.lite.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewTest extends ShopTestBase {

    @Test
    public void shopLinkLoadsThroughAutologin() throws Exception {
        signIn("sari", "sari12345");
        String blog = server.baseUrl() + "/blog";
        WebViewActivity web = web(blog);
        String loaded = shadowOf(web.webView).getLastLoadedUrl();
        // The loaded url may hold no line break, so a redirect parameter in line-wrapped Base64
        // fails here.
        assertFalse(loaded, loaded.contains("\n"));
        assertTrue(loaded, loaded.startsWith(server.baseUrl() + "/api/v2/autologin?auth_username=sari&auth_token=" + store().getToken() + "&redirect="));
        // Not following redirects shows the server's own answer: a valid token gives a 302 to the
        // decoded redirect path, /blog, with a session cookie.
        HttpURLConnection login = fetch(loaded, null);
        assertEquals(302, login.getResponseCode());
        assertEquals(blog, login.getHeaderField("Location"));
        assertTrue(follows(web, blog));
        // Only the name=value part before the first ';' is sent back, as ShopServer.webUser splits
        // the Cookie header on ';' and '='.
        HttpURLConnection page = fetch(blog, login.getHeaderField("Set-Cookie").split(";")[0]);
        assertTrue(new String(page.getInputStream().readAllBytes()).contains("<h1>Blog</h1>"));

        // An account page is not loaded in the web view: the activity opens NotificationsActivity
        // and finishes.
        assertFalse(follows(web, server.baseUrl() + "/akun/notifikasi"));
        started(NotificationsActivity.class);
        assertTrue(web.isFinishing());
    }

    @Test
    public void startsAndLinksLeadingElsewhere() throws Exception {
        signIn("sari", "sari12345");
        assertTrue(web(null).isFinishing());
        assertTrue(web("tel:0811").isFinishing());
        assertEquals("tel:0811", outside());
        // Putting x after auth_token= spoils the token while keeping the url's shape, so the
        // server's autologin finds no matching token.
        String autologin = store().buildAutoLoginUrl("/akun/reseller").replace("auth_token=", "auth_token=x");
        WebViewActivity web = web(autologin);
        // The web view still loads the url as given; the wrong token only shows in the server's
        // reply.
        assertEquals(autologin, shadowOf(web.webView).getLastLoadedUrl());
        // A wrong token: the shop sends an account page to its login, which opens the app's sign-in.
        String location = fetch(autologin, null).getHeaderField("Location");
        assertEquals(server.baseUrl() + "/user/login", location);
        assertFalse(follows(web, location));
        started(LoginActivity.class);
        assertFalse(follows(web(server.baseUrl() + "/tos"), "https://wa.me/62811"));
        assertEquals("https://wa.me/62811", outside());

        // A look-alike host, with letters before the shop's own, is not the shop's: it opens outside.
        String lookAlike = server.baseUrl().replace("://", "://wwwx") + "/blog";
        // Opened directly, the look-alike url is handed out at once and the activity finishes;
        // reached as a link from a shop page, it is refused and handed out too.
        assertTrue(web(lookAlike).isFinishing());
        assertEquals(lookAlike, outside());
        assertFalse(follows(web(server.baseUrl() + "/tos"), lookAlike));
        assertEquals(lookAlike, outside());
    }

    @Test
    public void errorReloadHistoryAndDownload() throws Exception {
        signIn("sari", "sari12345");
        WebViewActivity web = web(server.baseUrl() + "/tos");
        ShadowWebView page = shadowOf(web.webView);
        // With the server stopped, the real fetch fails, and its exception message becomes the
        // error description given to onReceivedError.
        server.stop();
        String error = null;
        try {
            fetch(page.getLastLoadedUrl(), null).getResponseCode();
        } catch (java.io.IOException e) {
            error = e.getMessage();
        }
        // The callbacks are called by hand because Robolectric's WebView loads nothing, so page
        // and error events never arrive on their own.
        page.getWebViewClient().onReceivedError(web.webView, new Link(page.getLastLoadedUrl()), new Failure(error));
        assertEquals(0, web.errorLayout.getVisibility());
        assertEquals(error, ((TextView) web.findViewById(R.id.message)).getText().toString());
        // A finish right after an error keeps the error layout (0 is VISIBLE). Only a finish that
        // follows a new onPageStarted hides it (8 is GONE).
        page.getWebViewClient().onPageFinished(web.webView, page.getLastLoadedUrl());
        assertEquals(0, web.errorLayout.getVisibility());
        web.findViewById(R.id.buttonRefresh).performClick();
        assertEquals(1, page.getReloadInvocations());
        page.getWebViewClient().onPageStarted(web.webView, page.getLastLoadedUrl(), null);
        page.getWebViewClient().onPageFinished(web.webView, page.getLastLoadedUrl());
        assertEquals(8, web.errorLayout.getVisibility());

        // With two history entries, back calls goBack once and the activity stays open.
        page.pushEntryToHistory(server.baseUrl() + "/tos");
        page.pushEntryToHistory(server.baseUrl() + "/promo/pulsa-hemat");
        web.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        // The download is not saved by the activity: its url goes to another app through
        // ACTION_VIEW.
        page.getDownloadListener().onDownloadStart(server.baseUrl() + "/assets/harga.png", "WebView", "", "image/png", 100);
        assertEquals(server.baseUrl() + "/assets/harga.png", outside());
    }

    private WebViewActivity web(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        return open(WebViewActivity.class, url == null ? intent : intent.putExtra("url", url));
    }

    /** The request the WebView makes for a url, no redirects followed. */
    private static HttpURLConnection fetch(String url, String cookie) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Not following redirects keeps the 302 with its Location and Set-Cookie headers.
        // openConnection does not connect yet, so the cookie header can still be set and the
        // caller's getResponseCode sends the request.
        connection.setInstanceFollowRedirects(false);
        if (cookie != null) connection.setRequestProperty("Cookie", cookie);
        return connection;
    }

    /** Whether the web view keeps a link the page follows (WebPageClient lets it load). */
    private static boolean follows(WebViewActivity web, String url) {
        // shouldOverrideUrlLoading gives false when the web view should load the link itself,
        // hence the negation.
        return !shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, new Link(url));
    }

    /** The url of the next ACTION_VIEW handed to another app. */
    private static String outside() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        return next.getDataString();
    }

    private static class Link implements WebResourceRequest {
        final String url;
        Link(String url) { this.url = url; }
        public Uri getUrl() { return Uri.parse(url); }
        public boolean isForMainFrame() { return true; }
        public boolean isRedirect() { return false; }
        public boolean hasGesture() { return true; }
        public String getMethod() { return "GET"; }
        public Map<String, String> getRequestHeaders() { return null; }
    }

    private static class Failure extends WebResourceError {
        final String description;
        Failure(String description) { this.description = description; }
        public int getErrorCode() { return android.webkit.WebViewClient.ERROR_CONNECT; }
        public CharSequence getDescription() { return description; }
    }
}
