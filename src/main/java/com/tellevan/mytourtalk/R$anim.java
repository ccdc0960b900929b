package com.tellevan.mytourtalk;

/**
 * Declares no constants, so no animation resource is referenced through it.
 */
public final class R$anim {
}
