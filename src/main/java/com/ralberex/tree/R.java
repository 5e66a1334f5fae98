package com.ralberex.tree;

public final class R {

	public static final class styleable {

		public static final int ActionSheet_actionSheetBackground = 0;

		public static final int ActionSheet_cancelButtonBackground = 1;

		public static final int ActionSheet_otherButtonBottomBackground = 4;

		public static final int ActionSheet_otherButtonMiddleBackground = 3;

		public static final int ActionSheet_otherButtonSingleBackground = 5;

		public static final int ActionSheet_otherButtonTopBackground = 2;

		public static final int ActionSheet_cancelButtonTextColor = 6;

		public static final int ActionSheet_otherButtonTextColor = 7;

		public static final int ActionSheet_actionSheetPadding = 8;

		public static final int ActionSheet_otherButtonSpacing = 9;

		public static final int ActionSheet_cancelButtonMarginTop = 10;

		public static final int ActionSheet_actionSheetTextSize = 11;

		public static final int ActionSheets_actionSheetStyle = 0;

		public static final int CmbEditText_KeyBoardType = 0;

		public static final int CmbEditText_Length = 1;

		public static final int CmbEditText_isPassword = 2;

		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;

		public static final int PullToRefresh_ptrHeaderBackground = 1;

		public static final int PullToRefresh_ptrHeaderTextColor = 2;

		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;

		public static final int PullToRefresh_ptrMode = 4;

		public static final int PullToRefresh_ptrShowIndicator = 5;

		public static final int PullToRefresh_ptrDrawable = 6;

		public static final int PullToRefresh_ptrDrawableStart = 7;

		public static final int PullToRefresh_ptrDrawableEnd = 8;

		public static final int PullToRefresh_ptrOverScroll = 9;

		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;

		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

		public static final int PullToRefresh_ptrAnimationStyle = 12;

		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;

		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;

		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;

		public static final int PullToRefresh_ptrAdapterViewBackground = 16;

		public static final int PullToRefresh_ptrDrawableTop = 17;

		public static final int PullToRefresh_ptrDrawableBottom = 18;

		public static final int[] ActionSheet = { 0x7f010000, 0x7f010001,
				0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
				0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b };

		public static final int[] ActionSheets = { 0x7f01000c };

		public static final int[] CmbEditText = { 0x7f01000d, 0x7f01000e,
				0x7f01000f };

		public static final int[] PullToRefresh = { 0x7f010010, 0x7f010011,
				0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
				0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
				0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
				0x7f010021, 0x7f010022 };
	}

	public static final class xml {
		public static final int cmbkb_number = 0x7f050000;

		public static final int cmbkb_number_symbols = 0x7f050001;

		public static final int cmbkb_number_with_change = 0x7f050002;

		public static final int cmbkb_number_with_dot = 0x7f050003;

		public static final int cmbkb_number_with_x = 0x7f050004;

		public static final int cmbkb_qwerty = 0x7f050005;

		public static final int cmbkb_symbols = 0x7f050006;
	}

	public static final class style {

		public static final int ACPLDialog = 0x7f0a0000;

		public static final int ActionSheetStyleIOS7 = 0x7f0a0001;

		public static final int AppBaseTheme = 0x7f0a0002;

		public static final int AppTheme = 0x7f0a0003;

		public static final int CMBAnimBottom = 0x7f0a0004;

		public static final int CmbDialogStyle = 0x7f0a0005;

		public static final int CmbDialogStyleBottom = 0x7f0a0006;

		public static final int CmbDialogStyleBottomDark = 0x7f0a0007;

		public static final int MyDialog1 = 0x7f0a0008;

		public static final int MyDialogStyle = 0x7f0a0009;

		public static final int MyTheme_NoTitleBar_CustomBackground = 0x7f0a000a;

		public static final int Theme_UMDefault = 0x7f0a000b;

		public static final int Theme_UMDialog = 0x7f0a000c;

		public static final int chat_content_date_style = 0x7f0a000d;

		public static final int chat_text_date_style = 0x7f0a000e;

		public static final int chat_text_name_style = 0x7f0a000f;

		public static final int hintDialog = 0x7f0a0010;

		public static final int set_item_Line_hor = 0x7f0a0011;

		public static final int set_item_Line_ver = 0x7f0a0012;

		public static final int umeng_socialize_action_bar_item_im = 0x7f0a0013;

		public static final int umeng_socialize_action_bar_item_tv = 0x7f0a0014;

		public static final int umeng_socialize_action_bar_itemlayout = 0x7f0a0015;

		public static final int umeng_socialize_dialog_anim_fade = 0x7f0a0016;

		public static final int umeng_socialize_dialog_animations = 0x7f0a0017;

		public static final int umeng_socialize_divider = 0x7f0a0018;

		public static final int umeng_socialize_edit_padding = 0x7f0a0019;

		public static final int umeng_socialize_list_item = 0x7f0a001a;

		public static final int umeng_socialize_popup_dialog = 0x7f0a001b;

		public static final int umeng_socialize_popup_dialog_anim = 0x7f0a001c;

		public static final int umeng_socialize_shareboard_animation = 0x7f0a001d;
	}

	public static final class string {

		public static final int action_settings = 0x7f06000c;

		public static final int app_name = 0x7f06000d;

		public static final int cmbkb_back = 0x7f060006;

		public static final int cmbkb_caption = 0x7f060007;

		public static final int cmbkb_finish = 0x7f060008;

		public static final int cmbkb_more = 0x7f060009;

		public static final int cmbkb_please_input = 0x7f06000a;

		public static final int cmbkb_publickey = 0x7f06000e;

		public static final int cmbkb_safe_input = 0x7f06000b;

		public static final int hello_world = 0x7f06000f;

		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f060003;

		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f060004;

		public static final int pull_to_refresh_from_bottom_release_label = 0x7f060005;

		public static final int pull_to_refresh_pull_label = 0x7f060000;

		public static final int pull_to_refresh_refreshing_label = 0x7f060001;

		public static final int pull_to_refresh_release_label = 0x7f060002;

		public static final int pull_to_refresh_tap_label = 0x7f060010;

		public static final int umeng_example_home_btn_plus = 0x7f060011;

		public static final int umeng_socialize_back = 0x7f060012;

		public static final int umeng_socialize_cancel_btn_str = 0x7f060013;

		public static final int umeng_socialize_comment = 0x7f060014;

		public static final int umeng_socialize_comment_detail = 0x7f060015;

		public static final int umeng_socialize_content_hint = 0x7f060016;

		public static final int umeng_socialize_friends = 0x7f060017;

		public static final int umeng_socialize_img_des = 0x7f060018;

		public static final int umeng_socialize_login = 0x7f060019;

		public static final int umeng_socialize_login_qq = 0x7f06001a;

		public static final int umeng_socialize_mail = 0x7f06001b;

		public static final int umeng_socialize_msg_hor = 0x7f06001c;

		public static final int umeng_socialize_msg_min = 0x7f06001d;

		public static final int umeng_socialize_msg_sec = 0x7f06001e;

		public static final int umeng_socialize_near_At = 0x7f06001f;

		public static final int umeng_socialize_network_break_alert = 0x7f060020;

		public static final int umeng_socialize_send = 0x7f060021;

		public static final int umeng_socialize_send_btn_str = 0x7f060022;

		public static final int umeng_socialize_share = 0x7f060023;

		public static final int umeng_socialize_share_content = 0x7f060024;

