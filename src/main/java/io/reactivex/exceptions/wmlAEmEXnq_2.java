/*
 * Defines an IllegalStateException subtype that can only be built with a detail message.
 */
package io.reactivex.exceptions;

public final class wmlAEmEXnq_2 extends IllegalStateException {
    private static final long serialVersionUID = 1644750035281290266L;

    public wmlAEmEXnq_2(String detailMessage) {
        super(detailMessage);
    }
}
