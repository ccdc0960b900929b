package com.tellevan.mytourtalk;

/**
 * fromIndex decodes by ordinal, so reordering these constants changes what each received code
 * means.
 */
public enum Consts$ResponseCode {
       RESULT_OK,
       RESULT_USER_CANCELED,
       RESULT_SERVICE_UNAVAILABLE,
       RESULT_BILLING_UNAVAILABLE,
       RESULT_ITEM_UNAVAILABLE,
       RESULT_DEVELOPER_ERROR,
       RESULT_ERROR;
       
       // Converts from an ordinal value to the ResponseCode
        public static Consts$ResponseCode fromIndex(int index) {
           Consts$ResponseCode[] values = Consts$ResponseCode.values();
           // Unknown codes, e.g. -1 or 7, become RESULT_ERROR instead of throwing.
           if (index < 0 || index >= values.length) {
           	   return RESULT_ERROR;
           }
           return values[index];
        }
	}
