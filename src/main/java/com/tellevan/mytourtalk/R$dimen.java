package com.tellevan.mytourtalk;

/**
 * Declares no constants, so no dimension resource is referenced through it.
 */
public final class R$dimen {
}