		public static final int umeng_socialize_sina = 0x7f060025;

		public static final int umeng_socialize_sms = 0x7f060026;

		public static final int umeng_socialize_text_add_custom_platform = 0x7f060027;

		public static final int umeng_socialize_text_alipay_key = 0x7f060028;

		public static final int umeng_socialize_text_authorize = 0x7f060029;

		public static final int umeng_socialize_text_choose_account = 0x7f06002a;

		public static final int umeng_socialize_text_comment_hint = 0x7f06002b;

		public static final int umeng_socialize_text_douban_key = 0x7f06002c;

		public static final int umeng_socialize_text_evernote_key = 0x7f06002d;

		public static final int umeng_socialize_text_facebook_key = 0x7f06002e;

		public static final int umeng_socialize_text_flickr_key = 0x7f06002f;

		public static final int umeng_socialize_text_foursquare_key = 0x7f060030;

		public static final int umeng_socialize_text_friend_list = 0x7f060031;

		public static final int umeng_socialize_text_googleplus_key = 0x7f060032;

		public static final int umeng_socialize_text_instagram_key = 0x7f060033;

		public static final int umeng_socialize_text_kakao_key = 0x7f060034;

		public static final int umeng_socialize_text_laiwangdynamic_key = 0x7f060035;

		public static final int umeng_socialize_text_line_key = 0x7f060036;

		public static final int umeng_socialize_text_linkedin_key = 0x7f060037;

		public static final int umeng_socialize_text_loading_message = 0x7f060038;

		public static final int umeng_socialize_text_login_fail = 0x7f060039;

		public static final int umeng_socialize_text_pinterest_key = 0x7f06003a;

		public static final int umeng_socialize_text_pocket_key = 0x7f06003b;

		public static final int umeng_socialize_text_qq_key = 0x7f06003c;

		public static final int umeng_socialize_text_qq_zone_key = 0x7f06003d;

		public static final int umeng_socialize_text_renren_key = 0x7f06003e;

		public static final int umeng_socialize_text_sina_key = 0x7f06003f;

		public static final int umeng_socialize_text_tencent_key = 0x7f060040;

		public static final int umeng_socialize_text_tencent_no_connection = 0x7f060041;

		public static final int umeng_socialize_text_tencent_no_install = 0x7f060042;

		public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f060043;

		public static final int umeng_socialize_text_tencent_version_no_match = 0x7f060044;

		public static final int umeng_socialize_text_tumblr_key = 0x7f060045;

		public static final int umeng_socialize_text_twitter_key = 0x7f060046;

		public static final int umeng_socialize_text_ucenter = 0x7f060047;

		public static final int umeng_socialize_text_unauthorize = 0x7f060048;

		public static final int umeng_socialize_text_visitor = 0x7f060049;

		public static final int umeng_socialize_text_waitting = 0x7f06004a;

		public static final int umeng_socialize_text_waitting_message = 0x7f06004b;

		public static final int umeng_socialize_text_waitting_qq = 0x7f06004c;

		public static final int umeng_socialize_text_waitting_qzone = 0x7f06004d;

		public static final int umeng_socialize_text_waitting_redirect = 0x7f06004e;

		public static final int umeng_socialize_text_waitting_share = 0x7f06004f;

		public static final int umeng_socialize_text_waitting_weixin = 0x7f060050;

		public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f060051;

		public static final int umeng_socialize_text_waitting_yixin = 0x7f060052;

		public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f060053;

		public static final int umeng_socialize_text_weixin_circle_key = 0x7f060054;

		public static final int umeng_socialize_text_weixin_key = 0x7f060055;

		public static final int umeng_socialize_text_whatsapp_key = 0x7f060056;

		public static final int umeng_socialize_text_ydnote_key = 0x7f060057;

		public static final int umeng_socialize_text_yixin_key = 0x7f060058;

		public static final int umeng_socialize_text_yixincircle_key = 0x7f060059;

		public static final int umeng_socialize_tip_blacklist = 0x7f06005a;

		public static final int umeng_socialize_tip_loginfailed = 0x7f06005b;

		public static final int umeng_socialize_ucenter_login_title_guide = 0x7f06005c;

		public static final int umeng_socialize_ucenter_login_title_platform = 0x7f06005d;
	}

	public static final class layout {

		public static final int activity_about_us = 0x7f030000;

		public static final int activity_address = 0x7f030001;

		public static final int activity_chat = 0x7f030002;

		public static final int activity_company_buy = 0x7f030003;

		public static final int activity_company_buy_condition = 0x7f030004;

		public static final int activity_company_buy_detail = 0x7f030005;

		public static final int activity_company_detail = 0x7f030006;

		public static final int activity_company_sell = 0x7f030007;

		public static final int activity_company_sell_condition = 0x7f030008;

		public static final int activity_company_sell_success = 0x7f030009;

		public static final int activity_company_transaction = 0x7f03000a;

		public static final int activity_company_value = 0x7f03000b;

		public static final int activity_company_value_result = 0x7f03000c;

		public static final int activity_consultation = 0x7f03000d;

		public static final int activity_contact_us = 0x7f03000e;

		public static final int activity_discover = 0x7f03000f;

		public static final int activity_forget_password = 0x7f030010;

		public static final int activity_forget_pwd1 = 0x7f030011;

		public static final int activity_forget_pwd2 = 0x7f030012;

		public static final int activity_forget_pwd3 = 0x7f030013;

		public static final int activity_integral_introduce = 0x7f030014;

		public static final int activity_launch = 0x7f030015;

		public static final int activity_login = 0x7f030016;

		public static final int activity_main = 0x7f030017;

		public static final int activity_message_center = 0x7f030018;

		public static final int activity_more = 0x7f030019;

		public static final int activity_my_company_business = 0x7f03001a;

		public static final int activity_my_integral = 0x7f03001b;

		public static final int activity_my_order = 0x7f03001c;

		public static final int activity_my_shopping_cart = 0x7f03001d;

		public static final int activity_my_tree = 0x7f03001e;

		public static final int activity_new_chat = 0x7f03001f;

		public static final int activity_new_pwd = 0x7f030020;

		public static final int activity_order_confirm = 0x7f030021;

		public static final int activity_order_detail = 0x7f030022;

		public static final int activity_order_pay_type = 0x7f030023;

		public static final int activity_order_progress = 0x7f030024;

		public static final int activity_person = 0x7f030025;

		public static final int activity_pingpp_payment = 0x7f030026;

		public static final int activity_question = 0x7f030027;

		public static final int activity_question_detail = 0x7f030028;

		public static final int activity_register = 0x7f030029;

		public static final int activity_second_address = 0x7f03002a;

		public static final int activity_shopping = 0x7f03002b;

		public static final int activity_shopping_deal_record = 0x7f03002c;

		public static final int activity_shopping_detail = 0x7f03002d;

		public static final int activity_update_name = 0x7f03002e;

		public static final int activity_welcome = 0x7f03002f;

		public static final int cmbkeyboard = 0x7f030030;

		public static final int dialog_infomsghint = 0x7f030031;

		public static final int dialog_input = 0x7f030032;

		public static final int dialog_loading = 0x7f030033;

		public static final int fliper_item = 0x7f030034;

		public static final int fragment_consultation = 0x7f030035;

		public static final int fragment_discover = 0x7f030036;

		public static final int fragment_home = 0x7f030037;

		public static final int fragment_mine = 0x7f030038;

		public static final int item_adddress = 0x7f030039;

