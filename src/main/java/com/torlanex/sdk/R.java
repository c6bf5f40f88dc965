package com.torlanex.sdk;

public final class R {
	private R() {}
	public static final class anim {
		private anim() {}

		public static final int dialog_enter = 2130771992;
		public static final int dialog_exit = 2130771993;

		public static final int rotate_animation = 2130771995;
	}
	public static final class attr {
		private attr() {}

		public static final int barColor = 2130903096;

		public static final int barSpinCycleTime = 2130903098;

		public static final int barWidth = 2130903099;

		public static final int circleRadius = 2130903125;

		public static final int fillRadius = 2130903198;

		public static final int layout_heightPercent = 2130903236;

		public static final int layout_marginBottomPercent = 2130903239;

		public static final int layout_marginEndPercent = 2130903240;

		public static final int layout_marginLeftPercent = 2130903241;

		public static final int layout_marginPercent = 2130903242;

		public static final int layout_marginRightPercent = 2130903243;

		public static final int layout_marginStartPercent = 2130903244;

		public static final int layout_marginTopPercent = 2130903245;

		public static final int layout_maxHeightPercent = 2130903246;

		public static final int layout_maxWidthPercent = 2130903247;

		public static final int layout_minHeightPercent = 2130903248;

		public static final int layout_minWidthPercent = 2130903249;

		public static final int layout_paddingBottomPercent = 2130903250;

		public static final int layout_paddingLeftPercent = 2130903251;

		public static final int layout_paddingPercent = 2130903252;

		public static final int layout_paddingRightPercent = 2130903253;

		public static final int layout_paddingTopPercent = 2130903254;

		public static final int layout_textSizePercent = 2130903255;

		public static final int layout_widthPercent = 2130903256;

		public static final int progressIndeterminate = 2130903297;

		public static final int rimColor = 2130903304;

		public static final int rimWidth = 2130903305;

		public static final int spinSpeed = 2130903319;
	}
	public static final class color {
		private color() {}

		public static final int BgColor = 2131034112;

		public static final int TextColorBlack = 2131034113;

		public static final int TextColorWhite = 2131034114;

		public static final int TitleColor = 2131034115;

		public static final int background_color = 2131034145;

		public static final int black = 2131034150;

		public static final int like_color = 2131034206;

		public static final int select_false = 2131034236;

		public static final int select_true = 2131034237;

		public static final int text_color = 2131034244;

		public static final int un_like_color = 2131034272;

		public static final int white = 2131034273;
	}
	public static final class dimen {
		private dimen() {}

		public static final int activity_horizontal_margin = 2131099729;

		public static final int activity_vertical_margin = 2131099730;

		public static final int ugame_gift_size1 = 2131099817;

		public static final int ugame_size_10 = 2131099818;

		public static final int ugame_size_13 = 2131099819;

		public static final int ugame_size_14 = 2131099820;

		public static final int ugame_size_15 = 2131099821;

		public static final int ugame_size_150 = 2131099822;

		public static final int ugame_size_16 = 2131099823;

		public static final int ugame_size_18 = 2131099824;

		public static final int ugame_size_25 = 2131099825;

		public static final int ugame_size_26 = 2131099826;

		public static final int ugame_size_28 = 2131099827;

		public static final int ugame_size_30 = 2131099828;

		public static final int ugame_size_320 = 2131099829;

		public static final int ugame_size_38 = 2131099830;

		public static final int ugame_size_40 = 2131099831;

		public static final int ugame_size_410 = 2131099832;

		public static final int ugame_size_450 = 2131099833;

		public static final int ugame_size_5 = 2131099834;

		public static final int ugame_size_630 = 2131099835;

		public static final int ugame_size_8 = 2131099836;
	}
	public static final class drawable {
		private drawable() {}

		public static final int dialog_loading = 2131165314;

		public static final int dialog_loading_img = 2131165315;

		public static final int loading_bg = 2131165319;

		public static final int popup_bg = 2131165341;

		public static final int returnback = 2131165342;

		public static final int sdk_btn_login = 2131165343;

		public static final int sdk_choose_login_text = 2131165344;

		public static final int sdk_input_edit = 2131165345;

		public static final int sdk_login_bg_main = 2131165346;

		public static final int sdk_login_dialog_bg = 2131165347;

		public static final int sdk_login_style = 2131165348;

		public static final int sdk_login_style1 = 2131165349;
	}
	public static final class id {
		private id() {}

		public static final int LinearLayout = 2131230723;

		public static final int btn_back = 2131230799;

		public static final int btn_cancel = 2131230800;

		public static final int btn_fb_login = 2131230801;

		public static final int btn_google = 2131230802;

		public static final int btn_login = 2131230803;

		public static final int btn_ok = 2131230804;

		public static final int btn_reg = 2131230805;

		public static final int btn_vistor_login = 2131230806;

