package com.belnetra.essentials.basesensor;

// Generated resource identifiers.
public final class R {
	private R() {}

	public static final class anim {
		private anim() {}
				
		public static final int anim1=0x7f010000;

		public static final int anim2=0x7f010001;

		public static final int anim3=0x7f010002;

		public static final int anim4=0x7f010003;

		public static final int anim5=0x7f010004;

		public static final int menu_in=0x7f010005;

		public static final int menu_out=0x7f010006;

		public static final int novice_dismiss=0x7f010007;

		public static final int novice_show=0x7f010008;
	}

	public static final class array {
		private array() {}
				
		public static final int IDS_ARRAY_DIFFERENCES=0x7f020000;

		public static final int IDS_ARRAY_INDICES=0x7f020001;

		public static final int IDS_COLORSCALES=0x7f020002;

		public static final int IDS_OPT_COLORSCALES=0x7f020003;

		public static final int access_privileges_menu_items=0x7f020004;
	}

	public static final class attr {
		private attr() {}
		public static final int disableResource = 0x7f030000;

		public static final int enableToolTip = 0x7f030001;

		public static final int initialResource = 0x7f030002;

		public static final int pressedResource = 0x7f030003;

		public static final int toolTipResource = 0x7f030004;

		public static final int tooloTipText = 0x7f030005;

		public static final int tooloTipTextColor = 0x7f030006;

		public static final int tooloTipTextSize = 0x7f030007;

	}

	public static final class color {
		private color() {}
				
		public static final int app_theme_background_color =0x7f040004;

		public static final int app_theme_selected_color =0x7f040005;

		public static final int background_light =0x7f04000a;

		public static final int border_color =0x7f04000b;

		public static final int button_disable_textcolor =0x7f04000c;

		public static final int button_normal_textcolor =0x7f04000d;

		public static final int button_pressed_textcolor =0x7f04000e;

		public static final int button_text_colorstate =0x7f04000f;

		public static final int checkbox_check_textcolor =0x7f040010;

		public static final int checkbox_disable_textcolor =0x7f040011;

		public static final int checkbox_text_colorstate =0x7f040012;

		public static final int checkbox_uncheck_textcolor =0x7f040013;

		public static final int colorCell =0x7f040014;

		public static final int dialog_bkg =0x7f040016;

		public static final int dialog_border =0x7f040017;

		public static final int dialog_caption_bkg =0x7f040018;

		public static final int dialog_caption_text_color =0x7f040019;

		public static final int editext_bkg =0x7f04001e;

		public static final int editext_border_disabled =0x7f04001f;

		public static final int editext_border_focussed =0x7f040020;

		public static final int editext_border_normal =0x7f040021;

		public static final int edittext_disable_textcolor =0x7f040022;

		public static final int edittext_focussed_textcolor =0x7f040023;

		public static final int edittext_normal_textcolor =0x7f040024;

		public static final int fileattachment_dropdown_bkgcolor =0x7f040026;

		public static final int fileattachment_dropdown_color_dividerbetweenitems =0x7f040027;

		public static final int fileattachment_dropdown_color_filename =0x7f040028;

		public static final int fileattachment_dropdown_color_filesize =0x7f040029;

		public static final int fileattachment_dropdown_color_seperator =0x7f04002a;

		public static final int fileattachment_header_color_files =0x7f04002b;

		public static final int fileattachment_header_color_number =0x7f04002c;

		public static final int fileattachment_header_color_seperator =0x7f04002d;

		public static final int filebrowser_label_filename =0x7f04002e;

		public static final int filebrowser_label_path =0x7f04002f;

		public static final int listview_divider =0x7f040030;

		public static final int listview_item_normal_bkg =0x7f040031;

		public static final int listview_item_pressed_bkg =0x7f040032;

		public static final int listview_select_bkgcolor =0x7f040033;

		public static final int mailcompose_label_color =0x7f040034;

		public static final int mailcompose_seperator_color =0x7f040035;

		public static final int mailcompose_title_bkg_color =0x7f040036;

		public static final int mailcompose_titlebar_toolbutton_seperator_color =0x7f040037;

		public static final int menu_item_textcolor =0x7f040038;

		public static final int menuitem_disable_textcolor =0x7f040039;

		public static final int menuitem_normal_textcolor =0x7f04003a;

		public static final int menuitem_pressed_textcolor =0x7f04003b;

		public static final int menuitem_text_colorstate =0x7f04003c;

		public static final int radio_text_colorstate =0x7f04003d;

		public static final int radiobutton_disable_textcolor =0x7f04003e;

		public static final int radiobutton_off_textcolor =0x7f04003f;

