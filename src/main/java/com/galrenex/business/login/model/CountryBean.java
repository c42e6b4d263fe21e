package com.galrenex.business.login.model;

import java.util.List;

/** The root of a country list asset: {"country": [...]}. */
public class CountryBean {
    public List<Country> country;
}
