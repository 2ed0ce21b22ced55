/*
 * Runs on the UI thread after the country text changes. It clears the province field, then offers
 * province suggestions only when the country reads exactly "Indonesia".
 */
package com.app.transaction;

class CountryFilterRunnable implements Runnable {

    final CountryFilterTask task;

    CountryFilterRunnable(CountryFilterTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.activity.provinceField.setText("");
        if (task.text.toString().equals("Indonesia")) {
            task.owner.activity.updateProvinceAdapter();
        } else {
            // Any other text, including a different letter case, removes the province adapter.
            task.owner.activity.provinceField.setAdapter(null);
        }
    }
}
