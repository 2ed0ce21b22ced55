/*
 * Parses one page of the deposit screen's load reply and writes it straight into DepositActivity's
 * fields. It applies optional deposit terms (limits, per-day strings, payment methods) and an
 * optional balance, then appends the history entries to the adapter. page, loading, swipeRefresh
 * and loadingBar are shared with the activity, and both callbacks clear loading and re-enable
 * refresh.
 */
package com.app.transaction;

import android.view.View;

import com.app.gjmpulsa.lite.R;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;
import com.w38s.store.DepositDetails;
import com.w38s.store.DepositTerms;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DepositResponseCallback implements HttpClient.ResponseListener {
	
	final DepositActivity activity;

	DepositResponseCallback(DepositActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(String message) {
		// loading is cleared and the UI reset before the error dialog appears.
		this.activity.loading = false;
		this.activity.swipeRefresh.setEnabled(true);

		// progressLayout is hidden only on page 1, while loadingBar is hidden for every page.
		if (this.activity.page == 1) {
			this.activity.progressLayout.setVisibility(View.GONE);
		}

		this.activity.loadingBar.setVisibility(View.GONE);
		ErrorDialog.showErrorDialog(this.activity.context, message, false);
	}

	@Override
	public void onSuccess(String response) {
		if (this.activity.page == 1) {
			this.activity.progressLayout.setVisibility(View.GONE);
		}

		try {
			JSONObject data = new JSONObject(response);

			if (data.getBoolean("success")) {
				// Terms are rebuilt only when the reply carries deposit_terms, and otherwise the
				// earlier DepositTerms object stays. A missing inner key throws and skips
				// everything after it, including the history.
				if (data.has("deposit_terms")) {
					JSONObject depositTerms = data.getJSONObject("deposit_terms").getJSONObject("results");
					
					this.activity.depositTerms = new DepositTerms();
					this.activity.depositTerms.setAllowDeposit(depositTerms.getBoolean("allow_deposit"));
					this.activity.depositTerms.setMinAmount(depositTerms.getInt("min"));
					this.activity.depositTerms.setMaxAmount(depositTerms.getInt("max"));
					this.activity.depositTerms.setMultiple(depositTerms.getInt("multiple"));
					
					JSONObject depositDays = depositTerms.getJSONObject("days");
					DepositTerms.DepositDays depositDaysObject = new DepositTerms.DepositDays();
					depositDaysObject.setSunday(depositDays.getString("sun"));
					depositDaysObject.setMonday(depositDays.getString("mon"));
					depositDaysObject.setTuesday(depositDays.getString("tue"));
					depositDaysObject.setWednesday(depositDays.getString("wed"));
					depositDaysObject.setThursday(depositDays.getString("thu"));
					depositDaysObject.setFriday(depositDays.getString("fri"));
					depositDaysObject.setSaturday(depositDays.getString("sat"));

					this.activity.depositTerms.setDays(depositDaysObject);
					
					JSONArray depositTermsPayments = depositTerms.getJSONArray("payments");
					ArrayList<DepositTerms.DepositPayment> payments = new ArrayList<>();

					// Payments keep the server's order. An empty array gives an empty list, which
					// is still stored and followed by setupPaymentSpinner.
					for (int p = 0; p < depositTermsPayments.length(); p++) {
						JSONObject depositTermsPayment = depositTermsPayments.getJSONObject(p);
						
						DepositTerms.DepositPayment depositPayment = new DepositTerms.DepositPayment();
						depositPayment.setId(depositTermsPayment.getString("id"));
						depositPayment.setName(depositTermsPayment.getString("name"));
						depositPayment.setRate(depositTermsPayment.getInt("rate"));
						depositPayment.setRound(depositTermsPayment.getInt("round"));
						depositPayment.setMinAmount(depositTermsPayment.getInt("min"));
						depositPayment.setMaxAmount(depositTermsPayment.getInt("max"));
						depositPayment.setTemplate(depositTermsPayment.getString("template"));
						
						payments.add(depositPayment);
					}
					
					this.activity.depositTerms.setPayments(payments);
					// Called only once the terms, days and payments are all set.
					this.activity.setupPaymentSpinner();
				}

				if (data.has("balance")) {
					// balance holds the numeric value, while the menu title shows the
					// server-formatted balance_str.
					this.activity.balance = data.getJSONObject("balance").getJSONObject("results").getInt("balance");
					this.activity.balanceMenuItem.setTitle(data.getJSONObject("balance").getJSONObject("results").getString("balance_str"));
				}

				// Unlike the two blocks above, deposit_history is required. Without it a
				// JSONException reaches the catch, after any terms or balance have already been
				// applied.
				JSONObject depositHistory = data.getJSONObject("deposit_history");
				// totalPages is overwritten from the server's pages count on every successful
				// reply.
				this.activity.totalPages = depositHistory.getInt("pages");

				JSONArray depositResults = depositHistory.getJSONArray("results");
				for (int i = 0; i < depositResults.length(); i++) {
					JSONObject depositResult = depositResults.getJSONObject(i);

					DepositDetails depositDetails = new DepositDetails();
					depositDetails.setId(depositResult.getInt("id"));
					depositDetails.setAmountStr(depositResult.getString("amount_str"));
					depositDetails.setPayment(depositResult.getString("payment"));
					depositDetails.setStatus(depositResult.getString("status"));
					depositDetails.setDate(depositResult.getString("date"));

					// Entries are only appended here, never cleared, so each later page adds to
					// the rows already in the adapter.
					this.activity.depositAdapter.addItem(depositDetails);
				}

				// The empty view appears only when page 1 has no entries, and an empty later page
				// changes nothing.
				if (this.activity.page == 1 && depositResults.length() == 0) {
					this.activity.findViewById(R.id.empty).setVisibility(View.VISIBLE);
				}
			} else {
				ErrorDialog.showErrorDialog(this.activity.context, data.getString("message"), true);
			}
		} catch (JSONException parseException) {
			ErrorDialog.showErrorDialog(this.activity.context, parseException.getMessage(), false);
		}

		// These resets run after both a success and a parse failure, so the activity can load
		// again.
		this.activity.swipeRefresh.setEnabled(true);
		this.activity.loading = false;
		this.activity.loadingBar.setVisibility(View.GONE);
	}

}
