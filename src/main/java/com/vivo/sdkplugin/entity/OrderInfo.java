/*
 * Plain holder filled field by field through setters, typed as a ParseResult so a parser can
 * return it; only amount, status, product name and description can be read back.
 */
package com.vivo.sdkplugin.entity;

import com.vivo.unionsdk.net.ParseResult;

// One order as the order server describes it.
public class OrderInfo extends ParseResult {
    private String orderId;
    /**
     * Amount, quantity and status are ints and read as 0 until set; the string fields read as
     * null.
     */
    private int amount;
    private String currency;
    private int quantity;
    private int status;
    private String productName;
    private String description;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
