/*
 * Maps string names to unique int ids as public static final int constants, with no methods. Most
 * values are given in their declarations and are compile-time constants. Seven fields are blank
 * finals that the static block at the end assigns, so code reads their values from this class at
 * run time. Values rise strictly with the names in ASCII order, including the blank finals, so a
 * new name's value has to fall between its neighbours' values.
 */
package jp.ixvibex.minimemo.theme;

public final class StringResources {
    /**
     * abc_activity_chooser_view_see_all 2131689476 precedes
     * abc_activitychooserview_choose_application 2131689477 because '_' (95) is below 'c' (99).
     */
    public static final int abc_action_bar_home_description = 2131689472;
    public static final int abc_action_bar_up_description = 2131689473;
    public static final int abc_action_menu_overflow_description = 2131689474;
    public static final int abc_action_mode_done = 2131689475;
    public static final int abc_activity_chooser_view_see_all = 2131689476;
    public static final int abc_activitychooserview_choose_application = 2131689477;
    public static final int abc_capital_off = 2131689478;
    public static final int abc_capital_on = 2131689479;
    public static final int abc_font_family_body_1_material = 2131689480;
    public static final int abc_font_family_body_2_material = 2131689481;
    public static final int abc_font_family_button_material = 2131689482;
    public static final int abc_font_family_caption_material = 2131689483;
    public static final int abc_font_family_display_1_material = 2131689484;
    public static final int abc_font_family_display_2_material = 2131689485;
    public static final int abc_font_family_display_3_material = 2131689486;
    public static final int abc_font_family_display_4_material = 2131689487;
    public static final int abc_font_family_headline_material = 2131689488;
    public static final int abc_font_family_menu_material = 2131689489;
    public static final int abc_font_family_subhead_material = 2131689490;
    public static final int abc_font_family_title_material = 2131689491;
    public static final int abc_menu_alt_shortcut_label = 2131689492;
    public static final int abc_menu_ctrl_shortcut_label = 2131689493;
    public static final int abc_menu_delete_shortcut_label = 2131689494;
    public static final int abc_menu_enter_shortcut_label = 2131689495;
    public static final int abc_menu_function_shortcut_label = 2131689496;
    public static final int abc_menu_meta_shortcut_label = 2131689497;
    public static final int abc_menu_shift_shortcut_label = 2131689498;
    public static final int abc_menu_space_shortcut_label = 2131689499;
    public static final int abc_menu_sym_shortcut_label = 2131689500;
    public static final int abc_prepend_shortcut_label = 2131689501;
    public static final int abc_search_hint = 2131689502;
    public static final int abc_searchview_description_clear = 2131689503;
    public static final int abc_searchview_description_query = 2131689504;
    public static final int abc_searchview_description_search = 2131689505;
    public static final int abc_searchview_description_submit = 2131689506;
    public static final int abc_searchview_description_voice = 2131689507;
    public static final int abc_shareactionprovider_share_with = 2131689508;
    public static final int abc_shareactionprovider_share_with_application = 2131689509;
    public static final int abc_toolbar_collapse_description = 2131689510;
    public static final int appbar_scrolling_view_behavior = 2131689514;
    public static final int bottom_sheet_behavior = 2131689518;
    public static final int buy_ticket = 2131689520;
    public static final int character_counter_content_description = 2131689522;
    public static final int character_counter_pattern = 2131689523;
    /**
     * The fifteen common_google_play_services_ names take the consecutive values 2131689524 to
     * 2131689538.
     */
    public static final int common_google_play_services_enable_button = 2131689524;
    public static final int common_google_play_services_enable_text = 2131689525;
    public static final int common_google_play_services_enable_title = 2131689526;
    public static final int common_google_play_services_install_button = 2131689527;
    public static final int common_google_play_services_install_text = 2131689528;
    public static final int common_google_play_services_install_title = 2131689529;
    public static final int common_google_play_services_notification_channel_name = 2131689530;
    public static final int common_google_play_services_notification_ticker = 2131689531;
    public static final int common_google_play_services_unknown_issue = 2131689532;
    public static final int common_google_play_services_unsupported_text = 2131689533;
    public static final int common_google_play_services_update_button = 2131689534;
    public static final int common_google_play_services_update_text = 2131689535;
    public static final int common_google_play_services_update_title = 2131689536;
    public static final int common_google_play_services_updating_text = 2131689537;
    public static final int common_google_play_services_wear_update_text = 2131689538;
    public static final int common_open_on_phone = 2131689539;
    public static final int common_signin_button_text = 2131689540;
    public static final int common_signin_button_text_long = 2131689541;
    /**
     * download 2131689546, download_done 2131689547 and download_failed 2131689548 come before
     * downloaded 2131689549, since '_' (95) sorts below 'e' (101).
     */
    public static final int download = 2131689546;
    public static final int download_done = 2131689547;
    public static final int download_failed = 2131689548;
    /**
     * This is a blank final, so Java requires exactly one assignment to it in a static
     * initializer; that assignment is at the end of the class. As a non-constant it can't be a
     * switch case label.
     */
    public static final int downloaded;
    public static final int explain_ticket = 2131689556;
    public static final int fab_transformation_scrim_behavior = 2131689558;
    public static final int fab_transformation_sheet_behavior = 2131689559;
    public static final int failed_to_buy_ticket = 2131689560;
    public static final int failed_to_use_ticket = 2131689561;
    public static final int find_theme = 2131689562;
    public static final int hide_bottom_view_on_scroll_behavior = 2131689571;
    public static final int list = 2131689576;
    public static final int login = 2131689577;
    public static final int mtrl_chip_close_icon_content_description = 2131689580;
    public static final int nav_app_bar_navigate_up_description = 2131689581;
    public static final int nav_app_bar_open_drawer_description = 2131689582;
    public static final int old_memo_installed = 2131689587;
    public static final int password_toggle_content_description = 2131689589;
    public static final int path_password_eye = 2131689590;
    public static final int path_password_eye_mask_strike_through = 2131689591;
    public static final int path_password_eye_mask_visible = 2131689592;
    public static final int path_password_strike_through = 2131689593;
    public static final int search_menu_title = 2131689608;
    public static final int setting = 2131689611;
    public static final int status_bar_notification_info_overflow = 2131689614;
    public static final int theme = 2131689623;

