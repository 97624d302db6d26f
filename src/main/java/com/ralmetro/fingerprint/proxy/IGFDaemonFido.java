/*
 * Operations that take byte arrays or integer ids and return ints or an id list.
 */
package com.ralmetro.fingerprint.proxy;

public interface IGFDaemonFido {
    int authenticateFido(int mode,byte[] aaid, byte[] keyHandle);
    int invokeFidoCommand(byte[] cmd,byte[] response);
    int[] getIdList(int cmd);
    int isIdValid(int cmd, int id);
    int stopAuthenticateFido();
}
