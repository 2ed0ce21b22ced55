/*
 * Lets the user edit the profile of the Account passed in the "account" intent extra and send it
 * to the "update-profile" endpoint. onCreate fills the fields, splitting the stored address back
 * into address, city, province, postal code and country. The province list from AppDataStore's
 * regional data drives both dropdowns: provinceIndex links the chosen province to its cities in
 * updateCityAdapter. saveProfile runs from the toolbar menu and checks every field. Only when all
 * checks pass does it join the address parts into one string, show a progress dialog and send the
 * request with EditProfileRequestCallback.
 */
package com.app.transaction;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.store.Account;
import com.w38s.store.AppDataStore;
import com.w38s.store.City;
import com.w38s.store.Province;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;

public class EditProfileActivity extends AppCompatActivity {
    Context context;
    Account account;
    TextInputEditText nameField, emailField, phoneField, postalCodeField, addressField;
    AutoCompleteTextView genderField, countryField, provinceField, cityField;

    ArrayList<String> provinceNames;
    ArrayList<Province> provinces;
    AppDataStore profileSession;
    private String[] genderOptions;
    /**
     * Index into both provinces and provinceNames; -1 means the prefilled province matched no
     * regional entry, and updateCityAdapter then leaves the city list empty.
     */
    int provinceIndex = -1;

    Timer timer;

    private void saveProfile() {
        // No check returns early, so every invalid field shows its error in one pass before the
        // flag stops the request.
        boolean isInvalid = false;
        String fullname = Objects.requireNonNull(nameField.getText()).toString();
        TextInputLayout layout;
        if (fullname.length() < 3 || fullname.length() > 32) {
            isInvalid = true;
            // The cast assumes the field's grandparent is its TextInputLayout; a different nesting
            // in the layout throws ClassCastException here and at each later check.
            layout = (TextInputLayout) nameField.getParent().getParent();
            layout.setErrorEnabled(true);
            layout.setError(getString(R.string.error_full_name_length));
        }

        String gender = genderField.getText().toString();
        // The text must exactly match one of the two localized strings built in onCreate, so typed
        // variants or different case fail.
        if (!Arrays.asList(genderOptions).contains(gender)) {
            isInvalid = true;
            layout = (TextInputLayout) genderField.getParent().getParent();
            layout.setErrorEnabled(true);
            layout.setError(getString(R.string.error_gender));
        }

        // Commas become spaces because the saved address is comma-joined and onCreate splits it on
        // commas; an extra comma would give more than three parts and skip the prefill on the next
        // load.
        String country = countryField.getText().toString().trim().replace(",", " ");
        if (country.length() < 3 || country.length() > 32) {
            isInvalid = true;
            layout = (TextInputLayout) countryField.getParent().getParent();
            layout.setErrorEnabled(true);
            layout.setError(getString(R.string.error_country_length));
        }

        String province = provinceField.getText().toString().trim().replace(",", " ");
        if (province.length() < 3 || province.length() > 32) {
            isInvalid = true;
            layout = (TextInputLayout) provinceField.getParent().getParent();
            layout.setErrorEnabled(true);
            layout.setError(getString(R.string.error_province_length));
        }

        String city = cityField.getText().toString().trim().replace(",", " ");
        if (city.length() < 3 || city.length() > 32) {
            isInvalid = true;
            layout = (TextInputLayout) cityField.getParent().getParent();
            layout.setErrorEnabled(true);
            layout.setError(getString(R.string.error_city_length));
        }

        String postal_code = Objects.requireNonNull(postalCodeField.getText()).toString().trim().replace(",", " ");
        // Only the length is checked, after trimming; "40111" passes, while "4011" or "401112"
        // fail, and letters are not rejected.
        if (postal_code.length() != 5) {
            isInvalid = true;
            layout = (TextInputLayout) postalCodeField.getParent().getParent();
            layout.setErrorEnabled(true);
            layout.setError(getString(R.string.error_postal_code_length));
        }

        String address = Objects.requireNonNull(addressField.getText()).toString().trim().replace(",", " ");
        if (address.length() < 3 || address.length() > 32) {
            isInvalid = true;
            layout = (TextInputLayout) addressField.getParent().getParent();
            layout.setErrorEnabled(true);
            layout.setError(getString(R.string.error_address_length));
        }

        if (!isInvalid) {
            // The profile fields go into the same map as the auth entries from getAuthHeaders and
            // are sent together with them.
            Map<String, String> headers = profileSession.getAuthHeaders();
            headers.put("nama", fullname);
            // Validation already restricted gender to the two options, so anything but the
            // localized male string is sent as "female".
            headers.put("jenis_kelamin", gender.equals(getString(R.string.male)) ? "male" : "female");
            // For address "Jl Merdeka 1", city "Bandung", province "Jawa Barat", postal "40111",
            // country "Indonesia" this gives "Jl Merdeka 1, Bandung, Jawa Barat 40111 -
            // Indonesia". Hyphens in province and country become spaces so the only '-' is the
            // separator that onCreate splits on.
            String formatedAddr = address + ", " + city + ", " + province.replace("-", " ") + " " + postal_code + " - " + country.replace("-", " ");
            headers.put("alamat", formatedAddr.trim());
            // The phone comes from the Account object, not from phoneField, so text in that field
            // is not sent.
            headers.put("nomor_hp", account.getPhone());

            ProgressDialog.Builder pDialogBuilder = new ProgressDialog.Builder(context);
            pDialogBuilder.setMessage(getString(R.string.loading));
            pDialogBuilder.setCancelable(false);
            ProgressDialog pDialog = pDialogBuilder.build();
            pDialog.show();

            HttpClient httpClient = new HttpClient(this);
            // The progress dialog was made non-cancelable and is handed to the callback together
            // with this activity.
            httpClient.sendRequest(profileSession.buildApiUrl("update-profile"), headers, new EditProfileRequestCallback(this, pDialog));
        }
    }

