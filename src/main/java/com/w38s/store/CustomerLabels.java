/*
 * Holds one catalogue product's id, name, image and three label texts. All are filled through
 * setters and read back unchanged.
 */
package com.w38s.store;

/**
 * A product of the catalogue with its field labels. customerIdLabel stays null when the
 * product asks for no customer id.
 */
public class CustomerLabels {

    /**
     * The product id is text, matching productId in OrderItem and Transaction.
     */
    private String id;
    private String name;
    /**
     * image is stored as given, with no check that it is a URL.
     */
    private String image;
    private String providerLabel;
    private String voucherLabel;
    /**
     * Defaults to null and keeps whatever setCustomerIdLabel stores, null included.
     */
    private String customerIdLabel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProviderLabel() {
        return providerLabel;
    }

    public void setProviderLabel(String providerLabel) {
        this.providerLabel = providerLabel;
    }

    public String getVoucherLabel() {
        return voucherLabel;
    }

    public void setVoucherLabel(String voucherLabel) {
        this.voucherLabel = voucherLabel;
    }

    public String getCustomerIdLabel() {
        return customerIdLabel;
    }

    public void setCustomerIdLabel(String customerIdLabel) {
        this.customerIdLabel = customerIdLabel;
    }
}
