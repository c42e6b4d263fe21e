/*
 * Non-serializable holder for a `pk`, a `dk` and a numeric `keyType`, set by the constructor.
 */
package app.matter;

public class KeyInfo {

    public String pk;
    public String dk;
    public int keyType;

    public KeyInfo(String pk, String dk,int keyType) {
        this.pk = pk;
        this.dk = dk;
        this.keyType = keyType;
    }
}
