/*
 * Turns the transaction details reply into state on TransactionDetailsActivity, then calls
 * renderTransaction. The reply must pass three checks in order: the top-level success flag,
 * transaction_details' own success flag, and a non-null store.getProduct result. If any check
 * fails, or any missing or mistyped key throws JSONException, a toast is shown and onBackPressed
 * is called. The account, the optional testimonial, the transaction with its optional bank account
 * and shipping, and the saved payments are all filled in before renderTransaction runs. The
 * progress dialog is dismissed first on every path.
 */
package com.app.transaction;

import android.widget.Toast;

import com.app.gjmpulsa.lite.R;
import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.store.Account;
import com.w38s.store.Address;
import com.w38s.store.Courier;
import com.w38s.store.Testimonial;
import com.w38s.store.Transaction;

import org.json.JSONException;
import org.json.JSONObject;

class TransactionDetailsCallback implements HttpClient.ResponseListener
{
    final TransactionDetailsActivity activity;
    final ProgressDialog dialog;

    TransactionDetailsCallback(TransactionDetailsActivity activity, ProgressDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override public void onError(String errorMessage)
    {
        // Any request error shows its message in a toast and leaves the screen through
        // onBackPressed.
        dialog.dismiss();
        Toast.makeText(activity.context, errorMessage, Toast.LENGTH_LONG).show();
        activity.onBackPressed();
    }

    @Override public void onSuccess(String response)
    {
        dialog.dismiss();
        try {
            JSONObject res = new JSONObject(response);
            if (res.getBoolean("success")) {
                // recaptchaKey and account are stored before transaction_details is checked, so they
                // are kept even when the transaction is not found.
                activity.recaptchaKey = res.getJSONObject("recaptcha_key").getString("result");
                // All seven account fields are required. A missing one throws JSONException, which
                // leaves recaptchaKey already set and exits through the catch.
                JSONObject accountData = res.getJSONObject("account").getJSONObject("results");
                activity.account = new Account();
                activity.account.setId(accountData.getInt("id"));
                activity.account.setUsername(accountData.getString("username"));
                activity.account.setName(accountData.getString("name"));
                activity.account.setEmail(accountData.getString("email"));
                activity.account.setPhone(accountData.getString("phone"));
                activity.account.setBalance(accountData.getInt("balance"));
                activity.account.setBalanceStr(accountData.getString("balance_str"));
                // transaction_details is read only after the account is stored. Its own success
                // flag decides between building the transaction and showing the not-found toast.
                JSONObject transData = res.getJSONObject("transaction_details");
                if (transData.getBoolean("success")) {
                    // print_logo is optional. When it is absent, showLogo keeps its current
                    // value.
                    if (res.has("print_logo")) activity.showLogo = res.getJSONObject("print_logo").getBoolean("result");
                    // transData now points at results, and payment, product, provider and voucher
                    // are all required objects inside it.
                    transData = transData.getJSONObject("results");
                    JSONObject paymentData = transData.getJSONObject("payment");
                    JSONObject productData = transData.getJSONObject("product");
                    JSONObject providerData = transData.getJSONObject("provider");
                    JSONObject voucherData = transData.getJSONObject("voucher");
                    // The testimonial key must exist, or getJSONObject throws. Its data is read
                    // only when its success flag is true and results is an object. Any other
                    // shape, such as an array, leaves activity.testimonial unchanged, and
                    // TransactionToggleClickListener checks that field.
                    if (res.getJSONObject("testimonial").getBoolean("success") &&
                            res.getJSONObject("testimonial").get("results") instanceof JSONObject) {
                        JSONObject testimonialData = res.getJSONObject("testimonial").getJSONObject("results");
                        activity.testimonial = new Testimonial();
                        activity.testimonial.setId(testimonialData.getInt("id"));
                        activity.testimonial.setName(testimonialData.getString("name"));
                        activity.testimonial.setPhone(testimonialData.getString("phone"));
                        activity.testimonial.setPublished(testimonialData.getBoolean("is_published"));
                        activity.testimonial.setMessage(testimonialData.getString("message"));
                        activity.testimonial.setTimestamp(testimonialData.getInt("timestamp"));
                        activity.testimonial.setDate(testimonialData.getString("date"));
                    }
                    // When getProduct returns null for this product id, no transaction is built,
                    // and the error toast and onBackPressed follow.
                    activity.customerLabels = activity.store.getProduct(productData.getString("id"));
                    if (activity.customerLabels != null) {
                        activity.transaction = new Transaction();
                        activity.transaction.setId(transData.getInt("id"));
                        String transactionImage = transData.getString("image");
                        // An empty image string falls back to a store URL built from the product
                        // id. For example, id "P1" gives buildUrl("/assets/P1.png").
                        if (transactionImage.isEmpty()) activity.transaction.setImage(activity.store.buildUrl("/assets/" +
                                productData.getString("id") + ".png"));
                        else activity.transaction.setImage(transactionImage);
                        activity.transaction.setProductId(productData.getString("id"));
                        activity.transaction.setBrandName(productData.getString("name"));
                        activity.transaction.setProviderId(providerData.getInt("id"));
                        activity.transaction.setOperatorName(providerData.getString("name"));
                        activity.transaction.setVoucherId(voucherData.getInt("id"));
                        activity.transaction.setProductName(voucherData.getString("name"));
                        activity.transaction.setWeight(transData.getString("weight"));
                        activity.transaction.setPaymentCode(paymentData.getString("id"));
                        activity.transaction.setPaymentLogo(paymentData.getString("logo"));
                        activity.transaction.setPaymentName(paymentData.getString("name"));
                        activity.transaction.setCustomerId(transData.getString("customer_id"));
                        activity.transaction.setPhoneNumber(transData.getString("phone"));
                        activity.transaction.setQuantity(transData.getInt("quantity"));
                        // amount takes price_str while originalAmount takes original_amount, and
                        // both stay strings.
                        activity.transaction.setOriginalAmount(transData.getString("original_amount"));
                        activity.transaction.setAmount(transData.getString("price_str"));
                        activity.transaction.setDate(transData.getString("date"));
                        activity.transaction.setStatus(transData.getString("status"));
                        activity.transaction.setSerialNumber(transData.getString("sn"));
                        // statusInfo comes from the first key present among status_info, gg and
                        // error, in that order. If none exists, setStatusInfo is not called.
                        if (transData.has("status_info")) activity.transaction.setStatusInfo(transData.getString("status_info"));
                        else if (transData.has("gg")) activity.transaction.setStatusInfo(transData.getString("gg"));
                        else if (transData.has("error")) activity.transaction.setStatusInfo(transData.getString("error"));
                        activity.transaction.setExpiredTime(transData.getString("expired_time"));
                        // The five status flags are required. org.json's getBoolean also accepts
                        // the strings "true" and "false".
                        activity.transaction.setCompleted(transData.getBoolean("is_success"));
                        activity.transaction.setInProcess(transData.getBoolean("is_in_process"));
                        activity.transaction.setWaitingPayment(transData.getBoolean("is_waiting_payment"));
                        activity.transaction.setRefund(transData.getBoolean("is_refund"));
                        activity.transaction.setExpired(transData.getBoolean("is_expired"));
                        // bank_account is optional. paymentDetails is replaced only when the key is
                        // present.
                        if (transData.has("bank_account")) {
                            activity.paymentDetails = new androidx.collection.ArrayMap<>();
                            activity.paymentDetails.put("account", transData.getJSONObject("bank_account").getString("account"));
                            activity.paymentDetails.put("name", transData.getJSONObject("bank_account").getString("name"));
                        }
                        // get requires the shipping key to exist, but only an object value builds
                        // shipping data. With any other value, origin, receiver and courier are
                        // never set.
                        if (transData.get("shipping") instanceof JSONObject) {
                            // transData is reassigned to the shipping object, so from, to,
                            // courier, awb_number and delivery_status below are all read from
                            // inside shipping.
                            transData = transData.getJSONObject("shipping");
                            // The origin carries only province and city, while the receiver below
                            // also has name, phone, postal code and street address.
                            JSONObject shippingData = transData.getJSONObject("from");
                            Address shippingFrom = new Address();
                            shippingFrom.setProvinceId(shippingData.getInt("province_id"));
                            shippingFrom.setProvince(shippingData.getString("province"));
                            shippingFrom.setCityId(shippingData.getInt("city_id"));
                            shippingFrom.setCity(shippingData.getString("city"));
                            activity.transaction.setShippingOrigin(shippingFrom);
                            shippingData = transData.getJSONObject("to");
                            Address shippingTo = new Address();
                            shippingTo.setName(shippingData.getString("name"));
                            shippingTo.setPhone(shippingData.getString("phone"));
                            shippingTo.setProvinceId(shippingData.getInt("province_id"));
                            shippingTo.setProvince(shippingData.getString("province"));
                            shippingTo.setCityId(shippingData.getInt("city_id"));
                            shippingTo.setCity(shippingData.getString("city"));
                            shippingTo.setPostalCode(shippingData.getString("postal_code"));
                            shippingTo.setAddress(shippingData.getString("address"));
                            activity.transaction.setReceiver(shippingTo);
                            JSONObject courierData = transData.getJSONObject("courier");
                            Courier courier = new Courier();
                            courier.setId(courierData.getString("id"));
                            courier.setName(courierData.getString("name"));
                            courier.setCost(courierData.getString("cost"));
                            courier.setEtd(courierData.getString("etd"));
                            activity.transaction.setCourier(courier);
                            activity.transaction.setAwbNumber(transData.getString("awb_number"));
                            activity.transaction.setDeliveryStatus(transData.getString("delivery_status"));
                        }
                        // Payments are saved before renderTransaction runs. A missing
                        // payments.results throws, and the catch closes the screen without
                        // rendering.
                        activity.store.savePayments(res.getJSONObject("payments").getJSONArray("results"));
                        activity.renderTransaction();
                    }
                    else {
                        Toast.makeText(activity.context, activity.getString(R.string.error), Toast.LENGTH_LONG).show();
                        activity.onBackPressed();
                    }
                }
                else {
                    // This not-found message is shown whenever transaction_details reports
                    // failure, whatever the reason.
                    Toast.makeText(activity.context, activity.getString(R.string.transaction_not_found), Toast.LENGTH_LONG).show();
                    activity.onBackPressed();
                }
            }
            else {
                // A refused request shows the server's message field.
                Toast.makeText(activity.context, res.getString("message"), Toast.LENGTH_LONG).show();
                activity.onBackPressed();
            }
        }
        catch(JSONException e) {
            // A JSONException at any step shows its message. Fields already assigned, such as
            // account or recaptchaKey, stay set on the activity.
            Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_LONG).show();
            activity.onBackPressed();
        }
    }
}