		public static final int item_company_buy = 0x7f03003a;

		public static final int item_company_buy_condition = 0x7f03003b;

		public static final int item_company_recommend = 0x7f03003c;

		public static final int item_my_company_business = 0x7f03003d;

		public static final int item_my_order = 0x7f03003e;

		public static final int item_order_progress = 0x7f03003f;

		public static final int item_order_shop = 0x7f030040;

		public static final int item_package = 0x7f030041;

		public static final int item_question = 0x7f030042;

		public static final int item_select_condition = 0x7f030043;

		public static final int item_select_condition_detail = 0x7f030044;

		public static final int item_shopping_cart = 0x7f030045;

		public static final int item_shopping_content = 0x7f030046;

		public static final int item_shopping_deal_record = 0x7f030047;

		public static final int item_shopping_name = 0x7f030048;

		public static final int main_footer = 0x7f030049;

		public static final int pop_select = 0x7f03004a;

		public static final int pull_to_refresh_header_horizontal = 0x7f03004b;

		public static final int pull_to_refresh_header_vertical = 0x7f03004c;

		public static final int row_received_message = 0x7f03004d;

		public static final int row_received_picture = 0x7f03004e;

		public static final int row_sent_message = 0x7f03004f;

		public static final int row_sent_picture = 0x7f030050;

		public static final int umeng_bak_at_list = 0x7f030051;

		public static final int umeng_bak_at_list_item = 0x7f030052;

		public static final int umeng_bak_platform_item_simple = 0x7f030053;

		public static final int umeng_bak_platform_selector_dialog = 0x7f030054;

		public static final int umeng_socialize_base_alert_dialog = 0x7f030055;

		public static final int umeng_socialize_base_alert_dialog_button = 0x7f030056;

		public static final int umeng_socialize_bind_select_dialog = 0x7f030057;

		public static final int umeng_socialize_failed_load_page = 0x7f030058;

		public static final int umeng_socialize_full_alert_dialog = 0x7f030059;

		public static final int umeng_socialize_full_alert_dialog_item = 0x7f03005a;

		public static final int umeng_socialize_full_curtain = 0x7f03005b;

		public static final int umeng_socialize_oauth_dialog = 0x7f03005c;

		public static final int umeng_socialize_post_share = 0x7f03005d;

		public static final int umeng_socialize_shareboard_item = 0x7f03005e;

		public static final int umeng_socialize_simple_spinner_item = 0x7f03005f;

		public static final int umeng_socialize_titile_bar = 0x7f030060;
	}

	public static final class id {

		public static final int LinearLayout = 0x7f0900a2;

		public static final int Normal = 0x7f090003;

		public static final int Number = 0x7f090004;

		public static final int both = 0x7f090005;

		public static final int btn_commit = 0x7f09002e;

		public static final int btn_confirm = 0x7f090035;

		public static final int btn_detail = 0x7f0900cd;

		public static final int btn_login = 0x7f09004e;

		public static final int btn_logout = 0x7f09007e;

		public static final int btn_next = 0x7f090047;

		public static final int btn_pay = 0x7f090076;

		public static final int btn_register = 0x7f090084;

		public static final int btn_send = 0x7f090014;

		public static final int btn_share = 0x7f090038;

		public static final int btn_sms = 0x7f090046;

		public static final int cb_alipay = 0x7f090073;

		public static final int cb_all = 0x7f090062;

		public static final int cb_cart = 0x7f0900d4;

		public static final int cb_wechat = 0x7f090075;

		public static final int circle = 0x7f0900c3;

		public static final int cmbkb_contentLayout = 0x7f090094;

		public static final int cmbkb_ivNote = 0x7f090096;

		public static final int cmbkb_safeSign = 0x7f090095;

		public static final int cmbkb_tvComplete = 0x7f090098;

		public static final int cmbkb_tvLabel = 0x7f090099;

		public static final int cmbkb_tvNote = 0x7f090097;

		public static final int cmbkeyboard_view = 0x7f09009b;

		public static final int content = 0x7f09004b;

		public static final int dialog_info_OK = 0x7f09009e;

		public static final int dialog_info_cancel = 0x7f09009d;

		public static final int dialog_info_cancle = 0x7f0900a1;

		public static final int dialog_info_content = 0x7f09009f;

		public static final int dialog_info_content_ = 0x7f09009c;

		public static final int dialog_info_input = 0x7f0900a0;

		public static final int disabled = 0x7f090006;

		public static final int edit_cmbinput = 0x7f09009a;

		public static final int edt_code = 0x7f090045;

		public static final int edt_company_name = 0x7f09002a;

		public static final int edt_content = 0x7f090013;

		public static final int edt_introduce = 0x7f09002d;

		public static final int edt_key = 0x7f090039;

		public static final int edt_name = 0x7f090028;

		public static final int edt_phone = 0x7f090029;

		public static final int edt_pwd = 0x7f09004a;

		public static final int fl_inner = 0x7f0900df;

		public static final int fl_vfimage = 0x7f0900a8;

		public static final int flip = 0x7f09000c;

		public static final int gridview = 0x7f090000;

		public static final int gv_address = 0x7f090091;

		public static final int gv_condition = 0x7f0900d2;

		public static final int gv_service = 0x7f090090;

		public static final int iv_back = 0x7f09000e;

		public static final int iv_bottom_line = 0x7f09005c;

		public static final int iv_company_buy = 0x7f090031;

		public static final int iv_company_sell = 0x7f090032;

		public static final int iv_condition = 0x7f090015;

		public static final int iv_img = 0x7f0900d1;

		public static final int iv_jingping = 0x7f0900c0;

		public static final int iv_message = 0x7f0900b7;

		public static final int iv_pic = 0x7f0900c5;

		public static final int iv_point = 0x7f0900ce;

		public static final int iv_poster = 0x7f090079;

		public static final int iv_right_back = 0x7f09008e;

		public static final int iv_search = 0x7f09003a;

		public static final int iv_select = 0x7f0900c1;

		public static final int iv_sendPicture = 0x7f0900e9;

		public static final int iv_service_arrow = 0x7f09008b;

		public static final int iv_share = 0x7f090066;

		public static final int iv_shopping = 0x7f09001f;

		public static final int iv_show_pwd = 0x7f09004d;

		public static final int iv_top = 0x7f0900ab;

		public static final int iv_userhead = 0x7f0900e5;

		public static final int iv_vfImage = 0x7f0900a5;

		public static final int iv_wechat_login = 0x7f090051;

		public static final int list = 0x7f090012;

		public static final int ll_about_us = 0x7f0900bf;

		public static final int ll_address = 0x7f09007d;

		public static final int ll_alipay = 0x7f090072;

		public static final int ll_all_check = 0x7f090061;

		public static final int ll_bottom_line = 0x7f09005b;

		public static final int ll_category = 0x7f09008a;

		public static final int ll_common_question = 0x7f090043;

		public static final int ll_company_buy = 0x7f0900bc;

		public static final int ll_condition = 0x7f090016;

		public static final int ll_contact_us = 0x7f0900be;

		public static final int ll_discover1 = 0x7f0900a6;

		public static final int ll_discover2 = 0x7f0900a7;

		public static final int ll_loading = 0x7f0900ea;

		public static final int ll_message = 0x7f0900c6;

		public static final int ll_method = 0x7f090071;

		public static final int ll_my_integral = 0x7f0900bd;

		public static final int ll_my_order = 0x7f0900ba;

		public static final int ll_my_tree = 0x7f0900b9;