		public static final int content = 2131230831;

		public static final int dialog_loading_view = 2131230841;

		public static final int edt_general_name = 2131230845;

		public static final int edt_psw = 2131230846;

		public static final int layout_login = 2131230874;

		public static final int load_view = 2131230883;

		public static final int message = 2131230888;

		public static final int progressBar1 = 2131230904;

		public static final int reg_login = 2131230910;

		public static final int reg_password = 2131230911;

		public static final int reg_username = 2131230912;

		public static final int tipTextView = 2131230975;

		public static final int title = 2131230976;

		public static final int user_service = 2131230991;
	}
	public static final class layout {
		private layout() {}

		public static final int loading_dialog = 2131427364;

		public static final int sdk_check_config = 2131427386;

		public static final int user_config = 2131427398;

		public static final int user_login = 2131427399;

		public static final int user_reg = 2131427400;
	}
	public static final class string {
		private string() {}

		public static final int close_btn = 2131689502;

		public static final int facebook = 2131689544;

		public static final int google = 2131689549;

		public static final int loading_tips = 2131689551;

		public static final int login = 2131689552;

		public static final int sdk_input_password = 2131689554;

		public static final int sdk_input_username = 2131689555;

		public static final int sdk_login_title = 2131689556;

		public static final int sdk_tips = 2131689557;

		public static final int sing = 2131689559;

		public static final int singup = 2131689560;

		public static final int user_input_pwd_tips = 2131689570;

		public static final int user_input_username_tips = 2131689571;

		public static final int vistor_login = 2131689572;
	}
	public static final class style {
		private style() {}

		public static final int AppBaseTheme = 2131755013;

		public static final int AppTheme = 2131755014;

		public static final int Dialog = 2131755175;

		public static final int Dialog_Fullscreen = 2131755176;

		public static final int Dialog_Ingot = 2131755177;

		public static final int Dialog_cancel = 2131755178;

		public static final int Mdialog = 2131755179;

		public static final int MyDialogStyle = 2131755194;

		public static final int PopWindowAnimStyle = 2131755205;

		public static final int TransDialogStyle = 2131755315;

		public static final int WhiteDialogStyle = 2131755317;

		public static final int custom_dialog = 2131755402;

		public static final int dialogAnim = 2131755403;

		public static final int loading_dialog = 2131755404;
	}
	public static final class styleable {
		private styleable() {}

		public static final int[] PercentLayout_Layout = {
			2130903236, 2130903239, 2130903240, 2130903241,
			2130903242, 2130903243, 2130903244, 2130903245,
			2130903246, 2130903247, 2130903248, 2130903249,
			2130903250, 2130903251, 2130903252, 2130903253,
			2130903254, 2130903255, 2130903256
		};

		public static final int PercentLayout_Layout_layout_heightPercent = 0;

		public static final int PercentLayout_Layout_layout_marginBottomPercent = 1;

		public static final int PercentLayout_Layout_layout_marginEndPercent = 2;

		public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;

		public static final int PercentLayout_Layout_layout_marginPercent = 4;

		public static final int PercentLayout_Layout_layout_marginRightPercent = 5;

		public static final int PercentLayout_Layout_layout_marginStartPercent = 6;

		public static final int PercentLayout_Layout_layout_marginTopPercent = 7;

		public static final int PercentLayout_Layout_layout_maxHeightPercent = 8;

		public static final int PercentLayout_Layout_layout_maxWidthPercent = 9;

		public static final int PercentLayout_Layout_layout_minHeightPercent = 10;

		public static final int PercentLayout_Layout_layout_minWidthPercent = 11;

		public static final int PercentLayout_Layout_layout_paddingBottomPercent = 12;

		public static final int PercentLayout_Layout_layout_paddingLeftPercent = 13;

		public static final int PercentLayout_Layout_layout_paddingPercent = 14;

		public static final int PercentLayout_Layout_layout_paddingRightPercent = 15;

		public static final int PercentLayout_Layout_layout_paddingTopPercent = 16;

		public static final int PercentLayout_Layout_layout_textSizePercent = 17;

		public static final int PercentLayout_Layout_layout_widthPercent = 18;

		public static final int[] ProgressWheel = {
			2130903096, 2130903098, 2130903099, 2130903125,
			2130903198, 2130903297, 2130903304, 2130903305,
			2130903319
		};

		public static final int ProgressWheel_barColor = 0;

		public static final int ProgressWheel_barSpinCycleTime = 1;

		public static final int ProgressWheel_barWidth = 2;

		public static final int ProgressWheel_circleRadius = 3;

		public static final int ProgressWheel_fillRadius = 4;

		public static final int ProgressWheel_progressIndeterminate = 5;

		public static final int ProgressWheel_rimColor = 6;

		public static final int ProgressWheel_rimWidth = 7;

		public static final int ProgressWheel_spinSpeed = 8;
	}
}
