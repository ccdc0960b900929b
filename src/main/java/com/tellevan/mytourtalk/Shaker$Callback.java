package com.tellevan.mytourtalk;

/**
 * Start fires once per sequence; stop fires after 600 ms of quiet.
 */
public interface Shaker$Callback {
    void onShakeStart();

    void onShakeStop();
}