		public static final int ll_name = 0x7f09007a;

		public static final int ll_no_record = 0x7f090056;

		public static final int ll_order = 0x7f09008c;

		public static final int ll_order_shop = 0x7f0900ca;

		public static final int ll_poster = 0x7f090078;

		public static final int ll_sex = 0x7f09007b;

		public static final int ll_shopping_cart = 0x7f0900bb;

		public static final int ll_to_login = 0x7f090085;

		public static final int ll_top = 0x7f090052;

		public static final int ll_user_detail = 0x7f0900b8;

		public static final int ll_wechat = 0x7f090074;

		public static final int lv_address = 0x7f090010;

		public static final int lv_business = 0x7f090054;

		public static final int lv_common_question = 0x7f090044;

		public static final int lv_company = 0x7f09001a;

		public static final int lv_condition = 0x7f09001d;

		public static final int lv_content = 0x7f0900d7;

		public static final int lv_message = 0x7f090060;

		public static final int lv_order = 0x7f09005e;

		public static final int lv_package = 0x7f0900b5;

		public static final int lv_progress = 0x7f090077;

		public static final int lv_question = 0x7f090083;

		public static final int lv_record = 0x7f090088;

		public static final int lv_select = 0x7f0900de;

		public static final int lv_shop = 0x7f090067;

		public static final int mViewFliper_vf = 0x7f0900a9;

		public static final int main_footbar1 = 0x7f0900da;

		public static final int main_footbar2 = 0x7f0900db;

		public static final int main_footbar3 = 0x7f0900dc;

		public static final int main_footbar4 = 0x7f0900dd;

		public static final int main_linearlayout_footer = 0x7f0900d8;

		public static final int manualOnly = 0x7f090007;

		public static final int msg_status = 0x7f0900ed;

		public static final int my_drawerLayout = 0x7f090089;

		public static final int pager = 0x7f090093;

		public static final int pb_round = 0x7f090036;

		public static final int pb_sending = 0x7f0900f0;

		public static final int percentage = 0x7f0900ec;

		public static final int pingpp_back = 0x7f090080;

		public static final int pingpp_progressbar = 0x7f090082;

		public static final int pingpp_title = 0x7f09007f;

		public static final int pingpp_webView = 0x7f090081;

		public static final int progressBar = 0x7f0900eb;

		public static final int progressBar1 = 0x7f0900a3;

		public static final int progress_bar_parent = 0x7f090115;

		public static final int pullDownFromTop = 0x7f090008;

		public static final int pullFromEnd = 0x7f090009;

		public static final int pullFromStart = 0x7f09000a;

		public static final int pullUpFromBottom = 0x7f09000b;

		public static final int pull_to_refresh_image = 0x7f0900e0;

		public static final int pull_to_refresh_progress = 0x7f0900e1;

		public static final int pull_to_refresh_sub_text = 0x7f0900e3;

		public static final int pull_to_refresh_text = 0x7f0900e2;

		public static final int rg_footer = 0x7f0900d9;

		public static final int right = 0x7f09008d;

		public static final int rl_back = 0x7f090027;

		public static final int rl_picture = 0x7f0900f1;

		public static final int rl_top = 0x7f0900aa;

		public static final int rotate = 0x7f09000d;

		public static final int row_recv_pic = 0x7f0900e8;

		public static final int scrollview = 0x7f090001;

		public static final int sv1 = 0x7f09003b;

		public static final int timestamp = 0x7f0900e4;

		public static final int tv = 0x7f0900a4;

		public static final int tv_ack = 0x7f0900ee;

		public static final int tv_add_cart = 0x7f090087;

		public static final int tv_address = 0x7f090021;

		public static final int tv_all_money = 0x7f090068;

		public static final int tv_all_order = 0x7f09005a;

		public static final int tv_buy = 0x7f090026;

		public static final int tv_cancel = 0x7f090070;

		public static final int tv_capital = 0x7f090018;

		public static final int tv_category = 0x7f09002b;

		public static final int tv_chat = 0x7f09003c;

		public static final int tv_chatcontent = 0x7f0900e7;

		public static final int tv_close = 0x7f090065;

		public static final int tv_comment = 0x7f090037;

		public static final int tv_company = 0x7f090020;

		public static final int tv_company_buy = 0x7f0900b2;

		public static final int tv_company_register = 0x7f0900ad;

		public static final int tv_company_value = 0x7f0900b3;

		public static final int tv_complete = 0x7f090086;

		public static final int tv_complete_order = 0x7f090059;

		public static final int tv_consultation = 0x7f090025;

		public static final int tv_contact = 0x7f0900c8;

		public static final int tv_content = 0x7f0900cf;

		public static final int tv_delete = 0x7f0900d3;

		public static final int tv_delivered = 0x7f0900ef;

		public static final int tv_doing_order = 0x7f090057;

		public static final int tv_employee_service = 0x7f0900af;

		public static final int tv_forget_pwd = 0x7f09004f;

		public static final int tv_industry = 0x7f090023;

		public static final int tv_intro = 0x7f090024;

		public static final int tv_introduce = 0x7f090055;

		public static final int tv_it_service = 0x7f0900b0;

		public static final int tv_make_order = 0x7f090069;

		public static final int tv_message = 0x7f0900d6;

		public static final int tv_money = 0x7f090022;

		public static final int tv_money_paid = 0x7f0900cc;

		public static final int tv_more = 0x7f0900b4;

		public static final int tv_name = 0x7f090011;

		public static final int tv_next = 0x7f090064;

		public static final int tv_no_order = 0x7f09005d;

		public static final int tv_num = 0x7f0900d0;

		public static final int tv_operate = 0x7f09005f;

		public static final int tv_order_sn = 0x7f09006a;

		public static final int tv_order_status = 0x7f0900c9;

		public static final int tv_pay = 0x7f09006e;

		public static final int tv_pay_money = 0x7f09006c;

		public static final int tv_pay_order = 0x7f090058;

		public static final int tv_pay_status = 0x7f09006b;

		public static final int tv_phone = 0x7f090049;

		public static final int tv_price = 0x7f0900d5;

		public static final int tv_price_range = 0x7f090019;

		public static final int tv_profit = 0x7f090034;

		public static final int tv_progress = 0x7f09006f;

		public static final int tv_question1 = 0x7f09003d;

		public static final int tv_question2 = 0x7f09003e;

		public static final int tv_question3 = 0x7f09003f;

		public static final int tv_question4 = 0x7f090040;

		public static final int tv_question5 = 0x7f090041;

		public static final int tv_question6 = 0x7f090042;

		public static final int tv_rate_paying = 0x7f09002c;

		public static final int tv_register = 0x7f09004c;

		public static final int tv_reset = 0x7f09001c;

		public static final int tv_right_title = 0x7f09008f;

		public static final int tv_save = 0x7f090092;

		public static final int tv_search = 0x7f09001e;

		public static final int tv_sell = 0x7f090053;

		public static final int tv_sex = 0x7f09007c;

		public static final int tv_status = 0x7f0900c4;

		public static final int tv_sum_number = 0x7f0900cb;

		public static final int tv_taxation = 0x7f090030;

		public static final int tv_taxation_service = 0x7f0900ae;

		public static final int tv_tear = 0x7f090033;

		public static final int tv_tel = 0x7f09002f;

		public static final int tv_text = 0x7f090048;

		public static final int tv_time = 0x7f09006d;

		public static final int tv_title = 0x7f09001b;

