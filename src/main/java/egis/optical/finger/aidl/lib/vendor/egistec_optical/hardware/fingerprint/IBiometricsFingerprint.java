/*
 * Defines a Binder IPC contract for a fingerprint sensor service and the two ends that carry it
 * between processes. A caller gets an IBiometricsFingerprint from Stub.asInterface. Inside the
 * serving process that is the Stub subclass itself; anywhere else it is a Proxy that packs each
 * call's arguments into a Parcel headed by DESCRIPTOR and sends it under a numeric transaction
 * code. On the serving side Stub.onTransact checks that header, reads the arguments back in the
 * same order, calls the abstract method a subclass supplies, and writes a no-exception marker
 * followed by the result. Proxy caches the remote version and hash after the first query, and
 * Default answers every method with a fixed value and no IPC.
 */
package egis.optical.finger.aidl.lib.vendor.egistec_optical.hardware.fingerprint;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method may throw RemoteException when the transaction fails or the serving side reports an
 * error, so callers holding a Proxy must handle it; the Default methods never throw.
 */
public interface IBiometricsFingerprint extends IInterface {
    /**
     * Proxy writes this value at the head of every request and Stub checks it with
     * enforceInterface. The replace turns each '$' into '.', so the value in effect is the dotted
     * name. Both ends must use exactly the same string or every call is rejected.
     */
    String DESCRIPTOR = "vendor$egistec_optical$hardware$fingerprint$IBiometricsFingerprint".replace('$', '.');
    String HASH = "notfrozen";
    int VERSION = 1;

    String GetVersion() throws RemoteException;

    int GetSensorStatus() throws RemoteException;

    int RefreshList() throws RemoteException;

    /**
     * Sends one String and returns the int chosen by the serving implementation; this interface
     * gives that int no fixed meaning.
     */
    int VerifyAllTemplate(String str) throws RemoteException;

    String GetEnrollList(String str) throws RemoteException;

    /**
     * The callback crosses as a live Binder reference, not as data. The serving side rebuilds it
     * with IBiometricsFingerprintCallback.Stub.asInterface, so calls it makes on that object
     * travel back to the process that registered it.
     */
    int set_on_callback_proc(IBiometricsFingerprintCallback iBiometricsFingerprintCallback) throws RemoteException;

    int EnrollToDB(String str) throws RemoteException;

    int DeleteFromDB(String str) throws RemoteException;

    int EepromTest(int i, int i2, int i3) throws RemoteException;

    /**
     * The only method that returns an int array. Across processes it is written with writeIntArray
     * and rebuilt on the caller's side with createIntArray.
     */
    int[] GetTestItemNumber() throws RemoteException;

    int SetForCaptureFrame(int i, int i2, int i3) throws RemoteException;

    /**
     * Takes two Strings whose order matters: Proxy writes the first then the second, and
     * onTransact reads them back in that order.
     */
    int DataSet(String str, String str2) throws RemoteException;

    int DataDelete(String str, String str2) throws RemoteException;

    int GenerateCalib() throws RemoteException;

    String DataRead(String str) throws RemoteException;

    int EnrollFinger() throws RemoteException;

    int SwipeEnroll() throws RemoteException;

    int AbortOperation() throws RemoteException;

    int Cleanup() throws RemoteException;

    int TestEnrollmentAndVerification(int i) throws RemoteException;

    int SensorDeviceEnable(int i) throws RemoteException;

    int Init() throws RemoteException;

    int SetFingerOn() throws RemoteException;

    int SetFingerOff() throws RemoteException;

    /**
     * Returns a String array, marshalled with writeStringArray and rebuilt on the caller's side
     * with createStringArray.
     */
    String[] GetUserIdList() throws RemoteException;

    String GetSensorInfo() throws RemoteException;

    int SetAccuracyLevel(int i) throws RemoteException;

    /**
     * Two ints, first the command index and then its argument; both ends depend on that order.
     */
    int NativeSensorControl(int i, int i2) throws RemoteException;

