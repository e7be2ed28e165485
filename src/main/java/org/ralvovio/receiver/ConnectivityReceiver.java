package org.ralvovio.receiver;

/** The connectivity flag that the account sync shares with its jobs. */
public final class ConnectivityReceiver {
    public static volatile boolean noConnectivity;
}