		public static final int tv_total_money = 0x7f090063;

		public static final int tv_trademark_patent = 0x7f0900b1;

		public static final int tv_user_tel = 0x7f0900c7;

		public static final int tv_userid = 0x7f0900e6;

		public static final int tv_years = 0x7f090017;

		public static final int umeng_socialize_alert_body = 0x7f090101;

		public static final int umeng_socialize_alert_button = 0x7f090103;

		public static final int umeng_socialize_alert_footer = 0x7f090102;

		public static final int umeng_socialize_avatar_imv = 0x7f0900f7;

		public static final int umeng_socialize_bind_cancel = 0x7f09010a;

		public static final int umeng_socialize_bind_douban = 0x7f090108;

		public static final int umeng_socialize_bind_no_tip = 0x7f090109;

		public static final int umeng_socialize_bind_qzone = 0x7f090104;

		public static final int umeng_socialize_bind_renren = 0x7f090107;

		public static final int umeng_socialize_bind_sina = 0x7f090106;

		public static final int umeng_socialize_bind_tel = 0x7f090105;

		public static final int umeng_socialize_first_area = 0x7f09010d;

		public static final int umeng_socialize_first_area_title = 0x7f09010c;

		public static final int umeng_socialize_follow = 0x7f090112;

		public static final int umeng_socialize_follow_check = 0x7f090113;

		public static final int umeng_socialize_follow_layout = 0x7f090119;

		public static final int umeng_socialize_full_alert_dialog_divider = 0x7f090110;

		public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f0900f9;

		public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f0900fb;

		public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f0900fa;

		public static final int umeng_socialize_list_fds = 0x7f0900f4;

		public static final int umeng_socialize_list_fds_root = 0x7f0900f6;

		public static final int umeng_socialize_list_progress = 0x7f0900f5;

		public static final int umeng_socialize_list_recently_fds_root = 0x7f0900f3;

		public static final int umeng_socialize_location_ic = 0x7f09011b;

		public static final int umeng_socialize_location_progressbar = 0x7f09011c;

		public static final int umeng_socialize_platforms_lv = 0x7f0900fe;

		public static final int umeng_socialize_platforms_lv_second = 0x7f0900ff;

		public static final int umeng_socialize_second_area = 0x7f09010f;

		public static final int umeng_socialize_second_area_title = 0x7f09010e;

		public static final int umeng_socialize_share_at = 0x7f09011d;

		public static final int umeng_socialize_share_bottom_area = 0x7f090118;

		public static final int umeng_socialize_share_edittext = 0x7f090122;

		public static final int umeng_socialize_share_image = 0x7f09011e;

		public static final int umeng_socialize_share_info = 0x7f0900fd;

		public static final int umeng_socialize_share_location = 0x7f09011a;

		public static final int umeng_socialize_share_previewImg = 0x7f09011f;

		public static final int umeng_socialize_share_previewImg_progressbar = 0x7f090121;

		public static final int umeng_socialize_share_previewImg_remove = 0x7f090120;

		public static final int umeng_socialize_share_root = 0x7f090116;

		public static final int umeng_socialize_share_titlebar = 0x7f090117;

		public static final int umeng_socialize_share_word_num = 0x7f090123;

		public static final int umeng_socialize_shareboard_image = 0x7f090124;

		public static final int umeng_socialize_shareboard_pltform_name = 0x7f090125;

		public static final int umeng_socialize_spinner_img = 0x7f090126;

		public static final int umeng_socialize_spinner_txt = 0x7f090127;

		public static final int umeng_socialize_switcher = 0x7f0900f2;

		public static final int umeng_socialize_text_view = 0x7f0900f8;

		public static final int umeng_socialize_tipinfo = 0x7f090100;

		public static final int umeng_socialize_title = 0x7f0900fc;

		public static final int umeng_socialize_title_bar_leftBt = 0x7f090128;

		public static final int umeng_socialize_title_bar_middleTv = 0x7f090129;

		public static final int umeng_socialize_title_bar_middle_tab = 0x7f09012a;

		public static final int umeng_socialize_title_bar_rightBt = 0x7f09012d;

		public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f09012e;

		public static final int umeng_socialize_title_middle_left = 0x7f09012b;

		public static final int umeng_socialize_title_middle_right = 0x7f09012c;

		public static final int umeng_socialize_titlebar = 0x7f090111;

		public static final int umeng_xp_ScrollView = 0x7f09010b;

		public static final int view = 0x7f0900c2;

		public static final int view_center = 0x7f090050;

		public static final int webView = 0x7f090114;

		public static final int web_view = 0x7f09000f;

		public static final int webview = 0x7f090002;

		public static final int wv_bottom = 0x7f0900b6;

		public static final int wv_top = 0x7f0900ac;
	}

	public static final class drawable {

		public static final int actionsheet_bottom_normal = 0x7f020000;

		public static final int actionsheet_bottom_pressed = 0x7f020001;

		public static final int actionsheet_middle_normal = 0x7f020002;

		public static final int actionsheet_middle_pressed = 0x7f020003;

		public static final int actionsheet_single_normal = 0x7f020004;

		public static final int actionsheet_single_pressed = 0x7f020005;

		public static final int actionsheet_top_normal = 0x7f020006;

		public static final int actionsheet_top_pressed = 0x7f020007;

		public static final int allcheckbox = 0x7f020008;

		public static final int banner1 = 0x7f020009;

		public static final int banner2 = 0x7f02000a;

		public static final int banner3 = 0x7f02000b;

		public static final int bg_value_result = 0x7f02000c;

		public static final int bg_value_test = 0x7f02000d;

		public static final int button_bg = 0x7f02000e;

		public static final int button_blue_bg = 0x7f02000f;

		public static final int button_click_able = 0x7f020010;

		public static final int button_click_unable = 0x7f020011;

		public static final int button_orange_bg = 0x7f020012;

		public static final int button_red_bg = 0x7f020013;

		public static final int chatfrom_bg = 0x7f020014;

		public static final int chatfrom_bg_focused = 0x7f020015;

		public static final int chatfrom_bg_normal = 0x7f020016;

		public static final int chatto_bg = 0x7f020017;

		public static final int chatto_bg_focused = 0x7f020018;

		public static final int chatto_bg_normal = 0x7f020019;

		public static final int checkbox = 0x7f02001a;

		public static final int cmbkb_backspace_dark_icon = 0x7f02001b;

		public static final int cmbkb_backspace_icon = 0x7f02001c;

		public static final int cmbkb_bg = 0x7f02001d;

		public static final int cmbkb_btn_keyboard_key = 0x7f02001e;

		public static final int cmbkb_btn_normal = 0x7f02001f;

		public static final int cmbkb_btn_pressed = 0x7f020020;

		public static final int cmbkb_emotionstore_progresscancelbtn = 0x7f020021;

		public static final int cmbkb_key_delete_normal = 0x7f020022;

		public static final int cmbkb_list_separator = 0x7f020023;

		public static final int cmbkb_logo = 0x7f020024;

		public static final int cmbkb_shift_actived = 0x7f020025;

		public static final int cmbkb_shift_dark_normal = 0x7f020026;

		public static final int cmbkb_shift_normal = 0x7f020027;

		public static final int cmbkb_space = 0x7f020028;

		public static final int cmbkb_space_dark = 0x7f020029;

		public static final int cmbkb_sym_keyboard_space = 0x7f02002a;

		public static final int co_head = 0x7f02002b;

		public static final int condition_select_bg = 0x7f02002c;