    /**
     * Answered through a reserved transaction code rather than the method codes, and cached by
     * Proxy after the first successful query.
     */
    int getInterfaceVersion() throws RemoteException;

    String getInterfaceHash() throws RemoteException;

    /**
     * Serving-side base. A concrete subclass implements the interface methods, and Binder hands
     * each incoming transaction to onTransact, which dispatches on the code.
     */
    public static abstract class Stub extends Binder implements IBiometricsFingerprint {
        /**
         * These numbers identify each method on the wire: Proxy sends them and onTransact switches
         * on them, so both processes must use identical values. Changing or reusing a number makes
         * a call land on a different method.
         */
        static final int TRANSACTION_AbortOperation = 1;
        static final int TRANSACTION_Cleanup = 2;
        static final int TRANSACTION_DataDelete = 3;
        static final int TRANSACTION_DataRead = 4;
        static final int TRANSACTION_DataSet = 5;
        static final int TRANSACTION_DeleteFromDB = 6;
        static final int TRANSACTION_EepromTest = 7;
        static final int TRANSACTION_EnrollFinger = 8;
        static final int TRANSACTION_EnrollToDB = 9;
        static final int TRANSACTION_GenerateCalib = 10;
        static final int TRANSACTION_GetEnrollList = 11;
        static final int TRANSACTION_GetSensorInfo = 12;
        static final int TRANSACTION_GetSensorStatus = 13;
        static final int TRANSACTION_GetTestItemNumber = 14;
        static final int TRANSACTION_GetUserIdList = 15;
        static final int TRANSACTION_GetVersion = 16;
        static final int TRANSACTION_Init = 17;
        static final int TRANSACTION_NativeSensorControl = 18;
        static final int TRANSACTION_RefreshList = 19;
        static final int TRANSACTION_SensorDeviceEnable = 20;
        static final int TRANSACTION_SetAccuracyLevel = 21;
        static final int TRANSACTION_SetFingerOff = 22;
        static final int TRANSACTION_SetFingerOn = 23;
        static final int TRANSACTION_SetForCaptureFrame = 24;
        static final int TRANSACTION_SwipeEnroll = 25;
        static final int TRANSACTION_TestEnrollmentAndVerification = 26;
        static final int TRANSACTION_VerifyAllTemplate = 27;
        /**
         * The hash and version queries take the top two codes of the range onTransact validates,
         * so they stay apart from the low method codes 1 to 28.
         */
        static final int TRANSACTION_getInterfaceHash = 16777214;
        static final int TRANSACTION_getInterfaceVersion = 16777215;
        static final int TRANSACTION_set_on_callback_proc = 28;

        public Stub() {
            // Marks this Binder as stable under VINTF, so it can be passed between vendor and
            // system processes.
            markVintfStability();
            // Registers this object under DESCRIPTOR. That registration is what lets
            // queryLocalInterface in asInterface hand the object straight back to callers in the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives a null result, so callers must check the result before use.
         */
        public static IBiometricsFingerprint asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds an object only when the binder lives in the calling
            // process. The implementation is then returned and called directly with no Parcel, so
            // arguments and results are passed as references rather than marshalled.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A remote binder, or a local one attached for an unrelated type, is wrapped in a new
            // Proxy. Each call builds a fresh Proxy, so the cached version and hash belong to that
            // Proxy instance alone.
            if (iin == null || !(iin instanceof IBiometricsFingerprint)) {
                return new Proxy(obj);
            }
            return (IBiometricsFingerprint) iin;
        }

