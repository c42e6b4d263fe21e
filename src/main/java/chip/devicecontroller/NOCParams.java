/*
 * Carries an error code plus four byte arrays. Each array is cloned when stored and cloned again
 * on every getter call, so no caller ever shares the array held here.
 */
package chip.devicecontroller;

import android.util.Log;

public final class NOCParams {
  private int errCode;
  /**
   * Each array starts as the one-element array {0}. A getter returns a copy of that, not null,
   * when its constructor got null or no value for it.
   */
  private byte[] noc = {0};
  private byte[] icac = {0};
  private byte[] rcac = {0};
  private byte[] nocTest = {0};
  private String TAG = "NOCParams";

  public NOCParams(int error, byte[] nocPointer, byte[] icacPointer, byte[] rcacPointer, byte[] nocTestPointer) {
    errCode = error;

    if (nocPointer != null) {
      Log.i(TAG, "noc is not null");
      noc = nocPointer.clone();
    }
    if (icacPointer != null) {
      Log.i(TAG, "icac is not null");
      icac = icacPointer.clone();
    }
    if (rcacPointer != null) {
      Log.i(TAG, "rcac is not null");
      rcac = rcacPointer.clone();
    }

    if (nocTestPointer != null) {
      Log.i(TAG, "nocTest is not null");
      nocTest = nocTestPointer.clone();
    }
  }

  public NOCParams(int error, byte[] nocPointer) {
    errCode = error;

    if (nocPointer != null) {
      Log.i(TAG, "noc is not null");
      noc = nocPointer.clone();
    }
  }

  /**
   * Only the error code is set here, so all four getters return {0}.
   */
  public NOCParams(int error) {
    Log.i(TAG, "NOCParams without noc called");
    errCode = error;
  }

  public int getErrCode() {
    return errCode;
  }

  public byte[] getIcac() {
    return icac.clone();
  }

  public byte[] getNoc() {
    return noc.clone();
  }

  public byte[] getRcac() {
    return rcac.clone();
  }

  public byte[] getnocTest() {
    return nocTest.clone();
  }
}
