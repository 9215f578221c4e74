/*
 * Publishes a fixed table of int identifiers for named dimension resources, one public static
 * final field per name, with no methods and no changing state. Most fields get their number in the
 * declaration, so they are compile-time constants that Java copies into any class that reads them.
 * The twelve fields declared without an initializer are set in the static block at the end.
 * Readers therefore fetch those twelve from this class at run time, and the first such read
 * triggers class initialization. Taken together, the fields from the first one down to
 * abc_text_size_title_material_toolbar cover every number from 2131100409 to 2131100486 without a
 * gap.
 */
package app.res;

/**
 * Declared final so no subclass can exist; with no constructor written, Java supplies a public
 * no-argument one, though an instance would hold nothing because every field is static.
 */
public final class Dimens {
	/**
	 * Within a run each value is one more than the field before it, as 2131100409 here and
	 * 2131100410 on the next line, and no two fields in this class share a value.
	 */
	public final static int abc_action_bar_content_inset_material = 2131100409;
	public final static int abc_action_bar_content_inset_with_nav = 2131100410;
	public final static int abc_action_bar_default_height_material = 2131100411;
	public final static int abc_action_bar_default_padding_end_material = 2131100412;
	public final static int abc_action_bar_default_padding_start_material = 2131100413;
	public final static int abc_action_bar_elevation_material = 2131100414;
	public final static int abc_action_bar_icon_vertical_padding_material = 2131100415;
	public final static int abc_action_bar_overflow_padding_end_material = 2131100416;
	public final static int abc_action_bar_overflow_padding_start_material = 2131100417;
	/**
	 * Blank final with no initializer: Java requires it to be assigned exactly once in the static
	 * block, and since its value is not a constant expression it cannot serve as a switch case
	 * label or annotation element, unlike its neighbours. Its number, 2131100418, fills the step
	 * between 2131100417 above and 2131100420 below.
	 */
	public final static int abc_action_bar_stacked_max_height;
	public final static int abc_action_bar_stacked_tab_max_width;
	/**
	 * The run of initialized fields resumes at 2131100420, skipping 2131100418 and 2131100419,
	 * which the static block gives to the two fields above.
	 */
	public final static int abc_action_bar_subtitle_bottom_margin_material = 2131100420;
	public final static int abc_action_bar_subtitle_top_margin_material = 2131100421;
	public final static int abc_action_button_min_height_material = 2131100422;
	public final static int abc_action_button_min_width_material = 2131100423;
	public final static int abc_action_button_min_width_overflow_material = 2131100424;
	public final static int abc_alert_dialog_button_bar_height = 2131100425;
	public final static int abc_alert_dialog_button_dimen = 2131100426;
	public final static int abc_button_inset_horizontal_material = 2131100427;
	public final static int abc_button_inset_vertical_material = 2131100428;
	public final static int abc_button_padding_horizontal_material = 2131100429;
	public final static int abc_button_padding_vertical_material = 2131100430;
	/**
	 * Another pair of blank finals; the static block gives them 2131100431 and 2131100432, between
	 * the 2131100430 above and the 2131100433 below.
	 */
	public final static int abc_cascading_menus_min_smallest_width;
	public final static int abc_config_prefDialogWidth;
	public final static int abc_control_corner_material = 2131100433;
	public final static int abc_control_inset_material = 2131100434;
	public final static int abc_control_padding_material = 2131100435;
	public final static int abc_dialog_corner_radius_material = 2131100436;
	public final static int abc_dialog_fixed_height_major = 2131100437;
	public final static int abc_dialog_fixed_height_minor = 2131100438;
	public final static int abc_dialog_fixed_width_major = 2131100439;
	public final static int abc_dialog_fixed_width_minor = 2131100440;
	public final static int abc_dialog_list_padding_bottom_no_buttons = 2131100441;
	public final static int abc_dialog_list_padding_top_no_title = 2131100442;
	public final static int abc_dialog_min_width_major = 2131100443;
	public final static int abc_dialog_min_width_minor = 2131100444;
	public final static int abc_dialog_padding_material = 2131100445;
	public final static int abc_dialog_padding_top_material = 2131100446;
	public final static int abc_dialog_title_divider_material = 2131100447;
	public final static int abc_disabled_alpha_material_dark = 2131100448;
	public final static int abc_disabled_alpha_material_light = 2131100449;
	/**
	 * Blank final pair set to 2131100450 and 2131100451 in the static block; the initialized field
	 * two lines down continues at 2131100452.
	 */
	public final static int abc_dropdownitem_icon_width;
	public final static int abc_dropdownitem_text_padding_left;
	public final static int abc_dropdownitem_text_padding_right = 2131100452;
	public final static int abc_edit_text_inset_bottom_material = 2131100453;
	public final static int abc_edit_text_inset_horizontal_material = 2131100454;
	public final static int abc_edit_text_inset_top_material = 2131100455;
	public final static int abc_floating_window_z = 2131100456;
	public final static int abc_list_item_height_large_material = 2131100457;
	public final static int abc_list_item_height_material = 2131100458;
	public final static int abc_list_item_height_small_material = 2131100459;
	public final static int abc_list_item_padding_horizontal_material = 2131100460;
	public final static int abc_panel_menu_list_width = 2131100461;
	public final static int abc_progress_bar_height_material = 2131100462;
	/**
	 * Pair assigned 2131100463 and 2131100464 in the static block, between the initialized values
	 * 2131100462 and 2131100465.
	 */
	public final static int abc_search_view_preferred_height;
	public final static int abc_search_view_preferred_width;
	public final static int abc_seekbar_track_background_height_material = 2131100465;
	public final static int abc_seekbar_track_progress_height_material = 2131100466;
	public final static int abc_select_dialog_padding_start_material = 2131100467;
	public final static int abc_switch_padding = 2131100468;
	public final static int abc_text_size_body_1_material = 2131100469;
	public final static int abc_text_size_body_2_material = 2131100470;
	public final static int abc_text_size_button_material = 2131100471;
	public final static int abc_text_size_caption_material = 2131100472;
	public final static int abc_text_size_display_1_material = 2131100473;
	public final static int abc_text_size_display_2_material = 2131100474;
	public final static int abc_text_size_display_3_material = 2131100475;
	public final static int abc_text_size_display_4_material = 2131100476;
	public final static int abc_text_size_headline_material = 2131100477;
	public final static int abc_text_size_large_material = 2131100478;
	public final static int abc_text_size_medium_material = 2131100479;
	public final static int abc_text_size_menu_header_material = 2131100480;
	public final static int abc_text_size_menu_material = 2131100481;
	public final static int abc_text_size_small_material = 2131100482;
	public final static int abc_text_size_subhead_material = 2131100483;
	public final static int abc_text_size_subtitle_material_toolbar = 2131100484;
	public final static int abc_text_size_title_material = 2131100485;
	public final static int abc_text_size_title_material_toolbar = 2131100486;
	/**
	 * The numbering jumps here from 2131100486 to 2131100498; no field in this class holds any of
	 * the eleven numbers in between.
	 */
	public final static int compat_button_inset_horizontal_material = 2131100498;
	public final static int compat_button_inset_vertical_material = 2131100499;
	public final static int compat_button_padding_horizontal_material = 2131100500;
	public final static int compat_button_padding_vertical_material = 2131100501;
	public final static int compat_control_corner_material = 2131100502;
	public final static int compat_notification_large_icon_max_height = 2131100503;
	public final static int compat_notification_large_icon_max_width = 2131100504;
	/**
	 * Another jump, from 2131100504 to 2131100555; the alpha fields that follow run consecutively
	 * up to 2131100570.
	 */
	public final static int disabled_alpha_material_dark = 2131100555;
	public final static int disabled_alpha_material_light = 2131100556;
	public final static int highlight_alpha_material_colored = 2131100564;
	public final static int highlight_alpha_material_dark = 2131100565;
	public final static int highlight_alpha_material_light = 2131100566;
	public final static int hint_alpha_material_dark = 2131100567;
	public final static int hint_alpha_material_light = 2131100568;
	public final static int hint_pressed_alpha_material_dark = 2131100569;
	public final static int hint_pressed_alpha_material_light = 2131100570;
	/**
	 * Jumps to 2131100724; the fields from here run without gaps through 2131100738.
	 */
	public final static int notification_action_icon_size = 2131100724;
	public final static int notification_action_text_size = 2131100725;
	public final static int notification_big_circle_margin = 2131100726;
	public final static int notification_content_margin_start = 2131100727;
	public final static int notification_large_icon_height = 2131100728;
	public final static int notification_large_icon_width = 2131100729;
	public final static int notification_main_column_padding_top = 2131100730;
	public final static int notification_media_narrow_margin = 2131100731;
	public final static int notification_right_icon_size = 2131100732;
	public final static int notification_right_side_padding_top = 2131100733;
	public final static int notification_small_icon_background_padding = 2131100734;
	public final static int notification_small_icon_size_as_large = 2131100735;
	public final static int notification_subtext_size = 2131100736;
	public final static int notification_top_pad = 2131100737;
	public final static int notification_top_pad_large_text = 2131100738;
	/**
	 * This last group spans 2131100746 to 2131100753, and four of its eight fields are assigned in
	 * the static block rather than here.
	 */
	public final static int tooltip_corner_radius = 2131100746;
	public final static int tooltip_horizontal_padding = 2131100747;
	public final static int tooltip_margin = 2131100748;
	/**
	 * Blank finals set to 2131100749 and 2131100750, the two numbers between tooltip_margin and
	 * tooltip_vertical_padding.
	 */
	public final static int tooltip_precise_anchor_extra_offset;
	public final static int tooltip_precise_anchor_threshold;
	public final static int tooltip_vertical_padding = 2131100751;
	/**
	 * The final two fields, both blank finals, get 2131100752 and 2131100753 in the static block,
	 * the highest numbers in this class.
	 */
	public final static int tooltip_y_offset_non_touch;
	public final static int tooltip_y_offset_touch;

	static {
		// Runs once, during class initialization, before any code outside the class can read these
		// fields. Each blank final above is assigned exactly once here in declaration order, and
		// leaving one out or assigning one twice would not compile.
		abc_action_bar_stacked_max_height = 2131100418;
		abc_action_bar_stacked_tab_max_width = 2131100419;
		abc_cascading_menus_min_smallest_width = 2131100431;
		abc_config_prefDialogWidth = 2131100432;
		abc_dropdownitem_icon_width = 2131100450;
		abc_dropdownitem_text_padding_left = 2131100451;
		abc_search_view_preferred_height = 2131100463;
		abc_search_view_preferred_width = 2131100464;
		// The initialized tooltip_vertical_padding value, 2131100751, lies between the two pairs
		// assigned in these last four lines.
		tooltip_precise_anchor_extra_offset = 2131100749;
		tooltip_precise_anchor_threshold = 2131100750;
		tooltip_y_offset_non_touch = 2131100752;
		tooltip_y_offset_touch = 2131100753;
	}
}
