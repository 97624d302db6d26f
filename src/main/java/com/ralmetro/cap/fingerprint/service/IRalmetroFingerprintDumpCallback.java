/*
 * Defines a Binder callback with one method, onDump, which hands an integer type and a byte array
 * across processes. Stub is the receiving side: onTransact checks the interface token, reads the
 * int and then the byte array, and passes them to onDump. Proxy is the sending side: it writes the
 * same token and values in the same order and calls transact with code 1. asInterface picks
 * between them, and Default is an implementation that does nothing.
 */
package com.ralmetro.cap.fingerprint.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRalmetroFingerprintDumpCallback extends IInterface {
   void onDump(int type, byte[] data) throws RemoteException;

   public abstract static class Stub extends Binder implements IRalmetroFingerprintDumpCallback {
      private static final String DESCRIPTOR = "com.ralmetro.cap.fingerprint.service.IRalmetroFingerprintDumpCallback";
      /**
       * Proxy sends this code and onTransact checks for it, so both sides must agree on the value
       * 1.
       */
      static final int TRANSACTION_onDump = 1;

      public Stub() {
         this.attachInterface(this, "com.ralmetro.cap.fingerprint.service.IRalmetroFingerprintDumpCallback");
      }

      /**
       * A null binder yields null; a same-process object that implements the interface is returned
       * directly, so no parcel is built.
       */
      public static IRalmetroFingerprintDumpCallback asInterface(IBinder binder) {
         if(binder == null) {
            return null;
         } else {
            IInterface iin = binder.queryLocalInterface("com.ralmetro.cap.fingerprint.service.IRalmetroFingerprintDumpCallback");
            return iin != null && iin instanceof IRalmetroFingerprintDumpCallback?(IRalmetroFingerprintDumpCallback)iin:new Proxy(binder);
         }
      }

      public static IRalmetroFingerprintDumpCallback getDefaultImpl() {
         return Proxy.sDefaultImpl;
      }

      /**
       * Only one assignment is allowed: once a default exists, any later call throws, even with
       * null. Passing null while none is set returns false and leaves it unset.
       */
      public static boolean setDefaultImpl(IRalmetroFingerprintDumpCallback impl) {
         if(Proxy.sDefaultImpl != null) {
            throw new IllegalStateException("setDefaultImpl() called twice");
         }
         if(impl != null) {
            Proxy.sDefaultImpl = impl;
            return true;
         }
         return false;
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         if(code != 1) {
            // 1598968902 is IBinder.INTERFACE_TRANSACTION
            if(code != 1598968902) {
               return super.onTransact(code, data, reply, flags);
            } else {
               reply.writeString("com.ralmetro.cap.fingerprint.service.IRalmetroFingerprintDumpCallback");
               return true;
            }
         } else {
            // This throws if the caller's token differs, before any argument is read.
            data.enforceInterface("com.ralmetro.cap.fingerprint.service.IRalmetroFingerprintDumpCallback");
            // The int must be read before the byte array because Proxy writes them in that order.
            this.onDump(data.readInt(), data.createByteArray());
            reply.writeNoException();
            return true;
         }
      }

      public static class Proxy implements IRalmetroFingerprintDumpCallback {
         public static IRalmetroFingerprintDumpCallback sDefaultImpl;
         private IBinder mRemote;

         public Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return "com.ralmetro.cap.fingerprint.service.IRalmetroFingerprintDumpCallback";
         }

         public void onDump(int type, byte[] data) throws RemoteException {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               request.writeInterfaceToken("com.ralmetro.cap.fingerprint.service.IRalmetroFingerprintDumpCallback");
               request.writeInt(type);
               request.writeByteArray(data);
               // When transact returns false and a default implementation is set, the call runs
               // locally through that default and skips readException.
               if(!this.mRemote.transact(1, request, reply, 0) && IRalmetroFingerprintDumpCallback.Stub.getDefaultImpl() != null) {
                  IRalmetroFingerprintDumpCallback.Stub.getDefaultImpl().onDump(type, data);
                  return;
               }

               // This rethrows any exception the receiving side wrote into the reply.
               reply.readException();
            } finally {
               // Both parcels are recycled in the finally block, so this also runs on the early
               // return and when an exception is thrown.
               reply.recycle();
               request.recycle();
            }

         }
      }
   }

   /**
    * asBinder returns null and onDump ignores its arguments.
    */
   public static class Default implements IRalmetroFingerprintDumpCallback {
      public IBinder asBinder() {
         return null;
      }

      public void onDump(int type, byte[] data) {
      }
   }
}
