/*
 * One province with its cities. getCities returns the stored list itself, which is null until
 * setCities runs. id has a setter only.
 */
package com.w38s.store;

import java.util.ArrayList;

public class Province {

    private int id;
    private String name;
    private ArrayList<City> cities;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<City> getCities() {
        return cities;
    }

    public void setCities(ArrayList<City> cities) {
        this.cities = cities;
    }
}
