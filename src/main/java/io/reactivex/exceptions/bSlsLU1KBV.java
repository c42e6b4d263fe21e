/*
 * Defines an unchecked exception that may carry a message and adds nothing to RuntimeException.
 */
package io.reactivex.exceptions;

public final class bSlsLU1KBV extends RuntimeException {
    private static final long serialVersionUID = 8517344746016032542L;

    public bSlsLU1KBV() {
    }

    public bSlsLU1KBV(String str) {
        super(str);
    }
}
