/*
 * A plain holder filled through setters from either a history row or the full details. Fields the
 * source does not carry keep their defaults: null for text, 0 for amount and false for every
 * status flag. The five status flags are set independently, and nothing here keeps them mutually
 * exclusive. Of the flags, only waitingPayment is read back, through isPending.
 */
package com.w38s.store;

/**
 * A deposit, either a history row (id, amountStr, payment, status, date) or the full details.
 * payment is the payment's name and paymentCode its id (e.g. "bank_bca").
 */
public class DepositDetails {

    private int id;
    private String invoiceId;
    /**
     * amount is the number and amountStr the display text. Only amountStr can be read back.
     */
    private int amount;
    private String amountStr;
    private String paymentCode;
    private String paymentLogo;
    private String payment;
    private String status;
    /**
     * expiredTime is kept as the text given; nothing here parses it.
     */
    private String expiredTime;
    /**
     * success, inProcess, refund and expired have setters only.
     */
    private boolean success;
    private boolean inProcess;
    private boolean waitingPayment;
    private boolean refund;
    private boolean expired;
    private String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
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

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setInProcess(boolean inProcess) {
        this.inProcess = inProcess;
    }

    public void setWaitingPayment(boolean waitingPayment) {
        this.waitingPayment = waitingPayment;
    }

    public void setRefund(boolean refund) {
        this.refund = refund;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * A pending deposit is one still waiting for its payment.
     */
    public boolean isPending() {
        // A history row built from id, amountStr, payment, status and date alone leaves
        // waitingPayment false, so such a row never reports pending.
        return waitingPayment;
    }
}