		public static final int radiobutton_on_textcolor =0x7f040040;

		public static final int seperator =0x7f040042;

		public static final int tab_active_textcolor =0x7f040045;

		public static final int tab_normal_textcolor =0x7f040046;

		public static final int textview_colorstate =0x7f040048;

		public static final int textview_disable_textcolor =0x7f040049;

		public static final int textview_focussed_textcolor =0x7f04004a;

		public static final int textview_normal_textcolor =0x7f04004b;

		public static final int tooltip_bkg_color =0x7f04004d;

		public static final int tooltip_border_color =0x7f04004e;

		public static final int um_background_color =0x7f04004f;

		public static final int um_seperator_color =0x7f040050;

	}

	public static final class dimen {
		private dimen() {}
				
		public static final int Loadproductsetup_dlg_width=0x7f050009;

		public static final int MailComposer_dialog_height=0x7f05000a;

		public static final int MailComposer_dialog_width=0x7f05000b;

		public static final int MessageBox_Dlg_width=0x7f05000c;

		public static final int activity_horizontal_margin=0x7f050010;

		public static final int activity_vertical_margin=0x7f050011;

		public static final int app_filebrowser_height=0x7f05002a;

		public static final int app_filebrowser_width=0x7f05002b;

		public static final int button_height=0x7f05004f;

		public static final int button_textsize=0x7f050050;

		public static final int button_width=0x7f050051;

		public static final int button_width_VeryLarge=0x7f050052;

		public static final int button_width_big=0x7f050053;

		public static final int button_width_large=0x7f050054;

		public static final int button_width_normal=0x7f050055;

		public static final int button_width_small=0x7f050056;

		public static final int categorygroup_button_text_size=0x7f050057;

		public static final int categorygroup_edittext_height=0x7f050058;

		public static final int categorygroup_edittext_width=0x7f050059;

		public static final int categorygroup_label_size=0x7f05005a;

		public static final int categorygroup_space_between_items=0x7f05005b;

		public static final int categorygroup_spinner_height=0x7f05005c;

		public static final int categorygroup_spinner_width=0x7f05005d;

		public static final int checkbox_textsize=0x7f050060;

		public static final int dbmanager_RecallMeasurements_Linearlayout_marginbottom=0x7f050069;

		public static final int dbmanager_RecallMeasurements_layout_marginbottom=0x7f05006a;

		public static final int dbmanager_RecallMeasurments_checkbox_textsize=0x7f05006b;

		public static final int dbmanager_RecallMeasurments_dialog_height=0x7f05006c;

		public static final int dbmanager_RecallMeasurments_dialog_width=0x7f05006d;

		public static final int dbmanager_RecallMeasurments_labels_height=0x7f05006e;

		public static final int dbmanager_RecallMeasurments_spinner_height=0x7f05006f;

		public static final int dbmanager_RecallMeasurments_spinner_width=0x7f050070;

		public static final int dbmanager_RecallMeasurments_spinneroptions_width=0x7f050071;

		public static final int dbmanager_label_RecallMeasurements_textsize=0x7f050072;

		public static final int dbmanager_label_Sensor_textsize=0x7f050073;

		public static final int dbmanager_loadworkspace_dlg_width=0x7f050074;

		public static final int dialog_caption_height=0x7f050076;

		public static final int dialog_caption_text_size=0x7f050077;

		public static final int dialog_corner_radius=0x7f050078;

		public static final int dialog_stroke_width=0x7f05007c;

		public static final int edittext_corner_radius=0x7f05007f;

		public static final int edittext_height=0x7f050080;

		public static final int edittext_stroke_width=0x7f050081;

		public static final int edittext_text_size=0x7f050082;

		public static final int edittext_width=0x7f050083;

		public static final int fileattachment_dropdown_dividerbetweenitems_height=0x7f05009b;

		public static final int fileattachment_dropdown_textsize_filename=0x7f05009c;

		public static final int fileattachment_dropdown_textsize_filesize=0x7f05009d;

		public static final int fileattachment_header_spacebetweenitems=0x7f05009e;

		public static final int fileattachment_header_textsize_files=0x7f05009f;

		public static final int fileattachment_header_textsize_number=0x7f0500a0;

		public static final int filebrowser_label_filename_textsize=0x7f0500a1;

		public static final int filebrowser_label_path_textsize=0x7f0500a2;

		public static final int filebrowser_label_value_filename_textsize=0x7f0500a3;

		public static final int filebrowser_label_value_path_textsize=0x7f0500a4;

		public static final int filebrowser_spinner_dropdownitem_height=0x7f0500a5;

		public static final int filebrowser_spinner_dropdownitem_textsize=0x7f0500a6;

