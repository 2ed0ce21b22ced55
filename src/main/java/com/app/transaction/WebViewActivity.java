package com.app.transaction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.gjmpulsa.lite.R;
import com.w38s.store.AppDataStore;

public class WebViewActivity extends AppCompatActivity {
    ProgressBar progressBar;
    WebView webView;
    SwipeRefreshLayout refreshLayout;
    NestedScrollView scrollView;
    LinearLayout errorLayout;
    Context context;
    String allowedHost;

    /**
     * onBackPressed runs first, so the WebView steps back in its history if it can, or the
     * activity closes otherwise, before the external ACTION_VIEW intent starts.
     */
    private void openInBrowser(Uri uri){
        onBackPressed();
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(String url){
        webView.setWebViewClient(new WebPageClient(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUserAgentString("WebView");
        webView.setDownloadListener(new WebDownloadListener(this));
        // loadUrl runs after setWebViewClient, so the callbacks for the first load already reach
        // WebPageClient.
        webView.loadUrl(url);

        refreshLayout.setOnRefreshListener(new WebReloadRefreshListener(this));

        View btnRefresh = findViewById(R.id.buttonRefresh);
        btnRefresh.setOnClickListener(new WebReloadClickListener(this));
    }

    boolean handleUrl(WebResourceRequest request){
        Uri uri = request.getUrl();
        String host = uri.getHost();
        // A URL with no host, such as a mailto: link, can never match allowedHost, so it is handed
        // to another app.
        if(host == null){
            openInBrowser(uri);
            return true;
        }

        host = host.toLowerCase().replaceFirst("^www\\.", "");
        if(host.equals(allowedHost)){
            if(uri.getPath() == null){
                // With no path, the activity steps back, which may close it, and then opens
                // HomeActivity without calling finish itself.
                onBackPressed();
                startActivity(new Intent(context, HomeActivity.class));
                return true;
            }
            String path = uri.getPath().toLowerCase();
            // Prefix checks also match deeper paths, so /user/login/abc opens LoginActivity too.
            // Query strings are not part of getPath, so /user/login?x=1 matches as well.
            if(path.startsWith("/user/login")){
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                finish();
                return true;
            } else if(path.startsWith("/user/forgot-password")){
                Intent intent = new Intent(context, PasswordActivity.class);
                startActivity(intent);
                finish();
                return true;
            } else if(path.startsWith("/faq")){
                Intent intent = new Intent(context, FaqActivity.class);
                startActivity(intent);
                finish();
                return true;
            } else if(path.equals("/akun/verifikasi")){
                Intent intent = new Intent(context, VerificationsActivity.class);
                startActivity(intent);
                finish();
                return true;
            } else if(path.startsWith("/akun/profil") || path.startsWith("/user/logout")){
                Intent intent = new Intent(context, AccountActivity.class);
                startActivity(intent);
                finish();
                return true;
            } else if(path.startsWith("/akun/riwayat-saldo")){
                Intent intent = new Intent(context, BalanceActivity.class);
                startActivity(intent);
                finish();
                return true;
            } else if(path.startsWith("/akun/notifikasi")){
                Intent intent = new Intent(context, NotificationsActivity.class);
                startActivity(intent);
                finish();
                return true;
            } else if(path.equals("/akun/deposit")){
                Intent intent = new Intent(context, DepositActivity.class);
                // The exact-match paths for deposit and transaction history also pass
                // transfer=true as an extra to the screen they open.
                intent.putExtra("transfer", true);
                startActivity(intent);
                finish();
                return true;
            } else if(path.equals("/akun/riwayat-transaksi")){
                Intent intent = new Intent(context, TransactionsActivity.class);
                intent.putExtra("transfer", true);
                startActivity(intent);
                finish();
                return true;
            } else if(path.startsWith("/akun/pengaturan")){
                Intent intent = new Intent(context, AccountActivity.class);
                startActivity(intent);
                finish();
                return true;
            } else if(path.startsWith("/testimonial")){
                Intent intent = new Intent(context, TestimonialActivity.class);
                startActivity(intent);
                finish();
                return true;
            } else if(path.equals("/")){
                Intent intent = new Intent(context, HomeActivity.class);
                startActivity(intent);
                finish();
                return true;
            }
            // Returning false lets the WebView load any other path on the app's own host itself.
            return false;
        } else {
            // open link in browser app
            openInBrowser(uri);
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks through the WebView history and leaves the activity only when there is
        // nothing left to go back to. openInBrowser and handleUrl call this method too.
        if(webView.canGoBack()){
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view2);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // bind views
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        scrollView = findViewById(R.id.nestedScrollView);
        errorLayout = findViewById(R.id.errorLayout);

        // get URL from intent
        String url = getIntent().getStringExtra("url");
        // webView is bound above, so onBackPressed can query its history here even though setup
        // stops early.
        if(url == null){
            onBackPressed();
            return;
        }

        Uri uri = Uri.parse(url);
        // This check runs before context and allowedHost are set, which is fine because
        // openInBrowser uses neither.
        if(uri.getHost() == null){
            openInBrowser(uri);
            return;
        }

        context = this;
        AppDataStore dataStore = AppDataStore.getInstance(context);
        allowedHost = dataStore.getHost();
        if(uri.getHost().toLowerCase().replaceFirst("^www\\.", "").equals(allowedHost)){
            // A URL whose path already contains /api/v2/autologin is loaded as it is. Any other
            // URL on the app's own host is first passed through buildAutoLoginUrl, and this check
            // keeps an autologin URL from being wrapped twice.
            if(uri.getPath() != null && uri.getPath().toLowerCase().contains("/api/v2/autologin")){
                setupWebView(url);
            } else {
                setupWebView(dataStore.buildAutoLoginUrl(url));
            }
        } else {
            openInBrowser(uri);
        }
    }
}