    final void updateCityAdapter() {
        // Clearing the adapter first means an unmatched or missing province leaves no stale city
        // suggestions from an earlier province.
        cityField.setAdapter(null);
        if (provinceIndex < 0) return;
        if (provinceNames.get(provinceIndex) == null) {
            return;
        }
        // Works because provinceNames and provinces are filled in the same order in onCreate, so
        // one index addresses both lists.
        ArrayList<City> subcities = provinces.get(provinceIndex).getCities();
        ArrayList<String> cityNames = new ArrayList<>();
        for (int i = 0; i < subcities.size(); i++) {
            cityNames.add(subcities.get(i).getName());
        }
        cityField.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, cityNames));
    }

    final void updateProvinceAdapter() {
        provinceField.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, provinceNames));
    }

    /**
     * Plays the slide-to-right animation when the screen closes, the reverse of the one set in
     * onCreate.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an account extra the screen closes before setContentView, and the return keeps
        // the rest of onCreate from touching views or a null account.
        if (getIntent().getSerializableExtra("account") == null) {
            onBackPressed();
            return;
        }
        setContentView(R.layout.edit_profile_activity);

        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new EditProfileBackClickListener(this));
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        account = (Account) getIntent().getSerializableExtra("account");
        profileSession = AppDataStore.getInstance(this);
        provinces = profileSession.getRegional();
        provinceNames =  new ArrayList<>();
        genderOptions = new String[]{getString(R.string.male), getString(R.string.female)};
        // Builds provinceNames in the same order as provinces so that indexOf on a name gives the
        // matching Province index.
        for (int i = 0; i < provinces.size(); i++) {
            provinceNames.add(provinces.get(i).getName());
        }

        nameField = findViewById(R.id.namaLengkap);
        emailField = findViewById(R.id.email);
        phoneField = findViewById(R.id.nomorHP);
        genderField = findViewById(R.id.jenisKelamin);
        countryField = findViewById(R.id.negara);
        provinceField = findViewById(R.id.provinsi);
        cityField = findViewById(R.id.kota);
        postalCodeField = findViewById(R.id.kodePos);
        addressField = findViewById(R.id.alamat);

        nameField.setText(account.getName());
        nameField.setSelection(account.getName().length());
        emailField.setText(account.getEmail());
        phoneField.setText(account.getPhone());
        genderField.setText(account.getGender());

        // Stored format: "address, city, province postal - country"
        String[] addresses = account.getAddress().split(",");
        // Only an address with exactly three comma parts fills address, city, province, postal
        // code and country; any other form leaves them empty while name, email, phone and gender
        // are still set.
        if (addresses.length == 3) {
            addressField.setText(addresses[0].trim());
            cityField.setText(addresses[1].trim());

            String[] cityParts = addresses[2].split("-");
            // Needs exactly one '-' in the third part, and at least six characters before it for
            // the substring below.
            if(cityParts.length == 2 && cityParts[0].length() >= 6) {
                countryField.setText(cityParts[1].trim());

                // The last 6 characters are the 5-digit postal code plus the space before '-'. For
                // " Jawa Barat 40111 - Indonesia", part 0 is " Jawa Barat 40111 ", the province is
                // " Jawa Barat " and the postal text is "40111 ". A shorter part 0 leaves those
                // fields and the country empty.
                String province = cityParts[0].substring(0, cityParts[0].length() - 6);
                // indexOf matches the trimmed name exactly; a name not in the regional list sets
                // -1 and the city list stays empty.
                provinceIndex = provinceNames.indexOf(province.trim());
                provinceField.setText(province.trim());
                // Province suggestions are attached here, inside the parsed-address branch.
                updateProvinceAdapter();

                // This leaves the trailing space, e.g. "40111 ", which saveProfile trims before
                // its five-character check.
                postalCodeField.setText(cityParts[0].substring(cityParts[0].length() - 6));
                updateCityAdapter();
            }
        }

        // One shared focus listener covers every editable field; email and phone are not given it.
        EditProfileFocusListener listener = new EditProfileFocusListener(this);
        nameField.setOnFocusChangeListener(listener);
        genderField.setOnFocusChangeListener(listener);
        countryField.setOnFocusChangeListener(listener);
        provinceField.setOnFocusChangeListener(listener);
        cityField.setOnFocusChangeListener(listener);
        addressField.setOnFocusChangeListener(listener);
        postalCodeField.setOnFocusChangeListener(listener);

        // The watchers are added after the prefill above, so those setText calls do not trigger
        // them.
        countryField.addTextChangedListener(new CountryTextWatcher(this));
        provinceField.addTextChangedListener(new ProvinceTextWatcher(this));

        // Country suggestions offer only "Indonesia", though any text of 3 to 32 characters passes
        // validation.
        countryField.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, new String[]{ "Indonesia" }));
        genderField.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, genderOptions));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a single always-visible Save item; onOptionsItemSelected treats every selected item
        // as Save.
        menu.add(getString(R.string.save)).setIcon(R.drawable.ic_check_white_24dp).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        saveProfile();
        return true;
    }
}
