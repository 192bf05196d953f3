/*
 * Maps names to unique int ids in a table of public static final int constants, with no methods
 * and no other state. Most constants get their value in the declaration, which makes them
 * compile-time constants that callers copy into their own code. Nine are blank finals set in the
 * two static blocks, so code reads them from this class at run time, after class initialization.
 * Across the whole table the values rise strictly as the names rise in ASCII order, wherever each
 * name is declared, so a new entry's value has to fit that sequence.
 */
package jp.ixvibex.minimemo.theme;

/**
 * Every member is static, so callers read the ids as IdResources.name and never need an instance.
 */
public final class IdResources {
    public static final int accessibility_action_clickable_span = 2131230726;
    /**
     * The custom action names sort as strings, not numbers: _0, _1, then _10 to _19, then _2, _20
     * and on. The values follow that order, so _1 is 2131230728 and _10 is 2131230729.
     */
    public static final int accessibility_custom_action_0 = 2131230727;
    public static final int accessibility_custom_action_1 = 2131230728;
    public static final int accessibility_custom_action_10 = 2131230729;
    public static final int accessibility_custom_action_11 = 2131230730;
    public static final int accessibility_custom_action_12 = 2131230731;
    public static final int accessibility_custom_action_13 = 2131230732;
    public static final int accessibility_custom_action_14 = 2131230733;
    public static final int accessibility_custom_action_15 = 2131230734;
    public static final int accessibility_custom_action_16 = 2131230735;
    public static final int accessibility_custom_action_17 = 2131230736;
    public static final int accessibility_custom_action_18 = 2131230737;
    public static final int accessibility_custom_action_19 = 2131230738;
    /**
     * An action's id can't be computed as accessibility_custom_action_0 plus its index. For index
     * 2, 2131230727 + 2 gives 2131230729, which is accessibility_custom_action_10, while _2 is
     * 2131230739.
     */
    public static final int accessibility_custom_action_2 = 2131230739;
    public static final int accessibility_custom_action_20 = 2131230740;
    public static final int accessibility_custom_action_21 = 2131230741;
    public static final int accessibility_custom_action_22 = 2131230742;
    public static final int accessibility_custom_action_23 = 2131230743;
    public static final int accessibility_custom_action_24 = 2131230744;
    public static final int accessibility_custom_action_25 = 2131230745;
    public static final int accessibility_custom_action_26 = 2131230746;
    public static final int accessibility_custom_action_27 = 2131230747;
    public static final int accessibility_custom_action_28 = 2131230748;
    public static final int accessibility_custom_action_29 = 2131230749;
    public static final int accessibility_custom_action_3 = 2131230750;
    public static final int accessibility_custom_action_30 = 2131230751;
    public static final int accessibility_custom_action_31 = 2131230752;
    public static final int accessibility_custom_action_4 = 2131230753;
    public static final int accessibility_custom_action_5 = 2131230754;
    public static final int accessibility_custom_action_6 = 2131230755;
    public static final int accessibility_custom_action_7 = 2131230756;
    public static final int accessibility_custom_action_8 = 2131230757;
    public static final int accessibility_custom_action_9 = 2131230758;
    /**
     * action0 sorts before action_bar because '0' (48) is below '_' (95) in ASCII, and its value
     * 2131230759 follows the last custom action, 2131230758.
     */
    public static final int action0 = 2131230759;
    public static final int action_bar = 2131230760;
    public static final int action_bar_activity_content = 2131230761;
    public static final int action_bar_container = 2131230762;
    public static final int action_bar_root = 2131230763;
    public static final int action_bar_spinner = 2131230764;
    public static final int action_bar_subtitle = 2131230765;
    public static final int action_bar_title = 2131230766;
    public static final int action_buy_ticket = 2131230767;
    public static final int action_container = 2131230768;
    public static final int action_context_bar = 2131230769;

    /**
     * These five are blank finals, so Java requires each to be assigned exactly once in a static
     * initializer. They are not constant expressions, so they can't serve as case labels in a
     * switch, and other classes are not compiled with copies of them; their values are read when
     * code runs.
     */
    public static final int action_find_theme;
    public static final int action_find_to_detail;
    public static final int action_list_to_find;
    public static final int image;
    public static final int text;

    static {
        // Each value still fits the ascending sequence: action_find_theme 2131230772 follows
        // action_divider 2131230771, and action_list_to_find 2131230776 follows action_image
        // 2131230775.
        action_find_theme = 2131230772;
        action_find_to_detail = 2131230773;
        action_list_to_find = 2131230776;
        // image 2131230870 falls between icon_only 2131230868 and info 2131230872, and text
        // 2131230995 falls between tag_unhandled_key_listeners 2131230994 and text2 2131230996.
        image = 2131230870;
        text = 2131230995;
    }

