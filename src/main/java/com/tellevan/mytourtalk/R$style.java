package com.tellevan.mytourtalk;

/**
 * Declares no constants, so no style resource is referenced through it.
 */
public final class R$style {
}
