package com.tellevan.mytourtalk;

public enum Consts$PurchaseState {
       PURCHASED,
       CANCELED,
       REFUNDED;
       
       // Converts from an ordinal value to the PurchaseState
		public static Consts$PurchaseState fromIndex(int index) {
			Consts$PurchaseState[] states = Consts$PurchaseState.values();
			// Any out-of-range ordinal, including negatives, maps to CANCELED instead of throwing.
			if (index < 0 || index >= states.length) {
        	   return CANCELED;
			}
			return states[index];
		}
	}
