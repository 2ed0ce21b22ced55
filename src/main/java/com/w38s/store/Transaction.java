/*
 * A serializable holder for one transaction, filled through setters from either a list row or the
 * full details; fields the source lacks keep their defaults. The nested Address and Courier are
 * Serializable too, so a whole transaction with its shipping data can pass as an Intent extra. The
 * status flags are independent booleans, and isCancellable and isHelpAvailable each derive a
 * permission from one of them. Money and weight are kept as text, not numbers.
 */
package com.w38s.store;

import java.io.Serializable;

/**
 * A transaction, as a list row or with its full details. productName is the voucher bought,
 * brandName the product it belongs to and operatorName the provider. amount is the price text
 * to pay (price_str), originalAmount the unit price of shipped goods. A transaction with a
 * shipping origin also has a receiver, a courier, an AWB number and a delivery status.
 */
public class Transaction implements Serializable {

    /**
     * id stays 0 when the source omits it.
     */
    private int id;
    /**
     * image is stored as given, with no URL check.
     */
    private String image;
    private String productId;
    private String brandName;
    private String productName;
    /**
     * providerId and voucherId have setters only; every other field has a getter.
     */
    private int providerId;
    private String operatorName;
    private int voucherId;
    /**
     * weight is text, unlike OrderItem's int weight, so it is kept exactly as received.
     */
    private String weight;
    /**
     * paymentCode is the method's id and paymentName its shown name. paymentLogo is stored as
     * given.
     */
    private String paymentCode;
    private String paymentLogo;
    private String paymentName;
    private String customerId;
    /**
     * phoneNumber is text, so leading zeros and any prefix are kept.
     */
    private String phoneNumber;
    /**
     * quantity stays 0 when the source omits it.
     */
    private int quantity;
    /**
     * Both amounts are display text and cannot be used in arithmetic without parsing. quantity is
     * the only numeric amount here.
     */
    private String originalAmount;
    private String amount;
    /**
     * date and status are kept as the text given; nothing here parses or maps them.
     */
    private String date;
    private String status;
    /**
     * serialNumber and statusInfo are text kept as given, and are null when the source omits them.
     */
    private String serialNumber;
    private String statusInfo;
    /**
     * expiredTime is text and is never compared with the clock here; expired is a separate flag
     * set by the source.
     */
    private String expiredTime;
    /**
     * The six flags are set one by one, and nothing keeps them exclusive. For example,
     * setCompleted(true) leaves waitingPayment as it was, so isCancellable can still return true.
     */
    private boolean completed;
    private boolean inProcess;
    private boolean waitingPayment;
    private boolean refund;
    private boolean expired;
    private boolean cancel;
    /**
     * shippingOrigin, receiver, courier, awbNumber and deliveryStatus all stay null until set. A
     * transaction built without shipping data returns null from each of these getters.
     */
    private Address shippingOrigin;
    private Address receiver;
    private Courier courier;
    private String awbNumber;
    private String deliveryStatus;
    /**
     * invoiceId, bankName, accountNumber and accountName are text kept as given, and null when
     * unset.
     */
    private String invoiceId;
    private String bankName;
    private String accountNumber;
    private String accountName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setVoucherId(int voucherId) {
        this.voucherId = voucherId;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public String getPaymentLogo() {
        return paymentLogo;
    }

    public void setPaymentLogo(String paymentLogo) {
        this.paymentLogo = paymentLogo;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(String originalAmount) {
        this.originalAmount = originalAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isInProcess() {
        return inProcess;
    }

    public void setInProcess(boolean inProcess) {
        this.inProcess = inProcess;
    }

    public boolean isWaitingPayment() {
        return waitingPayment;
    }

    public void setWaitingPayment(boolean waitingPayment) {
        this.waitingPayment = waitingPayment;
    }

    public boolean isRefund() {
        return refund;
    }

    public void setRefund(boolean refund) {
        this.refund = refund;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public Address getShippingOrigin() {
        return shippingOrigin;
    }

    public void setShippingOrigin(Address shippingOrigin) {
        this.shippingOrigin = shippingOrigin;
    }

    public Address getReceiver() {
        return receiver;
    }

    public void setReceiver(Address receiver) {
        this.receiver = receiver;
    }

    public Courier getCourier() {
        return courier;
    }

    public void setCourier(Courier courier) {
        this.courier = courier;
    }

    public String getAwbNumber() {
        return awbNumber;
    }

    public void setAwbNumber(String awbNumber) {
        this.awbNumber = awbNumber;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * Only a transaction still waiting for its payment can be cancelled.
     */
    public boolean isCancellable() {
        // Returns waitingPayment unchanged, so it always equals isWaitingPayment. cancel, expired
        // and the other flags play no part.
        return waitingPayment;
    }

    /**
     * The third help item (successful but not received) applies only to a completed transaction.
     */
    public boolean isHelpAvailable() {
        // Returns completed unchanged, so it always equals isCompleted. Even with refund or cancel
        // true, the answer stays the same.
        return completed;
    }
}
