/*
 * Maps each dimension resource name to the int identifier passed to Resources.getDimension,
 * getDimensionPixelSize or getDimensionPixelOffset. Those calls read the measurement from the
 * app's resources and convert it for the current display, so this class holds keys, not sizes. The
 * class has only static constants and no methods or state, so it needs no call order. Every
 * identifier begins with 0x7f08, while those in R$color begin with 0x7f0c, so no dimension key has
 * the same value as a color key.
 */
package com.selnedex.magicalwave;

/**
 * The 158 constants each carry a distinct value, and together they fill 0x7f080000 through
 * 0x7f08009d with no gaps. They are listed by name, so the value order jumps: _elevation is 0x1b
 * and the next line is 0x0d. As with any constant variable, callers compiled against an old value
 * keep it until they are recompiled.
 */
public final class R$dimen {
    /**
     * _elevation sorts first because the underscore character (0x5F) comes before lowercase
     * letters (from 0x61). It is a separate resource from elevation at 0x7f080076, so a lookup
     * through one never reads the other.
     */
    public static final int _elevation = 0x7f08001b;
    public static final int abc_action_bar_content_inset_material = 0x7f08000d;
    public static final int abc_action_bar_default_height_material = 0x7f080001;
    public static final int abc_action_bar_default_padding_end_material = 0x7f08000e;
    public static final int abc_action_bar_default_padding_start_material = 0x7f08000f;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f08001c;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f08001d;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f08001e;
    public static final int abc_action_bar_progress_bar_size = 0x7f080002;
    public static final int abc_action_bar_stacked_max_height = 0x7f08001f;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f080020;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f080021;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f080022;
    public static final int abc_action_button_min_height_material = 0x7f080023;
    public static final int abc_action_button_min_width_material = 0x7f080024;
    public static final int abc_action_button_min_width_overflow_material = 0x7f080025;
    /**
     * This entry holds 0x7f080000, the lowest value in the class. The entries from 0x00 to 0x18
     * are scattered through the alphabetical listing among abc_ and design_ names rather than
     * grouped together.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f080000;
    public static final int abc_button_inset_horizontal_material = 0x7f080026;
    public static final int abc_button_inset_vertical_material = 0x7f080027;
    public static final int abc_button_padding_horizontal_material = 0x7f080028;
    public static final int abc_button_padding_vertical_material = 0x7f080029;
    public static final int abc_config_prefDialogWidth = 0x7f080005;
    public static final int abc_control_corner_material = 0x7f08002a;
    public static final int abc_control_inset_material = 0x7f08002b;
    public static final int abc_control_padding_material = 0x7f08002c;
    public static final int abc_dialog_fixed_height_major = 0x7f080006;
    public static final int abc_dialog_fixed_height_minor = 0x7f080007;
    public static final int abc_dialog_fixed_width_major = 0x7f080008;
    public static final int abc_dialog_fixed_width_minor = 0x7f080009;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f08002d;
    public static final int abc_dialog_min_width_major = 0x7f08000a;
    public static final int abc_dialog_min_width_minor = 0x7f08000b;
    public static final int abc_dialog_padding_material = 0x7f08002e;
    public static final int abc_dialog_padding_top_material = 0x7f08002f;
    /**
     * Although named alike, abc_disabled_alpha_material_dark (0x7f080030) and
     * disabled_alpha_material_dark (0x7f080065) are distinct keys. A lookup through one reads only
     * its own resource, so editing one value does not change the other.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f080030;
    public static final int abc_disabled_alpha_material_light = 0x7f080031;
    public static final int abc_dropdownitem_icon_width = 0x7f080032;
    public static final int abc_dropdownitem_text_padding_left = 0x7f080033;
    public static final int abc_dropdownitem_text_padding_right = 0x7f080034;
    public static final int abc_edit_text_inset_bottom_material = 0x7f080035;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f080036;
    public static final int abc_edit_text_inset_top_material = 0x7f080037;
    public static final int abc_floating_window_z = 0x7f080038;
    public static final int abc_list_item_padding_horizontal_material = 0x7f080039;
    public static final int abc_panel_menu_list_width = 0x7f08003a;
    public static final int abc_search_view_preferred_width = 0x7f08003b;
    public static final int abc_search_view_text_min_width = 0x7f08000c;
    public static final int abc_seekbar_track_background_height_material = 0x7f08003c;
    public static final int abc_seekbar_track_progress_height_material = 0x7f08003d;
    public static final int abc_select_dialog_padding_start_material = 0x7f08003e;
    public static final int abc_switch_padding = 0x7f080018;
    public static final int abc_text_size_body_1_material = 0x7f08003f;
    public static final int abc_text_size_body_2_material = 0x7f080040;
    public static final int abc_text_size_button_material = 0x7f080041;
    public static final int abc_text_size_caption_material = 0x7f080042;
    public static final int abc_text_size_display_1_material = 0x7f080043;
    public static final int abc_text_size_display_2_material = 0x7f080044;
    public static final int abc_text_size_display_3_material = 0x7f080045;
    public static final int abc_text_size_display_4_material = 0x7f080046;
    public static final int abc_text_size_headline_material = 0x7f080047;
    public static final int abc_text_size_large_material = 0x7f080048;
    public static final int abc_text_size_medium_material = 0x7f080049;
    public static final int abc_text_size_menu_material = 0x7f08004a;
    public static final int abc_text_size_small_material = 0x7f08004b;
    public static final int abc_text_size_subhead_material = 0x7f08004c;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f080003;
    public static final int abc_text_size_title_material = 0x7f08004d;
    public static final int abc_text_size_title_material_toolbar = 0x7f080004;
    /**
     * The two activity margins take the adjacent values 0x19 and 0x1a, just below _elevation at
     * 0x1b.
     */
    public static final int activity_horizontal_margin = 0x7f080019;
    public static final int activity_vertical_margin = 0x7f08001a;
    public static final int corner_radius_big = 0x7f08004e;
    public static final int corner_radius_small = 0x7f08004f;
    public static final int design_appbar_elevation = 0x7f080050;
    public static final int design_bottom_sheet_modal_elevation = 0x7f080051;
    public static final int design_bottom_sheet_modal_peek_height = 0x7f080052;
    public static final int design_fab_border_width = 0x7f080053;
    public static final int design_fab_elevation = 0x7f080054;
    public static final int design_fab_image_size = 0x7f080055;
    public static final int design_fab_size_mini = 0x7f080056;
    public static final int design_fab_size_normal = 0x7f080057;
    public static final int design_fab_translation_z_pressed = 0x7f080058;
    public static final int design_navigation_elevation = 0x7f080059;
    public static final int design_navigation_icon_padding = 0x7f08005a;
    public static final int design_navigation_icon_size = 0x7f08005b;
    public static final int design_navigation_max_width = 0x7f080010;
    public static final int design_navigation_padding_bottom = 0x7f08005c;
    public static final int design_navigation_separator_vertical_padding = 0x7f08005d;
    public static final int design_snackbar_action_inline_max_width = 0x7f080011;
    public static final int design_snackbar_background_corner_radius = 0x7f080012;
    public static final int design_snackbar_elevation = 0x7f08005e;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f080013;
    public static final int design_snackbar_max_width = 0x7f080014;
    public static final int design_snackbar_min_width = 0x7f080015;
    public static final int design_snackbar_padding_horizontal = 0x7f08005f;
    public static final int design_snackbar_padding_vertical = 0x7f080060;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f080016;
    public static final int design_snackbar_text_size = 0x7f080061;
    public static final int design_tab_max_width = 0x7f080062;
    public static final int design_tab_scrollable_min_width = 0x7f080017;
    public static final int design_tab_text_size = 0x7f080063;
    public static final int design_tab_text_size_2line = 0x7f080064;
    public static final int disabled_alpha_material_dark = 0x7f080065;
    public static final int disabled_alpha_material_light = 0x7f080066;
    /**
     * The dp_ entries follow string order, not numeric order: dp_1 (0x67), dp_10 (0x68), dp_150
     * (0x69), then dp_2 (0x6a). The number in a name is not read by any code. The size comes from
     * the resource the key resolves to, so dp_10 does not by itself guarantee ten
     * density-independent pixels.
     */
    public static final int dp_1 = 0x7f080067;
    public static final int dp_10 = 0x7f080068;
    public static final int dp_150 = 0x7f080069;
    public static final int dp_2 = 0x7f08006a;
    public static final int dp_20 = 0x7f08006b;
    public static final int dp_200 = 0x7f08006c;
    public static final int dp_21 = 0x7f08006d;
    public static final int dp_240 = 0x7f08006e;
    public static final int dp_45 = 0x7f08006f;
    public static final int dp_46 = 0x7f080070;
    public static final int dp_50 = 0x7f080071;
    public static final int dp_60 = 0x7f080072;
    public static final int dp_70 = 0x7f080073;
    public static final int dp_80 = 0x7f080074;
    public static final int dp_d5 = 0x7f080075;
    public static final int elevation = 0x7f080076;
    public static final int fab_margin = 0x7f080077;
    public static final int height_btn = 0x7f080078;
    public static final int height_min_item = 0x7f080079;
    public static final int height_web_progress = 0x7f08007a;
    public static final int highlight_alpha_material_colored = 0x7f08007b;
    public static final int highlight_alpha_material_dark = 0x7f08007c;
    public static final int highlight_alpha_material_light = 0x7f08007d;
    public static final int icon_height = 0x7f08007e;
    public static final int img_small = 0x7f08007f;
    public static final int item_play_height = 0x7f080080;
    public static final int item_play_line = 0x7f080081;
    /**
     * The three item_touch_helper keys sit at 0x82, 0x83 and 0x84. Like every entry here, each is
     * an opaque key, and its unit and magnitude are set only in the resource it names.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f080082;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f080083;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f080084;
    public static final int no_log_padding = 0x7f080085;
    public static final int notification_large_icon_height = 0x7f080086;
    public static final int notification_large_icon_width = 0x7f080087;
    public static final int notification_subtext_size = 0x7f080088;
    public static final int padding_large = 0x7f080089;
    public static final int padding_medium = 0x7f08008a;
    public static final int padding_small = 0x7f08008b;
    public static final int padding_smallest = 0x7f08008c;
    public static final int progressdiag_common = 0x7f08008d;
    public static final int source_bottom = 0x7f08008e;
    public static final int stroke = 0x7f08008f;
    public static final int tab_height = 0x7f080090;
    /**
     * text_13, text_17 and text_20 follow the same rule as the dp_ names. The digits play no part
     * in the lookup, and text_20 at 0x93 resolves to whatever size its resource declares.
     */
    public static final int text_13 = 0x7f080091;
    public static final int text_17 = 0x7f080092;
    public static final int text_20 = 0x7f080093;
    public static final int text_btn = 0x7f080094;
    public static final int text_large = 0x7f080095;
    public static final int text_larger = 0x7f080096;
    public static final int text_largest = 0x7f080097;
    public static final int text_medium = 0x7f080098;
    /**
     * text_normal here (0x7f080099) and text_normal in R$color (0x7f0c0069) share a name but live
     * in different classes with different type bytes. The class qualifier decides which resource a
     * caller reaches.
     */
    public static final int text_normal = 0x7f080099;
    public static final int text_size_title_material_toolbar = 0x7f08009a;
    public static final int text_small = 0x7f08009b;
    public static final int text_smallest = 0x7f08009c;
    /**
     * width_min_dialog, at 0x7f08009d, is both the last name and the highest value in the class.
     */
    public static final int width_min_dialog = 0x7f08009d;
}
