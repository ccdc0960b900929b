package com.tellevan.mytourtalk;

/**
 * Declares no constants, so no string resource is referenced through it.
 */
public final class R$string {
}