		public static final int filebrowser_spinner_height=0x7f0500a7;

		public static final int filebrowser_spinner_selecteditem_textsize=0x7f0500a8;

		public static final int filebrowser_spinner_width=0x7f0500a9;

		public static final int fontdimension_labels_margintop=0x7f0500aa;

		public static final int gridview_celltextsize=0x7f0500ad;

		public static final int gridview_headertextsize=0x7f0500ae;

		public static final int imagetext_textsize=0x7f0500b4;

		public static final int label_large_text_size=0x7f0500b9;

		public static final int label_normal_text_size=0x7f0500ba;

		public static final int label_small_text_size=0x7f0500bb;

		public static final int label_very_large_text_size=0x7f0500bc;

		public static final int label_very_small_text_size=0x7f0500bd;

		public static final int listview_divider_height=0x7f0500bf;

		public static final int listview_item_height=0x7f0500c0;

		public static final int listview_textsize=0x7f0500c1;

		public static final int loadworkspace_captionbar_textsize=0x7f0500c2;

		public static final int loadworkspace_listview_height=0x7f0500c3;

		public static final int login_screen_edittext_height=0x7f0500c4;

		public static final int login_screen_edittext_width=0x7f0500c5;

		public static final int mailcompose_content_padding=0x7f0500ca;

		public static final int mailcompose_dlg_height=0x7f0500cb;

		public static final int mailcompose_dlg_width=0x7f0500cc;

		public static final int mailcompose_edittext_height=0x7f0500cd;

		public static final int mailcompose_edittext_textsize=0x7f0500ce;

		public static final int mailcompose_label_caption_textsize=0x7f0500cf;

		public static final int mailcompose_label_textsize=0x7f0500d0;

		public static final int mailcompose_settings_button_caption_size=0x7f0500d1;

		public static final int mailcompose_settings_content_padding=0x7f0500d2;

		public static final int mailcompose_settings_edittext_height=0x7f0500d3;

		public static final int mailcompose_settings_edittext_textsize=0x7f0500d4;

		public static final int mailcompose_settings_label_textsize=0x7f0500d5;

		public static final int mailcompose_settings_space_betweenItems=0x7f0500d6;

		public static final int mailcompose_settings_space_betweenlabel_edittext=0x7f0500d7;

		public static final int mailcompose_settings_width=0x7f0500d8;

		public static final int mailcompose_space_betweenItems=0x7f0500d9;

		public static final int mailcompose_space_betweenlabel_edittext=0x7f0500da;

		public static final int messagebox_button_height=0x7f0500e6;

		public static final int messagebox_button_textsize=0x7f0500e7;

		public static final int messagebox_message_textsize=0x7f0500e8;

		public static final int messagebox_title_textsize=0x7f0500e9;

		public static final int printsetup_checkbox_textsize=0x7f0500fd;

		public static final int productsetup_caption_margintop=0x7f050100;

		public static final int productsetup_dlg_caption_textsize=0x7f050101;

		public static final int productsetup_dlg_height=0x7f050102;

		public static final int productsetup_dlg_width=0x7f050103;

		public static final int productsetup_listview_height=0x7f050104;

		public static final int productsetup_tabcontent_margintop=0x7f050105;

		public static final int radiobtn_textsize=0x7f050106;

		public static final int spectralplot_radiobtngroup_textsize=0x7f050117;

		public static final int textview_textsize=0x7f050127;

		public static final int tooltipctrl_border_width=0x7f050128;

		public static final int treeview_itemtextsize=0x7f05012b;

		public static final int um_access_priviliges_marginbottom=0x7f05012d;

		public static final int um_access_priviliges_margintop=0x7f05012e;

		public static final int um_btn_height=0x7f05012f;

		public static final int um_btn_margin=0x7f050130;

		public static final int um_btn_rightmargin=0x7f050131;

		public static final int um_btn_textsize=0x7f050132;

		public static final int um_btn_topmargin=0x7f050133;

		public static final int um_btn_width=0x7f050134;

		public static final int um_button_textsize=0x7f050135;

		public static final int um_caption_height=0x7f050136;

		public static final int um_caption_text_size=0x7f050137;

		public static final int um_changepassword_text_size=0x7f050138;

		public static final int um_description_editbox_width=0x7f050139;

		public static final int um_dlg_height=0x7f05013a;

		public static final int um_dlg_width=0x7f05013b;

		public static final int um_edittext_height=0x7f05013c;

		public static final int um_edittext_size=0x7f05013d;

		public static final int um_edittext_width=0x7f05013e;

		public static final int um_group_des_title_margin=0x7f05013f;

		public static final int um_layout_width=0x7f050140;

