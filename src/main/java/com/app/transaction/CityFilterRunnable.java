/*
 * Clears the city field and its suggestions, then sets provinceIndex from the task's text. The
 * index is the text's position in provinceNames when the country is Indonesia, and -1 otherwise.
 */
package com.app.transaction;

class CityFilterRunnable implements Runnable {

    final CityFilterTask task;

    CityFilterRunnable(CityFilterTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.activity.cityField.setText("");
        task.owner.activity.cityField.setAdapter(null);
        // The country is compared exactly, so any other spelling or letter case takes the else
        // branch.
        if (task.owner.activity.countryField.getText().toString().equals("Indonesia")) {
            // indexOf gives -1 when the name is not in provinceNames. Other countries also get -1.
            task.owner.activity.provinceIndex = task.owner.activity.provinceNames.indexOf(task.text.toString());
            task.owner.activity.updateCityAdapter();
        } else {
            task.owner.activity.provinceIndex = -1;
        }
    }
}
