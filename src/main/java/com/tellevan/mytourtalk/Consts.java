package com.tellevan.mytourtalk;

/**
 * A collection of constants required for the in-app billing.
 */
public class Consts {

    /**
     * These are mutable static fields shared across the process, not constants.
     */
    public static long pendingRequestId = -1;
    public static int retryCount = 0;
	public static boolean debugEnabled = false;
    public static boolean billingSupported = false;

}
