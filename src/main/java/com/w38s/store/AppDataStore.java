/*
 * A single shared store that keeps the app's settings and server data in the default
 * SharedPreferences. It also caches some of those values in fields. Server payloads such as
 * products, vouchers, payments, validators, regions and the main page are saved as JSON strings
 * and parsed into model objects each time they are read. The same object builds site and API URLs
 * from baseUrl and the sign-in values it holds. It then uses them for auto-login links, request
 * headers and link routing, sending links to the in-app web view or an external viewer. Callers
 * reach it through getInstance, and the first caller's Context is the one kept.
 */
package com.w38s.store;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Base64;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.transaction.WebViewActivity;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDataStore {

    /**
     * Created lazily by getInstance under LOCK, so threads racing on the first call still end up
     * sharing one store.
     */
    private static AppDataStore instance = null;
    private static final Object LOCK = new Object();
    /**
     * The Context from the first getInstance call; contexts passed to later calls are ignored. It
     * is used to start activities, read package info and build layout managers.
     */
    private Context context;
    private SharedPreferences preferences;
    /**
     * Maps product id to parsed CustomerLabels and is filled by getProduct. saveProducts and
     * clearProducts empty it so it never serves entries from replaced product JSON.
     */
    private HashMap<String, CustomerLabels> productCache;

	/**
	 * Stays null until getHost parses baseUrl successfully.
	 */
	private String cachedHost;

	/**
	 * username and token mirror their preference values; null means the value has not been read
	 * from preferences yet.
	 */
	private String username;
	private String token;
	private String pinApp;

	/**
	 * Read once per store from the "base_url" system property. buildUrl adds the joining slash, so
	 * this value works without a trailing slash.
	 */
	private final String baseUrl = System.getProperty("base_url", "https://shop.example");

	/**
	 * In-memory copy of the saved validators; null forces the next getValidators call to reparse
	 * the stored string.
	 */
	private JSONArray validators;

    private AppDataStore(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.productCache = new HashMap<>();
    }

    private void openWebView(String url) {
        Intent i = new Intent(context, WebViewActivity.class);
        i.putExtra("url", url);
        // The store may hold the application context (created first by the push service).
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public static AppDataStore getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new AppDataStore(context);
            }
            return instance;
        }
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public void clearVoucherDescriptions() {
        this.getPreferences().edit().remove("vouchers_description").apply();
    }

    public boolean isShowHideImage() {
        return this.getPreferences().getBoolean("show_hide_image", true);
    }

    public String getFcmToken() {
        return this.getPreferences().getString("fcm_token", "");
    }

    public void setFcmToken(String fcmToken) {
        this.getPreferences().edit().putString("fcm_token", fcmToken).apply();
    }

    public boolean isSort() {
        return this.getPreferences().getBoolean("sort", false);
    }

    public void setSort(boolean sort) {
        this.getPreferences().edit().putBoolean("sort", sort).apply();
    }

    public void setShowImages(boolean showImage) {
        this.getPreferences().edit().putBoolean("show_images", showImage).apply();
    }

    public boolean isShowImages() {
        return this.getPreferences().getBoolean("show_images", false);
    }

    public void setProductLayout(String produkLayout) {
        this.getPreferences().edit().putString("product_layout", produkLayout).apply();
    }

    public String getProductLayout() {
        return this.getPreferences().getString("product_layout", "list");
    }

    /**
     * A two-column grid is returned only when the layout is "grid" and horizontal is true. Every
     * other case, including "list" with horizontal true, gets one column.
     */
    public GridLayoutManager getProductLayoutManager(boolean horizontal) {
        GridLayoutManager manager;
        if (this.getProductLayout().equals("grid")) {
            if (horizontal) {
                manager = new GridLayoutManager(this.context, 2);
            } else {
                manager = new GridLayoutManager(this.context, 1);
            }
        } else {
            manager = new GridLayoutManager(this.context, 1);
        }

        return manager;
    }

    public long getLastSendFeedback() {
        // The timestamp is stored as a string, so it is parsed back here; "0" is returned when it
        // was never set, and a non-numeric stored value would make parseLong throw.
        return Long.parseLong(this.getPreferences().getString("last_send_feedback", "0"));
    }

    public void setLastSendFeedback(long lastSendFeedback) {
        this.getPreferences().edit().putString("last_send_feedback", String.valueOf(lastSendFeedback)).apply();
    }

    public void saveMainPage(JSONArray data) {
        this.getPreferences().edit().putString("main_page", data.toString()).apply();
    }

    public String getMainPage() {
        // Returns the raw JSON text rather than parsed objects, or "[]" when nothing has been
        // saved.
        return this.getPreferences().getString("main_page", "[]");
    }

    public void setLastConfirmPayment(long lastConfirmPayment) {
        this.getPreferences().edit().putString("last_confirm_payment", String.valueOf(lastConfirmPayment)).apply();
    }

    public long getLastConfirmPayment() {
        return Long.parseLong(
                this.getPreferences().getString("last_confirm_payment", "0")
        );
    }

    public void savePayments(JSONArray payments) {
        this.getPreferences().edit().putString("payments", payments.toString()).apply();
    }

    /**
     * Each element needs id, name, template, rate, round and disabled. A missing key throws
     * JSONException, which ends the loop, so the list keeps only the accounts parsed before the
     * bad element.
     */
    public ArrayList<BankAccount> getPayments() {
        ArrayList<BankAccount> list = new ArrayList<>();
        String payments = this.getPreferences().getString("payments", "[]");
        JSONArray array;
        try {
            array = new JSONArray(payments);

            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                BankAccount account = new BankAccount();
                account.setCode(item.getString("id"));
                account.setName(item.getString("name"));
                account.setTemplate(item.getString("template"));
                account.setRate(item.getInt("rate"));
                account.setRound(item.getInt("round"));
                // confirm_button defaults to true when absent, and an explicit false turns it off.
                account.setConfirmButton(!item.has("confirm_button") || item.getBoolean("confirm_button"));
                account.setDisabled(item.getBoolean("disabled"));
                list.add(account);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * The field and the preference are updated together, so getValidators returns this array at
     * once without reparsing.
     */
    public void saveValidators(JSONArray validators) {
        this.validators = validators;
        this.getPreferences().edit().putString("validators", validators.toString()).apply();
    }

    /**
     * Returns the cached array object itself, not a copy. A stored string that fails to parse
     * caches an empty array instead.
     */
    public JSONArray getValidators() {
        if (this.validators != null) {
            return this.validators;
        }
        String data = this.preferences.getString("validators", "[]");
        try {
            this.validators = new JSONArray(data);
        } catch (JSONException e) {
            this.validators = new JSONArray();
        }
        return this.validators;
    }

    public void clearValidators() {
        // Nulling the field makes the next getValidators reload from preferences, which then
        // yields "[]".
        this.validators = null;
        this.getPreferences().edit().remove("validators").apply();
    }

    public void saveProducts(JSONArray products) {
        this.getPreferences().edit().putString("products", products.toString()).apply();
        productCache.clear();
    }

    /**
     * All vouchers live in one JSON object keyed by product id. Saving replaces only this
     * product's list and keeps the other keys. If the stored text fails to parse, the exception is
     * caught and nothing is written.
     */
    public void saveVouchers(String product, JSONArray vouchers) {
        String data = this.getPreferences().getString("vouchers", null);
        JSONObject object;
        try {
            if (data == null) {
                object = new JSONObject();
            } else {
                object = new JSONObject(data);
            }
            object.put(product, vouchers);
            this.getPreferences().edit().putString("vouchers", object.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null productId collects vouchers for every product in key order; an id with no saved list
     * gives an empty list. A parse error stops collection silently and returns the items gathered
     * so far.
     */
    public ArrayList<OrderItem> getVouchers(String productId) {
        ArrayList<OrderItem> list = new ArrayList<>();
        String data = this.getPreferences().getString("vouchers", "{}");
        JSONObject object;
        try {
            object = new JSONObject(data);
            if (productId == null || object.has(productId)) {
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (productId == null || productId.equals(key)) {
                        JSONArray vouchers = object.getJSONArray(key);
                        for (int i = 0; i < vouchers.length(); i++) {
                            JSONObject item = vouchers.getJSONObject(i);
                            OrderItem orderItem = new OrderItem();
                            orderItem.setId(item.getInt("id"));
                            orderItem.setCode(item.getString("code"));
                            orderItem.setName(item.getString("name"));
                            orderItem.setImageThumbnail(item.getString("image_thumbnail"));
                            orderItem.setPrice(item.getInt("price"));
                            orderItem.setPriceStr(item.getString("price_str"));
                            orderItem.setShipping(item.getInt("shipping"));
                            orderItem.setWeight(item.getInt("weight"));
                            orderItem.setMinQty(item.getInt("min_qty"));
                            orderItem.setMaxQty(item.getInt("max_qty"));
                            // The product id comes from the object key, not from the voucher item.
                            orderItem.setProductId(key);
                            orderItem.setProviderId(item.getJSONObject("provider").getInt("id"));
                            orderItem.setProviderName(item.getJSONObject("provider").getString("name"));
                            orderItem.setStatus(item.getInt("status"));
                            list.add(orderItem);
                        }
                    }
                }
            }
        } catch (JSONException e) {  }

        return list;
    }

    public void clearProducts() {
        this.getPreferences().edit().remove("products").apply();
        productCache.clear();
    }

    public void clearVouchers() {
        this.getPreferences().edit().remove("vouchers").apply();
    }

    /**
     * Returns an empty list when no products were saved. Each product needs a labels object with
     * provider and voucher, while customer_id is optional and left unset when missing. A parse
     * error stops the loop silently.
     */
    public ArrayList<CustomerLabels> getProducts() {
        ArrayList<CustomerLabels> list = new ArrayList<>();
        String data = this.getPreferences().getString("products", null);
        JSONObject product;
        JSONObject labels;
        if (data == null) {
            return list;
        }
        JSONArray products;
        try {
            products = new JSONArray(data);
            for (int i = 0; i < products.length(); i++) {
                product = products.getJSONObject(i);
                labels = product.getJSONObject("labels");
                CustomerLabels customerLabels = new CustomerLabels();
                customerLabels.setId(product.getString("id"));
                customerLabels.setName(product.getString("name"));
                customerLabels.setImage(product.getString("image"));
                customerLabels.setProviderLabel(labels.getString("provider"));
                customerLabels.setVoucherLabel(labels.getString("voucher"));
                if (labels.has("customer_id")) {
                    customerLabels.setCustomerIdLabel(labels.getString("customer_id"));
                }
                list.add(customerLabels);
            }
        } catch (JSONException e) {  }

        return list;
    }

    /**
     * On a cache miss every stored product is parsed again and put in the cache. An id that is
     * still missing returns null and is not cached, so repeated lookups of an unknown id reparse
     * the full list each time.
     */
    public CustomerLabels getProduct(String id) {
        if (!productCache.containsKey(id)) {
            ArrayList<CustomerLabels> products = getProducts();
            for (int i = 0; i < products.size(); i++) {
                CustomerLabels  product = products.get(i);
                productCache.put(product.getId(), product);
            }

            if (!productCache.containsKey(id)) {
                return null;
            }
        }

        return productCache.get(id);
    }

    public void saveRegional(JSONArray regional) {
        this.getPreferences().edit().putString("regional", regional.toString()).apply();
    }

    /**
     * Builds provinces with their nested city lists; a parse error leaves the list holding only
     * the provinces completed before it.
     */
    public ArrayList<Province> getRegional() {
        ArrayList<Province> list = new ArrayList<>();
        String data = this.getPreferences().getString("regional", "[]");
        JSONArray array;
        try {
            array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                JSONArray cities = item.getJSONArray("cities");
                ArrayList<City> cityList = new ArrayList<>();
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject city = cities.getJSONObject(j);
                    City c = new City();
                    c.setId(city.getInt("id"));
                    c.setName(city.getString("name"));
                    c.setPostalCode(city.getInt("postal_code"));
                    cityList.add(c);
                }
                Province province = new Province();
                province.setId(item.getInt("id"));
                province.setName(item.getString("name"));
                province.setCities(cityList);
                list.add(province);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * The first call loads the token from preferences. An absent value gives "", which is non-null
     * and so is cached too; setToken keeps the field and preference in step.
     */
    public String getToken() {
        if (this.token != null) {
            return this.token;
        }
        this.token = this.getPreferences().getString("token", "");
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
        this.getPreferences().edit().putString("token", token).apply();
    }

    public String getUsername() {
    	if (this.username != null) {
    		return this.username;
    	}
		this.username = this.getPreferences().getString("username", "");
		return this.username;
    }

    public void setUsername(String username) {
    	this.username = username;
		this.getPreferences().edit().putString("username", username).apply();
    }

    /**
     * Looks up the description under the decimal string of the id, for example 7 becomes "7", and
     * returns null when there is no entry or the JSON fails to parse.
     */
    public String getVoucherDescription(int productId) {
        JSONObject object;
        String data = this.getPreferences().getString("vouchers_description", "{}");
        try {
            String key = String.valueOf(productId);
            object = new JSONObject(data);
            if (object.has(key)) {
                return object.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The description is first searched among the saved vouchers of productId, matching on voucher
     * id. If nothing matches, it falls back to vouchers_description keyed by voucherId. For
     * example, voucher 7 of product "p1" without a description is looked up under "7".
     */
    public String findVoucherDescription(String productId, int voucherId) {
        JSONObject object;
        String voucher = this.getPreferences().getString("vouchers", "{}");
        try {
            object = new JSONObject(voucher);
            if (object.has(productId)) {
                JSONArray vouchers = object.getJSONArray(productId);
                for (int i = 0; i < vouchers.length(); i++) {
                    JSONObject item = vouchers.getJSONObject(i);
                    if (item.getInt("id") == voucherId && item.has("description")) {
                        return item.getString("description");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this.getVoucherDescription(voucherId);
    }

    public String formatCurrency(double number) {
        // A new formatter is built on each call with the Indonesian locale, giving Indonesian
        // rupiah formatting.
        NumberFormat fmt = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));
        return fmt.format(number);
    }

	/**
	 * A missing leading slash is added, so "orders" and "/orders" both become baseUrl + "/orders".
	 * An empty endpoint throws from substring(0, 1), and null returns baseUrl alone.
	 */
	public String buildUrl(String endpoint) {
		if (endpoint != null) {
			return this.baseUrl + (endpoint.substring(0, 1).equals("/") ? endpoint : "/" + endpoint);
		}
		return this.baseUrl;
	}

	public String buildApiUrl(String endpoint) {
		if (endpoint != null) {
			return this.buildUrl("/api/v2" + (endpoint.substring(0, 1).equals("/") ? endpoint : "/" + endpoint));
		}
		return this.buildUrl("/api/v2");
	}

	/**
	 * The redirect is made absolute, Base64-encoded without line breaks using the platform default
	 * charset, then URL-encoded. Username and token are URL-encoded too, so none of them can break
	 * the query string.
	 */
	public String buildAutoLoginUrl(String redirect) {
		return this.buildApiUrl(
				"autologin?auth_username="
						+ Uri.encode(this.getUsername())
						+ "&auth_token="
						+ Uri.encode(this.getToken())
						+ "&redirect="
						+ Uri.encode(Base64.encodeToString(this.toAbsoluteUrl(redirect).getBytes(), Base64.NO_WRAP)));
	}

	/**
	 * A new map is built on each call. If the package lookup fails, both version headers are sent
	 * as empty strings.
	 */
	public Map<String, String> getAuthHeaders() {
		String versionCode = "";
		String versionName = "";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = String.valueOf(pInfo.versionCode);
			versionName = pInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		Map<String, String> headers = new HashMap<>();
		headers.put("auth_username", this.getUsername());
		headers.put("auth_token", this.getToken());
		headers.put("app_version_code", versionCode);
		headers.put("app_version_name", versionName);
		headers.put("app_reg_id", this.getFcmToken());

		return headers;
	}

	public void setPinApp(String pinApp) {
		this.pinApp = pinApp;
		this.getPreferences().edit().putString("pin_app", pinApp).apply();
	}

	public void openLink(String link) {
		link = this.toAbsoluteUrl(link);
		try {
			URI uri = new URI(link.toLowerCase());
			String host = uri.getHost();
			if (host != null) {
				host = host.replaceFirst("^www\\.", "");
			}
			if (host != null && host.equals(this.getHost())) {
				this.openWebView(link);
			}
			else {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.context.startActivity(i);
			}
		}
		catch (URISyntaxException e) {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.context.startActivity(i);
		}
	}

	/**
	 * Computed once from baseUrl and then reused; for the default baseUrl the result is
	 * "shop.example".
	 */
	public String getHost() {
    	if (this.cachedHost != null) {
    		return this.cachedHost;
		}

		try {
			URI uri = new URI(this.baseUrl);
			this.cachedHost = uri.getHost().toLowerCase().replaceFirst("^www\\.", "");
		}
		catch (URISyntaxException e) {
			e.printStackTrace();
		}

		// Stays null after a parse failure, and the next call tries again because nothing was
		// cached.
		return this.cachedHost;
	}

	public String toAbsoluteUrl(String url) {
		return !url.contains("http://") && !url.contains("https://") ? this.buildUrl(url) : url;
	}
}
