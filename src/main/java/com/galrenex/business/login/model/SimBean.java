package com.galrenex.business.login.model;

/** SIM state offered to the login screen. */
public class SimBean {
}
