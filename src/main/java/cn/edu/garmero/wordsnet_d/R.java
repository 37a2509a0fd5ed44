package cn.edu.garmero.wordsnet_d;

public final class R
{

	public static final class color
	{
		public static final int abc_background_cache_hint_selector_material_dark = 2131558587;
		public static final int abc_background_cache_hint_selector_material_light = 2131558588;
		public static final int abc_input_method_navigation_guard = 2131558400;
		public static final int abc_primary_text_disable_only_material_dark = 2131558589;
		public static final int abc_primary_text_disable_only_material_light = 2131558590;
		public static final int abc_primary_text_material_dark = 2131558591;
		public static final int abc_primary_text_material_light = 2131558592;
		public static final int abc_search_url_text = 2131558593;
		public static final int abc_search_url_text_normal = 2131558401;
		public static final int abc_search_url_text_pressed = 2131558402;
		public static final int abc_search_url_text_selected = 2131558403;
		public static final int abc_secondary_text_material_dark = 2131558594;
		public static final int abc_secondary_text_material_light = 2131558595;
		public static final int accent_material_dark = 2131558404;
		public static final int accent_material_light = 2131558405;
		public static final int app_blue = 2131558406;
		public static final int background_floating_material_dark = 2131558407;
		public static final int background_floating_material_light = 2131558408;
		public static final int background_material_dark = 2131558409;
		public static final int background_material_light = 2131558410;
		public static final int black = 2131558411;
		public static final int board_first_line = 2131558412;
		public static final int board_first_line_night = 2131558413;
		public static final int board_first_text_color = 2131558414;
		public static final int board_gray = 2131558415;
		public static final int book_top_bg_night = 2131558416;
		public static final int bright_foreground_disabled_material_dark = 2131558417;
		public static final int bright_foreground_disabled_material_light = 2131558418;
		public static final int bright_foreground_inverse_material_dark = 2131558419;
		public static final int bright_foreground_inverse_material_light = 2131558420;
		public static final int bright_foreground_material_dark = 2131558421;
		public static final int bright_foreground_material_light = 2131558422;
		public static final int button_material_dark = 2131558423;
		public static final int button_material_light = 2131558424;
		public static final int calendar_bottom_day = 2131558425;
		public static final int calendar_bottom_night = 2131558426;
		public static final int calendar_cell_past_day = 2131558427;
		public static final int calendar_cell_past_night = 2131558428;
		public static final int calendar_divider_day = 2131558429;
		public static final int calendar_divider_night = 2131558430;
		public static final int choice_error_bg = 2131558431;
		public static final int choice_error_divider = 2131558432;
		public static final int dim_foreground_disabled_material_dark = 2131558433;
		public static final int dim_foreground_disabled_material_light = 2131558434;
		public static final int dim_foreground_material_dark = 2131558435;
		public static final int dim_foreground_material_light = 2131558436;
		public static final int dy_exam_color1 = 2131558437;
		public static final int dy_exam_color1_pressed = 2131558438;
		public static final int dy_exam_color2 = 2131558439;
		public static final int dy_exam_color2_pressed = 2131558440;
		public static final int dy_exam_color3 = 2131558441;
		public static final int dy_exam_color3_pressed = 2131558442;
		public static final int dy_exam_color4 = 2131558443;
		public static final int dy_exam_color4_pressed = 2131558444;
		public static final int dy_exam_color5 = 2131558445;
		public static final int dy_exam_color5_pressed = 2131558446;
		public static final int dy_exam_color6 = 2131558447;
		public static final int dy_exam_color6_pressed = 2131558448;
		public static final int dy_exam_color7 = 2131558449;
		public static final int dy_exam_color7_pressed = 2131558450;
		public static final int dy_exam_color8 = 2131558451;
		public static final int dy_exam_color8_pressed = 2131558452;
		public static final int dy_spell_text_color = 2131558453;
		public static final int get_screen_pressed_color = 2131558454;
		public static final int gray = 2131558455;
		public static final int green = 2131558456;
		public static final int green0 = 2131558457;
		public static final int green1 = 2131558458;
		public static final int green2 = 2131558459;
		public static final int green_button_text_color_selector = 2131558596;
		public static final int green_button_text_color_selector_night = 2131558597;
		public static final int grey = 2131558460;
		public static final int highlighted_text_material_dark = 2131558461;
		public static final int highlighted_text_material_light = 2131558462;
		public static final int hint_foreground_material_dark = 2131558463;
		public static final int hint_foreground_material_light = 2131558464;
		public static final int left_days_tv_color = 2131558465;
		public static final int lineOrange = 2131558466;
		public static final int link_text_green = 2131558467;
		public static final int link_text_material_dark = 2131558468;
		public static final int link_text_material_light = 2131558469;
		public static final int list_clicked_color = 2131558470;
		public static final int list_clicked_color_night = 2131558471;
		public static final int listen_btn_bg_stroke = 2131558472;
		public static final int listen_material_listview_item_bg = 2131558473;
		public static final int look_bg_green = 2131558474;
		public static final int look_btn_white_textcolor_selector = 2131558598;
		public static final int main_bg_color = 2131558475;
		public static final int main_bg_color_night = 2131558476;
		public static final int main_bg_titlebar = 2131558477;
		public static final int main_menu_button = 2131558478;
		public static final int main_menu_button_on = 2131558479;
		public static final int main_solid_color = 2131558480;
		public static final int main_solid_color_night = 2131558481;
		public static final int main_text_color = 2131558482;
		public static final int main_text_color2 = 2131558483;
		public static final int main_text_color_night = 2131558484;
		public static final int material_blue_grey_800 = 2131558485;
		public static final int material_blue_grey_900 = 2131558486;
		public static final int material_blue_grey_950 = 2131558487;
		public static final int material_deep_teal_200 = 2131558488;
		public static final int material_deep_teal_500 = 2131558489;
		public static final int materials_text1 = 2131558490;
		public static final int mediumaquamarine = 2131558491;
		public static final int menu_btn_color = 2131558492;
		public static final int menu_btn_pressed_color = 2131558493;
		public static final int menu_divider = 2131558494;
		public static final int menu_portrait_divider = 2131558495;
		public static final int menu_portrait_layout_bg = 2131558496;
		public static final int mode34_hint_color = 2131558497;
		public static final int my_small_class_rule_bg_pressed = 2131558498;
		public static final int primary_dark_material_dark = 2131558499;
		public static final int primary_dark_material_light = 2131558500;
		public static final int primary_material_dark = 2131558501;
		public static final int primary_material_light = 2131558502;
		public static final int primary_text_default_material_dark = 2131558503;
		public static final int primary_text_default_material_light = 2131558504;
		public static final int primary_text_disabled_material_dark = 2131558505;
		public static final int primary_text_disabled_material_light = 2131558506;
		public static final int progress_bar = 2131558507;
		public static final int progress_bar_bg = 2131558508;
		public static final int progress_bar_bg1 = 2131558509;
		public static final int progress_bar_bg2 = 2131558510;
		public static final int progress_bar_bg3 = 2131558511;
		public static final int progress_bar_bg4 = 2131558512;
		public static final int progress_bar_bg_night1 = 2131558513;
		public static final int progress_bar_bg_night2 = 2131558514;
		public static final int progress_bar_bg_night3 = 2131558515;
		public static final int progress_bar_bg_night4 = 2131558516;
		public static final int progress_bar_night = 2131558517;
		public static final int progress_bar_secondary_bg = 2131558518;
		public static final int progress_bar_secondary_bg_night = 2131558519;
		public static final int progress_night = 2131558520;
		public static final int punch_out_finish_blue1 = 2131558521;
		public static final int punch_out_finish_blue2 = 2131558522;
		public static final int punch_out_finish_pressed = 2131558523;
		public static final int question_bg = 2131558524;
		public static final int radio_wrong_color = 2131558525;
		public static final int record_failed = 2131558526;
		public static final int red = 2131558527;
		public static final int regular_bg = 2131558528;
		public static final int rest_end_color = 2131558529;
		public static final int ripple_material_dark = 2131558530;
		public static final int ripple_material_light = 2131558531;
		public static final int round_progress_color = 2131558532;
		public static final int round_progress_color_night = 2131558533;
		public static final int secondary_text_default_material_dark = 2131558534;
		public static final int secondary_text_default_material_light = 2131558535;
		public static final int secondary_text_disabled_material_dark = 2131558536;
		public static final int secondary_text_disabled_material_light = 2131558537;
		public static final int setting_background = 2131558538;
		public static final int setting_text1 = 2131558539;
		public static final int shadow_for_lock = 2131558540;
		public static final int share_dialog_bg = 2131558541;
		public static final int share_dialog_bg_night = 2131558542;
		public static final int small_class_data_text_color_day = 2131558543;
		public static final int small_class_divide_color = 2131558544;
		public static final int small_class_school_rank_first_bg = 2131558545;
		public static final int small_class_school_rank_second_bg = 2131558546;
		public static final int small_class_school_rank_third_bg = 2131558547;
		public static final int small_class_tag_text_color = 2131558548;
		public static final int small_class_tags_border_color = 2131558549;
		public static final int statistics_improve_line_chart_line_color = 2131558550;
		public static final int statistics_improve_line_grid_color = 2131558551;
		public static final int statistics_improve_line_text_color = 2131558552;
		public static final int statistics_piechart_color1 = 2131558553;
		public static final int statistics_piechart_color2 = 2131558554;
		public static final int statistics_piechart_color3 = 2131558555;
		public static final int statistics_piechart_color4 = 2131558556;
		public static final int statistics_piechart_color5 = 2131558557;
		public static final int statistics_piechart_color6 = 2131558558;
		public static final int statistics_piechart_text_color_black = 2131558559;
		public static final int statistics_piechart_text_color_gray = 2131558560;
		public static final int statistics_title_bg_color = 2131558561;
		public static final int study_view_text_color = 2131558562;
		public static final int switch_thumb_normal_material_dark = 2131558563;
		public static final int switch_thumb_normal_material_light = 2131558564;
		public static final int tab_indicator_text_bg = 2131558565;
		public static final int tab_indicator_text_bg_down = 2131558566;
		public static final int tab_indicator_text_color = 2131558567;
		public static final int test_select_title = 2131558568;
		public static final int text_color_for_syllable_green = 2131558569;
		public static final int text_color_for_syllable_red = 2131558570;
		public static final int tick_orange = 2131558571;
		public static final int transparent = 2131558572;
		public static final int umeng_fb_lightblue = 2131558573;
		public static final int umeng_fb_line = 2131558574;
		public static final int umeng_fb_secondary_text_light = 2131558575;
		public static final int unit_item_bg = 2131558576;
		public static final int unit_item_bg_down = 2131558577;
		public static final int unit_number = 2131558578;
		public static final int white = 2131558579;
		public static final int word_color_night = 2131558580;
		public static final int word_note_top_text_color = 2131558581;
		public static final int word_phonetic_color = 2131558582;
		public static final int word_text_color = 2131558583;
		public static final int write_normal_color = 2131558584;
		public static final int write_right_color = 2131558585;
		public static final int write_wrong_color = 2131558586;


