/*
 * Publishes a fixed table of int identifiers for named drawable resources: 108 public static final
 * fields, with no methods and no changing state. Sixty-two fields get their number in the
 * declaration and are compile-time constants that Java copies into reading classes. The other 46
 * are blank finals set in the static block, so other classes read them from here at run time, and
 * the first such read initializes the class. The numbers form four unbroken runs: 2131165190 to
 * 2131165275, 2131165294 to 2131165301, 2131165439 to 2131165450, and 2131165480 to 2131165481.
 */
package app.res;

/**
 * Final, and every member is static, so the class serves only as a holder for these constants.
 */
public final class Drawables {
	/**
	 * Blank final that the static block sets to 2131165190, the lowest number in the class; the
	 * initialized field below takes the next number, 2131165191.
	 */
	public final static int abc_ab_share_pack_mtrl_alpha;
	public final static int abc_action_bar_item_background_material = 2131165191;
	/**
	 * Three blank finals set to 2131165192, 2131165193 and 2131165194; the two initialized fields
	 * after them continue at 2131165195.
	 */
	public final static int abc_btn_borderless_material;
	public final static int abc_btn_check_material;
	public final static int abc_btn_check_material_anim;
	public final static int abc_btn_check_to_on_mtrl_000 = 2131165195;
	public final static int abc_btn_check_to_on_mtrl_015 = 2131165196;
	/**
	 * Four more blank finals, set to 2131165197 through 2131165200, sit between the initialized
	 * values 2131165196 and 2131165201.
	 */
	public final static int abc_btn_colored_material;
	public final static int abc_btn_default_mtrl_shape;
	public final static int abc_btn_radio_material;
	public final static int abc_btn_radio_material_anim;
	public final static int abc_btn_radio_to_on_mtrl_000 = 2131165201;
	public final static int abc_btn_radio_to_on_mtrl_015 = 2131165202;
	public final static int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
	public final static int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
	/**
	 * Blank finals set to 2131165205 through 2131165207; the initialized field after them holds
	 * 2131165208.
	 */
	public final static int abc_cab_background_internal_bg;
	public final static int abc_cab_background_top_material;
	public final static int abc_cab_background_top_mtrl_alpha;
	public final static int abc_control_background_material = 2131165208;
	/**
	 * Three blank finals, assigned 2131165209 to 2131165211, come before the initialized
	 * 2131165212.
	 */
	public final static int abc_dialog_material_background;
	public final static int abc_edit_text_material;
	public final static int abc_ic_ab_back_material;
	public final static int abc_ic_arrow_drop_right_black_24dp = 2131165212;
	public final static int abc_ic_clear_material = 2131165213;
	/**
	 * A single blank final set to 2131165214, between the initialized 2131165213 and 2131165215;
	 * the same pattern repeats for the fields on the next lines, which get 2131165216, 2131165217
	 * and 2131165219 to 2131165221.
	 */
	public final static int abc_ic_commit_search_api_mtrl_alpha;
	public final static int abc_ic_go_search_api_material = 2131165215;
	public final static int abc_ic_menu_copy_mtrl_am_alpha;
	public final static int abc_ic_menu_cut_mtrl_alpha;
	public final static int abc_ic_menu_overflow_material = 2131165218;
	public final static int abc_ic_menu_paste_mtrl_am_alpha;
	public final static int abc_ic_menu_selectall_mtrl_alpha;
	public final static int abc_ic_menu_share_mtrl_alpha;
	public final static int abc_ic_search_api_material = 2131165222;
	public final static int abc_ic_star_black_16dp = 2131165223;
	public final static int abc_ic_star_black_36dp = 2131165224;
	public final static int abc_ic_star_black_48dp = 2131165225;
	public final static int abc_ic_star_half_black_16dp = 2131165226;
	public final static int abc_ic_star_half_black_36dp = 2131165227;
	public final static int abc_ic_star_half_black_48dp = 2131165228;
	public final static int abc_ic_voice_search_api_material = 2131165229;
	public final static int abc_item_background_holo_dark = 2131165230;
	public final static int abc_item_background_holo_light = 2131165231;
	public final static int abc_list_divider_material = 2131165232;
	/**
	 * Set to 2131165233 in the static block, the one gap between the initialized 2131165232 above
	 * and 2131165234 below.
	 */
	public final static int abc_list_divider_mtrl_alpha;
	public final static int abc_list_focused_holo = 2131165234;
	public final static int abc_list_longpressed_holo = 2131165235;
	public final static int abc_list_pressed_holo_dark = 2131165236;
	public final static int abc_list_pressed_holo_light = 2131165237;
	public final static int abc_list_selector_background_transition_holo_dark = 2131165238;
	public final static int abc_list_selector_background_transition_holo_light = 2131165239;
	public final static int abc_list_selector_disabled_holo_dark = 2131165240;
	public final static int abc_list_selector_disabled_holo_light = 2131165241;
	public final static int abc_list_selector_holo_dark = 2131165242;
	public final static int abc_list_selector_holo_light = 2131165243;
	/**
	 * Five blank finals in a row, assigned 2131165244 through 2131165248.
	 */
	public final static int abc_menu_hardkey_panel_mtrl_mult;
	public final static int abc_popup_background_mtrl_mult;
	public final static int abc_ratingbar_indicator_material;
	public final static int abc_ratingbar_material;
	public final static int abc_ratingbar_small_material;
	/**
	 * The initialized run resumes at 2131165249 and continues without a gap to 2131165253.
	 */
	public final static int abc_scrubber_control_off_mtrl_alpha = 2131165249;
	public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
	public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
	public final static int abc_scrubber_primary_mtrl_alpha = 2131165252;
	public final static int abc_scrubber_track_mtrl_alpha = 2131165253;
	/**
	 * Eight consecutive blank finals, assigned 2131165254 through 2131165261 in the static block.
	 */
	public final static int abc_seekbar_thumb_material;
	public final static int abc_seekbar_tick_mark_material;
	public final static int abc_seekbar_track_material;
	public final static int abc_spinner_mtrl_am_alpha;
	public final static int abc_spinner_textfield_background_material;
	public final static int abc_switch_thumb_material;
	public final static int abc_switch_track_mtrl_alpha;
	public final static int abc_tab_indicator_material;
	/**
	 * Holds 2131165262, between 2131165261 and 2131165263, which are both assigned in the static
	 * block; changing either neighbour means editing the static block, not these declarations.
	 */
	public final static int abc_tab_indicator_mtrl_alpha = 2131165262;
	/**
	 * Twelve blank finals in a row, set to 2131165263 through 2131165274, the longest such run in
	 * the class.
	 */
	public final static int abc_text_cursor_material;
	public final static int abc_text_select_handle_left_mtrl_dark;
	public final static int abc_text_select_handle_left_mtrl_light;
	public final static int abc_text_select_handle_middle_mtrl_dark;
	public final static int abc_text_select_handle_middle_mtrl_light;
	public final static int abc_text_select_handle_right_mtrl_dark;
	public final static int abc_text_select_handle_right_mtrl_light;
	public final static int abc_textfield_activated_mtrl_alpha;
	public final static int abc_textfield_default_mtrl_alpha;
	public final static int abc_textfield_search_activated_mtrl_alpha;
	public final static int abc_textfield_search_default_mtrl_alpha;
	public final static int abc_textfield_search_material;
	/**
	 * 2131165275 closes the first unbroken run that began at 2131165190.
	 */
	public final static int abc_vector_test = 2131165275;
	/**
	 * The numbering jumps to 2131165294; none of the eighteen numbers from 2131165276 to
	 * 2131165293 appears here, and the eight fields from this line hold 2131165294 to 2131165301.
	 */
	public final static int btn_checkbox_checked_mtrl = 2131165294;
	public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165295;
	public final static int btn_checkbox_unchecked_mtrl = 2131165296;
	public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165297;
	public final static int btn_radio_off_mtrl = 2131165298;
	public final static int btn_radio_off_to_on_mtrl_animation = 2131165299;
	public final static int btn_radio_on_mtrl = 2131165300;
	public final static int btn_radio_on_to_off_mtrl_animation = 2131165301;
	/**
	 * Another jump, to 2131165439; the twelve fields from here run without gaps to 2131165450.
	 */
	public final static int notification_action_background = 2131165439;
	public final static int notification_bg = 2131165440;
	public final static int notification_bg_low = 2131165441;
	public final static int notification_bg_low_normal = 2131165442;
	public final static int notification_bg_low_pressed = 2131165443;
	public final static int notification_bg_normal = 2131165444;
	public final static int notification_bg_normal_pressed = 2131165445;
	public final static int notification_icon_background = 2131165446;
	public final static int notification_template_icon_bg = 2131165447;
	public final static int notification_template_icon_low_bg = 2131165448;
	public final static int notification_tile_bg = 2131165449;
	public final static int notify_panel_notification_icon_bg = 2131165450;
	/**
	 * The last two fields hold 2131165480 and 2131165481, the highest numbers in the class.
	 */
	public final static int tooltip_frame_dark = 2131165480;
	public final static int tooltip_frame_light = 2131165481;