		public static final int default_face = 0x7f02002d;

		public static final int default_ptr_flip = 0x7f02002e;

		public static final int default_ptr_rotate = 0x7f02002f;

		public static final int detail_price_icon = 0x7f020030;

		public static final int dialog_info_mas_bg = 0x7f020031;

		public static final int edit_bg = 0x7f020032;

		public static final int grey_bg = 0x7f020033;

		public static final int ic_launcher = 0x7f020034;

		public static final int icon_about_us = 0x7f020035;

		public static final int icon_advice_company_register = 0x7f020036;

		public static final int icon_advice_employee_service = 0x7f020037;

		public static final int icon_advice_it_service = 0x7f020038;

		public static final int icon_advice_legal_service = 0x7f020039;

		public static final int icon_advice_phone = 0x7f02003a;

		public static final int icon_advice_taxation_service = 0x7f02003b;

		public static final int icon_advice_trademark_patent = 0x7f02003c;

		public static final int icon_alipay_pay = 0x7f02003d;

		public static final int icon_all_checked = 0x7f02003e;

		public static final int icon_arrow_down = 0x7f02003f;

		public static final int icon_arrow_right = 0x7f020040;

		public static final int icon_arrow_up = 0x7f020041;

		public static final int icon_back = 0x7f020042;

		public static final int icon_buy_condition_select = 0x7f020043;

		public static final int icon_checkbox_noselect = 0x7f020044;

		public static final int icon_checkbox_select = 0x7f020045;

		public static final int icon_checked = 0x7f020046;

		public static final int icon_company_buy = 0x7f020047;

		public static final int icon_company_deal = 0x7f020048;

		public static final int icon_company_list = 0x7f020049;

		public static final int icon_company_register = 0x7f02004a;

		public static final int icon_company_tree = 0x7f02004b;

		public static final int icon_company_value = 0x7f02004c;

		public static final int icon_condition_select = 0x7f02004d;

		public static final int icon_contact_us = 0x7f02004e;

		public static final int icon_coupon = 0x7f02004f;

		public static final int icon_down = 0x7f020050;

		public static final int icon_employee_service = 0x7f020051;

		public static final int icon_home1_select = 0x7f020052;

		public static final int icon_home1_unselect = 0x7f020053;

		public static final int icon_home2_select = 0x7f020054;

		public static final int icon_home2_unselect = 0x7f020055;

		public static final int icon_home3_select = 0x7f020056;

		public static final int icon_home3_unselect = 0x7f020057;

		public static final int icon_home4_select = 0x7f020058;

		public static final int icon_home4_unselect = 0x7f020059;

		public static final int icon_home_logo = 0x7f02005a;

		public static final int icon_it_service = 0x7f02005b;

		public static final int icon_jingpin = 0x7f02005c;

		public static final int icon_location = 0x7f02005d;

		public static final int icon_login_qq = 0x7f02005e;

		public static final int icon_login_wechat = 0x7f02005f;

		public static final int icon_message = 0x7f020060;

		public static final int icon_mine_logo = 0x7f020061;

		public static final int icon_more = 0x7f020062;

		public static final int icon_my_message = 0x7f020063;

		public static final int icon_my_order = 0x7f020064;

		public static final int icon_next = 0x7f020065;

		public static final int icon_nick_name = 0x7f020066;

		public static final int icon_no_record = 0x7f020067;

		public static final int icon_online_advice = 0x7f020068;

		public static final int icon_package = 0x7f020069;

		public static final int icon_pay_alipay = 0x7f02006a;

		public static final int icon_pay_wechat = 0x7f02006b;

		public static final int icon_person_address = 0x7f02006c;

		public static final int icon_person_name = 0x7f02006d;

		public static final int icon_person_phone = 0x7f02006e;

		public static final int icon_person_post = 0x7f02006f;

		public static final int icon_person_sex = 0x7f020070;

		public static final int icon_phone_advice = 0x7f020071;

		public static final int icon_polity = 0x7f020072;

		public static final int icon_question = 0x7f020073;

		public static final int icon_recommend = 0x7f020074;

		public static final int icon_search = 0x7f020075;

		public static final int icon_select = 0x7f020076;

		public static final int icon_sell_success = 0x7f020077;

		public static final int icon_share = 0x7f020078;

		public static final int icon_shopping_cart = 0x7f020079;

		public static final int icon_taxation_service = 0x7f02007a;

		public static final int icon_trademark_patent = 0x7f02007b;

		public static final int icon_un_checked = 0x7f02007c;

		public static final int icon_wechat_pay = 0x7f02007d;

		public static final int img_about_us1 = 0x7f02007e;

		public static final int img_about_us10 = 0x7f02007f;

		public static final int img_about_us11 = 0x7f020080;

		public static final int img_about_us12 = 0x7f020081;

		public static final int img_about_us13 = 0x7f020082;

		public static final int img_about_us14 = 0x7f020083;

		public static final int img_about_us15 = 0x7f020084;

		public static final int img_about_us2 = 0x7f020085;

		public static final int img_about_us3 = 0x7f020086;

		public static final int img_about_us4 = 0x7f020087;

		public static final int img_about_us5 = 0x7f020088;

		public static final int img_about_us6 = 0x7f020089;

		public static final int img_about_us7 = 0x7f02008a;

		public static final int img_about_us8 = 0x7f02008b;

		public static final int img_about_us9 = 0x7f02008c;

		public static final int img_color_line = 0x7f02008d;

		public static final int img_help1 = 0x7f02008e;

		public static final int img_help2 = 0x7f02008f;

		public static final int img_help3 = 0x7f020090;

		public static final int img_login_logo = 0x7f020091;

		public static final int img_mine_bg = 0x7f020092;

		public static final int img_my_buy = 0x7f020093;

		public static final int img_my_sell = 0x7f020094;

		public static final int img_my_tree = 0x7f020095;

		public static final int img_no_pic = 0x7f020096;

		public static final int img_sell_banner = 0x7f020097;

		public static final int img_share_pic = 0x7f020098;

		public static final int img_welcome = 0x7f020099;

		public static final int indicator_arrow = 0x7f02009a;

		public static final int indicator_bg_bottom = 0x7f02009b;

		public static final int indicator_bg_top = 0x7f02009c;

		public static final int load_corners = 0x7f02009d;

		public static final int msg_state_fail_resend = 0x7f02009e;

		public static final int msg_state_fail_resend_pressed = 0x7f02009f;

		public static final int msg_state_failed_resend = 0x7f0200a0;

		public static final int nav_buy = 0x7f0200a1;

		public static final int nav_estimate = 0x7f0200a2;

		public static final int nav_sell = 0x7f0200a3;

		public static final int orange_corner_bg = 0x7f0200a4;

		public static final int pingpp_back = 0x7f0200a5;

		public static final int search_corner = 0x7f0200a6;

		public static final int share_bg = 0x7f0200a7;

		public static final int slt_as_ios7_cancel_bt = 0x7f0200a8;

		public static final int slt_as_ios7_other_bt_bottom = 0x7f0200a9;

		public static final int slt_as_ios7_other_bt_middle = 0x7f0200aa;

		public static final int slt_as_ios7_other_bt_single = 0x7f0200ab;

		public static final int slt_as_ios7_other_bt_top = 0x7f0200ac;

		public static final int tab_home1_selector = 0x7f0200ad;

		public static final int tab_home2_selector = 0x7f0200ae;

		public static final int tab_home3_selector = 0x7f0200af;

