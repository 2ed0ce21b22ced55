/*
 * Serializable so it can travel inside a Transaction, which holds one as shippingOrigin and one as
 * receiver. Province and city are kept both as ids and as names, but only the names have getters.
 */
package com.w38s.store;

import java.io.Serializable;

/**
 * A shipping origin or destination; the origin carries only province and city.
 */
public class Address implements Serializable {

    /**
     * The ids have setters only and stay 0 until set.
     */
    private int provinceId;
    private String province;
    private int cityId;
    private String city;
    private String name;
    private String phone;
    /**
     * The postal code is text, unlike City's int postalCode, so leading zeros or non-digits are
     * kept as given.
     */
    private String postalCode;
    private String address;

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