	static {
		// Runs once, when the class is initialized. Reading one of the initialized constants from
		// another class does not trigger this, because the value was copied at compile time, but
		// reading any field assigned here does. Each blank final must be assigned exactly once, or
		// the class does not compile.
		abc_ab_share_pack_mtrl_alpha = 2131165190;
		abc_btn_borderless_material = 2131165192;
		abc_btn_check_material = 2131165193;
		abc_btn_check_material_anim = 2131165194;
		abc_btn_colored_material = 2131165197;
		abc_btn_default_mtrl_shape = 2131165198;
		abc_btn_radio_material = 2131165199;
		abc_btn_radio_material_anim = 2131165200;
		abc_cab_background_internal_bg = 2131165205;
		abc_cab_background_top_material = 2131165206;
		abc_cab_background_top_mtrl_alpha = 2131165207;
		abc_dialog_material_background = 2131165209;
		abc_edit_text_material = 2131165210;
		abc_ic_ab_back_material = 2131165211;
		abc_ic_commit_search_api_mtrl_alpha = 2131165214;
		abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
		abc_ic_menu_cut_mtrl_alpha = 2131165217;
		abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
		abc_ic_menu_selectall_mtrl_alpha = 2131165220;
		abc_ic_menu_share_mtrl_alpha = 2131165221;
		// Assignments follow declaration order, so this single value, 2131165233, sits between the
		// menu-icon group and the five assignments that follow.
		abc_list_divider_mtrl_alpha = 2131165233;
		abc_menu_hardkey_panel_mtrl_mult = 2131165244;
		abc_popup_background_mtrl_mult = 2131165245;
		abc_ratingbar_indicator_material = 2131165246;
		abc_ratingbar_material = 2131165247;
		abc_ratingbar_small_material = 2131165248;
		abc_seekbar_thumb_material = 2131165254;
		abc_seekbar_tick_mark_material = 2131165255;
		abc_seekbar_track_material = 2131165256;
		abc_spinner_mtrl_am_alpha = 2131165257;
		abc_spinner_textfield_background_material = 2131165258;
		abc_switch_thumb_material = 2131165259;
		abc_switch_track_mtrl_alpha = 2131165260;
		abc_tab_indicator_material = 2131165261;
		abc_text_cursor_material = 2131165263;
		abc_text_select_handle_left_mtrl_dark = 2131165264;
		abc_text_select_handle_left_mtrl_light = 2131165265;
		abc_text_select_handle_middle_mtrl_dark = 2131165266;
		abc_text_select_handle_middle_mtrl_light = 2131165267;
		abc_text_select_handle_right_mtrl_dark = 2131165268;
		abc_text_select_handle_right_mtrl_light = 2131165269;
		abc_textfield_activated_mtrl_alpha = 2131165270;
		abc_textfield_default_mtrl_alpha = 2131165271;
		abc_textfield_search_activated_mtrl_alpha = 2131165272;
		abc_textfield_search_default_mtrl_alpha = 2131165273;
		// The last assignment, 2131165274, is one below the initialized abc_vector_test value of
		// 2131165275.
		abc_textfield_search_material = 2131165274;
	}
}
