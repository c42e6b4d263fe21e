package model;

/**
 * Posted when a reply says the user has lost access to the family (code 100008): the intelligence page warns of it.
 */
public class BatchCallback {
    public final int code;

    public BatchCallback(int code) {
        this.code = code;
    }
}
