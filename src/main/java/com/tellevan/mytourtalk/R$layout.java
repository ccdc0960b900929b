package com.tellevan.mytourtalk;

/**
 * Layout IDs passed to setContentView; the values must match the packaged resource table.
 */
public final class R$layout {
    public static final int search_layout = 2130903061;
    public static final int splashscreen = 2130903062;
    public static final int tour_image_viewer_layout = 2130903065;
    public static final int tour_summary_layout = 2130903070;
}
