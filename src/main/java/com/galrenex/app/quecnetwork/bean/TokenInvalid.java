/*
 * Field-less BusEvent whose type alone carries the information.
 */
package com.galrenex.app.quecnetwork.bean;

import bus.BusEvent;

public class TokenInvalid implements BusEvent {

    public TokenInvalid() {
    }
}
