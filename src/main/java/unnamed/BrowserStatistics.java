/*
 * Defines a Binder IPC contract for four statistics calls: three take two ints and one takes two
 * strings. Callers get an implementation through Stub.asInterface. It returns the object itself
 * when the binder lives in the same process, and otherwise wraps the binder in Proxy. Proxy writes
 * the interface token and the arguments into a Parcel and sends them under a transaction code. On
 * the receiving side, Stub.onTransact checks the token, reads the arguments in the same order and
 * dispatches to the abstract methods that a subclass implements. Codes and argument order in both
 * halves must stay matched.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BrowserStatistics extends IInterface {

    void reportCounter(int type, int id) throws RemoteException;

    void reportLabel(String key, String label) throws RemoteException;

    void reportGauge(int type, int id) throws RemoteException;

    void reportDelta(int type, int id) throws RemoteException;

    public abstract class Stub extends Binder implements BrowserStatistics {
        /**
         * Written as the interface token and used for the local lookup. Both ends must use the
         * same string, or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR =
                "com.selvivo.browser.tack.IBrowserStatistics";

        /**
         * Proxy and onTransact match calls by these values, not by the order in which the methods
         * are declared. Changing one value on only one side would send a call to the wrong method.
         */
        static final int TRANSACTION_reportCounter = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_reportGauge = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_reportDelta = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_reportLabel = (IBinder.FIRST_CALL_TRANSACTION + 3);

        public Stub() {
            // Attaching under the descriptor makes queryLocalInterface on this binder return this
            // object, so asInterface hands back the object directly within the process.
            attachInterface(this, DESCRIPTOR);
        }

        public static BrowserStatistics asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null result means the service is in the same process, so calls skip parceling
            // entirely.
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            if (iIn != null && iIn instanceof BrowserStatistics)
                return (BrowserStatistics) iIn;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is the system query for the interface name; replying with
                // the descriptor identifies this interface to callers.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_reportCounter: {
                    // enforceInterface consumes the token that Proxy wrote first. After it, reads
                    // must follow the write order exactly, so type comes before id.
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    int id = data.readInt();
                    reportCounter(type, id);
                    // Marks success in the reply so that readException on the calling side returns
                    // without throwing.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportGauge: {
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    int id = data.readInt();
                    reportGauge(type, id);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportDelta: {
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    int id = data.readInt();
                    reportDelta(type, id);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportLabel: {
                    data.enforceInterface(DESCRIPTOR);
                    String key = data.readString();
                    String label = data.readString();
                    reportLabel(key, label);
                    reply.writeNoException();
                    return true;
                }

                default:
                    break;
            }
            // Any code not listed falls through to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy implements BrowserStatistics {
            /**
             * Binder of the remote object; every call below is sent through it.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public final IBinder asBinder() {
                return this.remote;
            }

            public final void reportCounter(int type, int id)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must go first because onTransact checks it before reading the
                    // arguments.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeInt(id);
                    // Flags 0 make this a synchronous call that blocks until the remote side
                    // returns. readException then rethrows any exception that the remote side
                    // recorded in the reply.
                    this.remote.transact(TRANSACTION_reportCounter, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void reportGauge(int type, int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeInt(id);
                    this.remote.transact(TRANSACTION_reportGauge, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void reportDelta(int type, int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeInt(id);
                    this.remote.transact(TRANSACTION_reportDelta, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void reportLabel(String key, String label) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Strings are written in the same order that onTransact reads them back: key,
                    // then label.
                    data.writeString(key);
                    data.writeString(label);
                    this.remote.transact(TRANSACTION_reportLabel, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

}