    /**
     * The four theme names take 2131689624 to 2131689627 in ASCII order: default, droid, star,
     * usausa. ThemeAdapter maps versions 1 to 4 to default, droid, usausa and star, so an id can't
     * be taken as theme_name_default + version - 1. For version 3 that gives 2131689626, which is
     * theme_name_star.
     */
    public static final int theme_name_default;
    public static final int theme_name_droid;
    public static final int theme_name_star;
    public static final int theme_name_usausa;

    /**
     * theme_not_owned 2131689628 follows the theme names because the 'a' of "name" sorts before
     * the 'o' of "not".
     */
    public static final int theme_not_owned = 2131689628;
    public static final int ticket = 2131689629;
    /**
     * ticket_1 2131689630 precedes ticket_already_owned 2131689631 since '1' (49) is below 'a'
     * (97).
     */
    public static final int ticket_1 = 2131689630;
    public static final int ticket_already_owned = 2131689631;
    public static final int ticket_for_others = 2131689632;

    /**
     * ticket_free 2131689633 and ticket_unknown 2131689634 follow ticket_for_others 2131689632,
     * since "fo" sorts before "fr".
     */
    public static final int ticket_free;
    public static final int ticket_unknown;

    /**
     * you_bought_ticket 2131689644 and you_got_theme 2131689645 are the largest values here.
     */
    public static final int you_bought_ticket = 2131689644;
    public static final int you_got_theme = 2131689645;

    static {
        // Assigns all seven blank finals in one place. The first read of any field of this class
        // runs this block, and the order of these statements doesn't matter because none reads
        // another field.
        downloaded = 2131689549;
        theme_name_default = 2131689624;
        theme_name_droid = 2131689625;
        theme_name_star = 2131689626;
        theme_name_usausa = 2131689627;
        ticket_free = 2131689633;
        ticket_unknown = 2131689634;
    }
}