		public color()
		{
		}
	}


	public static final class dimen
	{
		public static final int abc_action_bar_default_height_material = 2131296256;
		public static final int abc_action_bar_default_padding_material = 2131296257;
		public static final int abc_action_bar_icon_vertical_padding_material = 2131296268;
		public static final int abc_action_bar_progress_bar_size = 2131296258;
		public static final int abc_action_bar_stacked_max_height = 2131296269;
		public static final int abc_action_bar_stacked_tab_max_width = 2131296270;
		public static final int abc_action_bar_subtitle_bottom_margin_material = 2131296271;
		public static final int abc_action_bar_subtitle_top_margin_material = 2131296272;
		public static final int abc_action_button_min_height_material = 2131296273;
		public static final int abc_action_button_min_width_material = 2131296274;
		public static final int abc_action_button_min_width_overflow_material = 2131296275;
		public static final int abc_config_prefDialogWidth = 2131296261;
		public static final int abc_control_inset_material = 2131296276;
		public static final int abc_control_padding_material = 2131296277;
		public static final int abc_dropdownitem_icon_width = 2131296278;
		public static final int abc_dropdownitem_text_padding_left = 2131296279;
		public static final int abc_dropdownitem_text_padding_right = 2131296280;
		public static final int abc_panel_menu_list_width = 2131296281;
		public static final int abc_search_view_preferred_width = 2131296282;
		public static final int abc_search_view_text_min_width = 2131296262;
		public static final int abc_text_size_body_1_material = 2131296283;
		public static final int abc_text_size_body_2_material = 2131296284;
		public static final int abc_text_size_button_material = 2131296285;
		public static final int abc_text_size_caption_material = 2131296286;
		public static final int abc_text_size_display_1_material = 2131296287;
		public static final int abc_text_size_display_2_material = 2131296288;
		public static final int abc_text_size_display_3_material = 2131296289;
		public static final int abc_text_size_display_4_material = 2131296290;
		public static final int abc_text_size_headline_material = 2131296291;
		public static final int abc_text_size_large_material = 2131296292;
		public static final int abc_text_size_medium_material = 2131296293;
		public static final int abc_text_size_menu_material = 2131296294;
		public static final int abc_text_size_small_material = 2131296295;
		public static final int abc_text_size_subhead_material = 2131296296;
		public static final int abc_text_size_subtitle_material_toolbar = 2131296259;
		public static final int abc_text_size_title_material = 2131296297;
		public static final int abc_text_size_title_material_toolbar = 2131296260;
		public static final int activity_horizontal_margin = 2131296267;
		public static final int activity_vertical_margin = 2131296298;
		public static final int default_pagecontrol_radius_focus = 2131296299;
		public static final int default_pagecontrol_radius_normal = 2131296300;
		public static final int dialog_fixed_height_major = 2131296263;
		public static final int dialog_fixed_height_minor = 2131296264;
		public static final int dialog_fixed_width_major = 2131296265;
		public static final int dialog_fixed_width_minor = 2131296266;
		public static final int disabled_alpha_material_dark = 2131296301;
		public static final int disabled_alpha_material_light = 2131296302;
		public static final int tv_size_18 = 2131296303;
		public static final int tv_size_20 = 2131296304;
		public static final int tv_size_22 = 2131296305;
		public static final int tv_size_24 = 2131296306;


		public dimen()
		{
		}
	}


	public static final class integer
	{
		public static final int abc_max_action_buttons = 2131361792;


		public integer()
		{
		}
	}


	public R()
	{
	}
}
