/*
 * Holds one voucher, filled through setters. OrderDetailsDialog reads name and priceStr for
 * display, and the pay click sends id as the voucher header. Many fields, such as code, shipping,
 * weight and the quantity bounds, have setters only.
 */
package com.w38s.store;

/**
 * A voucher of a product. status is not sent by the server, so it stays 0 (available).
 */
public class OrderItem {

    private int id;
    private String code;
    private String name;
    private String imageThumbnail;
    /**
     * price is the number and priceStr its display text. They are set separately, and nothing
     * keeps them in step.
     */
    private int price;
    private String priceStr;
    private int shipping;
    private int weight;
    /**
     * minQty and maxQty stay 0 until set, and nothing here checks one against the other.
     */
    private int minQty;
    private int maxQty;
    /**
     * productId is text while providerId is an int, so the two ids are not interchangeable.
     */
    private String productId;
    private int providerId;
    private String providerName;
    /**
     * Code that compares status must treat 0 as available, the value every voucher keeps unless
     * setStatus is called.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public void setShipping(int shipping) {
        this.shipping = shipping;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setMinQty(int minQty) {
        this.minQty = minQty;
    }

    public void setMaxQty(int maxQty) {
        this.maxQty = maxQty;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getProviderId() {
        return providerId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
