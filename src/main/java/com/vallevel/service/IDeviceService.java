/*
 * Binder interface through which clients of the device service ask for the API launcher class
 * names. The service extends Stub, whose onTransact unpacks the single transaction and calls
 * getApiLauncherClasses. asInterface gives callers in the same process the Stub itself, and gives
 * other callers a Proxy that sends the call through transact. Both sides must use the same
 * DESCRIPTOR and transaction code.
 */
package com.vallevel.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Interface of the SDK's device service as its clients bind to it: which API launcher classes the
 * service offers. Stub is the service side; asInterface gives the client side.
 */
public interface IDeviceService extends IInterface {

    List<String> getApiLauncherClasses() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceService {

        static final String DESCRIPTOR = "com.vallevel.service.IDeviceService";
        static final int TRANSACTION_GET_API_LAUNCHER_CLASSES = IBinder.FIRST_CALL_TRANSACTION;

        protected Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface can find it and
            // asInterface can skip the proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A non-null local interface means the binder lives in this process, so calls go to it
            // directly without parcels.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDeviceService) {
                return (IDeviceService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_GET_API_LAUNCHER_CLASSES) {
                // Rejects parcels whose interface token is not DESCRIPTOR; this matches
                // writeInterfaceToken in the proxy.
                data.enforceInterface(DESCRIPTOR);
                List<String> classes = getApiLauncherClasses();
                // The reply must begin with the no-exception header, because the proxy's
                // readException reads it before the list.
                reply.writeNoException();
                reply.writeStringList(classes);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements IDeviceService {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public List<String> getApiLauncherClasses() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_GET_API_LAUNCHER_CLASSES, data, reply, 0);
                    // Rethrows, in the caller, any exception the service side wrote into the
                    // reply, before the list is read.
                    reply.readException();
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