		public static final int tab_home4_selector = 0x7f0200b0;

		public static final int tips_bg = 0x7f0200b1;

		public static final int umeng_socialize_action_back = 0x7f0200b2;

		public static final int umeng_socialize_action_back_normal = 0x7f0200b3;

		public static final int umeng_socialize_action_back_selected = 0x7f0200b4;

		public static final int umeng_socialize_at_button = 0x7f0200b5;

		public static final int umeng_socialize_at_normal = 0x7f0200b6;

		public static final int umeng_socialize_at_selected = 0x7f0200b7;

		public static final int umeng_socialize_bind_bg = 0x7f0200b8;

		public static final int umeng_socialize_button_blue = 0x7f0200b9;

		public static final int umeng_socialize_button_grey = 0x7f0200ba;

		public static final int umeng_socialize_button_grey_blue = 0x7f0200bb;

		public static final int umeng_socialize_button_login = 0x7f0200bc;

		public static final int umeng_socialize_button_login_normal = 0x7f0200bd;

		public static final int umeng_socialize_button_login_pressed = 0x7f0200be;

		public static final int umeng_socialize_button_red = 0x7f0200bf;

		public static final int umeng_socialize_button_red_blue = 0x7f0200c0;

		public static final int umeng_socialize_button_white = 0x7f0200c1;

		public static final int umeng_socialize_button_white_blue = 0x7f0200c2;

		public static final int umeng_socialize_default_avatar = 0x7f0200c3;

		public static final int umeng_socialize_douban_off = 0x7f0200c4;

		public static final int umeng_socialize_douban_on = 0x7f0200c5;

		public static final int umeng_socialize_facebook = 0x7f0200c6;

		public static final int umeng_socialize_fetch_image = 0x7f0200c7;

		public static final int umeng_socialize_follow_check = 0x7f0200c8;

		public static final int umeng_socialize_follow_off = 0x7f0200c9;

		public static final int umeng_socialize_follow_on = 0x7f0200ca;

		public static final int umeng_socialize_google = 0x7f0200cb;

		public static final int umeng_socialize_light_bar_bg = 0x7f0200cc;

		public static final int umeng_socialize_light_bar_bg_pad = 0x7f0200cd;

		public static final int umeng_socialize_location_ic = 0x7f0200ce;

		public static final int umeng_socialize_location_off = 0x7f0200cf;

		public static final int umeng_socialize_location_on = 0x7f0200d0;

		public static final int umeng_socialize_nav_bar_bg = 0x7f0200d1;

		public static final int umeng_socialize_nav_bar_bg_pad = 0x7f0200d2;

		public static final int umeng_socialize_oauth_check = 0x7f0200d3;

		public static final int umeng_socialize_oauth_check_off = 0x7f0200d4;

		public static final int umeng_socialize_oauth_check_on = 0x7f0200d5;

		public static final int umeng_socialize_qq_off = 0x7f0200d6;

		public static final int umeng_socialize_qq_on = 0x7f0200d7;

		public static final int umeng_socialize_qzone_off = 0x7f0200d8;

		public static final int umeng_socialize_qzone_on = 0x7f0200d9;

		public static final int umeng_socialize_refersh = 0x7f0200da;

		public static final int umeng_socialize_renren_off = 0x7f0200db;

		public static final int umeng_socialize_renren_on = 0x7f0200dc;

		public static final int umeng_socialize_search_icon = 0x7f0200dd;

		public static final int umeng_socialize_shape_solid_black = 0x7f0200de;

		public static final int umeng_socialize_shape_solid_grey = 0x7f0200df;

		public static final int umeng_socialize_share_music = 0x7f0200e0;

		public static final int umeng_socialize_share_pic = 0x7f0200e1;

		public static final int umeng_socialize_share_to_button = 0x7f0200e2;

		public static final int umeng_socialize_share_transparent_corner = 0x7f0200e3;

		public static final int umeng_socialize_share_video = 0x7f0200e4;

		public static final int umeng_socialize_shareboard_item_background = 0x7f0200e5;

		public static final int umeng_socialize_sidebar_normal = 0x7f0200e6;

		public static final int umeng_socialize_sidebar_selected = 0x7f0200e7;

		public static final int umeng_socialize_sidebar_selector = 0x7f0200e8;

		public static final int umeng_socialize_sina_off = 0x7f0200e9;

		public static final int umeng_socialize_sina_on = 0x7f0200ea;

		public static final int umeng_socialize_title_back_bt = 0x7f0200eb;

		public static final int umeng_socialize_title_back_bt_normal = 0x7f0200ec;

		public static final int umeng_socialize_title_back_bt_selected = 0x7f0200ed;

		public static final int umeng_socialize_title_right_bt = 0x7f0200ee;

		public static final int umeng_socialize_title_right_bt_normal = 0x7f0200ef;

		public static final int umeng_socialize_title_right_bt_selected = 0x7f0200f0;

		public static final int umeng_socialize_title_tab_button_left = 0x7f0200f1;

		public static final int umeng_socialize_title_tab_button_right = 0x7f0200f2;

		public static final int umeng_socialize_title_tab_left_normal = 0x7f0200f3;

		public static final int umeng_socialize_title_tab_left_pressed = 0x7f0200f4;

		public static final int umeng_socialize_title_tab_right_normal = 0x7f0200f5;

		public static final int umeng_socialize_title_tab_right_pressed = 0x7f0200f6;

		public static final int umeng_socialize_twitter = 0x7f0200f7;

		public static final int umeng_socialize_tx_off = 0x7f0200f8;

		public static final int umeng_socialize_tx_on = 0x7f0200f9;

		public static final int umeng_socialize_wechat = 0x7f0200fa;

		public static final int umeng_socialize_wechat_gray = 0x7f0200fb;

		public static final int umeng_socialize_window_shadow_pad = 0x7f0200fc;

		public static final int umeng_socialize_wxcircle = 0x7f0200fd;

		public static final int umeng_socialize_wxcircle_gray = 0x7f0200fe;

		public static final int umeng_socialize_x_button = 0x7f0200ff;

		public static final int white_corner_bg = 0x7f020100;
	}

	public static final class dimen {

		public static final int activity_horizontal_margin = 0x7f080000;

		public static final int activity_vertical_margin = 0x7f080001;

		public static final int alphabet_size = 0x7f080002;

		public static final int cmbkb_key_height = 0x7f080003;

		public static final int cmbkb_key_height_qwerty = 0x7f080004;

		public static final int header_footer_left_right_padding = 0x7f080005;

		public static final int header_footer_top_bottom_padding = 0x7f080006;

		public static final int indicator_corner_radius = 0x7f080007;

		public static final int indicator_internal_padding = 0x7f080008;

		public static final int indicator_right_padding = 0x7f080009;

		public static final int umeng_socialize_pad_window_height = 0x7f08000a;

		public static final int umeng_socialize_pad_window_width = 0x7f08000b;
	}

	public static final class color {
		public static final int cmbkb_black = 0x7f070000;

		public static final int cmbkb_blue = 0x7f070001;

		public static final int cmbkb_category_divider_color = 0x7f070002;

		public static final int cmbkb_category_list_bg = 0x7f070003;

		public static final int cmbkb_category_name_gray = 0x7f070004;

		public static final int cmbkb_category_text_color = 0x7f070005;

		public static final int cmbkb_category_vertival_line = 0x7f070006;

		public static final int cmbkb_choose_text_color = 0x7f070007;

