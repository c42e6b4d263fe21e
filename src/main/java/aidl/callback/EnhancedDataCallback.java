/*
 * Declares a Binder callback whose single call returns a string, plus a stub for the receiving
 * side. Its onTransact answers interface queries with the descriptor; for the first call code it
 * checks the descriptor, runs fetchData, then writes a no-exception marker followed by the string.
 */
package aidl.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface EnhancedDataCallback extends IInterface {

    String fetchData();

    abstract class EnhancedDataCallbackStub extends Binder implements EnhancedDataCallback {

        public static final String DESCRIPTOR = "com.mcs.aidl.IEnhancedDataCallback";

        public EnhancedDataCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == IBinder.FIRST_CALL_TRANSACTION) {
                // Throws if the caller wrote a different interface token into the parcel.
                data.enforceInterface(DESCRIPTOR);
                String result = fetchData();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