		public static final int um_listview_height=0x7f050141;

		public static final int um_listview_width=0x7f050142;

		public static final int um_spinner_height=0x7f050143;

		public static final int um_spinner_text_size=0x7f050144;

		public static final int um_spinner_width=0x7f050145;

		public static final int um_tab_content_bottompadding=0x7f050146;

		public static final int um_tab_content_toppadding=0x7f050147;

		public static final int um_tabhost_title_textsize=0x7f050148;

		public static final int um_textview_textsize=0x7f050149;

		public static final int um_treeview_height=0x7f05014a;

		public static final int um_treeview_width=0x7f05014b;

		public static final int workspace_checkbox_textsize=0x7f050156;

		public static final int workspace_item_width=0x7f05017c;

		public static final int workspace_view_trendplot_traces_dlg_width=0x7f0501a8;

	}

	public static final class drawable {
		private drawable() {}
				
		public static final int addattachment=0x7f060003;

		public static final int border=0x7f060012;

		public static final int button_bkg=0x7f060016;

		public static final int button_disabled=0x7f060017;

		public static final int button_enabled=0x7f060018;

		public static final int button_pressed=0x7f060019;

		public static final int change_password_dlg_caption=0x7f06001a;

		public static final int checkbox_bkg=0x7f06001b;

		public static final int del_ws_action=0x7f060021;

		public static final int del_ws_normal=0x7f060022;

		public static final int dialog_bkg=0x7f060025;

		public static final int dialog_caption_bkg=0x7f060026;

		public static final int editext_bkg=0x7f06002f;

		public static final int edittext_text_color=0x7f060030;

		public static final int fileattachment=0x7f06003a;

		public static final int hl_icon_logo=0x7f060045;

		public static final int belnetra_icon=0x7f060046;

		public static final int belnetra_small_icon=0x7f060048;

		public static final int ic_checkbox_check=0x7f060058;

		public static final int ic_checkbox_uncheck=0x7f060059;

		public static final int ic_launcher=0x7f06005b;

		public static final int ic_novice_help=0x7f06005e;

		public static final int ic_radio_off=0x7f06005f;

		public static final int ic_radio_on=0x7f060060;

		public static final int icon_button_disabled=0x7f060064;

		public static final int icon_button_enabled=0x7f060065;

		public static final int icon_button_pressed=0x7f060066;

		public static final int icon_checkbox_check=0x7f060067;

		public static final int icon_checkbox_partial=0x7f060068;

		public static final int icon_checkbox_uncheck=0x7f060069;

		public static final int icon_radio_off=0x7f06006a;

		public static final int icon_radio_on=0x7f06006b;

		public static final int icon_sensordiscover_progress=0x7f06006c;

		public static final int icon_spinner=0x7f06006d;

		public static final int icon_tab_selected=0x7f060070;

		public static final int icon_tab_unselected=0x7f060071;

		public static final int icon_treeview_collapsed=0x7f060072;

		public static final int icon_treeview_expand=0x7f060073;

		public static final int imageview_bkg=0x7f060078;

		public static final int imageview_pressed=0x7f060079;

		public static final int menu_item_bkg=0x7f060087;

		public static final int menuitem_bkg=0x7f060089;

		public static final int menuitem_enabled=0x7f06008a;

		public static final int menuitem_pressed=0x7f06008b;

		public static final int notch=0x7f060094;

		public static final int novicetooltip=0x7f060095;

		public static final int quick_workspace=0x7f06009e;

		public static final int quick_workspace_none=0x7f06009f;

		public static final int radiobox_normal=0x7f0600a0;

		public static final int radiobox_selected=0x7f0600a1;

		public static final int radiobutton_bkg=0x7f0600a2;

		public static final int remove_attachment=0x7f0600a8;

		public static final int round_corner_bkg=0x7f0600a9;

		public static final int scrubber_control=0x7f0600ad;

		public static final int scrubber_control_disabled_holo=0x7f0600ae;

		public static final int scrubber_control_focused_holo=0x7f0600af;

		public static final int scrubber_control_normal_holo=0x7f0600b0;

		public static final int scrubber_control_pressed_holo=0x7f0600b1;

		public static final int scrubber_primary_holo=0x7f0600b2;

		public static final int scrubber_progress=0x7f0600b3;

		public static final int scrubber_secondary_holo=0x7f0600b4;

		public static final int scrubber_track_holo_light=0x7f0600b5;

		public static final int selector_listview_item_bkg=0x7f0600bc;

		public static final int titlebar_button=0x7f0600c8;

		public static final int toggle_selector=0x7f0600c9;

		public static final int usermanager_menu_selected=0x7f0600cd;

	}

}
