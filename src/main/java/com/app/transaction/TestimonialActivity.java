/*
 * Shows a paged list of testimonials fetched from the API. onCreate wires the toolbar, swipe
 * refresh, scroll and list listeners and the adapter, then calls loadTestimonials.
 * loadTestimonials sends the page in currentPage along with the session's auth parameters, and
 * TestimonialsCallback handles the reply. The paging fields are package-visible state that starts
 * at page 1, a total of 0 and not loading. showProgress shows the spinner and posts
 * TestimonialLoadMoreTask to run after that change.
 */
package com.app.transaction;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.gjmpulsa.lite.R;
import com.w38s.network.HttpClient;
import com.w38s.store.AppDataStore;
import com.w38s.transactions.TestimonialAdapter;

import java.util.Map;

public class TestimonialActivity
        extends AppCompatActivity {

    /**
     * Session store giving the auth parameters and building the API URL for each request.
     */
    AppDataStore sessionManager;
    Context context;
    HttpClient apiClient;
    TestimonialAdapter adapter;
    ProgressBar progressBar;
    NestedScrollView scrollView;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * currentPage is the page sent with the next request and starts at 1; totalPages starts at 0.
     */
    int currentPage = 1, totalPages = 0;
    /**
     * Starts false; no load is marked as running before the first request.
     */
    boolean isLoading = false;
    int visibleThreshold = 1;
    int itemCount = 0;
    int lastVisibleItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testimonial_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new TestimonialBackClickListener(this));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // context must be set before AppDataStore and the layout manager use it below.
        context = this;
        sessionManager = AppDataStore.getInstance(context);
        apiClient = new HttpClient(this);

        SwipeRefreshLayout refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new TestimonialRefreshListener(this));

        progressBar = findViewById(R.id.progressBar);
        scrollView = findViewById(R.id.nestedScrollView);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new TestimonialAdapter();
        recyclerView.setAdapter(adapter);
        // Both the outer scroll view and the list get scroll listeners, since the list sits inside
        // the NestedScrollView.
        scrollView.setOnScrollChangeListener(new TestimonialScrollListener(this));
        recyclerView.addOnScrollListener(new TestimonialRecyclerScrollListener(this));

        // The first load runs at once with currentPage still 1.
        loadTestimonials();
    }

    /**
     * Adds the page number under requests[testimonial][page] to the session's auth parameter map
     * and posts it to the get endpoint; with currentPage 3 the value sent is "3".
     */
    final void loadTestimonials() {
        Map<String, String> requestParams = sessionManager.getAuthHeaders();
        requestParams.put("requests[testimonial][page]", String.valueOf(currentPage));
        apiClient.sendRequest(sessionManager.buildApiUrl("get"),
                requestParams,
                new TestimonialsCallback(this));
    }

    /**
     * Posting to the progress bar runs TestimonialLoadMoreTask on the UI thread after this
     * visibility change has been queued.
     */
    final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.post(new TestimonialLoadMoreTask(this));
    }

}
