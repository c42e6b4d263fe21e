/*
 * Callback interface that receives an integer status change or an error notification.
 */
package app.family.callback3;

public interface FamilyStatusListener {

    void onStatusChanged(int status);

    void onError();
}
