/*
 * Callback that receives a connection name and a nullable Boolean internet status.
 */
package com.torrilin.job.app.interfaces;

public interface CallbackConnection {
    void getConnectionName(String ConnectionName);
    void getInternetStatus(Boolean status);
}
