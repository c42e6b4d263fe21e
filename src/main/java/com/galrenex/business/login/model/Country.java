package com.galrenex.business.login.model;

import java.io.Serializable;

/**
 * One entry of assets/country/*.json: val is the Chinese name, en the English one.
 */
public class Country implements Serializable {
    private int id;
    private String val;
    private String en;
    private String iso;
    private String internationalCode;
    private String mcc;
    private String config;

    public int getId() {
        return id;
    }

    public String getVal() {
        return val;
    }

    public String getEn() {
        return en;
    }

    public String getIso() {
        return iso;
    }

    public String getInternationalCode() {
        return internationalCode;
    }

    public String getMcc() {
        return mcc;
    }

    public String getConfig() {
        return config;
    }

    /** The index letter of the list: the first letter of the English name. */
    public String getInitials() {
        return en == null || en.isEmpty() ? "" : en.substring(0, 1);
    }

    @Override
    public String toString() {
        return en + " " + internationalCode;
    }
}
