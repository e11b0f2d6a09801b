package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.net.ParseResult;

// The real-name record the server holds for the account: the name and the ID card number.
public class RealNameInfo extends ParseResult {
    private String name;
    private String idCard;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
