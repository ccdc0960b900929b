package com.tellevan.mytourtalk;

/**
 * Declares no constants, so no color resource is referenced through it.
 */
public final class R$color {
}
