/*
 * Holds one stored payment method. OrderDetailsDialog shows its name, disables its button when
 * isEnabled is false, and sends its code as the payment header.
 */
package com.w38s.store;

/**
 * A stored payment method. code is the payment id (e.g. "bank_bca"); enabled means not disabled.
 */
public class BankAccount {

    private String code;
    private String name;
    private String template;
    /**
     * rate, round, template and confirmButton have setters only and are not read back here.
     */
    private int rate;
    private int round;
    private boolean confirmButton;
    private boolean disabled;

    public String getCode() {
        return code;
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

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setConfirmButton(boolean confirmButton) {
        this.confirmButton = confirmButton;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * Defaults to true, since disabled starts false.
     */
    public boolean isEnabled() {
        return !disabled;
    }
}
