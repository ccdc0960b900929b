package com.tellevan.mytourtalk;

/**
 * A collection of constants required for the in-app billing.
 */
public class Consts {

    /**
     * These are mutable static fields shared across the process, not constants.
     */
    public static long pendingRequestId = -1;
    public static int pendingMapSectionId = 0;
	public static boolean debugEnabled = false;
    public static boolean tourDetailsInForeground = false;

    public enum PurchaseState {
           PURCHASED,
           CANCELED,
           REFUNDED;
       
           // Converts from an ordinal value to the PurchaseState
    		public static PurchaseState fromIndex(int index) {
    			PurchaseState[] states = PurchaseState.values();
    			// Any out-of-range ordinal, including negatives, maps to CANCELED instead of throwing.
    			if (index < 0 || index >= states.length) {
            	   return CANCELED;
    			}
    			return states[index];
    		}
    	}

    /**
     * fromIndex decodes by ordinal, so reordering these constants changes what each received code
     * means.
     */
    public enum ResponseCode {
           RESULT_OK,
           RESULT_USER_CANCELED,
           RESULT_SERVICE_UNAVAILABLE,
           RESULT_BILLING_UNAVAILABLE,
           RESULT_ITEM_UNAVAILABLE,
           RESULT_DEVELOPER_ERROR,
           RESULT_ERROR;
       
           // Converts from an ordinal value to the ResponseCode
            public static ResponseCode fromIndex(int index) {
               ResponseCode[] values = ResponseCode.values();
               // Unknown codes, e.g. -1 or 7, become RESULT_ERROR instead of throwing.
               if (index < 0 || index >= values.length) {
               	   return RESULT_ERROR;
               }
               return values[index];
            }
    	}
}
