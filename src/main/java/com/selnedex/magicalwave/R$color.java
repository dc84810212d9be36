/*
 * Maps each color resource name to the int identifier that Android lookups such as
 * Resources.getColor or ContextCompat.getColor take, so other code refers to a color by this
 * constant instead of a literal value. The class holds only static constants, with no methods and
 * no mutable state, so it needs no setup and no call order. Every identifier here begins with
 * 0x7f0c and differs only in its low bits. The color itself is not stored here: it lives in the
 * app's resources and is read when the identifier is resolved at runtime, so R$color.white gives
 * only the key 0x7f0c0073.
 */
package com.selnedex.magicalwave;

/**
 * The 139 constants each carry a distinct value, and together they fill 0x7f0c0000 through
 * 0x7f0c008a with no gaps. Fields are ordered by name, not by value, so adding or renumbering one
 * means checking the whole list for a clash, not just the neighbouring lines.
 */
public final class R$color {
    /**
     * Each field is a constant variable under Java rules, so code compiled against it copies the
     * number into itself. Changing a value here without recompiling those callers leaves them
     * asking for the old identifier.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f0c0078;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f0c0079;
    public static final int abc_color_highlight_material = 0x7f0c007a;
    /**
     * This entry holds 0x7f0c0000, the lowest value in the class, while the entries sorted just
     * above it sit at 0x7f0c0078 and later. The values split into a block from 0x0000 to 0x0077
     * (120 entries) and a block from 0x0078 to 0x008a (19 entries), and the two blocks are
     * interleaved by the alphabetical listing.
     */
    public static final int abc_input_method_navigation_guard = 0x7f0c0000;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f0c007b;
    public static final int abc_primary_text_disable_only_material_light = 0x7f0c007c;
    public static final int abc_primary_text_material_dark = 0x7f0c007d;
    public static final int abc_primary_text_material_light = 0x7f0c007e;
    public static final int abc_search_url_text = 0x7f0c007f;
    public static final int abc_search_url_text_normal = 0x7f0c0001;
    public static final int abc_search_url_text_pressed = 0x7f0c0002;
    public static final int abc_search_url_text_selected = 0x7f0c0003;
    public static final int abc_secondary_text_material_dark = 0x7f0c0080;
    public static final int abc_secondary_text_material_light = 0x7f0c0081;
    public static final int accent_material_dark = 0x7f0c0004;
    public static final int accent_material_light = 0x7f0c0005;
    public static final int app_background = 0x7f0c0006;
    public static final int background_floating_material_dark = 0x7f0c0007;
    public static final int background_floating_material_light = 0x7f0c0008;
    public static final int background_material_dark = 0x7f0c0009;
    public static final int background_material_light = 0x7f0c000a;
    public static final int bg_index = 0x7f0c000b;
    public static final int bg_title = 0x7f0c000c;
    public static final int black_name = 0x7f0c000d;
    public static final int black_overlay = 0x7f0c000e;
    public static final int blue = 0x7f0c000f;
    public static final int bright_foreground_disabled_material_dark = 0x7f0c0010;
    public static final int bright_foreground_disabled_material_light = 0x7f0c0011;
    public static final int bright_foreground_inverse_material_dark = 0x7f0c0012;
    public static final int bright_foreground_inverse_material_light = 0x7f0c0013;
    public static final int bright_foreground_material_dark = 0x7f0c0014;
    public static final int bright_foreground_material_light = 0x7f0c0015;
    public static final int btn = 0x7f0c0016;
    public static final int btn_text_white = 0x7f0c0082;
    public static final int button_material_dark = 0x7f0c0017;
    public static final int button_material_light = 0x7f0c0018;
    /**
     * color191919 and color333333 hold only the keys 0x7f0c0019 and 0x7f0c001a. The shade actually
     * drawn comes from the resource each key resolves to, so the name alone does not fix the
     * color.
     */
    public static final int color191919 = 0x7f0c0019;
    public static final int color333333 = 0x7f0c001a;
    public static final int colorAccent = 0x7f0c001b;
    public static final int colorAccent_80 = 0x7f0c001c;
    public static final int colorPrimary = 0x7f0c001d;
    public static final int colorPrimaryDark = 0x7f0c001e;
    public static final int color_accent_eneble = 0x7f0c0083;
    public static final int color_number_text = 0x7f0c0084;
    public static final int design_fab_shadow_end_color = 0x7f0c001f;
    public static final int design_fab_shadow_mid_color = 0x7f0c0020;
    public static final int design_fab_shadow_start_color = 0x7f0c0021;
    public static final int design_fab_stroke_end_inner_color = 0x7f0c0022;
    public static final int design_fab_stroke_end_outer_color = 0x7f0c0023;
    public static final int design_fab_stroke_top_inner_color = 0x7f0c0024;
    public static final int design_fab_stroke_top_outer_color = 0x7f0c0025;
    public static final int design_snackbar_background_color = 0x7f0c0026;
    public static final int design_textinput_error_color_dark = 0x7f0c0027;
    public static final int design_textinput_error_color_light = 0x7f0c0028;
    public static final int dim_foreground_disabled_material_dark = 0x7f0c0029;
    public static final int dim_foreground_disabled_material_light = 0x7f0c002a;
    public static final int dim_foreground_material_dark = 0x7f0c002b;
    public static final int dim_foreground_material_light = 0x7f0c002c;
    public static final int empty_img = 0x7f0c002d;
    public static final int foreground_material_dark = 0x7f0c002e;
    public static final int foreground_material_light = 0x7f0c002f;
    public static final int google_blue = 0x7f0c0030;
    public static final int google_green = 0x7f0c0031;
    public static final int google_red = 0x7f0c0032;
    public static final int google_yellow = 0x7f0c0033;
    public static final int gray_b9b9b9 = 0x7f0c0034;
    public static final int gray_bcc9ce = 0x7f0c0035;
    public static final int gray_d9d9d9 = 0x7f0c0036;
    public static final int gray_source = 0x7f0c0037;
    public static final int gray_tab = 0x7f0c0038;
    public static final int green_btn = 0x7f0c0039;
    public static final int grey = 0x7f0c003a;
    public static final int highlighted_text_material_dark = 0x7f0c003b;
    public static final int highlighted_text_material_light = 0x7f0c003c;
    public static final int hint_foreground_material_dark = 0x7f0c003d;
    public static final int hint_foreground_material_light = 0x7f0c003e;
    public static final int jiange_find = 0x7f0c003f;
    public static final int line_gray = 0x7f0c0040;
    public static final int list_divider = 0x7f0c0041;
    public static final int list_divider2 = 0x7f0c0042;
    public static final int list_divider3 = 0x7f0c0043;
    public static final int material_blue_grey_800 = 0x7f0c0044;
    public static final int material_blue_grey_900 = 0x7f0c0045;
    public static final int material_blue_grey_950 = 0x7f0c0046;
    public static final int material_deep_teal_200 = 0x7f0c0047;
    public static final int material_deep_teal_500 = 0x7f0c0048;
    public static final int material_grey_100 = 0x7f0c0049;
    public static final int material_grey_300 = 0x7f0c004a;
    public static final int material_grey_50 = 0x7f0c004b;
    public static final int material_grey_600 = 0x7f0c004c;
    public static final int material_grey_800 = 0x7f0c004d;
    public static final int material_grey_850 = 0x7f0c004e;
    public static final int material_grey_900 = 0x7f0c004f;
    public static final int press = 0x7f0c0050;
    public static final int primary_dark_material_dark = 0x7f0c0051;
    public static final int primary_dark_material_light = 0x7f0c0052;
    public static final int primary_material_dark = 0x7f0c0053;
    public static final int primary_material_light = 0x7f0c0054;
    public static final int primary_text_default_material_dark = 0x7f0c0055;
    public static final int primary_text_default_material_light = 0x7f0c0056;
    public static final int primary_text_disabled_material_dark = 0x7f0c0057;
    public static final int primary_text_disabled_material_light = 0x7f0c0058;
    public static final int progress_color = 0x7f0c0059;
    /**
     * rb_text, at 0x7f0c0085, belongs to the upper 19-entry block even though it sits among
     * lower-block names such as progress_color (0x59) and red_delete (0x5a).
     */
    public static final int rb_text = 0x7f0c0085;
    public static final int red_delete = 0x7f0c005a;
    public static final int ripple_material_dark = 0x7f0c005b;
    public static final int ripple_material_light = 0x7f0c005c;
    public static final int secondary_text_default_material_dark = 0x7f0c005d;
    public static final int secondary_text_default_material_light = 0x7f0c005e;
    public static final int secondary_text_disabled_material_dark = 0x7f0c005f;
    public static final int secondary_text_disabled_material_light = 0x7f0c0060;
    public static final int selector_slide_title = 0x7f0c0086;
    public static final int selector_slide_title_top = 0x7f0c0087;
    public static final int selector_slide_white = 0x7f0c0088;
    public static final int switch_thumb_disabled_material_dark = 0x7f0c0061;
    public static final int switch_thumb_disabled_material_light = 0x7f0c0062;
    /**
     * The two switch_thumb_material entries take 0x89 and 0x8a, the top of the range, while the
     * disabled and normal switch_thumb entries around them take 0x61 to 0x64 in the lower block.
     * Related names do not imply neighbouring identifiers.
     */
    public static final int switch_thumb_material_dark = 0x7f0c0089;
    public static final int switch_thumb_material_light = 0x7f0c008a;
    public static final int switch_thumb_normal_material_dark = 0x7f0c0063;
    public static final int switch_thumb_normal_material_light = 0x7f0c0064;
    public static final int tab_selected = 0x7f0c0065;
    public static final int tab_selected_min = 0x7f0c0066;
    public static final int tab_unselected = 0x7f0c0067;
    public static final int text_gray = 0x7f0c0068;
    public static final int text_normal = 0x7f0c0069;
    public static final int text_normal_p = 0x7f0c006a;
    public static final int text_normal_p_min = 0x7f0c006b;
    public static final int title = 0x7f0c006c;
    public static final int trans_min = 0x7f0c006d;
    public static final int translucence_30 = 0x7f0c006e;
    public static final int translucence_40 = 0x7f0c006f;
    public static final int translucence_index = 0x7f0c0070;
    public static final int translucence_min = 0x7f0c0071;
    public static final int translucence_white_min = 0x7f0c0072;
    /**
     * white holds 0x7f0c0073, and white_graye, white_swim and white_title follow at 0x74 to 0x76.
     * Each is its own resource key, so changing one leaves the others untouched.
     */
    public static final int white = 0x7f0c0073;
    public static final int white_graye = 0x7f0c0074;
    public static final int white_swim = 0x7f0c0075;
    public static final int white_title = 0x7f0c0076;
    /**
     * yellow_light, at 0x7f0c0077, is the last line by name and also the highest value of the
     * lower block, which ends exactly where abc_background_cache_hint_selector_material_dark
     * (0x78) begins.
     */
    public static final int yellow_light = 0x7f0c0077;
}
