package com.tellevan.mytourtalk;

/**
 * View IDs used with findViewById. Each value must match the packaged resource table. A number
 * changed here without rebuilding resources makes the lookup return another view or null, and the
 * cast that follows then fails.
 */
public final class R$id {
    public static final int body_details_full_price = 2131296387;
    public static final int body_summary_full_description = 2131296388;
    public static final int buy_full_button = 2131296383;
    public static final int buy_section_button = 2131296382;
    public static final int field_search = 2131296353;
    public static final int flipper_close = 2131296361;
    public static final int flipper_photo_gallery = 2131296362;
    public static final int flipper_title = 2131296363;
    public static final int layout_search_autocomplete = 2131296357;
    public static final int list_search_results = 2131296356;
    public static final int summary_layout_header = 2131296374;
    public static final int summary_title = 2131296377;
    public static final int summary_title_layout = 2131296376;
    public static final int summary_title_thumbnail = 2131296378;
    public static final int summary_tour_listing_cost = 2131296381;
    public static final int summary_tour_listing_hint = 2131296380;
    public static final int summary_tour_pictures = 2131296386;
    public static final int summary_tours = 2131296379;
    public static final int textview_tour_buttons_section_description = 2131296385;
}
