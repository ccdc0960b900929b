package com.tellevan.mytourtalk;

/**
 * Declares no constants, so no attribute resource is referenced through it.
 */
public final class R$attr {
}