		public static final int cmbkb_contents_text = 0x7f070008;

		public static final int cmbkb_crimson = 0x7f070009;

		public static final int cmbkb_dark_red = 0x7f07000a;

		public static final int cmbkb_encode_view = 0x7f07000b;

		public static final int cmbkb_font_gray = 0x7f07000c;

		public static final int cmbkb_font_red = 0x7f07000d;

		public static final int cmbkb_gray = 0x7f07000e;

		public static final int cmbkb_help_button_view = 0x7f07000f;

		public static final int cmbkb_help_view = 0x7f070010;

		public static final int cmbkb_light_gray = 0x7f070011;

		public static final int cmbkb_lightblack = 0x7f070012;

		public static final int cmbkb_limit_buy_border_bg = 0x7f070013;

		public static final int cmbkb_limit_buy_green = 0x7f070014;

		public static final int cmbkb_limit_buy_text_bg = 0x7f070015;

		public static final int cmbkb_limit_buy_title_bg = 0x7f070016;

		public static final int cmbkb_limit_buy_title_border_bg = 0x7f070017;

		public static final int cmbkb_orange_line = 0x7f070018;

		public static final int cmbkb_possible_result_points = 0x7f070019;

		public static final int cmbkb_product_even_row = 0x7f07001a;

		public static final int cmbkb_product_odd_row = 0x7f07001b;

		public static final int cmbkb_product_options_active = 0x7f07001c;

		public static final int cmbkb_product_options_passive = 0x7f07001d;

		public static final int cmbkb_red = 0x7f07001e;

		public static final int cmbkb_result_image_border = 0x7f07001f;

		public static final int cmbkb_result_minor_text = 0x7f070020;

		public static final int cmbkb_result_points = 0x7f070021;

		public static final int cmbkb_result_text = 0x7f070022;

		public static final int cmbkb_result_view = 0x7f070023;

		public static final int cmbkb_sbc_header_text = 0x7f070024;

		public static final int cmbkb_sbc_header_view = 0x7f070025;

		public static final int cmbkb_sbc_layout_view = 0x7f070026;

		public static final int cmbkb_sbc_list_item = 0x7f070027;

		public static final int cmbkb_sbc_page_number_text = 0x7f070028;

		public static final int cmbkb_sbc_snippet_text = 0x7f070029;

		public static final int cmbkb_share_text = 0x7f07002a;

		public static final int cmbkb_status_text = 0x7f07002b;

		public static final int cmbkb_status_view = 0x7f07002c;

		public static final int cmbkb_transparent = 0x7f07002d;

		public static final int cmbkb_unchoose_text_color = 0x7f07002e;

		public static final int cmbkb_viewfinder_frame = 0x7f07002f;

		public static final int cmbkb_viewfinder_laser = 0x7f070030;

		public static final int cmbkb_viewfinder_mask = 0x7f070031;

		public static final int cmbkb_white = 0x7f070032;

		public static final int fqlpay_wap_color = 0x7f070033;

		public static final int grey_transport = 0x7f070034;

		public static final int mmdpay_wap_color = 0x7f070035;

		public static final int my_grey = 0x7f070036;

		public static final int qgbc_wap_color = 0x7f070037;

		public static final int red = 0x7f070038;

		public static final int select_home_tab_color = 0x7f070046;

		public static final int umeng_socialize_color_group = 0x7f070039;

		public static final int umeng_socialize_comments_bg = 0x7f07003a;

		public static final int umeng_socialize_divider = 0x7f07003b;

		public static final int umeng_socialize_edit_bg = 0x7f07003c;

		public static final int umeng_socialize_grid_divider_line = 0x7f07003d;

		public static final int umeng_socialize_list_item_bgcolor = 0x7f07003e;

		public static final int umeng_socialize_list_item_textcolor = 0x7f07003f;

		public static final int umeng_socialize_text_friends_list = 0x7f070040;

		public static final int umeng_socialize_text_share_content = 0x7f070041;

		public static final int umeng_socialize_text_time = 0x7f070042;

		public static final int umeng_socialize_text_title = 0x7f070043;

		public static final int umeng_socialize_text_ucenter = 0x7f070044;

		public static final int umeng_socialize_ucenter_bg = 0x7f070045;
	}

	public static final class attr {
		public static final int KeyBoardType = 0x7f01000d;

		public static final int Length = 0x7f01000e;

		public static final int actionSheetBackground = 0x7f010000;

		public static final int actionSheetPadding = 0x7f010008;

		public static final int actionSheetStyle = 0x7f01000c;

		public static final int actionSheetTextSize = 0x7f01000b;

		public static final int cancelButtonBackground = 0x7f010001;

		public static final int cancelButtonMarginTop = 0x7f01000a;

		public static final int cancelButtonTextColor = 0x7f010006;

		public static final int isPassword = 0x7f01000f;

		public static final int otherButtonBottomBackground = 0x7f010004;

		public static final int otherButtonMiddleBackground = 0x7f010003;

		public static final int otherButtonSingleBackground = 0x7f010005;

		public static final int otherButtonSpacing = 0x7f010009;

		public static final int otherButtonTextColor = 0x7f010007;

		public static final int otherButtonTopBackground = 0x7f010002;

		public static final int ptrAdapterViewBackground = 0x7f010020;

		public static final int ptrAnimationStyle = 0x7f01001c;

		public static final int ptrDrawable = 0x7f010016;

		public static final int ptrDrawableBottom = 0x7f010022;

		public static final int ptrDrawableEnd = 0x7f010018;

		public static final int ptrDrawableStart = 0x7f010017;

		public static final int ptrDrawableTop = 0x7f010021;

		public static final int ptrHeaderBackground = 0x7f010011;

		public static final int ptrHeaderSubTextColor = 0x7f010013;

		public static final int ptrHeaderTextAppearance = 0x7f01001a;

		public static final int ptrHeaderTextColor = 0x7f010012;

		public static final int ptrListViewExtrasEnabled = 0x7f01001e;

		public static final int ptrMode = 0x7f010014;

		public static final int ptrOverScroll = 0x7f010019;

		public static final int ptrRefreshableViewBackground = 0x7f010010;

		public static final int ptrRotateDrawableWhilePulling = 0x7f01001f;

		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01001d;

		public static final int ptrShowIndicator = 0x7f010015;

		public static final int ptrSubHeaderTextAppearance = 0x7f01001b;
	}

	public static final class anim {

		public static final int cmbkb_push_bottom_in = 0x7f040000;

		public static final int cmbkb_push_bottom_out = 0x7f040001;

		public static final int in_from_left = 0x7f040002;

		public static final int in_from_right = 0x7f040003;

		public static final int out_to_left = 0x7f040004;

		public static final int out_to_right = 0x7f040005;

		public static final int slide_in_from_bottom = 0x7f040006;

		public static final int slide_in_from_top = 0x7f040007;

		public static final int slide_out_to_bottom = 0x7f040008;

		public static final int slide_out_to_top = 0x7f040009;

		public static final int umeng_socialize_fade_in = 0x7f04000a;

		public static final int umeng_socialize_fade_out = 0x7f04000b;

		public static final int umeng_socialize_shareboard_animation_in = 0x7f04000c;

		public static final int umeng_socialize_shareboard_animation_out = 0x7f04000d;

		public static final int umeng_socialize_slide_in_from_bottom = 0x7f04000e;

		public static final int umeng_socialize_slide_out_from_bottom = 0x7f04000f;
	}
}
