package com.tellevan.mytourtalk;

public final class R {
}