    /**
     * This constant is declared after the first static block but has a lower value than that block
     * sets: action_divider 2131230771 comes just before action_find_theme 2131230772. The table
     * keeps value order, not declaration order.
     */
    public static final int action_divider = 2131230771;
    public static final int action_image = 2131230775;
    public static final int action_menu_divider = 2131230778;
    public static final int action_menu_presenter = 2131230779;
    public static final int action_mode_bar = 2131230780;
    public static final int action_mode_bar_stub = 2131230781;
    public static final int action_mode_close_button = 2131230782;
    public static final int action_text = 2131230784;
    /**
     * action_text 2131230784 precedes actions 2131230785 because '_' (95) is below 's' (115).
     */
    public static final int actions = 2131230785;
    public static final int activity_chooser_view_content = 2131230786;
    public static final int add = 2131230788;
    public static final int adjust_height = 2131230789;
    public static final int adjust_width = 2131230790;
    public static final int alertTitle = 2131230791;
    public static final int async = 2131230795;
    public static final int auto = 2131230796;
    public static final int blocking = 2131230801;
    public static final int bottom = 2131230802;
    public static final int buttonPanel = 2131230808;
    public static final int cancel_action = 2131230811;
    public static final int center = 2131230812;
    public static final int checkbox = 2131230816;
    public static final int chronometer = 2131230817;
    public static final int container = 2131230821;
    public static final int content = 2131230822;
    public static final int contentPanel = 2131230823;
    public static final int coordinator = 2131230824;
    public static final int custom = 2131230825;
    public static final int customPanel = 2131230826;
    public static final int dark = 2131230827;
    public static final int dataBinding = 2131230828;
    public static final int decor_content_parent = 2131230829;
    public static final int default_activity_button = 2131230830;
    public static final int design_bottom_sheet = 2131230831;
    public static final int design_menu_item_action_area = 2131230832;
    public static final int design_menu_item_action_area_stub = 2131230833;
    public static final int design_menu_item_text = 2131230834;
    public static final int design_navigation_view = 2131230835;
    public static final int dialog_button = 2131230836;

    /**
     * These follow the same pattern as the first block. The first read of any field in this class
     * initializes the class, running the field initializers and both static blocks in textual
     * order. None of them reads another field, so that order can't change a value.
     */
    public static final int download_button;
    public static final int recycler;
    public static final int purchase_button;
    public static final int text_status;

    static {
        // download_button 2131230840 sits between dialog_button 2131230836 and edit_query
        // 2131230842. purchase_button 2131230926 and recycler 2131230928 sit on either side of
        // radio 2131230927. text_status 2131231011 sits between text_input_password_toggle
        // 2131231008 and textinput_counter 2131231013.
        download_button = 2131230840;
        recycler = 2131230928;
        purchase_button = 2131230926;
        text_status = 2131231011;
    }

    public static final int edit_query = 2131230842;
    public static final int end = 2131230844;
    public static final int end_padder = 2131230845;
    public static final int expand_activities_button = 2131230849;
    public static final int expanded_menu = 2131230850;
    public static final int fill = 2131230851;
    public static final int filled = 2131230854;
    public static final int findThemeFragment = 2131230855;
    public static final int fixed = 2131230856;
    public static final int forever = 2131230857;
    public static final int ghost_view = 2131230858;
    public static final int glide_custom_view_target_tag = 2131230859;
    public static final int gone = 2131230860;
    public static final int group_divider = 2131230861;
    public static final int home = 2131230863;
    public static final int icon = 2131230865;
    public static final int icon_group = 2131230867;
    public static final int icon_only = 2131230868;
    public static final int info = 2131230872;
    public static final int invisible = 2131230873;
    public static final int italic = 2131230874;
    public static final int item_touch_helper_previous_elevation = 2131230875;
    public static final int labeled = 2131230877;
    public static final int largeLabel = 2131230878;
    public static final int left = 2131230883;
    public static final int light = 2131230884;
    public static final int line1 = 2131230885;
    public static final int line3 = 2131230886;
    /**
     * listMode precedes list_item because the order is by ASCII code: uppercase 'M' (77) is below
     * '_' (95), which is below every lowercase letter.
     */
    public static final int listMode = 2131230887;
    public static final int list_item = 2131230888;
    public static final int masked = 2131230891;
    public static final int media_actions = 2131230892;
    public static final int message = 2131230894;
    public static final int mini = 2131230896;
    public static final int mtrl_child_content_container = 2131230897;
    public static final int mtrl_internal_children_alpha_tag = 2131230898;
    public static final int multiply = 2131230899;
    public static final int nav_controller_view_tag = 2131230901;
    public static final int nav_theme = 2131230903;
    public static final int navigation_header_container = 2131230904;
    public static final int none = 2131230907;
    public static final int normal = 2131230908;
    public static final int notification_background = 2131230909;
    public static final int notification_main_column = 2131230910;
    public static final int notification_main_column_container = 2131230911;
    public static final int onAttachStateChangeListener = 2131230912;
    public static final int onDateChanged = 2131230913;
    public static final int outline = 2131230914;
    public static final int packed = 2131230915;
    public static final int parallax = 2131230916;
    public static final int parent = 2131230917;
    public static final int parentPanel = 2131230918;
    public static final int parent_matrix = 2131230919;
    public static final int percent = 2131230921;
    public static final int pin = 2131230922;
    public static final int progress_circular = 2131230923;
    public static final int progress_horizontal = 2131230924;

