package com.tellevan.mytourtalk;

/**
 * Declares no constants; activities resolve drawables by name through getIdentifier instead.
 */
public final class R$drawable {
}