        public IBinder asBinder() {
            // The Stub is itself the Binder, so this instance is what reaches other processes.
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor is fetched once here and used both to check the request and as the
            // reply to the descriptor query further down.
            String str = DESCRIPTOR;
            // Every code from 1 up to the version code must begin with the DESCRIPTOR token.
            // enforceInterface throws SecurityException when the token differs, so no argument is
            // read from a foreign caller. It also moves past the token, which the argument reads
            // below depend on.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(str);
            }
            // Returns the hash from the subclass's getInterfaceHash. The no-exception marker comes
            // first because Proxy calls readException before readString.
            if (code == 16777214) {
                reply.writeNoException();
                reply.writeString(getInterfaceHash());
                return true;
            } else if (code == 16777215) {
                reply.writeNoException();
                reply.writeInt(getInterfaceVersion());
                return true;
            } else if (code == 1598968902) {
                reply.writeString(str);
                return true;
            } else {
                // Every case writes writeNoException before its result because each Proxy method
                // calls readException first and reads the value after it; dropping or reordering
                // the marker makes the Proxy misread the reply. An exception thrown by an
                // implementation leaves onTransact before anything is written to reply.
                switch (code) {
                    case TRANSACTION_GetVersion:
                        String _result = GetVersion();
                        reply.writeNoException();
                        reply.writeString(_result);
                        return true;
                    case TRANSACTION_GetSensorStatus:
                        int _result2 = GetSensorStatus();
                        reply.writeNoException();
                        reply.writeInt(_result2);
                        return true;
                    case TRANSACTION_RefreshList:
                        int _result3 = RefreshList();
                        reply.writeNoException();
                        reply.writeInt(_result3);
                        return true;
                    case TRANSACTION_VerifyAllTemplate:
                        // One String argument, read at the position Proxy.VerifyAllTemplate wrote
                        // it, directly after the token.
                        String _arg0 = data.readString();
                        int _result4 = VerifyAllTemplate(_arg0);
                        reply.writeNoException();
                        reply.writeInt(_result4);
                        return true;
                    case TRANSACTION_GetEnrollList:
                        // Same one-string shape as above, but the reply carries a String instead
                        // of an int.
                        String _arg02 = data.readString();
                        String _result5 = GetEnrollList(_arg02);
                        reply.writeNoException();
                        reply.writeString(_result5);
                        return true;
                    case TRANSACTION_EnrollToDB:
                        // One String is read in and an int written back; DeleteFromDB below has
                        // the identical layout under code 6.
                        String _arg03 = data.readString();
                        int _result6 = EnrollToDB(_arg03);
                        reply.writeNoException();
                        reply.writeInt(_result6);
                        return true;
                    case TRANSACTION_DeleteFromDB:
                        String _arg04 = data.readString();
                        int _result7 = DeleteFromDB(_arg04);
                        reply.writeNoException();
                        reply.writeInt(_result7);
                        return true;
                    case TRANSACTION_EepromTest:
                        // The three ints come back in the order Proxy.EepromTest wrote them:
                        // testType, offsetDType, dataSize. For example, a call EepromTest(2, 16,
                        // 64) reaches the implementation as 2, 16 and 64.
                        int _arg05 = data.readInt();
                        int _arg1 = data.readInt();
                        int _arg2 = data.readInt();
                        int _result8 = EepromTest(_arg05, _arg1, _arg2);
                        reply.writeNoException();
                        reply.writeInt(_result8);
                        return true;
                    case TRANSACTION_GetTestItemNumber:
                        // No argument is read; the array is written with its length, and Proxy
                        // rebuilds it with createIntArray.
                        int[] _result9 = GetTestItemNumber();
                        reply.writeNoException();
                        reply.writeIntArray(_result9);
                        return true;
                    case TRANSACTION_SetForCaptureFrame:
                        // The three ints arrive in the order test_type, test_image_num,
                        // auto_if_shift, matching Proxy.SetForCaptureFrame.
                        int _arg06 = data.readInt();
                        int _arg12 = data.readInt();
                        int _arg22 = data.readInt();
                        int _result10 = SetForCaptureFrame(_arg06, _arg12, _arg22);
                        reply.writeNoException();
                        reply.writeInt(_result10);
                        return true;
                    case TRANSACTION_DataSet:
                        // name is read first and data_path second, the order in which
                        // Proxy.DataSet wrote them; reversing either side swaps the two values.
                        String _arg07 = data.readString();
                        String _arg13 = data.readString();
                        int _result11 = DataSet(_arg07, _arg13);
                        reply.writeNoException();
                        reply.writeInt(_result11);
                        return true;
                    case TRANSACTION_DataDelete:
                        // Same two-string layout as DataSet; only the transaction code differs, 3
                        // here against 5.
                        String _arg08 = data.readString();
                        String _arg14 = data.readString();
                        int _result12 = DataDelete(_arg08, _arg14);
                        reply.writeNoException();
                        reply.writeInt(_result12);
                        return true;
                    case TRANSACTION_GenerateCalib:
                        int _result13 = GenerateCalib();
                        reply.writeNoException();
                        reply.writeInt(_result13);
                        return true;
                    case TRANSACTION_DataRead:
                        // One String in, one String out; the reply uses writeString to match
                        // readString in Proxy.DataRead.
                        String _arg09 = data.readString();
                        String _result14 = DataRead(_arg09);
                        reply.writeNoException();
                        reply.writeString(_result14);
                        return true;
                    case TRANSACTION_EnrollFinger:
                        int _result15 = EnrollFinger();
                        reply.writeNoException();
                        reply.writeInt(_result15);
                        return true;
                    case TRANSACTION_SwipeEnroll:
                        int _result16 = SwipeEnroll();
                        reply.writeNoException();
                        reply.writeInt(_result16);
                        return true;
                    case TRANSACTION_AbortOperation:
                        int _result17 = AbortOperation();
                        reply.writeNoException();
                        reply.writeInt(_result17);
                        return true;
                    case TRANSACTION_Cleanup:
                        int _result18 = Cleanup();
                        reply.writeNoException();
                        reply.writeInt(_result18);
                        return true;
                    case TRANSACTION_TestEnrollmentAndVerification:
                        // The single int is read inline in the call; with one argument there is no
                        // ordering to keep.
                        int _result20 = TestEnrollmentAndVerification(data.readInt());
                        reply.writeNoException();
                        reply.writeInt(_result20);
                        return true;
                    case TRANSACTION_SensorDeviceEnable:
                        int _result21 = SensorDeviceEnable(data.readInt());
                        reply.writeNoException();
                        reply.writeInt(_result21);
                        return true;
                    case TRANSACTION_Init:
                        int _result22 = Init();
                        reply.writeNoException();
                        reply.writeInt(_result22);
                        return true;
                    case TRANSACTION_SetFingerOn:
                        int _result23 = SetFingerOn();
                        reply.writeNoException();
                        reply.writeInt(_result23);
                        return true;
                    case TRANSACTION_SetFingerOff:
                        int _result24 = SetFingerOff();
                        reply.writeNoException();
                        reply.writeInt(_result24);
                        return true;
                    case TRANSACTION_GetUserIdList:
                        String[] _result25 = GetUserIdList();
                        reply.writeNoException();
                        // The String array is written with writeStringArray, the counterpart of
                        // createStringArray in Proxy.GetUserIdList.
                        reply.writeStringArray(_result25);
                        return true;
                    case TRANSACTION_GetSensorInfo:
                        String _result26 = GetSensorInfo();
                        reply.writeNoException();
                        reply.writeString(_result26);
                        return true;
                    case TRANSACTION_SetAccuracyLevel:
                        int _result27 = SetAccuracyLevel(data.readInt());
                        reply.writeNoException();
                        reply.writeInt(_result27);
                        return true;
                    case TRANSACTION_NativeSensorControl:
                        // Java evaluates arguments from left to right, so the first readInt is
                        // cmd_index and the second arg. A call NativeSensorControl(5, 1) therefore
                        // reaches the implementation as (5, 1).
                        int _result28 = NativeSensorControl(data.readInt(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(_result28);
                        return true;
                    case TRANSACTION_set_on_callback_proc:
                        // The strong binder Proxy wrote is turned back into a callback object
                        // before the implementation sees it, so the implementation works with the
                        // interface type and not the raw IBinder.
                        int _result29 = set_on_callback_proc(IBiometricsFingerprintCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        reply.writeInt(_result29);
                        return true;
                    default:
                        // Codes not handled above go to Binder.onTransact. When that returns
                        // false, the Proxy's transact also returns false and the Proxy throws its
                        // "unimplemented" RemoteException.
                        return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side implementation around a remote IBinder. Besides the binder it keeps only the
         * two cached query results.
         */
        public static class Proxy implements IBiometricsFingerprint {
            /**
             * "-1" means the hash has not been fetched yet; getInterfaceHash queries the remote
             * side while this value is unchanged.
             */
            private String mCachedHash = "-1";
            /**
             * -1 means the version has not been fetched yet. A remote that really reports -1 is
             * therefore queried again on every call.
             */
            private int mCachedVersion = -1;
            /**
             * The binder every transaction goes through; it is also what asBinder returns, so the
             * Proxy shares its identity with the remote object.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                // Returns the constant directly without asking the remote side.
                return IBiometricsFingerprint.DESCRIPTOR;
            }

            /**
             * The pattern every method below follows: obtain two pooled Parcels, write DESCRIPTOR
             * and then the arguments, and send synchronously with flags 0 so the caller blocks
             * until the reply arrives. readException rethrows any error the server recorded before
             * the result is read. A false return from transact means the server did not handle the
             * code, and the finally block recycles both Parcels on every path, including the
             * throws.
             */
            public String GetVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_GetVersion, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readString();
                    }
                    throw new RemoteException("Method GetVersion is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No arguments: the request holds only the token, and the reply the marker and one
             * int.
             */
            public int GetSensorStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_GetSensorStatus, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method GetSensorStatus is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same no-argument, int-result shape as GetSensorStatus, sent under code 19.
             */
            public int RefreshList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_RefreshList, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method RefreshList is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * groupName is the only value after the token; Stub reads it with readString at the
             * same position.
             */
            public int VerifyAllTemplate(String groupName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    _data.writeString(groupName);
                    if (this.mRemote.transact(TRANSACTION_VerifyAllTemplate, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method VerifyAllTemplate is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same request as VerifyAllTemplate, but the reply is read as a String, matching
             * writeString on the serving side.
             */
            public String GetEnrollList(String groupName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    _data.writeString(groupName);
                    if (this.mRemote.transact(TRANSACTION_GetEnrollList, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readString();
                    }
                    throw new RemoteException("Method GetEnrollList is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int set_on_callback_proc(IBiometricsFingerprintCallback callbackProc) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    // writeStrongInterface writes the callback's Binder, not its fields, so the
                    // server receives a reference through which it can call back into this
                    // process.
                    _data.writeStrongInterface(callbackProc);
                    if (this.mRemote.transact(TRANSACTION_set_on_callback_proc, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method set_on_callback_proc is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One String written after the token, one int read back.
             */
            public int EnrollToDB(String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    _data.writeString(filePath);
                    if (this.mRemote.transact(TRANSACTION_EnrollToDB, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method EnrollToDB is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as EnrollToDB under code 6; only the code decides which server method
             * runs.
             */
            public int DeleteFromDB(String dbName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    _data.writeString(dbName);
                    if (this.mRemote.transact(TRANSACTION_DeleteFromDB, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method DeleteFromDB is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The write order testType, offsetDType, dataSize must match the three readInt calls
             * in onTransact; adding or moving an argument needs the same change on both ends.
             */
            public int EepromTest(int testType, int offsetDType, int dataSize) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    _data.writeInt(testType);
                    _data.writeInt(offsetDType);
                    _data.writeInt(dataSize);
                    if (this.mRemote.transact(TRANSACTION_EepromTest, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method EepromTest is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request with no arguments; the reply's array is rebuilt with createIntArray, the
             * counterpart of writeIntArray in onTransact.
             */
            public int[] GetTestItemNumber() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_GetTestItemNumber, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.createIntArray();
                    }
                    throw new RemoteException("Method GetTestItemNumber is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The three ints are written as test_type, test_image_num, auto_if_shift, the order
             * onTransact reads them back.
             */
            public int SetForCaptureFrame(int test_type, int test_image_num, int auto_if_shift) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    _data.writeInt(test_type);
                    _data.writeInt(test_image_num);
                    _data.writeInt(auto_if_shift);
                    if (this.mRemote.transact(TRANSACTION_SetForCaptureFrame, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method SetForCaptureFrame is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes name before data_path; onTransact reads in the same order, so swapping the
             * two writes would swap the values the server sees.
             */
            public int DataSet(String name, String data_path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeString(data_path);
                    if (this.mRemote.transact(TRANSACTION_DataSet, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method DataSet is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same two-string request as DataSet, sent under code 3 instead of 5.
             */
            public int DataDelete(String name, String data_path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeString(data_path);
                    if (this.mRemote.transact(TRANSACTION_DataDelete, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method DataDelete is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int GenerateCalib() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_GenerateCalib, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method GenerateCalib is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One String in and one String out; the reply is read with readString after
             * readException.
             */
            public String DataRead(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    _data.writeString(name);
                    if (this.mRemote.transact(TRANSACTION_DataRead, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readString();
                    }
                    throw new RemoteException("Method DataRead is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No arguments. The call blocks until the server returns its int, however long the
             * server-side work takes.
             */
            public int EnrollFinger() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_EnrollFinger, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method EnrollFinger is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same no-argument, int-result shape as EnrollFinger, under code 25.
             */
            public int SwipeEnroll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_SwipeEnroll, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method SwipeEnroll is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Also sent synchronously, so this call waits for the server's reply just like the
             * operations it is meant to abort.
             */
            public int AbortOperation() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_AbortOperation, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method AbortOperation is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No-argument, int-result call under code 2.
             */
            public int Cleanup() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_Cleanup, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method Cleanup is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * A single int is written after the token and read inline by onTransact.
             */
            public int TestEnrollmentAndVerification(int paramint) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    _data.writeInt(paramint);
                    if (this.mRemote.transact(TRANSACTION_TestEnrollmentAndVerification, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method TestEnrollmentAndVerification is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The int is sent as given; this class checks no range on it.
             */
            public int SensorDeviceEnable(int enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    _data.writeInt(enable);
                    if (this.mRemote.transact(TRANSACTION_SensorDeviceEnable, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method SensorDeviceEnable is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No-argument, int-result call under code 17.
             */
            public int Init() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_Init, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method Init is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Pairs with SetFingerOff below; the two differ only in transaction code, 23 against
             * 22.
             */
            public int SetFingerOn() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_SetFingerOn, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method SetFingerOn is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No-argument, int-result call under code 22.
             */
            public int SetFingerOff() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_SetFingerOff, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method SetFingerOff is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The reply array is rebuilt with createStringArray to match writeStringArray in
             * onTransact.
             */
            public String[] GetUserIdList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_GetUserIdList, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.createStringArray();
                    }
                    throw new RemoteException("Method GetUserIdList is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No arguments; the reply is read as a single String.
             */
            public String GetSensorInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_GetSensorInfo, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readString();
                    }
                    throw new RemoteException("Method GetSensorInfo is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * acc_level is forwarded as given, with no range check here.
             */
            public int SetAccuracyLevel(int acc_level) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    _data.writeInt(acc_level);
                    if (this.mRemote.transact(TRANSACTION_SetAccuracyLevel, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method SetAccuracyLevel is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * cmd_index is written before arg, the order onTransact consumes them; for example (5,
             * 1) is sent and received as 5 then 1.
             */
            public int NativeSensorControl(int cmd_index, int arg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                    _data.writeInt(cmd_index);
                    _data.writeInt(arg);
                    if (this.mRemote.transact(TRANSACTION_NativeSensorControl, _data, _reply, 0)) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    throw new RemoteException("Method NativeSensorControl is unimplemented.");
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Queries the remote side only while the cache holds -1. If readException throws, the
             * assignment never runs and the cache stays -1, so the next call tries again. After
             * one successful reply every later call returns the stored value with no transaction.
             * Unlike getInterfaceHash, this method is not synchronized.
             */
            public int getInterfaceVersion() throws RemoteException {
                if (this.mCachedVersion == -1) {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                        this.mRemote.transact(Stub.TRANSACTION_getInterfaceVersion, data, reply, 0);
                        reply.readException();
                        this.mCachedVersion = reply.readInt();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
                return this.mCachedVersion;
            }

            /**
             * Synchronized on the Proxy, so concurrent callers share one query. The cache is
             * replaced only after readException succeeds. A null reply string fails the
             * "-1".equals test, so null is kept and returned from then on without another query.
             */
            public synchronized String getInterfaceHash() throws RemoteException {
                if ("-1".equals(this.mCachedHash)) {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(IBiometricsFingerprint.DESCRIPTOR);
                        this.mRemote.transact(Stub.TRANSACTION_getInterfaceHash, data, reply, 0);
                        reply.readException();
                        this.mCachedHash = reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
                return this.mCachedHash;
            }
        }
    }

    /**
     * Implements every method with no IPC: int methods return 0, String and array methods null,
     * getInterfaceHash an empty string, and getInterfaceVersion 0.
     */
    public static class Default implements IBiometricsFingerprint {
        public String GetVersion() {
            return null;
        }

        public int GetSensorStatus() {
            return 0;
        }

        public int RefreshList() {
            return 0;
        }

        public int VerifyAllTemplate(String groupName) {
            return 0;
        }

        public String GetEnrollList(String groupName) {
            return null;
        }

        public int set_on_callback_proc(IBiometricsFingerprintCallback callbackProc) {
            return 0;
        }

        public int EnrollToDB(String filePath) {
            return 0;
        }

        public int DeleteFromDB(String dbName) {
            return 0;
        }

        public int EepromTest(int testType, int offsetDType, int dataSize) {
            return 0;
        }

        public int[] GetTestItemNumber() {
            return null;
        }

        public int SetForCaptureFrame(int test_type, int test_image_num, int auto_if_shift) {
            return 0;
        }

        public int DataSet(String name, String data_path) {
            return 0;
        }

        public int DataDelete(String name, String data_path) {
            return 0;
        }

        public int GenerateCalib() {
            return 0;
        }

        public String DataRead(String name) {
            return null;
        }

        public int EnrollFinger() {
            return 0;
        }

        public int SwipeEnroll() {
            return 0;
        }

        public int AbortOperation() {
            return 0;
        }

        public int Cleanup() {
            return 0;
        }

        public int TestEnrollmentAndVerification(int paramint) {
            return 0;
        }

        public int SensorDeviceEnable(int enable) {
            return 0;
        }

        public int Init() {
            return 0;
        }

        public int SetFingerOn() {
            return 0;
        }

        public int SetFingerOff() {
            return 0;
        }

        public String[] GetUserIdList() {
            return null;
        }

        public String GetSensorInfo() {
            return null;
        }

        public int SetAccuracyLevel(int acc_level) {
            return 0;
        }

        public int NativeSensorControl(int cmd_index, int arg) {
            return 0;
        }

        public IBinder asBinder() {
            // There is no Binder behind a Default, so it cannot be sent to another process.
            return null;
        }

        public String getInterfaceHash() {
            // Returns an empty string rather than "-1", so it never looks like Proxy's
            // not-yet-fetched state.
            return "";
        }

        public int getInterfaceVersion() {
            return 0;
        }
    }
}
