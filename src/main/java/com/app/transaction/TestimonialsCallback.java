/*
 * Parses a page of testimonials for TestimonialActivity, appends each one to its adapter and
 * updates totalPages from every successful reply. On an error, a refusal or bad JSON, it shows an
 * error dialog and rolls currentPage back. After each of these outcomes it clears isLoading and
 * hides the bottom progress bar so paging can resume.
 */
package com.app.transaction;

import android.view.View;

import com.app.gjmpulsa.lite.R;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;
import com.w38s.store.Testimonial;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TestimonialsCallback implements HttpClient.ResponseListener
{
    final TestimonialActivity activity;

    TestimonialsCallback(TestimonialActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onError(String errorMessage)
    {
        // A failed first page hides the full-screen progress. A failed later page (here, or a
        // refusal or bad reply in onSuccess) decrements currentPage, so the next attempt requests
        // the same page.
        if(activity.currentPage == 1) activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
        else activity.currentPage -= 1;
        ErrorDialog.showErrorDialog(activity.context, errorMessage, false);
        activity.isLoading = false; activity.progressBar.setVisibility(View.GONE);
    }

    @Override public void onSuccess(String response)
    {
        // Page 1 hides the full-screen progress before parsing, so the progress also disappears on
        // refusals and parse errors.
        if(activity.currentPage == 1) activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
        try {
            JSONObject res = new JSONObject(response);
            if(res.getBoolean("success")) {
                activity.totalPages = res.getJSONObject("testimonial").getInt("pages");
                JSONArray results = res.getJSONObject("testimonial").getJSONArray("results");
                // Items are appended to the list, not replacing it. If a JSONException hits
                // mid-array, the items added before it stay in the adapter while currentPage is
                // rolled back.
                for (int i = 0; i < results.length(); i++) {
                    JSONObject testimonialData = results.getJSONObject(i);
                    Testimonial testimonial = new Testimonial();
                    testimonial.setUser(testimonialData.getBoolean("is_user"));
                    testimonial.setName(testimonialData.getString("name"));
                    testimonial.setPhone(testimonialData.getString("phone"));
                    testimonial.setMessage(testimonialData.getString("message"));
                    testimonial.setDate(testimonialData.getString("date"));
                    activity.adapter.addItem(testimonial);
                }
            }
            else {
                // Page 1 is never decremented. Only later pages roll back so they can be requested
                // again.
                if(activity.currentPage > 1) activity.currentPage -= 1;
                ErrorDialog.showErrorDialog(activity.context, res.getString("message"), false);
            }
        }
        catch(JSONException e) {
            if(activity.currentPage > 1) activity.currentPage -= 1;
            ErrorDialog.showErrorDialog(activity.context, e.getMessage(), false);
        }
        activity.isLoading = false; activity.progressBar.setVisibility(View.GONE);
    }
}
