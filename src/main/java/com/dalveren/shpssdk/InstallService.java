package com.dalveren.shpssdk;

import static com.dalveren.shpssdk.codec.HexXorCodec.decodeHexXor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with one transaction, getInstallInfo, in the usual stub and proxy layout.
 */
public interface InstallService extends IInterface {
   DeviceInfoParcel getInstallInfo(int flags) throws RemoteException;

   abstract class InstallServiceStub extends Binder implements InstallService {
      /**
       * enforceInterface checks the caller's token against this descriptor, so the token the proxy
       * writes must decode to the same string.
       */
      private static final String DESCRIPTOR = decodeHexXor("15191A59041D1807131358041F070604131D580001010100010001", "vvwwwuwwv");
      static final int TRANSACTION_GET = 1;

      public InstallServiceStub() {
         attachInterface(this, decodeHexXor("14191A58041E1807121258041E070504131C590001000103010000", "wvwvwvwww"));
      }

      /**
       * A binder living in this process is returned as the local object with no parceling; a
       * remote one is wrapped in a proxy. null in gives null out.
       */
      public static InstallService asInterface(IBinder obj) {
         if (obj == null) {
            return null;
         } else {
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof InstallService) {
               return (InstallService) iin;
            } else {
               return new InstallServiceProxy(obj);
            }
         }
      }

      /**
       * Once a default is set, every later call throws. Passing null before that returns false.
       */
      public static boolean setDefaultImpl(InstallService impl) {
         if (InstallServiceProxy.sDefaultImpl != null) {
            throw new IllegalStateException(decodeHexXor("06120332121116031B013E1A061B5F5E5614141B1B13135703011E1612", "uwwvwwwvw"));
         } else if (impl != null) {
            InstallServiceProxy.sDefaultImpl = impl;
            return true;
         } else {
            return false;
         }
      }

      public static InstallService getDefaultImpl() {
         return InstallServiceProxy.sDefaultImpl;
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         String descriptor = DESCRIPTOR;
         if (code != 1) {
            // This is IBinder.INTERFACE_TRANSACTION, answered with the descriptor.
            if (code != 1598968902) {
               return super.onTransact(code, data, reply, flags);
            } else {
               reply.writeString(descriptor);
               return true;
            }
         } else {
            data.enforceInterface(descriptor);
            int _arg0 = data.readInt();
            DeviceInfoParcel _result = this.getInstallInfo(_arg0);
            reply.writeNoException();
            // A leading 1 or 0 tells the proxy whether a parcel follows; the proxy reads it back
            // in the same way.
            if (_result != null) {
               reply.writeInt(1);
               _result.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            return true;
         }
      }

      public static class InstallServiceProxy implements InstallService {
         public static InstallService sDefaultImpl;
         private IBinder remote;

         public InstallServiceProxy(IBinder remote) {
            this.remote = remote;
         }

         public IBinder asBinder() {
            return this.remote;
         }

         public String getInterfaceDescriptor() {
            return decodeHexXor("14191B5B051E1907131258051D060505131D590000030003000001", "wvvuvvvwv");
         }

         public DeviceInfoParcel getInstallInfo(int _arg0) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            DeviceInfoParcel result;
            try {
               _data.writeInterfaceToken(decodeHexXor("151A1859041F1A0713135B061F070406131D580303010102030001", "vuuwwwuwv"));
               _data.writeInt(_arg0);
               // The default implementation is used only when transact returns false, meaning the
               // call was not handled remotely.
               if (!this.remote.transact(1, _data, _reply, 0) && InstallServiceStub.getDefaultImpl() != null) {
                  result = InstallServiceStub.getDefaultImpl().getInstallInfo(_arg0);
                  return result;
               }

               _reply.readException();
               if (_reply.readInt() == 0) {
                  result = null;
               } else {
                  result = DeviceInfoParcel.CREATOR.createFromParcel(_reply);
               }

               return result;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }
      }
   }

   /**
    * Has no binder and returns null for every call.
    */
   class NullInstallService implements InstallService {
      public IBinder asBinder() {
         return null;
      }

      public DeviceInfoParcel getInstallInfo(int action) {
         return null;
      }
   }
}