    /**
     * The value after publicThemeDetailFragment 2131230925 is purchase_button 2131230926 from the
     * second static block, which is why radio is 2131230927.
     */
    public static final int publicThemeDetailFragment = 2131230925;
    public static final int radio = 2131230927;

    public static final int right = 2131230931;
    public static final int right_icon = 2131230932;
    public static final int right_side = 2131230933;
    public static final int save_image_matrix = 2131230935;
    public static final int save_non_transition_alpha = 2131230936;
    public static final int save_scale_type = 2131230937;
    public static final int screen = 2131230938;
    public static final int scrollIndicatorDown = 2131230940;
    public static final int scrollIndicatorUp = 2131230941;
    /**
     * scrollView 2131230942 precedes scrollable 2131230943 because uppercase 'V' (86) is below
     * lowercase 'a' (97).
     */
    public static final int scrollView = 2131230942;
    public static final int scrollable = 2131230943;
    public static final int search_badge = 2131230944;
    public static final int search_bar = 2131230945;
    public static final int search_button = 2131230946;
    public static final int search_close_btn = 2131230947;
    public static final int search_edit_frame = 2131230948;
    public static final int search_go_btn = 2131230949;
    public static final int search_mag_icon = 2131230950;
    public static final int search_plate = 2131230951;
    public static final int search_src_text = 2131230952;
    public static final int search_voice_btn = 2131230953;
    public static final int select_dialog_listview = 2131230956;
    public static final int selected = 2131230957;
    public static final int shortcut = 2131230959;
    public static final int smallLabel = 2131230963;
    public static final int snackbar_action = 2131230964;
    public static final int snackbar_text = 2131230965;
    public static final int spacer = 2131230968;
    public static final int split_action_bar = 2131230972;
    public static final int spread = 2131230973;
    public static final int spread_inside = 2131230974;
    public static final int src_atop = 2131230975;
    public static final int src_in = 2131230976;
    public static final int src_over = 2131230977;
    public static final int standard = 2131230978;
    public static final int start = 2131230979;
    public static final int status_bar_latest_event_content = 2131230980;
    public static final int stretch = 2131230981;
    public static final int submenuarrow = 2131230982;
    public static final int submit_area = 2131230983;
    public static final int tabMode = 2131230986;
    public static final int tag_accessibility_actions = 2131230987;
    public static final int tag_accessibility_clickable_spans = 2131230988;
    public static final int tag_accessibility_heading = 2131230989;
    public static final int tag_accessibility_pane_title = 2131230990;
    public static final int tag_screen_reader_focusable = 2131230991;
    public static final int tag_transition_group = 2131230992;
    public static final int tag_unhandled_key_event_manager = 2131230993;
    public static final int tag_unhandled_key_listeners = 2131230994;

    /**
     * text2 2131230996 follows text 2131230995, which the first static block sets. Because '2'
     * (50) sorts before 'S' (83), textSpacerNoButtons comes next at 2131230998.
     */
    public static final int text2 = 2131230996;
    public static final int textSpacerNoButtons = 2131230998;
    public static final int textSpacerNoTitle = 2131230999;
    /**
     * textWatcher precedes text_input_password_toggle since 'W' (87) is below '_' (95), and
     * text_status precedes textinput_counter since '_' is below 'i' (105).
     */
    public static final int textWatcher = 2131231001;
    public static final int text_input_password_toggle = 2131231008;
    public static final int textinput_counter = 2131231013;
    public static final int textinput_error = 2131231014;
    public static final int textinput_helper_text = 2131231015;
    public static final int themelist = 2131231016;
    public static final int time = 2131231017;
    public static final int title = 2131231018;
    public static final int titleDividerNoCustom = 2131231019;
    /**
     * titleDividerNoCustom 2131231019 precedes title_template 2131231020 because 'D' (68) is below
     * '_' (95).
     */
    public static final int title_template = 2131231020;
    public static final int top = 2131231022;
    public static final int topPanel = 2131231023;
    public static final int touch_outside = 2131231024;
    public static final int transition_current_scene = 2131231025;
    public static final int transition_layout_save = 2131231026;
    public static final int transition_position = 2131231027;
    public static final int transition_scene_layoutid_cache = 2131231028;
    public static final int transition_transform = 2131231029;
    public static final int uniform = 2131231030;
    public static final int unlabeled = 2131231031;
    public static final int up = 2131231032;
    public static final int view_offset_helper = 2131231034;
    public static final int visible = 2131231035;
    public static final int wide = 2131231036;
    public static final int wrap = 2131231038;
    /**
     * wrap_content 2131231039 is the largest value in the table, so a name sorting after it needs
     * a larger value.
     */
    public static final int wrap_content = 2131231039;
}
