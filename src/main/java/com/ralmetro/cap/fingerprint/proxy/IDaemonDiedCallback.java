package com.ralmetro.cap.fingerprint.proxy;

/**虚拟接口，作为抽象，**/
public interface IDaemonDiedCallback {

    /**
     * Daemon服务端已死
     *
     */
    void onDaemonDied();
}
