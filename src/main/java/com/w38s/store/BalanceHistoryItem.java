/*
 * A plain holder for one balance history row, filled through setters. Unlike Account and
 * Transaction it is not Serializable, so it cannot go into an Intent extra as a Serializable.
 */
package com.w38s.store;

/**
 * One balance history row; debit, credit and the balance after are display texts.
 */
public class BalanceHistoryItem {

    /**
     * id has a setter only and is never read back.
     */
    private int id;
    private String debit;
    private String credit;
    private String balanceAfter;
    private String description;
    /**
     * date is kept as the text given; nothing here formats or orders rows.
     */
    private String date;

    public void setId(int id) {
        this.id = id;
    }

    public String getDebit() {
        return debit;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getBalanceAfter() {
        return balanceAfter;
    }

    public void setBalanceAfter(String balanceAfter) {
        this.balanceAfter = balanceAfter;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
