/*
 * Home screen: sets up the drawer, toolbar and top navigation, sends one server request for
 * account, navigation menu, unread notification count and payments, and fills the page column from
 * a stored JSON list of banner and category sections. Drawer items open other activities or server
 * pages, and handleContactMenu can rebind the contact item to a url from server data. A back press
 * closes the drawer first; otherwise it needs a second press while exitPending is set to exit.
 * onCreate must run before handleContactMenu or onResume, because it assigns drawerMenu and
 * bottomMenu.
 */
package com.app.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.synnapps.carouselview.CarouselView;
import com.w38s.network.ContextHolder;
import com.w38s.network.HttpClient;
import com.w38s.network.MenuNavigator;
import com.w38s.store.AppDataStore;
import com.w38s.store.CarouselItem;
import com.w38s.store.CustomerLabels;
import com.w38s.transactions.CategoryAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends RequestContactActivity implements NavigationView.OnNavigationItemSelectedListener {
    Context context;
    /**
     * Set by a back press with the drawer closed; a further press while it is true exits the app.
     */
    boolean exitPending = false;
    AppDataStore session;
    HttpClient requestClient;
    /**
     * Both are assigned in onCreate; handleContactMenu and onResume dereference them without null
     * checks.
     */
    Menu drawerMenu, bottomMenu;
    TextView headerNameView;
    /**
     * Store settings read once in onCreate.
     */
    String productLayout;
    boolean showImages, showHideImage;

    /**
     * Page count equals the list size, and the image and click listeners get the same list, so
     * carousel page i maps to list item i. onCreate calls this only when the banner data has
     * entries.
     */
    private View buildBannerView(ArrayList<CarouselItem> list) {
        View view = View.inflate(context, R.layout.home_banner_content, null);
        CarouselView carouselView = view.findViewById(R.id.carouselView);
        carouselView.setPageCount(list.size());
        carouselView.setImageListener(new HomeCarouselImageListener(this, list));
        carouselView.setImageClickListener(new HomeCarouselClickListener(this, list));
        return view;
    }

    /**
     * Only an entry whose label equals this exact string rebinds the drawer's contact item to that
     * entry's url. Other entries are skipped. An empty array does nothing. A malformed entry stops
     * the loop and is only logged. drawerMenu must already be set by onCreate.
     */
    void handleContactMenu(JSONArray jsonArray) {
        if (jsonArray.length() > 0) {
            try {
                ContextHolder holder = new ContextHolder(context);
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject item = jsonArray.getJSONObject(i);
                    String url = item.getString("url");
                    String label = item.getString("label");
                    if (label.equals("Hubungi Kami")) {
                        MenuItem contactItem =  drawerMenu.findItem(R.id.navd_contact_us);
                        // When several entries match, the last one's url wins, since each match
                        // replaces the item's click listener.
                        contactItem.setOnMenuItemClickListener(new HomeDrawerItemListener(this, url));
                    }
                }
            } catch (JSONException e) { e.printStackTrace(); }
        }
    }

    /**
     * The adapter and the click listener share one labels list, so a clicked position maps to the
     * label at that index; the grid has four columns.
     */
    private View buildCategoryView(ArrayList<CustomerLabels> labels) {
        View view = View.inflate(context, R.layout.home_category_content, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        CategoryAdapter adapter = new CategoryAdapter(labels);
        adapter.setOnItemClickListener(new HomeItemClickListener(this, labels));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id  = item.getItemId();
        Intent intent;
        if (id == R.id.navd_profile) {
            intent = new Intent(this, AccountActivity.class);
            startActivity(intent);
        } else if (id == R.id.navd_transaction) {
            intent = new Intent(this, TransactionsActivity.class);
            startActivity(intent);
        } else if (id == R.id.navd_balance) {
            intent = new Intent(this, BalanceActivity.class);
            startActivity(intent);
        } else if (id == R.id.navd_notification) {
            intent = new Intent(this, NotificationsActivity.class);
            startActivity(intent);
        } else if (id == R.id.navd_testimonial) {
            intent = new Intent(this, TestimonialActivity.class);
            startActivity(intent);
        } else if (id == R.id.navd_blog) {
            session.openLink(session.buildUrl("blog"));
        } else if (id == R.id.navd_tos) {
            session.openLink(session.buildUrl("tos"));
        } else if (id == R.id.navd_faq) {
            intent = new Intent(this, FaqActivity.class);
            startActivity(intent);
        } else if (id == R.id.navd_contact_us) {
            intent = new Intent(this, ContactUsActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void menuClickListener(MenuItem item) {
        MenuNavigator.navigate(context, item);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (exitPending) {
            ExitActivity.exitApp(context);
        } else {
            exitPending = true;
            Toast.makeText(this, getString(R.string.click2exit), Toast.LENGTH_LONG).show();
            // The posted runnable gets this activity and runs 2000 ms after the first press, on
            // the thread that built the Handler.
            new Handler().postDelayed(new ResetFlagRunnable(this), 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        SwipeRefreshLayout refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this, refreshLayout));
        // context has to be assigned before AppDataStore.getInstance and the view builders, which
        // all read it.
        context = this;
        session = AppDataStore.getInstance(context);
        productLayout = session.getProductLayout();
        showImages = session.isShowImages();
        showHideImage = session.isShowHideImage();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState matches the toolbar's drawer icon to the drawer's current open or closed
        // state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        drawerMenu = navigationView.getMenu();
        View headerView = navigationView.getHeaderView(0);
        headerNameView = headerView.findViewById(R.id.navHeaderName);

        BottomNavigationView bottomNavigationView = findViewById(R.id.navigation_top);
        bottomMenu = bottomNavigationView.getMenu();
        // Checks the navt_hidden item; onResume repeats this so the same item is checked whenever
        // the screen comes back.
        bottomMenu.findItem(R.id.navt_hidden).setChecked(true);

        // The four requests[n] entries are added to the auth headers and sent together in one call
        // to the "get" endpoint; the callback also receives the bottom navigation view.
        Map<String, String> headers = session.getAuthHeaders();
        requestClient = new HttpClient(this);
        headers.put("requests[0]", "account");
        headers.put("requests[1]", "navigation_menu");
        headers.put("requests[2]", "unread_notification_count");
        headers.put("requests[3]", "payments");
        requestClient.sendRequest(session.buildApiUrl("get"), headers, new HomeAccountResponseCallback(this, bottomNavigationView));

        // Dashboard content
        ArrayList<CustomerLabels> labels = session.getProducts();
        LinearLayout layout = findViewById(R.id.pages);
        // The main page JSON is an array of sections keyed by "id": "banner" needs a "data" array
        // of objects with "image" and "url", "category" uses the stored products, and any other id
        // adds nothing. Example: [{"id":"banner","data":[]},{"id":"category"}] adds only the
        // category grid, because an empty banner leaves view null.
        String content = session.getMainPage();
        try {
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                JSONObject page = array.getJSONObject(i);
                String type = page.getString("id");
                View view = null;
                switch (type) {
                    case "banner":
                        JSONArray data = page.getJSONArray("data");
                        if (data.length() > 0) {
                            ArrayList<CarouselItem> list = new ArrayList<>();
                            for (int j = 0; j < data.length(); j++){
                                CarouselItem item = new CarouselItem();
                                item.setImage(data.getJSONObject(j).getString("image"));
                                item.setUrl(data.getJSONObject(j).getString("url"));
                                list.add(item);
                            }
                            view = buildBannerView(list);
                        }
                        break;
                    case "category":
                        view = buildCategoryView(labels);
                        break;
                }
                if (view != null) {
                    layout.addView(view);
                }
            }
        } catch (JSONException e) {
            // A JSON error ends the loop at that section; sections added before it stay on screen.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem accountItem = menu.add(R.string.account);
        accountItem.setIcon(R.drawable.ic_person_outline_white_24dp);
        accountItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        accountItem.setOnMenuItemClickListener(new HomeAccountMenuListener(this));
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // bottomMenu is already set here, because onCreate runs before onResume.
        bottomMenu.findItem(R.id.navt_hidden).setChecked(true);
    }
}
