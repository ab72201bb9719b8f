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
    public static final class id {
		public static final int AcccountLockDuration_layout=0x7f070001;
		public static final int AccountLockThread=0x7f070002;
		public static final int AccountLockThread_layout=0x7f070003;
		public static final int Attempts=0x7f070007;
		public static final int AutoLogOffDuration=0x7f070009;
		public static final int Btn_Configure=0x7f07000f;
		public static final int Btn_erConfig_Cancel=0x7f070018;
		public static final int Btn_eventlogdlg_Cancel=0x7f070019;
		public static final int Btn_eventlogdlg_Filter=0x7f07001a;
		public static final int Btn_eventlogdlg_OK=0x7f07001b;
		public static final int Btn_eventlogdlg_Print=0x7f07001c;
		public static final int Characters=0x7f070033;
		public static final int CheckBox=0x7f070034;
		public static final int CreateUserLayout=0x7f070048;
		public static final int Date_From=0x7f07004a;
		public static final int Date_To=0x7f07004b;
		public static final int ERSettings_Dialog=0x7f07004d;
		public static final int EditAccountLockThread=0x7f07004f;
		public static final int EditAutoLogOffDuration=0x7f070050;
		public static final int EditMaxPwdage=0x7f070051;
		public static final int EditMinPwdLength=0x7f070052;
		public static final int EventLogFilter_Dialog=0x7f070077;
		public static final int EventLog_Dialog=0x7f070078;
		public static final int Event_logs_gridcontrol=0x7f070079;
		public static final int LinearLayout1=0x7f0700c6;
		public static final int LinearLayout2=0x7f0700c7;
		public static final int LinearLayout3=0x7f0700c8;
		public static final int LinearLayout4=0x7f0700c9;
		public static final int LinearLayout_DropArea=0x7f0700ca;
		public static final int LinearLayout_RemoveWS=0x7f0700cb;
		public static final int ListView_Samples=0x7f0700d1;
		public static final int ListView_Standards=0x7f0700d3;
		public static final int LoadWorkSpace_LinearLayout=0x7f0700d7;
		public static final int MaxPwd_layout=0x7f0700de;
		public static final int MaxPwdage=0x7f0700df;
		public static final int MeasurementName=0x7f0700e0;
		public static final int MinPwdLength=0x7f0700e1;
		public static final int MinPwdLength_layout=0x7f0700e2;
		public static final int SensorName=0x7f0700f7;
		public static final int SensorNo=0x7f0700f8;
		public static final int Seperator=0x7f0700fe;
		public static final int Seperator1=0x7f0700ff;
		public static final int SpinTextItem=0x7f070105;
		public static final int Title=0x7f07014c;
		public static final int access=0x7f07015b;
		public static final int accessPriviligesLayt=0x7f07015c;
		public static final int action_settings=0x7f07015d;
		public static final int actvStandard=0x7f070161;
		public static final int btnCancel=0x7f0701cb;
		public static final int btnClose=0x7f0701ce;
		public static final int btnOK=0x7f0701ff;
		public static final int btnSample=0x7f070213;
		public static final int btnSize=0x7f07021b;
		public static final int btn_cancel=0x7f07022f;
		public static final int button1=0x7f070241;
		public static final int buttonClearAll=0x7f070244;
		public static final int buttonReCall=0x7f07024b;
		public static final int buttonSelectAll=0x7f07024c;
		public static final int button_Cancel=0x7f07024e;
		public static final int button_Category_Dlg_Ok=0x7f07024f;
		public static final int button_Load_Workspace=0x7f070250;
		public static final int button_Operation=0x7f070251;
		public static final int button_Save_Workspace=0x7f070252;
		public static final int button_cancel;
		public static final int button_loadfromdb;
		public static final int button_loadproductsetup_Cancel;
		public static final int button_loadproductsetup_ok;
		public static final int button_ok;
		public static final int button_uploadtosensor;
		public static final int changePasswordLayout=0x7f07025c;
		public static final int checkShowSamplesMatchingToStd=0x7f07025f;
		public static final int checkbox_Error=0x7f070260;
		public static final int checkbox_FilterOnDate=0x7f070261;
		public static final int checkbox_Information=0x7f070262;
		public static final int checkbox_Warning=0x7f070263;
		public static final int checkbox_autosearch=0x7f070264;
		public static final int chkLabel=0x7f07026a;
		public static final int chkSample=0x7f07026e;
		public static final int chkSize=0x7f070270;
		public static final int chktxtView=0x7f070277;
		public static final int configWorkspaceDlg=0x7f07027c;
		public static final int crateGroup_UserManager_page=0x7f070284;
		public static final int customize_togglebutton=0x7f070287;
		public static final int datagrid_datarowgrid=0x7f070289;
		public static final int datagrid_fixedheader_row=0x7f07028a;
		public static final int datagrid_fixedrowgrid=0x7f07028b;
		public static final int datagrid_horizontalscroller=0x7f07028c;
		public static final int days=0x7f07029d;
		public static final int delete=0x7f0702a2;
		public static final int deleteGroupLayout=0x7f0702a3;
		public static final int deleteRow=0x7f0702a4;
		public static final int deleteUserLayout=0x7f0702a5;
		public static final int dimen_Label_Large_edittext=0x7f0702b3;
		public static final int dimen_Label_Small_edittext=0x7f0702b4;
		public static final int dimen_Label_edittext=0x7f0702b5;
		public static final int dimen_Label_veryLarge_edittext=0x7f0702b6;
		public static final int dimen_button_apply=0x7f0702b7;
		public static final int dimen_button_close=0x7f0702b8;
		public static final int dimen_button_preview=0x7f0702b9;
		public static final int dimen_labelSmallsize_row=0x7f0702ba;
		public static final int dimen_labels_textsize=0x7f0702bb;
		public static final int dimen_labels_verySmall_edittext=0x7f0702bc;
		public static final int dimen_screenDensitySize=0x7f0702bd;
		public static final int dimen_screendensity_row=0x7f0702be;
		public static final int dimen_screendensitytext=0x7f0702bf;
		public static final int dimen_textindp4=0x7f0702c0;
		public static final int dimen_textindp5=0x7f0702c1;
		public static final int dimen_textindp6=0x7f0702c2;
		public static final int divider2=0x7f0702c3;
		public static final int divider3=0x7f0702c4;
		public static final int dlgCaption=0x7f0702c5;
		public static final int eSignature_cancel_button=0x7f0702c6;
		public static final int eSignature_login_button=0x7f0702c8;
		public static final int editPSName;
		public static final int editPWD=0x7f0702e4;
		public static final int editText_GroupName=0x7f0702e9;
		public static final int editUSER=0x7f0702ea;
		public static final int editWSName=0x7f0702ee;
		public static final int enabledGroupLayout=0x7f070311;
		public static final int enabledUserLayout=0x7f070312;
		public static final int fileAttachAdapterHeaderLayout=0x7f07032d;
		public static final int fileAttachmentLayout=0x7f07032e;
		public static final int fileBrowserLayout=0x7f07032f;
		public static final int fileattachment_addAttachment=0x7f070330;
		public static final int fileattachment_dropdown_imageview_attachment=0x7f070331;
		public static final int fileattachment_dropdown_imageview_removeattachment=0x7f070332;
		public static final int fileattachment_dropdown_textview_filename=0x7f070333;
		public static final int fileattachment_dropdown_textview_filesize=0x7f070334;
		public static final int fileattachment_files=0x7f070335;
		public static final int fileattachment_notch=0x7f070336;
		public static final int fileattachment_spinner=0x7f070337;
		public static final int fileattachment_textview_number=0x7f070338;
		public static final int filebrowser_button_back=0x7f070339;
		public static final int filebrowser_button_cancel=0x7f07033a;
		public static final int filebrowser_button_new=0x7f07033b;
		public static final int filebrowser_button_open_save_mode=0x7f07033c;
		public static final int filebrowser_button_select_all=0x7f07033d;
		public static final int filebrowser_label_Switchto=0x7f07033e;
		public static final int filebrowser_label_filename=0x7f07033f;
		public static final int filebrowser_label_filename_value=0x7f070340;
		public static final int filebrowser_label_path=0x7f070341;
		public static final int filebrowser_label_path_value=0x7f070342;
		public static final int filebrowser_layout_dir_path=0x7f070343;
		public static final int filebrowser_layout_dir_root_path=0x7f070344;
		public static final int filebrowser_listview=0x7f070345;
		public static final int filebrowser_spinner_fileextension=0x7f070347;
		public static final int filebrowser_spinner_root_Path=0x7f070348;
		public static final int filebrowser_title=0x7f070349;
		public static final int fontDimenSettings=0x7f07034a;
		public static final int header_layout=0x7f070356;
		public static final int idTableLayout=0x7f070359;
		public static final int imageView1=0x7f07035a;
		public static final int imageView2=0x7f07035b;
		public static final int imageView3=0x7f07035c;
		public static final int imageView4=0x7f07035d;
		public static final int imageView_RemoveWS=0x7f07035e;
		public static final int image_textview1=0x7f07035f;
		public static final int image_textview2=0x7f070360;
		public static final int image_textview3=0x7f070361;
		public static final int image_textview4=0x7f070362;
		public static final int input1=0x7f070382;
		public static final int input2=0x7f070383;
		public static final int layoutCategoryOrJobs=0x7f07038f;
		public static final int layoutStandardSearch=0x7f070398;
		public static final int lblCaptionLargeSample=0x7f0703a0;
		public static final int lblCaptionLargeSize=0x7f0703a1;
		public static final int lblCaptionNormalSample=0x7f0703a2;
		public static final int lblCaptionNormalSize=0x7f0703a3;
		public static final int lblFontPreview=0x7f0703a4;
		public static final int lblPreviewDlgCaption=0x7f0703a5;
		public static final int lblSample=0x7f0703a6;
		public static final int lblSize=0x7f0703a7;
		public static final int lblSizeHeading=0x7f0703a8;
		public static final int lbltoolbarSample=0x7f0703aa;
		public static final int linearDimenPreviewLayout=0x7f0703b0;
		public static final int listProductsetup;
		public static final int listWorkspaces=0x7f0703bd;
		public static final int login=0x7f0703c0;
		public static final int lstWorkSpaceLayout=0x7f0703cb;
		public static final int lv1=0x7f0703cc;
		public static final int mailComposeLayout=0x7f0703cd;
		public static final int mailComposeSettingsLayout=0x7f0703ce;
		public static final int mail_title_bar=0x7f0703d4;
		public static final int mailattachment_seperator=0x7f0703d6;
		public static final int mailcompose_close=0x7f0703d7;
		public static final int mailcompose_compose=0x7f0703d8;
		public static final int mailcompose_fileattachment=0x7f0703d9;
		public static final int mailcompose_from=0x7f0703da;
		public static final int mailcompose_send=0x7f0703db;
		public static final int mailcompose_settings=0x7f0703dc;
		public static final int mailcompose_settings_button_cancel=0x7f0703dd;
		public static final int mailcompose_settings_button_default=0x7f0703de;
		public static final int mailcompose_settings_button_delete=0x7f0703df;
		public static final int mailcompose_settings_button_ok=0x7f0703e0;
		public static final int mailcompose_settings_enable_authentication=0x7f0703e1;
		public static final int mailcompose_settings_enable_ssl=0x7f0703e2;
		public static final int mailcompose_settings_from=0x7f0703e3;
		public static final int mailcompose_settings_name=0x7f0703e4;
		public static final int mailcompose_settings_password=0x7f0703e5;
		public static final int mailcompose_settings_port=0x7f0703e6;
		public static final int mailcompose_settings_server=0x7f0703e7;
		public static final int mailcompose_settings_title=0x7f0703e8;
		public static final int mailcompose_subject=0x7f0703e9;
		public static final int mailcompose_to=0x7f0703ea;
		public static final int minutes=0x7f0703f2;
		public static final int newGroup=0x7f0703fa;
		public static final int newUser=0x7f0703fb;
		public static final int noviceToolTipLayout=0x7f0703fc;
		public static final int novice_content=0x7f0703fe;
		public static final int optionsWorkspace=0x7f070401;
		public static final int password=0x7f070405;
		public static final int pm_preview_close=0x7f070406;
		public static final int pm_preview_layout=0x7f070407;
		public static final int pm_preview_next=0x7f070408;
		public static final int pm_preview_previous=0x7f070409;
		public static final int pm_preview_print=0x7f07040a;
		public static final int pm_previw_imagePreViewWnd=0x7f07040b;
		public static final int preferre_workspace_quick=0x7f070429;
		public static final int productSetUpLayout=0x7f070435;
		public static final int productSetUpLoadLayt=0x7f070436;
		public static final int productsetup_tabhost;
		public static final int promptCategoryLayout=0x7f070438;
		public static final int promptDlg=0x7f070439;
		public static final int promptdlg_cancel=0x7f07043a;
		public static final int promptdlg_filename=0x7f07043b;
		public static final int promptdlg_info_view=0x7f07043c;
		public static final int promptdlg_ok=0x7f07043d;
		public static final int promptdlg_title=0x7f07043e;
		public static final int radioDisable=0x7f070449;
		public static final int radioEnable=0x7f07044a;
		public static final int rdoSample=0x7f070459;
		public static final int rdoSize=0x7f07045a;
		public static final int recallMeasureLayt=0x7f07045f;
		public static final int recall_close=0x7f070461;
		public static final int resetPasswordLayout=0x7f070463;
		public static final int rgEnable=0x7f070464;
		public static final int scrollDimenPreviewLayout=0x7f070482;
		public static final int spinnerStandardCategoryOrJobs=0x7f070496;
		public static final int spinner_Category_Group=0x7f070498;
		public static final int spinner_EventSource_options=0x7f070499;
		public static final int spinner_eventlog_Category_options=0x7f07049d;
		public static final int spinner_options=0x7f07049f;
		public static final int splashScreenLoginLayt=0x7f0704a9;
		public static final int tableDimenPreviewLayout=0x7f0704c7;
		public static final int tableRow1=0x7f0704c8;
		public static final int textCaption=0x7f0704d1;
		public static final int textLabelCategoryOrJobs=0x7f0704d4;
		public static final int textLabelSamples=0x7f0704d6;
		public static final int textLabelStds=0x7f0704d7;
		public static final int textPSList=0x7f0704dd;
		public static final int textPSName=0x7f0704de;
		public static final int textSensorInfo=0x7f0704e0;
		public static final int textSensorLabel=0x7f0704e1;
		public static final int textTitle=0x7f0704e3;
		public static final int textTitle_loadproductsetup=0x7f0704e4;
		public static final int textTitle_productsetup=0x7f0704e5;
		public static final int textView1=0x7f0704e7;
		public static final int textView_Category_Group=0x7f0704ea;
		public static final int textView_GroupName=0x7f0704ed;
		public static final int textWSList=0x7f0704f7;
		public static final int textWSName=0x7f0704f8;
		public static final int textWorkspaceLabel=0x7f0704f9;
		public static final int textWorkspaceName=0x7f0704fa;
		public static final int textcaption=0x7f0704fb;
		public static final int titleAdminAccount=0x7f0704fe;
		public static final int toolBarSize=0x7f070504;
		public static final int txtExtraID=0x7f070571;
		public static final int txtProdID=0x7f070583;
		public static final int txtSample=0x7f070584;
		public static final int txtSampleName=0x7f070585;
		public static final int txtSize=0x7f07058a;
		public static final int txtVW_favourites=0x7f070592;
		public static final int type=0x7f07059f;
		public static final int um_access_privileges_btn_ok=0x7f0705a1;
		public static final int um_access_privileges_btn_print=0x7f0705a2;
		public static final int um_access_privileges_cancel=0x7f0705a3;
		public static final int um_access_privileges_treeview=0x7f0705a4;
		public static final int um_access_priviliges_select_group=0x7f0705a5;
		public static final int um_cancel=0x7f0705a6;
		public static final int um_chngpwd_cancel=0x7f0705a7;
		public static final int um_chngpwd_change=0x7f0705a8;
		public static final int um_chngpwd_edit_confirm_password=0x7f0705a9;
		public static final int um_chngpwd_edit_password=0x7f0705aa;
		public static final int um_chngpwd_edit_userName=0x7f0705ab;
		public static final int um_chngpwd_old_password=0x7f0705ac;
		public static final int um_delete_group_cancel=0x7f0705ad;
		public static final int um_delete_group_deletebtn=0x7f0705ae;
		public static final int um_delete_group_grouptype=0x7f0705af;
		public static final int um_delete_group_listview=0x7f0705b0;
		public static final int um_delete_user_cancel=0x7f0705b1;
		public static final int um_delete_user_deletebtn=0x7f0705b2;
		public static final int um_delete_user_groupselected=0x7f0705b3;
		public static final int um_delete_user_listview=0x7f0705b4;
		public static final int um_delte_group_info=0x7f0705b5;
		public static final int um_delte_user_groupinfo=0x7f0705b6;
		public static final int um_enabled_btn=0x7f0705b7;
		public static final int um_enabled_groups_listview=0x7f0705b8;
		public static final int um_enabled_user_groups_list=0x7f0705b9;
		public static final int um_enabled_user_listview=0x7f0705ba;
		public static final int um_new_group_cancel=0x7f0705bb;
		public static final int um_new_group_create=0x7f0705bc;
		public static final int um_new_group_groupName=0x7f0705bd;
		public static final int um_new_group_groupinfo=0x7f0705be;
		public static final int um_new_group_spinner_group_type=0x7f0705bf;
		public static final int um_new_user_cancel=0x7f0705c0;
		public static final int um_new_user_create=0x7f0705c1;
		public static final int um_new_user_description=0x7f0705c2;
		public static final int um_new_user_edit_confirm_password=0x7f0705c3;
		public static final int um_new_user_edit_password=0x7f0705c4;
		public static final int um_new_user_edit_userName=0x7f0705c5;
		public static final int um_new_user_spinner_group_list=0x7f0705c6;
		public static final int um_resetpwd_change_btn=0x7f0705c7;
		public static final int um_resetpwd_change_cancel=0x7f0705c8;
		public static final int um_resetpwd_confirm_password=0x7f0705c9;
		public static final int um_resetpwd_groups_list=0x7f0705ca;
		public static final int um_resetpwd_new_password=0x7f0705cb;
		public static final int um_resetpwd_user_description=0x7f0705cc;
		public static final int um_resetpwd_users_list=0x7f0705cd;
		public static final int um_unlock_user_cancel=0x7f0705ce;
		public static final int um_unlock_user_groups_list=0x7f0705cf;
		public static final int um_unlock_user_listview=0x7f0705d0;
		public static final int um_unlock_user_reset_btn=0x7f0705d1;
		public static final int unLockUserLayout=0x7f0705d2;
		public static final int userAcessManagerLayt=0x7f0705d4;
		public static final int userName=0x7f0705d6;
		public static final int user_manager_access_privileges=0x7f0705d7;
		public static final int user_manager_create=0x7f0705d8;
		public static final int user_manager_delete=0x7f0705d9;
		public static final int user_manager_enabled_grp_user=0x7f0705da;
		public static final int user_manager_resetpassword=0x7f0705db;
		public static final int user_manager_tab_layout=0x7f0705dc;
		public static final int user_manager_tabhost=0x7f0705dd;
		public static final int user_manager_unlockuser=0x7f0705de;
		public static final int viewExtraID=0x7f0705e5;
		public static final int viewName=0x7f0705e8;
		public static final int viewProdID=0x7f0705ea;
		static {
		button_cancel = 0x7f070253;
		button_loadfromdb = 0x7f070254;
		button_loadproductsetup_Cancel = 0x7f070255;
		button_loadproductsetup_ok = 0x7f070256;
		button_ok = 0x7f070257;
		button_uploadtosensor = 0x7f070258;
		editPSName = 0x7f0702e3;
		listProductsetup = 0x7f0703bb;
		productsetup_tabhost = 0x7f070437;
		}
		private id() {}
    }
    public static final class layout {
		public static final int activity_main=0x7f080000;
		public static final int check_admin_account=0x7f080027;
		public static final int convergence_listview_row=0x7f080030;
		public static final int datagridctrl=0x7f080039;
		public static final int dimensionpreview=0x7f08004b;
		public static final int er_eventlog_dlg=0x7f080059;
		public static final int er_eventlogfilter=0x7f08005a;
		public static final int er_settings=0x7f08005c;
		public static final int fileattachment=0x7f080060;
		public static final int fileattachment_adapter_dropdown=0x7f080061;
		public static final int fileattachment_adapter_header=0x7f080062;
		public static final int filebrowser=0x7f080063;
		public static final int font_dimensions=0x7f080064;
		public static final int histogram=0x7f080065;
		public static final int listview_row=0x7f080072;
		public static final int mailcompose=0x7f080077;
		public static final int mailcompose_settings=0x7f080078;
		public static final int main_um=0x7f08007b;
		public static final int novice_content=0x7f080081;
		public static final int print_manager_print_previewer=0x7f08008f;
		public static final int productsetup;
		public static final int productsetup_load;
		public static final int prompt_category_groups=0x7f080092;
		public static final int prompt_name_extraprod_dlg=0x7f080093;
		public static final int promptdlg=0x7f080094;
		public static final int recall_measurements=0x7f080097;
		public static final int row=0x7f080099;
		public static final int simple_list_item=0x7f0800a2;
		public static final int spinner_item=0x7f0800a5;
		public static final int user_manager=0x7f0800ae;
		public static final int user_manager_access_privileges=0x7f0800af;
		public static final int user_manager_change_password=0x7f0800b0;
		public static final int user_manager_create_group=0x7f0800b1;
		public static final int user_manager_create_user=0x7f0800b2;
		public static final int user_manager_delete_group=0x7f0800b3;
		public static final int user_manager_delete_user=0x7f0800b4;
		public static final int user_manager_enabledgroup=0x7f0800b5;
		public static final int user_manager_enableduser=0x7f0800b6;
		public static final int user_manager_reset_password=0x7f0800b7;
		public static final int user_manager_unlockuser=0x7f0800b8;
		public static final int workspace_config=0x7f0800bf;
		public static final int workspace_options=0x7f0800c0;
		static {
		productsetup = 0x7f080090;
		productsetup_load = 0x7f080091;
		}
		
		private layout() {}
    }
    public static final class menu {
		public static final int main=0x7f090000;
		private menu() {}
    }
    public static final class string {
		public static final int AOCS_REPORT_PATH_LENGTH=0x7f0a0000;
		public static final int Activate_Instrument_Validation_Key=0x7f0a0001;
        public static final int Alert = 2131361794;
		public static final int Cancel=0x7f0a0003;
		public static final int Close=0x7f0a0004;
		public static final int Custom_Indices_Absorbance=0x7f0a0005;
		public static final int Custom_Indices_AdjustScaleFact=0x7f0a0006;
		public static final int Custom_Indices_CellPath_limitError=0x7f0a0007;
		public static final int Custom_Indices_Density=0x7f0a0008;
		public static final int Custom_Indices_Density_error=0x7f0a0009;
		public static final int Custom_Indices_Generate_Error=0x7f0a000a;
		public static final int Custom_Indices_ICUMSA420=0x7f0a000b;
		public static final int Custom_Indices_ICUMSA560=0x7f0a000c;
		public static final int Custom_Indices_ReportPath_limitError=0x7f0a000d;
		public static final int Custom_Indices_SelectIndices=0x7f0a000e;
		public static final int Custom_Indices_Transmittance=0x7f0a000f;
		public static final int Custom_Indices_Weight_Percent=0x7f0a0010;
		public static final int Custom_Indices_Weight_error=0x7f0a0011;
		public static final int Custom_Indices_config_ICUMSA=0x7f0a0012;
		public static final int Custom_Indices_label=0x7f0a0013;
		public static final int DIFF_FROM_TARGET=0x7f0a0014;
		public static final int DataOptionsDlg_Error_MSG=0x7f0a0015;
		public static final int Datamanager_Attach_ThumbDrive_Part_MSG=0x7f0a0016;
		public static final int Datamanager_Backupsucceed_Part_MSG=0x7f0a0017;
        public static final int IDS_FILE = 2131361967;
        public static final int IDS_METHOD = 2131362015;
        public static final int IDS_DATE = 2131361956;
        public static final int IDS_COLOR = 2131361949;
        public static final int IDS_SCALE = 2131362042;
        public static final int IDS_DISTANCE = 2131361961;
        public static final int IDS_NUMBER_OF_MEASUREMENTS = 2131362033;
        public static final int IDS_TOLERANCES = 2131362088;
        public static final int IDS_HEIGHT = 2131361990;
        public static final int IDS_TIME = 2131362087;
        public static final int IDS_OUT_OF_RANGE = 2131362034;
        public static final int IDS_STATUS_READ_ERROR = 2131362081;
        public static final int IDS_STATUS_HAZEPORT_NOTCLOSED = 2131362072;
        public static final int IDS_STATUS_HAZEPORT_NOTOPEN = 2131362073;
        public static final int IDS_STATUS_PHOTOMETRICDATA_NOTAVAILABLE = 2131362078;
        public static final int IDS_STATUS_BOTTOMSCALENOTREAD = 2131362069;
        public static final int IDS_STATUS_RANGETOOCLOSE = 2131362079;
        public static final int IDS_STATUS_RANGETOOFAR = 2131362080;
        public static final int IDS_STATUS_BOTTOMSCALESIGNALHIGH = 2131362070;
        public static final int IDS_STATUS_LIGHTTRAP_SIGNALHIGH = 2131362075;
        public static final int IDS_STATUS_LIGHTTRAP_NOTREAD = 2131362074;
        public static final int IDS_STATUS_LOWMONITORSIGNAL = 2131362076;
        public static final int IDS_STATUS_Monitor_Signal_Unstable = 2131362077;
        public static final int IDS_STATUS_TOPSCALENOTREAD = 2131362083;
        public static final int IDS_STATUS_TOPSCALESIGNALLOW = 2131362084;
        public static final int IDS_STATUS_SIGNALSCANFAIL = 2131362082;
        public static final int IDS_STATUS_DARKSCANFAIL = 2131362071;
        public static final int IDS_STANDARD_ID = 2131362068;
        public static final int IDS_SENSOR_READ_PROG = 2131362052;
        public static final int IDS_DATA_POINTS_max = 2131361955;
        public static final int IDS_INVALID_SENSOR = 2131362003;
        public static final int IDS_FAIL = 2131361966;
        public static final int IDS_PASS = 2131362035;
        public static final int IDS_PASS_FAIL = 2131362036;
        public static final int IDS_MODES_DIFFERENT = 2131362017;
        public static final int IDS_MODES_NOT_REFL = 2131362018;
        public static final int IDS_MODES_NOT_TRAN = 2131362019;
        public static final int IDS_NOT_TRANS = 2131362031;
        public static final int IDS_DATA_NOT_REFL = 2131361953;
        public static final int IDS_ModeNumeric = 2131362022;
        public static final int IDS_ModeRSEX = 2131362023;
        public static final int IDS_ModeRSIN = 2131362024;
        public static final int IDS_ModeRTRAN = 2131362025;
        public static final int IDS_ModeReflectance = 2131362026;
        public static final int IDS_ModeTTRAN = 2131362027;
        public static final int IDS_SENSOR_MODE_TRANS = 2131362050;
        public static final int IDS_CHECKSUM_WHITE_INCORRECT = 2131361946;
        public static final int IDS_INVALID_XYZDATA_INPUT = 2131362006;
        public static final int IDS_XYZ_INVALID_DATA = 2131362095;
        public static final int IDS_XYZ_INVALID_ILLUMINANT_DATA = 2131362096;
        public static final int IDS_XYZ_INVALID_TRISTIMULUS_DATA = 2131362098;
        public static final int IDS_XYZ_INVALID_INTERVAL_PARAMETER = 2131362097;
        public static final int IDS_STANDARDIZE_EXPIRED = 2131362067;
        public static final int IDS_Color_Scale_None = 2131361951;
        public static final int IDS_INCLUDE_ILLUMINANT = 2131361995;
        public static final int IDS_SCALE_CIELCH = 2131362043;
        public static final int IDS_DEFAULT_SCALE = 2131361958;
        public static final int IDS_DEFAULT_SCALE_CIELAB = 2131361959;
        public static final int IDS_CALC_DEFAULT_TOLERENCES_INFO_ERROR = 2131361941;
        public static final int IDS_LESS_COLORSCALES_STRINGS = 2131362007;
        public static final int IDS_INDEX_ID_ERROR = 2131361997;
        public static final int IDS_FIRST_SECODND_LINE_ERROR = 2131361968;
        public static final int IDS_LESS_VALID_INDICES_STRINGS = 2131362011;
        public static final int IDS_LESS_OPTIONAL_DIFFRENCES_STRINGS = 2131362009;
        public static final int IDS_DIFF_ID_ERROR = 2131361960;
        public static final int IDS_INVALID_STD_XYZDATA_INPUT = 2131362005;
        public static final int IDS_NEEDS_SPECTRAL = 2131362028;
        public static final int IDS_LESS_VALID_SPECTRALDIFFS_STRINGS = 2131362012;
        public static final int IDS_UNKNOWN_SCALE_STRING_PASSED = 2131362093;
        public static final int IDS_CALC_SCALE_SMP_INFO_ERROR = 2131361944;
        public static final int IDS_INVALID_SMP_XYZDATA_INPUT = 2131362004;
        public static final int IDS_LESS_DIFFRENCES_STRINGS = 2131362008;
        public static final int IDS_CALC_DIFF_SMP_INFO_ERROR = 2131361942;
        public static final int IDS_INDICES_SENSOR_INFO_ERROR = 2131361998;
        public static final int IDS_LESS_VALID_TRANSFORMATIONS_STRINGS = 2131362013;
        public static final int IDS_LESS_SENSOR_DATA = 2131362010;
        public static final int IDS_NO_ILL_FILES = 2131362032;
        public static final int IDS_CALC_ELLIPSE_PLOT_POINTS_STD_INFO_ERROR = 2131361943;
        public static final int IDS_ALLOCATE_REQUIRED_BUFFER = 2131361937;
        public static final int IDS_NOT_STANDARDIZED = 2131362030;
        public static final int IDS_DATA_POINTS_LESS = 2131361954;
        public static final int IDS_UNKNOWN_ILLOBS_STRING_PASSED = 2131362092;
        public static final int IDS_YXY_FAILED = 2131362100;
        public static final int IDS_INDEX_FAILED = 2131361996;
        public static final int IDS_CONVERT_SCALE_FAILED = 2131361950;
        public static final int IDS_YXY2XYZ_FAILED = 2131362099;
        public static final int IDS_SENSOR_CONNECT_FAILED = 2131362044;
        public static final int IDS_SENSOR_TIMEDOUT_FAILED = 2131362065;
        public static final int IDS_STANDARDIZED = 2131362066;
        public static final int IDS_SENSOR_STDZ_FAILED = 2131362055;
        public static final int IDS_SENSOR_STDZ_DONE = 2131362053;
        public static final int IDS_SENSOR_STDZ_PROG = 2131362060;
        public static final int IDS_SENSOR_STDZ_EXPIRED_PERFORM = 2131362054;
        public static final int IDS_RETRIEVE_SENSORINFO_FAILED = 2131362041;
        public static final int IDS_SENSOR_STDZ_STANDARDIZE = 2131362061;
        public static final int IDS_SENSOR_STDZ_MODE = 2131362058;
        public static final int IDS_SENSOR_STDZ_TYPE_FULL = 2131362062;
        public static final int IDS_SENSOR_STDZ_TYPE_PARTIAL = 2131362063;
        public static final int IDS_GETTING_INSTRUMENT_INFO = 2131361987;
        public static final int IDS_SENSOR_STDZ_INC_HAZE_ERROR = 2131362057;
        public static final int IDS_SENSOR_NAME_MISMATCH = 2131362051;
        public static final int IDS_SENSOR_STDZ_NO_HAZE = 2131362059;
        public static final int IDS_SENSOR_STDZ_WITH_HAZE = 2131362064;
        public static final int IDS_SENSOR_STDZ_INC_HAZE = 2131362056;
        public static final int IDS_SENSOR_LENS_SIZE_MISMATCH = 2131362046;
        public static final int IDS_HAZE_ENABLED = 2131361989;
        public static final int IDS_HAZE_Door = 2131361988;
        public static final int IDS_AUTOTOLERENCES_NOT_IMPLEMENTED = 2131361938;
        public static final int IDS_CHECKSUM_INCORRECT = 2131361945;
        public static final int ILLEGAL_ACCESS_EXCEPTION = 2131362104;
        public static final int IDS_INVALID_ILLUM = 2131362002;
        public static final int IDS_FREE_OF_TURBIDITY = 2131361972;
        public static final int IDS_INVALID_DATA_POINT = 2131361999;
        public static final int IDS_TURBID = 2131362089;
        public static final int IDS_Tolerance = 2131362090;
        public static final int IDS_HitchApplied = 2131361993;
        public static final int IDS_HitchUnApplied = 2131361994;
        public static final int IDS_LOG_ZERO = 2131362014;
        public static final int IDS_NEG_SQRT = 2131362029;
        public static final int IDS_MODE_NOT_VALID = 2131362020;
        public static final int IDS_EXCEPTION_FILE_PARSING = 2131361962;
        public static final int EXCEPTION_ILL_FILE_PARSING = 2131361889;
        public static final int IDS_METHOD_NOT_IMPLEMENTED = 2131362016;
        public static final int IDS_PRECONDITION_FAILED = 2131362038;
        public static final int IDS_PERFORM_OPERATION = 2131362037;
        public static final int IDS_HLAB_FAILED = 2131361991;
        public static final int IDS_CMC_ARRAY_TOO_SMALL = 2131361947;
        public static final int IDS_CMC_ARRAY_TOO_SMALL2 = 2131361948;
        public static final int IDS_INVALID_FORMAT = 2131362001;
        public static final int IDS_FTW_Wizard_Dialog = 2131361982;
        public static final int IDS_Sensor_name_vista = 2131362086;
        public static final int IDS_VISTA_SENSOR_NAME = 2131362094;
        public static final int IDS_Application = 2131361940;
        public static final int IDS_applied = 2131362101;
        public static final int IDS_Altered = 2131361939;
        public static final int ENTER_VALID_TECHNICIAN_NAME = 2131361887;
        public static final int ENTER_TECHNICIAN_NAME = 2131361886;
        public static final int Entername = 2131361920;
        public static final int EASYCERT_ALL_STANDARD_EXPIRED = 2131361868;
        public static final int EASYCERT_LICENSE_ACTIVATION_ERROR_APPLICATION_TYPE_MISMATCH = 2131361869;
        public static final int EASYCERT_LICENSE_ACTIVATION_ERROR_SENSOR_MISMATCH = 2131361870;
        public static final int EASYCERT_LICENSE_ACTIVATION_ERROR_SENSOR_TYPE_MISMATCH = 2131361871;
        public static final int EASYCERT_LICENSE_ACTIVATION_ERROR_STANDARD_TYPE_MISMATCH = 2131361872;
        public static final int EASYCERT_LICENSE_ACTIVATION_ERROR_WRONG_FILE = 2131361873;
        public static final int EASYCERT_LICENSE_ALERT = 2131361874;
        public static final int EASYCERT_LICENSE_EXPIRY_MSG = 2131361875;
        public static final int EASYCERT_LICENSE_KEY_ERROR = 2131361876;
        public static final int EASYCERT_LICENSE_NOT_EXPIRY_ALERT = 2131361877;
        public static final int EASYCERT_NEW_MEASUREMENT_STEPS = 2131361878;
        public static final int EASYCERT_PRODUCT_VERSION_ERROR = 2131361879;
        public static final int EASYCERT_PRTNT_REPORT_FOOTER = 2131361880;
        public static final int EASYCERT_RESELECT_STANDARD_FOR_MEASUREMENT = 2131361881;
        public static final int EASYCERT_SELECT_STANDARD_FOR_MEASUREMENT = 2131361882;
        public static final int EASYCERT_STANDARD_INFO_ERROR = 2131361883;
        public static final int EASYCERT_START_TEST = 2131361884;
        public static final int EASYCERT_license_info = 2131361885;
        public static final int EasyCal_Test = 2131361890;
        public static final int EasyCal_Validation_certificate = 2131361891;
        public static final int EasyCert_Select_standard = 2131361892;
        public static final int EasyCert_Test = 2131361893;
        public static final int EasyCert_Validation_certificate = 2131361894;
        public static final int EasyCert_callibration_certificate_APHA_Content_five = 2131361895;
        public static final int EasyCert_callibration_certificate_APHA_Content_one = 2131361896;
        public static final int EasyCert_callibration_certificate_APHA_Content_seven = 2131361897;
        public static final int EasyCert_callibration_certificate_APHA_Content_six = 2131361898;
        public static final int EasyCert_callibration_certificate_APHA_Content_three = 2131361899;
        public static final int EasyCert_callibration_certificate_APHA_Content_two = 2131361900;
        public static final int EasyCert_callibration_certificate_EP_Content_one = 2131361901;
        public static final int EasyCert_callibration_certificate_Gardener_Content_one = 2131361902;
        public static final int EasyCert_callibration_certificate_Gardener_Content_two = 2131361903;
        public static final int EasyCert_callibration_certificate_SayBolt_Content_one = 2131361904;
        public static final int EasyCert_callibration_certificate_SayBolt_Content_two = 2131361905;
        public static final int EasyCert_callibration_certificate_dE_2000 = 2131361906;
        public static final int EasyCert_callibration_report_NO = 2131361907;
        public static final int EasyCert_callibration_set = 2131361908;
        public static final int EasyCert_customer_information_update_failure_msg = 2131361909;
        public static final int EasyCert_customer_information_update_success_msg = 2131361910;
        public static final int EasyCert_prompt_retest = 2131361911;
        public static final int EasyCert_user_guide_Select_standard = 2131361912;
        public static final int Easycert_Calibration_tech = 2131361913;
        public static final int Easycert_Guide_Print = 2131361914;
        public static final int Easycert_Indices_Diff_Max_TOl = 2131361915;
        public static final int Easycert_Indices_Diff_Min_TOl = 2131361916;
        public static final int Easycert_Indices_Diff_target = 2131361917;
        public static final int Easycert_Test_Result_Print_Content = 2131361918;
        public static final int Easycert_TroubleShoot = 2131361919;
        public static final int DeleteWorkspace_MSG = 2131361860;
        public static final int DeleteWorkspace_MSG1 = 2131361861;
        public static final int DeleteWorkspace_MSG2 = 2131361862;
        public static final int DeleteWorkspace_MSG3 = 2131361863;
        public static final int Datamanager_files_Part_MSG = 2131361848;
        public static final int Datamanager_Imported_Part_MSG = 2131361827;
        public static final int Datamanager_Msg_Export_Eventlogs_Failed = 2131361832;
        public static final int Datamanager_Msg_Export_Eventlogs_Success = 2131361833;
        public static final int Datamanager_Msg_Export_Auditlogs_Failed = 2131361830;
        public static final int Datamanager_Msg_Export_Auditlogs_Success = 2131361831;
        public static final int Datamanager_SelectJobsTo_Import_Part_MSG = 2131361843;
        public static final int Datamanager_FailedToRead_Worksapce_Part_MSG = 2131361822;
        public static final int Datamanager_RestoreFailed_Part_MSG = 2131361839;
        public static final int Datamanager_Restore_Part_MSG = 2131361840;
        public static final int Datamanager_Invalidfolder_Part_MSG = 2131361829;
        public static final int Datamanager_FailedToImportFiles_Part_MSG = 2131361819;
        public static final int Datamanager_PleaseWait_Part_MSG = 2131361838;
        public static final int Datamanager_Restoresucceed_Part_MSG = 2131361841;
        public static final int Datamanager_Deleting_Part_MSG = 2131361816;
        public static final int Datamanager_Failedtobackup_Part_MSG = 2131361825;
        public static final int Datamanager_Successfully_Imported_Part_MSG = 2131361847;
        public static final int Datamanager_Failed_Import_Part_MSG = 2131361823;
        public static final int Datamanager_Successfully_Import_Part_MSG = 2131361846;
        public static final int Datamanager_Imported_Successfully_Part_MSG = 2131361828;
        public static final int Datamanager_FileNameExists_Part_MSG = 2131361826;
        public static final int Datamanager_EnterStdName_Part_MSG = 2131361817;
        public static final int Datamanager_Failed_Read_std_Part_MSG = 2131361824;
        public static final int Datamanager_FailedToImport_JobFile_Part_MSG = 2131361820;
        public static final int Datamanager_FailedToExport_Part_MSG = 2131361818;
        public static final int Datamanager_FailedToRead_Part_MSG = 2131361821;
        public static final int Datamanager_OutOf_part_MSG = 2131361837;
        public static final int Datamanager_NoStdandardInDatabase_Part_MSG = 2131361835;
        public static final int Datamanager_NoWorkSpaceInDB_Part_MSG = 2131361836;
        public static final int Datamanager_SelectStdImport_Part_MSG = 2131361844;
        public static final int Datamanager_Select_Workspace_Part_MSG = 2131361845;
        public static final int Datamanager_SelectFile_Part_MSG = 2131361842;
        public static final int Datamanager_NoDataBackUp_Part_MSG = 2131361834;
        public static final int Date_Exceded_Msg = 2131361849;
        public static final int Diagnostics_Exported_Successfully_Part_MSG = 2131361864;
        public static final int Diagnostics_FailedToExport_Part_MSG = 2131361865;
        public static final int Export_Diagnostics_Data = 2131361931;
        public static final int Export_Initial_data = 2131361932;
        public static final int Haze_Standard_Trend = 2131361935;
        public static final int Didymium_Filter_Trend = 2131361867;
        public static final int Didymium_Filter_Diagnostics_Expiry = 2131361866;
        public static final int Haze_std_Diagnostics_Expiry = 2131361936;
        public static final int GLASS_CELL = 2131361934;
        public static final int EP_COLOR = 2131361888;
        public static final int IDS_FMCII_1 = 2131361969;
        public static final int IDS_FMCII_2 = 2131361970;
        public static final int IDS_FMCII_3 = 2131361971;
        public static final int DeleteStandard_MSG = 2131361856;
        public static final int DeleteStandard_MSG1 = 2131361857;
        public static final int DeleteStandard_MSG2 = 2131361858;
        public static final int DeleteDiagnostics_MSG = 2131361850;
        public static final int DeleteDiagnostics_MSG1 = 2131361851;
        public static final int DeleteDiagnostics_MSG2 = 2131361852;
        public static final int DeleteDiagnostics_MSG3 = 2131361853;
        public static final int DeleteDiagnostics_MSG4 = 2131361854;
        public static final int DeleteFiles_MSG = 2131361855;
        public static final int ExportJob_MSG = 2131361921;
        public static final int ExportJob_MSG1 = 2131361922;
        public static final int ExportJob_MSG2 = 2131361923;
        public static final int Export_Std_Vector_Log = 2131361933;
        public static final int ExportStd_Dlg_MSG = 2131361924;
        public static final int ExportStd_Dlg_MSG2 = 2131361925;
        public static final int ExportStd_Dlg_MSG3 = 2131361926;
        public static final int ExportStd_Dlg_MSG5 = 2131361927;
        public static final int ExportWorkspace_Dlg_Select_Atleast_one_Workspace_Part_MSG = 2131361930;
        public static final int DeleteStandard_MSG4 = 2131361859;
        public static final int ExportWokspaceDlg_NOWorkspace_Selcted_Part_MSG = 2131361928;
        public static final int ExportWokspaceDlg_WorkSpace_Deleted_Part_MSG = 2131361929;
        public static final int IDS_Save_failed = 2131362085;
        public static final int IDS_Tried = 2131362091;
        public static final int IDS_EZMQCEssentials_SelectJobsTo_Part_MSG = 2131361963;
        public static final int IDS_ProdID = 2131362040;
        public static final int IDS_ExtraID = 2131361965;
        public static final int IDS_Pompt_ProdID_ExtraID = 2131362039;
        public static final int IDS_DEFAULT_ILLOBS = 2131361957;
        public static final int IDS_HUNT_DEDC = 2131361992;
        public static final int IDS_INVALID_FILE_FORMAT = 2131362000;
        public static final int IDS_Color_fun_failed_compute = 2131361952;
        public static final int IDS_FTW_Txt_SelectServersettings = 2131361981;
        public static final int IDS_FTW_DBDLG_DBPATH = 2131361975;
        public static final int IDS_FTW_ADMIN_USER_NAME = 2131361973;
        public static final int IDS_FTW_button_Finish = 2131361983;
        public static final int IDS_FTW_button_Next = 2131361984;
        public static final int IDS_FTW_button_Prev = 2131361985;
        public static final int IDS_FTW_Selected_Sensor = 2131361979;
        public static final int IDS_FTW_Test_Wizard = 2131361980;
        public static final int IDS_FTW_Discover = 2131361976;
        public static final int IDS_FTW_Click = 2131361974;
        public static final int IDS_FTW_Search_Select_Sensor = 2131361978;
        public static final int IDS_FTW_checkbox_SkipLicenseActivation = 2131361986;
        public static final int IDS_FTW_LicenseKey = 2131361977;
        public static final int IDS_recover_prompt_Msg1 = 2131362102;
        public static final int IDS_recover_prompt_Msg2 = 2131362103;
        public static final int IDS_SENSOR_MODE_MISMATCH = 2131362049;
        public static final int IDS_SENSOR_END_WAVELENGTH_MISMATCH = 2131362045;
        public static final int IDS_SENSOR_MISMATCH_Msg2 = 2131362048;
        public static final int IDS_SENSOR_MISMATCH_Msg1 = 2131362047;
        public static final int No = 2131362230;
        public static final int OK = 2131362231;
        public static final int Yes = 2131362324;

        public static final int ILLEGAL_ARGUMENTS_PASSING_TO_METHOD = 2131362105;
        public static final int ILLEGAL_TARGET_EXCEPTION = 2131362106;
        public static final int INDICES_LABELS = 2131362107;
        public static final int INIT_DATA_SEQUENTIAL_STDZ_SUCCESS_MSG = 2131362108;
        public static final int INIT_DATA_SEQUENTIAL_STDZ_WAIT_MSG = 2131362109;
        public static final int INIT_DATA_UPDATION_FAILED = 2131362110;
        public static final int INIT_DATA_WARNING_ALERT = 2131362111;
        public static final int INSUFFICIENT_MEMORY_ALLOCATION = 2131362112;
        public static final int Ignore = 2131362113;
        public static final int Interval_Time_Save_Success_msg = 2131362114;
        public static final int Invalid_Not_Reportable_CP_Stnds = 2131362115;
        public static final int Invalid_Not_Reportable_EP_Stnds = 2131362116;
        public static final int Invalid_Not_Reportable_JP_Stnds = 2131362117;
        public static final int Invalid_Not_Reportable_USP_Stnds = 2131362118;
        public static final int Invalid_Service_Time_msg = 2131362119;
        public static final int Invalid_Stndz_Restndz = 2131362120;
        public static final int LICENSE_ACTIVATION_FAILURE_MSG = 2131362121;
        public static final int LICENSE_ACTIVATION_SUCCESS_MSG = 2131362122;
        public static final int LICENSE_ALREADY_ACTIVATED = 2131362123;
        public static final int LOAD_PRODUCTSETUP = 2131362124;
        public static final int LOAD_PRODUCTSETUP_CANCELBUTTON = 2131362125;
        public static final int LOAD_PRODUCTSETUP_OKBUTTON = 2131362126;
        public static final int LOT_NO = 2131362127;
        public static final int LOV_REPORT_PATH_LENGTH = 2131362128;
        public static final int MONITOR_PIXEL = 2131362129;
        public static final int Monitor_Signal_Trend = 2131362130;
        public static final int NDFilter_Diagnostics_Expiry = 2131362131;
        public static final int NDFilter_test_wavelen_filter1 = 2131362132;
        public static final int NDFilter_test_wavelen_filter2 = 2131362133;
        public static final int NDFilter_test_wavelen_filter3 = 2131362134;
        public static final int ND_Filter_Trend = 2131362135;
        public static final int NOVICE_1 = 2131362136;
        public static final int NOVICE_10 = 2131362137;
        public static final int NOVICE_11 = 2131362138;
        public static final int NOVICE_12 = 2131362139;
        public static final int NOVICE_13 = 2131362140;
        public static final int NOVICE_14 = 2131362141;
        public static final int NOVICE_15 = 2131362142;
        public static final int NOVICE_16 = 2131362143;
        public static final int NOVICE_17 = 2131362144;
        public static final int NOVICE_18 = 2131362145;
        public static final int NOVICE_19 = 2131362146;
        public static final int NOVICE_2 = 2131362147;
        public static final int NOVICE_20 = 2131362148;
        public static final int NOVICE_21 = 2131362149;
        public static final int NOVICE_22 = 2131362150;
        public static final int NOVICE_23 = 2131362151;
        public static final int NOVICE_24 = 2131362152;
        public static final int NOVICE_25 = 2131362153;
        public static final int NOVICE_26 = 2131362154;
        public static final int NOVICE_27 = 2131362155;
        public static final int NOVICE_28 = 2131362156;
        public static final int NOVICE_29 = 2131362157;
        public static final int NOVICE_3 = 2131362158;
        public static final int NOVICE_30 = 2131362159;
        public static final int NOVICE_31 = 2131362160;
        public static final int NOVICE_32 = 2131362161;
        public static final int NOVICE_33 = 2131362162;
        public static final int NOVICE_34 = 2131362163;
        public static final int NOVICE_35 = 2131362164;
        public static final int NOVICE_36 = 2131362165;
        public static final int NOVICE_37 = 2131362166;
        public static final int NOVICE_38 = 2131362167;
        public static final int NOVICE_39 = 2131362168;
        public static final int NOVICE_4 = 2131362169;
        public static final int NOVICE_40 = 2131362170;
        public static final int NOVICE_41 = 2131362171;
        public static final int NOVICE_42 = 2131362172;
        public static final int NOVICE_43 = 2131362173;
        public static final int NOVICE_44 = 2131362174;
        public static final int NOVICE_45 = 2131362175;
        public static final int NOVICE_46 = 2131362176;
        public static final int NOVICE_47 = 2131362177;
        public static final int NOVICE_48 = 2131362178;
        public static final int NOVICE_49 = 2131362179;
        public static final int NOVICE_5 = 2131362180;
        public static final int NOVICE_50 = 2131362181;
        public static final int NOVICE_51 = 2131362182;
        public static final int NOVICE_52 = 2131362183;
        public static final int NOVICE_53 = 2131362184;
        public static final int NOVICE_54 = 2131362185;
        public static final int NOVICE_55 = 2131362186;
        public static final int NOVICE_56 = 2131362187;
        public static final int NOVICE_57 = 2131362188;
        public static final int NOVICE_58 = 2131362189;
        public static final int NOVICE_59 = 2131362190;
        public static final int NOVICE_6 = 2131362191;
        public static final int NOVICE_60 = 2131362192;
        public static final int NOVICE_61 = 2131362193;
        public static final int NOVICE_62 = 2131362194;
        public static final int NOVICE_63 = 2131362195;
        public static final int NOVICE_64 = 2131362196;
        public static final int NOVICE_65 = 2131362197;
        public static final int NOVICE_66 = 2131362198;
        public static final int NOVICE_67 = 2131362199;
        public static final int NOVICE_68 = 2131362200;
        public static final int NOVICE_69 = 2131362201;
        public static final int NOVICE_7 = 2131362202;
        public static final int NOVICE_70 = 2131362203;
        public static final int NOVICE_71 = 2131362204;
        public static final int NOVICE_72 = 2131362205;
        public static final int NOVICE_73 = 2131362206;
        public static final int NOVICE_74 = 2131362207;
        public static final int NOVICE_75 = 2131362208;
        public static final int NOVICE_76 = 2131362209;
        public static final int NOVICE_77 = 2131362210;
        public static final int NOVICE_78 = 2131362211;
        public static final int NOVICE_79 = 2131362212;
        public static final int NOVICE_80 = 2131362213;
        public static final int NOVICE_81 = 2131362214;
        public static final int NOVICE_82 = 2131362215;
        public static final int NOVICE_83 = 2131362216;
        public static final int NOVICE_84 = 2131362217;
        public static final int NOVICE_85 = 2131362218;
        public static final int NOVICE_86 = 2131362219;
        public static final int NOVICE_87 = 2131362220;
        public static final int NOVICE_88 = 2131362221;
        public static final int NOVICE_888 = 2131362222;
        public static final int NOVICE_89 = 2131362223;
        public static final int NOVICE_90 = 2131362224;
        public static final int NOVICE_91 = 2131362225;
        public static final int NOVICE_999 = 2131362226;
        public static final int Name_invlaid_warn = 2131362227;
        public static final int NetworkCommonDB_Connecting = 2131362228;
        public static final int NetworkCommonDB_FailedToConnect = 2131362229;
        public static final int PREDICTIVE_ALERT_INITIAL_DATA_UPDATE_FAILURE_MSG = 2131362232;
        public static final int PREDICTIVE_ALERT_INITIAL_DATA_UPDATE_SUCCESS_MSG = 2131362233;
        public static final int PREDICTIVE_ALERT_NOTIFICATION_DIDYMIUM_FILTER_TEST_FAILED = 2131362234;
        public static final int PREDICTIVE_ALERT_NOTIFICATION_DIDYMIUM_FILTER_TEST_TOLERANCE_LIMIT = 2131362235;
        public static final int PREDICTIVE_ALERT_NOTIFICATION_DIDYMIUM_FILTER_TEST_WARNING_MSG = 2131362236;
        public static final int PREDICTIVE_ALERT_NOTIFICATION_HAZE_STANDARD_TEST_FAILED = 2131362237;
        public static final int PREDICTIVE_ALERT_NOTIFICATION_LOW_MONITOR_SIGNAL_RTRAN = 2131362238;
        public static final int PREDICTIVE_ALERT_NOTIFICATION_LOW_MONITOR_SIGNAL_TTRAN = 2131362239;
        public static final int PREDICTIVE_ALERT_NOTIFICATION_NDFILTER_TEST_FAILED = 2131362240;
        public static final int PREDICTIVE_ALERT_NOTIFICATION_ND_FILTER_TEST_TOLERANCE_LIMIT = 2131362241;
        public static final int PREDICTIVE_ALERT_NOTIFICATION_ND_FILTER_TEST_WARNING_MSG = 2131362242;
        public static final int PREDICTIVE_ALERT_NOTIFICATION_REPEATABILITY_TEST_FAILED = 2131362243;
        public static final int PREDICTIVE_ALERT_NOTIFICATION_SAMPLE_CHANNEL_BOS = 2131362244;
        public static final int PREDICTIVE_ALERT_NOTIFICATION_SAMPLE_CHANNEL_TOS = 2131362245;
        public static final int PREDICTIVE_ALERT_NOTIFICATION_STANDARDIZATION_FAILED = 2131362246;
        public static final int PREDICTIVE_ALERT_NOTIFICATION_STDZ_VECTOR_LOG = 2131362247;
        public static final int PRODUCTSETUP = 2131362248;
        public static final int PRODUCTSETUP_CMCPARAMETERS = 2131362249;
        public static final int PRODUCTSETUP_CMCPARAMETERS_COMMFACTOR_LABEL = 2131362250;
        public static final int PRODUCTSETUP_CMCPARAMETERS_CORRECTIONFACTOR_LABEL = 2131362251;
        public static final int PRODUCTSETUP_CMCPARAMETERS_LCRATIO_LABEL = 2131362252;
        public static final int PRODUCTSETUP_COLORINFORMATION = 2131362253;
        public static final int PRODUCTSETUP_COLORINFORMATION_ILLOBS_LABEL = 2131362254;
        public static final int PRODUCTSETUP_COLORINFORMATION_OPTIONALINDEX_LABEL = 2131362255;
        public static final int PRODUCTSETUP_COLORINFORMATION_SCALE_LABEL = 2131362256;
        public static final int PRODUCTSETUP_NAME = 2131362257;
        public static final int PRODUCTSETUP_NAME_DEFAULT = 2131362258;
        public static final int PRODUCTSETUP_OPTIONS = 2131362259;
        public static final int PRODUCTSETUP_OPTIONS_NAME_LABEL = 2131362260;
        public static final int PRODUCTSETUP_OPTIONS_SETUPID_LABEL = 2131362261;
        public static final int PRODUCTSETUP_OPTIONS_STDTYPE_LABEL = 2131362262;
        public static final int PRODUCTSETUP_PARAMETERS = 2131362263;
        public static final int PRODUCTSETUP_PARAMETERS_BELTDISTANCE = 2131362264;
        public static final int PRODUCTSETUP_PARAMETERS_COLORTRACKING = 2131362265;
        public static final int PRODUCTSETUP_PARAMETERS_COLORTRACKING_LOWER = 2131362266;
        public static final int PRODUCTSETUP_PARAMETERS_COLORTRACKING_UPPER = 2131362267;
        public static final int PRODUCTSETUP_PARAMETERS_DATACOLLECTION = 2131362268;
        public static final int PRODUCTSETUP_PARAMETERS_FILTERCOEFFICIENT = 2131362269;
        public static final int PRODUCTSETUP_PARAMETERS_HEIGHTCOMPENSATION = 2131362270;
        public static final int PRODUCTSETUP_PARAMETERS_HEIGHTCOMPENSATION_AUTO = 2131362271;
        public static final int PRODUCTSETUP_PARAMETERS_HEIGHTCOMPENSATION_FIXED = 2131362272;
        public static final int PRODUCTSETUP_PARAMETERS_HEIGHTTRIGGERING = 2131362273;
        public static final int PRODUCTSETUP_PARAMETERS_HEIGHTTRIGGERING_DISABLE = 2131362274;
        public static final int PRODUCTSETUP_PARAMETERS_HEIGHTTRIGGERING_ENABLE = 2131362275;
        public static final int PRODUCTSETUP_PARAMETERS_HEIGHTTRIGGERING_EXTERNAL = 2131362276;
        public static final int PRODUCTSETUP_PARAMETERS_MAXHEIGHT = 2131362277;
        public static final int PRODUCTSETUP_PARAMETERS_MINHEIGHT = 2131362278;
        public static final int PRODUCTSETUP_PARAMETERS_READMODE = 2131362279;
        public static final int PRODUCTSETUP_PARAMETERS_RUNINTERVAL = 2131362280;
        public static final int PRODUCTSETUP_PARAMETERS_UNITS = 2131362281;
        public static final int PRODUCTSETUP_SELECT = 2131362282;
        public static final int PRODUCTSETUP_SHADEPARAMETERS = 2131362283;
        public static final int PRODUCTSETUP_SHADEPARAMETERS_SHADEBLOCKS_LABEL = 2131362284;
        public static final int PRODUCTSETUP_STANDARDINFO = 2131362285;
        public static final int PRODUCTSETUP_STANDARDINFO_MEASURED_LABEL = 2131362286;
        public static final int PRODUCTSETUP_STANDARDINFO_TARGET_LABEL = 2131362287;
        public static final int PRODUCTSETUP_UNITS = 2131362288;
        public static final int PROVIDE_LICENSE_FILE = 2131362289;
        public static final int QCOPERATION_ERROR_MSG = 2131362290;
        public static final int QCOPERATION_ERROR_MSG1 = 2131362291;
        public static final int Recall_Standard_Creation_Time = 2131362292;
        public static final int Recall_Standard_Is_Numeric = 2131362293;
        public static final int Recall_message_Select_Record = 2131362294;
        public static final int Repeatability_Expiry = 2131362295;
        public static final int Repeatability_Trend = 2131362296;
        public static final int SAMPLE_CHANNEL_PIXEL_BOS = 2131362297;
        public static final int SAMPLE_CHANNEL_PIXEL_TOS = 2131362298;
        public static final int SAVE_INITIAL_DATA = 2131362299;
        public static final int SCALE_WL_LABELS = 2131362300;
        public static final int SCALE_WL_MAX_TOL = 2131362301;
        public static final int SCALE_WL_MIN_TOL = 2131362302;
        public static final int SCALE_WL_TARGET = 2131362303;
        public static final int SELECT_CLEAR_ALL = 2131362304;
        public static final int SELECT_LICENSE_FILE = 2131362305;
        public static final int SIGNATURE_DATE = 2131362306;
        public static final int Sample_Channel_BOS_Error_msg = 2131362307;
        public static final int Sample_Channel_BOS_Warning_msg = 2131362308;
        public static final int Sample_Channel_Max_Monitor_signal_Warning_Error_msg = 2131362309;
        public static final int Sample_Channel_TOS_Error_msg = 2131362310;
        public static final int Sample_Channel_TOS_Warning_msg = 2131362311;
        public static final int Service_Activity_Service_Time_empty_msg = 2131362312;
        public static final int Service_Activity_Tech_name_empty_msg = 2131362313;
        public static final int Service_Time_Expired_msg1 = 2131362314;
        public static final int Service_Time_Expired_msg2 = 2131362315;
        public static final int Standardization_Vector_Log_Initial_Data_Warning_msg = 2131362316;
        public static final int TARGET_VALUE = 2131362317;
        public static final int TECHNICIAN_LOGIN = 2131362318;
        public static final int TEST_DATE = 2131362319;
        public static final int TEST_DATE_TIME = 2131362320;
        public static final int The = 2131362321;
        public static final int VALUE_OF = 2131362322;
        public static final int ViewMenuDlg_Error_MSG = 2131362323;
        public static final int action_settings = 2131362325;
        public static final int address = 2131362326;
        public static final int admin_account_page_title = 2131362327;
        public static final int admin_type = 2131362328;
        public static final int alert_EasyCert_Apha_Stndz = 2131362329;
        public static final int alert_EasyCert_Apha_Stndz_macro_cuvette_holder_Picture_caption = 2131362330;
        public static final int alert_EasyCert_Apha_Stndz_multi_function_baseplate_Picture_caption = 2131362331;
        public static final int alert_EasyCert_Filter_MEASUREMENT_MSG = 2131362332;
        public static final int alert_EasyCert_Liquid_MEASUREMENT_MSG = 2131362333;
        public static final int alert_EasyCert_Liquid_MEASUREMENT_MSG_FIVE = 2131362334;
        public static final int alert_EasyCert_Liquid_MEASUREMENT_MSG_FOUR = 2131362335;
        public static final int alert_EasyCert_Liquid_MEASUREMENT_MSG_TWO = 2131362336;
        public static final int alert_EasyCert_Liquid_Stndz_MSG_ONE = 2131362337;
        public static final int alert_EasyCert_Liquid_Stndz_MSG_TWO = 2131362338;
        public static final int alert_EasyCert_Stndz_accessories = 2131362339;
        public static final int alert_EasyCert_Stndz_alternative_accesories = 2131362340;
        public static final int alert_EasyCert_Stndz_optical_cell_20mm_Img_caption = 2131362341;
        public static final int alert_EasyCert_Stndz_optical_cell_33mm_Img_caption = 2131362342;
        public static final int alert_EasyCert_Stndz_optical_cell_50mm_Img_caption = 2131362343;
        public static final int alert_EasyCert_Stndz_self_centering_basePlate_Picture_caption = 2131362344;
        public static final int alert_emailAccountDelete = 2131362345;
        public static final int app_StdTols_Save_succeed = 2131362346;
        public static final int app_StdTols_Update_failed = 2131362347;
        public static final int app_StdTols_Update_succeed = 2131362348;
        public static final int app_StdTols_apply_succeed = 2131362349;
        public static final int app_StdTols_specify_category_Std_Not_Saved_retry = 2131362350;
        public static final int app_about_label = 2131362351;
        public static final int app_about_label_Update = 2131362352;
        public static final int app_about_label_belnetra = 2131362353;
        public static final int app_about_label_info = 2131362354;
        public static final int app_export_ethernet__label_ServerIPAddress = 2131362355;
        public static final int app_export_ethernet__label_ServerPortNumber = 2131362356;
        public static final int app_export_ethernet__label_delimiter = 2131362357;
        public static final int app_export_ethernet__label_useportnumber = 2131362358;
        public static final int app_export_ethernet__radiobutton_actasserver = 2131362359;
        public static final int app_export_ethernet__radiobutton_conectasclient = 2131362360;
        public static final int app_export_ethernet_label_networkdata_export_configuration = 2131362361;
        public static final int app_full_name = 2131362362;
        public static final int app_label_Account_disabled = 2131362363;
        public static final int app_label_Administrators = 2131362364;
        public static final int app_label_Apps_Versions = 2131362365;
        public static final int app_label_AuditLog_Reports = 2131362366;
        public static final int app_label_Exceeded_maximum_attempts = 2131362367;
        public static final int app_label_Job = 2131362368;
        public static final int app_label_Job_Information = 2131362369;
        public static final int app_label_License = 2131362370;
        public static final int app_label_Login_Failed = 2131362371;
        public static final int app_label_Network = 2131362372;
        public static final int app_label_Open_Logo_file = 2131362373;
        public static final int app_label_Print_finished = 2131362374;
        public static final int app_label_Test_Report = 2131362375;
        public static final int app_label_eSigned_Successfully = 2131362376;
        public static final int app_label_enter_comment = 2131362377;
        public static final int app_label_enter_password = 2131362378;
        public static final int app_label_enter_username = 2131362379;
        public static final int app_login_change_password = 2131362380;
        public static final int app_name = 2131362381;
        public static final int app_name_TrendPlot = 2131362382;
        public static final int app_preferences_dataexport_label_exportcurrentjob = 2131362383;
        public static final int app_preferences_dataexport_label_exportjob = 2131362384;
        public static final int app_preferences_dataexport_label_jobsource = 2131362385;
        public static final int app_preferences_settings_checkbox_novicetooltip = 2131362386;
        public static final int app_string_Deleted = 2131362387;
        public static final int app_string_General = 2131362388;
        public static final int app_string_Print_Job = 2131362389;
        public static final int app_string_Recalled = 2131362390;
        public static final int app_string_RenamedTo = 2131362391;
        public static final int app_string_Set = 2131362392;
        public static final int app_string_Start = 2131362393;
        public static final int app_string_appname = 2131362394;
        public static final int app_string_as = 2131362395;
        public static final int app_string_average = 2131362396;
        public static final int app_string_button_CSV = 2131362397;
        public static final int app_string_button_Exit = 2131362398;
        public static final int app_string_button_Proceed = 2131362399;
        public static final int app_string_button_Skip = 2131362400;
        public static final int app_string_data_management = 2131362401;
        public static final int app_string_new = 2131362402;
        public static final int app_string_open = 2131362403;
        public static final int app_string_read = 2131362404;
        public static final int app_textview_topactiveview_text_caption = 2131362405;
        public static final int app_upgrade_license_label_activatelicense = 2131362406;
        public static final int app_upgrade_license_label_browselicensefile = 2131362407;
        public static final int app_upgrade_license_label_enterlicensekey = 2131362408;
        public static final int application_name = 2131362409;
        public static final int apply = 2131362410;
        public static final int appsettings_data_label_database_name = 2131362411;
        public static final int audit_All = 2131362412;
        public static final int audit_Average_Read = 2131362413;
        public static final int audit_Delete_Sample = 2131362414;
        public static final int audit_Delete_Standard = 2131362415;
        public static final int audit_Edit = 2131362416;
        public static final int audit_Export_Sample = 2131362417;
        public static final int audit_Export_Standard=0x7f0a0272;
        public static final int audit_Import_Sample=0x7f0a0273;
        public static final int audit_Import_standard=0x7f0a0274;
        public static final int audit_Job_Imported=0x7f0a0275;
        public static final int audit_Open_Document=0x7f0a0276;
        public static final int audit_RecallSample=0x7f0a0277;
        public static final int audit_RecallStandard=0x7f0a0278;
        public static final int audit_Save_Document=0x7f0a0279;
        public static final int audit_Standardized_Failed=0x7f0a027a;
        public static final int audit_Standardized_Successfully=0x7f0a027b;
        public static final int audit_eSignature=0x7f0a027c;
        public static final int audit_log_Filter_by=0x7f0a027d;
        public static final int audit_log_Text_Auditlogs=0x7f0a027e;
        public static final int audit_log_Text_Event=0x7f0a027f;
        public static final int audit_log_caption=0x7f0a0280;
        public static final int auto_search=0x7f0a0281;
        public static final int basesensor_Name_Standard_Hitch = 2131362434;
        public static final int basesensor_label_loadfromdb=0x7f0a0283;
        public static final int basesensor_label_upload=0x7f0a0284;
        public static final int basesensor_message1 = 2131362437;
        public static final int basesensor_message3 = 2131362438;
        public static final int basesensor_message4 = 2131362439;
        public static final int basesensor_message5 = 2131362440;
        public static final int baseview_message1=0x7f0a0289;
        public static final int bias=0x7f0a028a;
        public static final int categorygroup_edittext_groupName=0x7f0a028b;
        public static final int categorygroup_label_selectgroupName=0x7f0a028c;
        public static final int cc_indices_water=0x7f0a028d;
        public static final int cdt_show_latest_data_first=0x7f0a028e;
        public static final int cdtv_label_Additive=0x7f0a028f;
        public static final int cdtv_label_ColorimetricConditons=0x7f0a0290;
        public static final int cdtv_label_applyhitch=0x7f0a0291;
        public static final int cdtv_label_asread=0x7f0a0292;
        public static final int cdtv_label_hitchmethod=0x7f0a0293;
        public static final int cdtv_label_hitchtype=0x7f0a0294;
        public static final int cdtv_label_ratio=0x7f0a0295;
        public static final int cdtv_label_rename=0x7f0a0296;
        public static final int cdtv_label_setasstandard=0x7f0a0297;
        public static final int cdtv_label_tristimulushitvh=0x7f0a0298;
        public static final int cdtv_message1=0x7f0a0299;
        public static final int cdtv_message10=0x7f0a029a;
        public static final int cdtv_message2=0x7f0a029b;
        public static final int cdtv_message3=0x7f0a029c;
        public static final int cdtv_message4=0x7f0a029d;
        public static final int cdtv_message5=0x7f0a029e;
        public static final int cdtv_message6=0x7f0a029f;
        public static final int cdtv_message7=0x7f0a02a0;
        public static final int cdtv_message_Invalid_characters=0x7f0a02a1;
        public static final int commondataobjects_message1=0x7f0a02a2;
        public static final int company=0x7f0a02a3;
        public static final int config_ethernet_Config_Success_Msg=0x7f0a02a4;
        public static final int config_ethernet_Enter_Alternate_DNS_Msg=0x7f0a02a5;
        public static final int config_ethernet_Enter_IPAddess_Msg=0x7f0a02a6;
        public static final int config_ethernet_Enter_Subnetmask_Msg=0x7f0a02a7;
        public static final int config_ethernet_Enter_Valid_DNS_Msg=0x7f0a02a8;
        public static final int config_ethernet_Enter_Valid_IPAddess_Msg=0x7f0a02a9;
        public static final int config_ethernet_Enter_Valid_Subnetmask_Msg=0x7f0a02aa;
        public static final int config_ethernet_Enter_Valid_gateway_Msg=0x7f0a02ab;
        public static final int config_ethernet_Failed_Config_Msg=0x7f0a02ac;
        public static final int config_ethernet_Provide_IP_Msg=0x7f0a02ad;
        public static final int config_ethernet_Provide_Port_Msg=0x7f0a02ae;
        public static final int config_ethernet_label_IPAddress=0x7f0a02af;
        public static final int config_ethernet_label_alternateDNS=0x7f0a02b0;
        public static final int config_ethernet_label_gateway=0x7f0a02b1;
        public static final int config_ethernet_label_networksettings=0x7f0a02b2;
        public static final int config_ethernet_label_preferredDNS=0x7f0a02b3;
        public static final int config_ethernet_label_subnetmask=0x7f0a02b4;
        public static final int config_ethernet_label_useDHCPEthernetConfig=0x7f0a02b5;
        public static final int country=0x7f0a02b6;
        public static final int cp_config_scale=0x7f0a02b7;
        public static final int cp_cpconfig_title=0x7f0a02b8;
        public static final int cp_errormessage=0x7f0a02b9;
        public static final int cp_label_cpviewname=0x7f0a02ba;
        public static final int cp_label_displaymode=0x7f0a02bb;
        public static final int cp_label_ellipse_nan=0x7f0a02bc;
        public static final int cp_label_slider=0x7f0a02bd;
        public static final int cp_label_stdnotavailable=0x7f0a02be;
        public static final int cp_label_zoommode=0x7f0a02bf;
        public static final int cp_tolerance_type_elliptical=0x7f0a02c0;
        public static final int cp_tolerance_type_rectangulr=0x7f0a02c1;
        public static final int customer_id=0x7f0a02c2;
        public static final int customer_info=0x7f0a02c3;
        public static final int data_unavailable_msg=0x7f0a02c4;
        public static final int dataoptions_Details=0x7f0a02c5;
        public static final int dataoptions_Difrnt_Name_msg=0x7f0a02c6;
        public static final int dataoptions_RecName=0x7f0a02c7;
        public static final int dataoptions_Ws_exists_Msg=0x7f0a02c8;
        public static final int dataoptions_backup_attach_thumDrive=0x7f0a02c9;
        public static final int dataoptions_backup_noData=0x7f0a02ca;
        public static final int dataoptions_backup_restore=0x7f0a02cb;
        public static final int dataoptions_copying=0x7f0a02cc;
        public static final int dataoptions_data_action_select=0x7f0a02cd;
        public static final int dataoptions_data_typeselect=0x7f0a02ce;
        public static final int dataoptions_export_failed=0x7f0a02cf;
        public static final int dataoptions_export_suceeed=0x7f0a02d0;
        public static final int dataoptions_export_ws=0x7f0a02d1;
        public static final int dataoptions_isHazed=0x7f0a02d2;
        public static final int dataoptions_isHitched=0x7f0a02d3;
        public static final int dataoptions_name_exists_rename=0x7f0a02d4;
        public static final int dataoptions_restore_confirmation=0x7f0a02d5;
        public static final int dataoptions_sampleName=0x7f0a02d6;
        public static final int dataoptions_standard_delete=0x7f0a02d8;
        public static final int dataoptions_std_exists_Msg=0x7f0a02d9;
        public static final int dataoptions_type_Event=0x7f0a02da;
        public static final int dataoptions_type_diag=0x7f0a02db;
        public static final int dataoptions_type_others=0x7f0a02dc;
        public static final int dataoptions_use_current_ws=0x7f0a02dd;
        public static final int dataoptions_workspaces_delete=0x7f0a02de;
        public static final int dbmanager_SaveWorkspaceAs=0x7f0a02df;
        public static final int dbmanager_SelectJob=0x7f0a02e0;
        public static final int dbmanager_ShowalltheMeasurementsintheselectedJob=0x7f0a02e1;
        public static final int dbmanager_ShowtheStandardsSamplesinthecurrentworkspace=0x7f0a02e2;
        public static final int dbmanager_StandardsAssociatedWithCategory=0x7f0a02e3;
        public static final int dbmanager_StandardsImported=0x7f0a02e4;
        public static final int dbmanager_error_message1=0x7f0a02e5;
        public static final int dbmanager_error_message2=0x7f0a02e6;
        public static final int dbmanager_error_message3=0x7f0a02e7;
        public static final int dbmanager_error_message4=0x7f0a02e8;
        public static final int dbmanager_label_Alrdy_Exists=0x7f0a02e9;
        public static final int dbmanager_label_Exception=0x7f0a02ea;
        public static final int dbmanager_label_Load=0x7f0a02eb;
        public static final int dbmanager_label_LoadWorkspace=0x7f0a02ec;
        public static final int dbmanager_label_Operations=0x7f0a02ed;
        public static final int dbmanager_label_RecallMeasurements=0x7f0a02ee;
        public static final int dbmanager_label_SamplesAssociatedWithSelectedStandard=0x7f0a02ef;
        public static final int dbmanager_label_SelectWorkspace=0x7f0a02f0;
        public static final int dbmanager_label_Sensor=0x7f0a02f1;
        public static final int dbmanager_label_StandardCategory=0x7f0a02f2;
        public static final int dbmanager_label_favourites=0x7f0a02f3;
        public static final int dbmanager_label_samples=0x7f0a02f4;
        public static final int dbmanager_label_selectstandardcategory=0x7f0a02f5;
        public static final int dbmanager_label_selecttype=0x7f0a02f6;
        public static final int dbmanager_label_standards=0x7f0a02f7;
        public static final int dbmanager_message1=0x7f0a02f8;
        public static final int dbmanager_message2=0x7f0a02f9;
        public static final int dbmanager_message3=0x7f0a02fa;
        public static final int dbmanager_message4=0x7f0a02fb;
        public static final int diagnostics_Advanced=0x7f0a02fc;
        public static final int diagnostics_Advanced_Test_Reports=0x7f0a02fd;
        public static final int diagnostics_AllDiagnosticTests_Part_MSG=0x7f0a02fe;
        public static final int diagnostics_Begin_Measuring_MSG=0x7f0a02ff;
        public static final int diagnostics_Browse_printer_drivers_MSG=0x7f0a0300;
        public static final int diagnostics_Cannot_perform_Mes=0x7f0a0301;
        public static final int diagnostics_DoorisClosed_Part_MSG=0x7f0a0302;
        public static final int diagnostics_DoorisOpened_Part_MSG=0x7f0a0303;
        public static final int diagnostics_Enter_Pulse_Width_MSG=0x7f0a0304;
        public static final int diagnostics_Enter_Std_Haze_Readings_MSG=0x7f0a0305;
        public static final int diagnostics_Enter_Test_cycles_MSG=0x7f0a0306;
        public static final int diagnostics_ErrorResponce_Part_MSG=0x7f0a0307;
        public static final int diagnostics_Failed_Export_Database_Part_MSG=0x7f0a0308;
        public static final int diagnostics_Failed_Export_Job_Part_MSG=0x7f0a0309;
        public static final int diagnostics_Failures_Part_MSG=0x7f0a030a;
        public static final int diagnostics_FirmwareHardware_Incompatible_Part_MSG=0x7f0a030b;
        public static final int diagnostics_HazeDoorAutoTest_Part_MSG=0x7f0a030c;
        public static final int diagnostics_HazeTest=0x7f0a030d;
        public static final int diagnostics_InputValidNumber_Part_MSG=0x7f0a030e;
        public static final int diagnostics_Log=0x7f0a030f;
        public static final int diagnostics_Log_Enable=0x7f0a0310;
        public static final int diagnostics_Log_Export_Fail=0x7f0a0311;
        public static final int diagnostics_Log_Export_OK=0x7f0a0312;
        public static final int diagnostics_Log_File_Size=0x7f0a0313;
        public static final int diagnostics_Monitor_Dark_Read=0x7f0a0314;
        public static final int diagnostics_Monitor_Part_MSG=0x7f0a0315;
        public static final int diagnostics_Monitor_Signal_Read=0x7f0a0316;
        public static final int diagnostics_Monitor_Zero_Read=0x7f0a0317;
        public static final int diagnostics_NDFilter_Mes=0x7f0a0318;
        public static final int diagnostics_Notinstalled_Part_MSG=0x7f0a0319;
        public static final int diagnostics_Obtain_Sensor_Voltage_Msg=0x7f0a031a;
        public static final int diagnostics_Perform_Dark_Read_Test_Msg=0x7f0a031b;
        public static final int diagnostics_Perform_Energy_Test_Msg=0x7f0a031c;
        public static final int diagnostics_Perform_Signal_Read_Test_Msg=0x7f0a031d;
        public static final int diagnostics_Perform_Zero_Read_Test_Msg=0x7f0a031e;
        public static final int diagnostics_Performance_Tests_Report_Mes=0x7f0a031f;
        public static final int diagnostics_Predictive=0x7f0a0320;
        public static final int diagnostics_Press_Start_Begin_MSG=0x7f0a0321;
        public static final int diagnostics_RemoveAllSamples_Part_MSG=0x7f0a0322;
        public static final int diagnostics_Remove_samples_Mes=0x7f0a0323;
        public static final int diagnostics_Results_Status_text1=0x7f0a0324;
        public static final int diagnostics_Results_Status_text2=0x7f0a0325;
        public static final int diagnostics_Run_Auto_Diag=0x7f0a0326;
        public static final int diagnostics_Sample_Dark_Read=0x7f0a0327;
        public static final int diagnostics_Sample_Signal_Read=0x7f0a0328;
        public static final int diagnostics_Sample_Zero_Read=0x7f0a0329;
        public static final int diagnostics_SelectRegion=0x7f0a032a;
        public static final int diagnostics_Selected_Test_Proceeded_Msg=0x7f0a032b;
        public static final int diagnostics_Shutter=0x7f0a032c;
        public static final int diagnostics_ShutterAutoTest_Part_MSG=0x7f0a032d;
        public static final int diagnostics_ShutterIsIN_Part_MSG=0x7f0a032e;
        public static final int diagnostics_ShutterIsOUT_Part_MSG=0x7f0a032f;
        public static final int diagnostics_Shutter_closed_MSG=0x7f0a0330;
        public static final int diagnostics_SpectralData_MSG=0x7f0a0331;
        public static final int diagnostics_Start_MSG=0x7f0a0332;
        public static final int diagnostics_Std_Successful_Part_MSG=0x7f0a0333;
        public static final int diagnostics_Successfully_Export_Database_Part_MSG=0x7f0a0334;
        public static final int diagnostics_Successfully_Export_Job_Part_MSG=0x7f0a0335;
        public static final int diagnostics_TargetValue_greater_Part_MSG=0x7f0a0336;
        public static final int diagnostics_TemporaryDataView_Part_MSG=0x7f0a0337;
        public static final int diagnostics_Toggle=0x7f0a0338;
        public static final int diagnostics_Tolerance_for_Result=0x7f0a0339;
        public static final int diagnostics_USBdriveIntoPort_Part_MSG=0x7f0a033a;
        public static final int diagnostics_UnknwonError_Part_MSG=0x7f0a033b;
        public static final int diagnostics_Validate_Button=0x7f0a033c;
        public static final int diagnostics_Validation=0x7f0a033d;
        public static final int diagnostics_WL_Part_MSG=0x7f0a033e;
        public static final int diagnostics_advanced_system=0x7f0a033f;
        public static final int diagnostics_button_Printer_Drivers=0x7f0a0340;
        public static final int diagnostics_button_Read_Flash=0x7f0a0341;
        public static final int diagnostics_button_Read_Loop=0x7f0a0342;
        public static final int diagnostics_button_Reset_to_default=0x7f0a0343;
        public static final int diagnostics_button_RestartSupport=0x7f0a0344;
        public static final int diagnostics_button_Shutter_Out=0x7f0a0345;
        public static final int diagnostics_button_Updat_Essentials=0x7f0a0346;
        public static final int diagnostics_button_measure=0x7f0a0347;
        public static final int diagnostics_button_restart_COMM_Bridge=0x7f0a0348;
        public static final int diagnostics_button_save_result=0x7f0a0349;
        public static final int diagnostics_button_support=0x7f0a034a;
        public static final int diagnostics_enter_NDFilter_test=0x7f0a034b;
        public static final int diagnostics_haze_command_status=0x7f0a034c;
        public static final int diagnostics_label_Aqua=0x7f0a034d;
        public static final int diagnostics_label_Deviations=0x7f0a034e;
        public static final int diagnostics_label_Didymium=0x7f0a034f;
        public static final int diagnostics_label_Energy_Test=0x7f0a0350;
        public static final int diagnostics_label_In=0x7f0a0351;
        public static final int diagnostics_label_In_bracket=0x7f0a0352;
        public static final int diagnostics_label_Measured=0x7f0a0353;
        public static final int diagnostics_label_Mode=0x7f0a0354;
        public static final int diagnostics_label_MonitorChannel=0x7f0a0355;
        public static final int diagnostics_label_NDFilter=0x7f0a0356;
        public static final int diagnostics_label_RTRAN=0x7f0a0357;
        public static final int diagnostics_label_Repeatability=0x7f0a0358;
        public static final int diagnostics_label_Resultcriteria_Tolerance=0x7f0a0359;
        public static final int diagnostics_label_Retrieved=0x7f0a035a;
        public static final int diagnostics_label_SampleChannel=0x7f0a035b;
        public static final int diagnostics_label_TTRAN=0x7f0a035c;
        public static final int diagnostics_label_TemporaryData=0x7f0a035d;
        public static final int diagnostics_label_TestName=0x7f0a035e;
        public static final int diagnostics_label_TestResult=0x7f0a035f;
        public static final int diagnostics_label_White=0x7f0a0360;
        public static final int diagnostics_label_autotest=0x7f0a0361;
        public static final int diagnostics_label_failures=0x7f0a0362;
        public static final int diagnostics_label_out=0x7f0a0363;
        public static final int diagnostics_label_out_bracket=0x7f0a0364;
        public static final int diagnostics_label_pulsewidth=0x7f0a0365;
        public static final int diagnostics_label_testcycles=0x7f0a0366;
        public static final int diagnostics_label_wavelength=0x7f0a0367;
        public static final int diagnostics_performance=0x7f0a0368;
        public static final int diagnostics_reminder_interval=0x7f0a0369;
        public static final int diagnostics_shutter_command_status=0x7f0a036a;
        public static final int diagnostics_support_AsiaPacific=0x7f0a036b;
        public static final int diagnostics_support_Europe=0x7f0a036c;
        public static final int diagnostics_support_Msg=0x7f0a036d;
        public static final int diagnostics_support_Msg1=0x7f0a036e;
        public static final int diagnostics_support_Usa=0x7f0a036f;
        public static final int diagnostics_test_DidymiumFilter=0x7f0a0370;
        public static final int diagnostics_test_Haze_Standard=0x7f0a0371;
        public static final int diagnostics_test_ND_Filter=0x7f0a0372;
        public static final int diagnostics_test_Repeatability=0x7f0a0373;
        public static final int diagnostics_test_Result_criteria=0x7f0a0374;
        public static final int diagnostics_test_Standard=0x7f0a0375;
        public static final int diagnostics_test_label_BeforeNewTest=0x7f0a0376;
        public static final int diagnostics_title_result_status=0x7f0a0377;
        public static final int diagnostics_view_chart=0x7f0a0378;
        public static final int diagnostics_view_data=0x7f0a0379;
        public static final int dimensionpreview_Label=0x7f0a037a;
        public static final int dimensionpreview_button_text_Button=0x7f0a037b;
        public static final int dimensionpreview_checkbox_text_checkbox=0x7f0a037c;
        public static final int dimensionpreview_label_CaptionLarge=0x7f0a037d;
        public static final int dimensionpreview_label_CaptionNormal=0x7f0a037e;
        public static final int dimensionpreview_label_Items=0x7f0a037f;
        public static final int dimensionpreview_label_ToolBarButtonText=0x7f0a0380;
        public static final int dimensionpreview_label_preview=0x7f0a0381;
        public static final int dimensionpreview_label_size=0x7f0a0382;
        public static final int dimensionpreview_radiobutton_text_RadioButton=0x7f0a0383;
        public static final int dimensionpreview_textbox_TextBox=0x7f0a0384;
        public static final int eSignature_button_Signin=0x7f0a0385;
        public static final int eSignature_edit_text_comment=0x7f0a0386;
        public static final int eSignature_message1=0x7f0a0387;
        public static final int eSignature_text_comment=0x7f0a0388;
        public static final int easyCert_RemoveAllSamples_Part_MSG=0x7f0a0389;
        public static final int easycal_expiry_date=0x7f0a038a;
        public static final int easycal_export_easyCalData=0x7f0a038b;
        public static final int easycal_sare_data_with_HL=0x7f0a038c;
        public static final int easycal_share=0x7f0a038d;
        public static final int easycal_validation_test=0x7f0a038e;
        public static final int easycert_Performance_View_customer_info=0x7f0a038f;
        public static final int easycert_expiry_date=0x7f0a0390;
        public static final int easycert_standard_lot=0x7f0a0391;
        public static final int easycert_validation_test=0x7f0a0392;
        public static final int erConfig_AccountLockThread=0x7f0a0393;
        public static final int erConfig_Attempts=0x7f0a0394;
        public static final int erConfig_AutoLogOffDuration=0x7f0a0395;
        public static final int erConfig_Caption=0x7f0a0396;
        public static final int erConfig_Characters=0x7f0a0397;
        public static final int erConfig_MaxPwdage=0x7f0a0398;
        public static final int erConfig_MinPwdLength=0x7f0a0399;
        public static final int erConfig_Minutes=0x7f0a039a;
        public static final int erConfig_days=0x7f0a039b;
        public static final int erSettings_Msg1=0x7f0a039c;
        public static final int erSettings_Msg2=0x7f0a039d;
        public static final int erSettings_Msg3=0x7f0a039e;
        public static final int erSettings_Msg4=0x7f0a039f;
        public static final int erSettings_Msg5=0x7f0a03a0;
        public static final int erSettings_Msg6=0x7f0a03a1;
        public static final int erSettings_Msg7=0x7f0a03a2;
        public static final int erSettings_Msg8=0x7f0a03a3;
        public static final int er_Server_settings_page_title=0x7f0a03a4;
        public static final int essentialframe_label_error_message2=0x7f0a03a5;
        public static final int eventlog_Application_Installed=0x7f0a03a6;
        public static final int eventlog_Application_options=0x7f0a03a7;
        public static final int eventlog_Authentication=0x7f0a03a8;
        public static final int eventlog_BackUp=0x7f0a03a9;
        public static final int eventlog_Category=0x7f0a03aa;
        public static final int eventlog_CloseJob=0x7f0a03ab;
        public static final int eventlog_Config_AutoExport_Msr=0x7f0a03ac;
        public static final int eventlog_Config_ERSettings=0x7f0a03ad;
        public static final int eventlog_Config_RestartSupport=0x7f0a03ae;
        public static final int eventlog_Config_SupporRegion=0x7f0a03af;
        public static final int eventlog_Config_ethernet=0x7f0a03b0;
        public static final int eventlog_Diagnostics_Deleted=0x7f0a03b1;
        public static final int eventlog_Error=0x7f0a03b2;
        public static final int eventlog_EventSource=0x7f0a03b3;
        public static final int eventlog_EventTypes=0x7f0a03b4;
        public static final int eventlog_Eventlog=0x7f0a03b5;
        public static final int eventlog_Eventlog_Caption=0x7f0a03b6;
        public static final int eventlog_FilterByDate=0x7f0a03b7;
        public static final int eventlog_Filter_EventLogs=0x7f0a03b8;
        public static final int eventlog_Information=0x7f0a03b9;
        public static final int eventlog_Job_Deleted=0x7f0a03ba;
        public static final int eventlog_Jobs_Auto_Exported=0x7f0a03bb;
        public static final int eventlog_Jobs_Exported=0x7f0a03bc;
        public static final int eventlog_Jobs_Imported=0x7f0a03bd;
        public static final int eventlog_Logged_Fail=0x7f0a03be;
        public static final int eventlog_Logged_In=0x7f0a03bf;
        public static final int eventlog_Logged_Off=0x7f0a03c0;
        public static final int eventlog_Mail_Send_Successfully=0x7f0a03c1;
        public static final int eventlog_Recalled_Sample=0x7f0a03c2;
        public static final int eventlog_Recalled_Standard=0x7f0a03c3;
        public static final int eventlog_Rename_Sample=0x7f0a03c4;
        public static final int eventlog_Rename_Standard=0x7f0a03c5;
        public static final int eventlog_Send_Email=0x7f0a03c6;
        public static final int eventlog_Sensor_Operations=0x7f0a03c7;
        public static final int eventlog_Sensor_Standardization=0x7f0a03c8;
        public static final int eventlog_SetFilter=0x7f0a03c9;
        public static final int eventlog_Source=0x7f0a03ca;
        public static final int str_standard = 2131363269;
        public static final int preferences_configure_Wifi = 2131363156;
        public static final int preferences_dlg_tittle = 2131363157;
        public static final int preferences_general_brightness= 2131363158;
        public static final int preferences_general_button_Config = 2131363159;
        public static final int preferences_general_checkbox_AutoExportMeasurement = 2131363160;
        public static final int preferences_general_checkbox_simulator_mode= 2131363161;
        public static final int preferences_general_default_sample_name= 2131363162;
        public static final int preferences_general_default_standard_name= 2131363163;
        public static final int preferences_general_naming_convention = 2131363164;
        public static final int preferences_general_prompt_sample_name=2131363165 ;
        public static final int preferences_general_prompt_standard_name=2131363166 ;
        public static final int preferences_general_radiobutton_UseBottomTransparentNavigationSpinner=2131363167 ;
        public static final int preferences_general_radiobutton_UseTransparentButtonNavigation= 2131363168;
        public static final int preferences_general_stndz_interval_empty_msg=2131363169 ;
        public static final int preferences_general_stndz_interval_exceed_msg=2131363170 ;
        public static final int preferences_general_system_datetime_adjust= 2131363171;
        public static final int preferences_general_system_time_zone=2131363172 ;
        public static final int preferences_general_text_navigationstyle=2131363173 ;
        public static final int preferences_general_textview_stndz_interval=2131363174 ;
        public static final int preferences_language_settings=2131363175 ;
        public static final int preferences_print_No_Logo_Selecetd_Msg= 2131363176;
        public static final int preferences_print_browse_btn= 2131363177;
        public static final int preferences_print_landscape=2131363178 ;
        public static final int preferences_print_logo= 2131363179;
        public static final int preferences_print_logo_prev=2131363180 ;
        public static final int preferences_print_logo_print=2131363181 ;
        public static final int preferences_print_logo_select=2131363182 ;
        public static final int preferences_print_logo_size= 2131363183;
        public static final int preferences_print_orientation=2131363184 ;
        public static final int preferences_print_portrait=2131363185 ;
        public static final int preferences_print_prev_before_print=2131363186 ;
        public static final int preferences_print_saveaspdf=2131363187 ;
        public static final int preferences_print_select_Logo_Msg= 2131363188;
        public static final int preferences_print_select_viewes= 2131363189;
        public static final int preferences_print_set_default_logo= 2131363190;
        public static final int preferences_print_title= 2131363191;
        public static final int preferences_user_settings= 2131363192;
        public static final int preferences_user_settings_app_security= 2131363193;
        public static final int preferences_user_settings_enable_login= 2131363194;
        public static final int print_report_No_page_Preview_Msg= 2131363195;
        public static final int print_report_label_Print_Preview= 2131363196;
        public static final int promptdlg_entername= 2131363197;
        public static final int recall_measurement_message= 2131363198;
        public static final int reset_factory_warning_msg= 2131363199;
        public static final int save_and_close= 2131363200;
        public static final int sdtv_label_SpectralDataType= 2131363201;
        public static final int sdtv_label_Spectral_Readings= 2131363202;
        public static final int sdtv_label_configuration= 2131363203;
        public static final int sdtv_label_endwavelength= 2131363204;
        public static final int sdtv_label_interval= 2131363205;
        public static final int sdtv_label_showcolor= 2131363206;
        public static final int sdtv_label_spectraldataoptions= 2131363207;
        public static final int sdtv_label_startwavelenghth= 2131363208;
        public static final int sdtv_label_wavelength= 2131363209;
        public static final int sdtv_message1= 2131363210;
        public static final int sdtv_message4= 2131363211;
        public static final int sdtv_message6= 2131363212;
        public static final int select_standard_type= 2131363213;
        public static final int service_activity= 2131363214;
        public static final int sp_RefTrans= 2131363215;
        public static final int sp_ViewOpt_End= 2131363216;
        public static final int sp_ViewOpt_EndWavelength= 2131363217;
        public static final int sp_ViewOpt_ShowBkg= 2131363218;
        public static final int sp_ViewOpt_StartWavelength= 2131363219;
        public static final int sp_ViewOpt_XAxis= 2131363220;
        public static final int sp_ViewOptionsTitle= 2131363221;
        public static final int sp_ViewTitle= 2131363222;
        public static final int sp_Wavelength= 2131363223;
        public static final int sp_XAxislimitsPrompt= 2131363224;
        public static final int sp_YAxisRangePrompt= 2131363225;
        public static final int sp_YAxislimitsPrompt= 2131363226;
        public static final int sp_yAxis= 2131363227;
        public static final int standard_id= 2131363228;
        public static final int statusbar_label_job= 2131363229;
        public static final int statusbar_label_workspace= 2131363231;
        public static final int str_ASTM= 2131363232;
        public static final int str_Alpha= 2131363233;
        public static final int str_Beta= 2131363234;
        public static final int str_Config_IM_Keyboard= 2131363235;
        public static final int str_DilutionFactor= 2131363236;
        public static final int str_English= 2131363237;
        public static final int str_German= 2131363238;
        public static final int str_Illuminant_Observer= 2131363239;
        public static final int str_Japanese= 2131363240;
        public static final int str_Log_DiffsUpdated= 2131363241;
        public static final int str_Log_IllObsUpdated= 2131363242;
        public static final int str_Log_IndicesDiffUpdated= 2131363243;
        public static final int str_Log_IndicesUpdated= 2131363244;
        public static final int str_Log_ScaleDiffUpdated= 2131363245;
        public static final int str_Log_ScaleUpdated= 2131363246;
        public static final int str_Log_ViewsUpdated= 2131363247;
        public static final int str_Saybolt= 2131363248;
        public static final int str_Show_Trend= 2131363249;
        public static final int str_Simple_Chinese= 2131363250;
        public static final int str_Theta= 2131363251;
        public static final int str_Trad_Chinese= 2131363252;
        public static final int str_Update_AutoRead= 2131363253;
        public static final int str_Update_AutoSave= 2131363254;
        public static final int str_Update_SampleName= 2131363255;
        public static final int str_Zoom= 2131363256;
        public static final int str_browse= 2131363257;
        public static final int str_delete= 2131363258;
        public static final int str_fail_load_std= 2131363259;
        public static final int str_indices= 2131363260;
        public static final int str_language= 2131363261;
        public static final int str_name= 2131363262;
        public static final int str_options_label= 2131363263;
        public static final int str_password= 2131363264;
        public static final int str_print= 2131363265;
        public static final int str_sample= 2131363266;
        public static final int str_scale= 2131363267;
        public static final int str_scales_label= 2131363268;
        public static final int str_start_newJob= 2131363270;
        public static final int str_status= 2131363271;
        public static final int string_greater_than= 2131363272;
        public static final int string_less_than= 2131363273;
        public static final int technician_name= 2131363274;
        public static final int tp_ColorPickerTitle= 2131363275;
        public static final int tp_ColumnType= 2131363276;
        public static final int tp_ControlLimitsHeader= 2131363277;
        public static final int tp_Display= 2131363278;
        public static final int tp_LineandColumnType= 2131363279;
        public static final int tp_MeasurementsperDisplay= 2131363280;
        public static final int tp_Msg2= 2131363281;
        public static final int tp_PointType= 2131363282;
        public static final int tp_Statistics= 2131363283;
        public static final int tp_Title= 2131363284;
        public static final int tp_Trace= 2131363285;
        public static final int tp_Trace1= 2131363286;
        public static final int tp_Trace2= 2131363287;
        public static final int tp_Trace3= 2131363288;
        public static final int tp_Trace4= 2131363289;
        public static final int tp_Trace_Ranges= 2131363290;
        public static final int tp_Traces= 2131363291;
        public static final int tp_VisibleTraces= 2131363292;
        public static final int tp_legViewAverage= 2131363293;
        public static final int tp_legViewStdDevCalculation= 2131363294;
        public static final int tp_legViewStdDeviation= 2131363295;
        public static final int tp_stdDeviation= 2131363296;
        public static final int tp_viewopt_ControlLimitPrompt= 2131363297;
        public static final int tp_viewopt_ControlLimitRangePrompt= 2131363298;
        public static final int tp_viewopt_DisplayTypePrompt= 2131363299;
        public static final int tp_viewopt_MeasPerDisplayPrompt= 2131363300;
        public static final int tp_viewopt_TraceRangePrompt= 2131363301;
        public static final int tp_viewopt_TraceSelectionPrompt= 2131363302;
        public static final int uidimenconfig_settings_LabelLarge_TextSize= 2131363303;
        public static final int uidimenconfig_settings_LabelSmall_TextSize= 2131363304;
        public static final int uidimenconfig_settings_LabelVeryLarge_TextSize= 2131363305;
        public static final int uidimenconfig_settings_LabelVerySmall_TextSize= 2131363306;
        public static final int uidimenconfig_settings_custom_fontsize= 2131363307;
        public static final int uidimenconfig_settings_label_TextSize= 2131363308;
        public static final int uidimenconfig_settings_maintoolbartext= 2131363309;
        public static final int uidimenconfig_settings_preferencesmenuitemtext= 2131363310;
        public static final int uidimenconfig_settings_preferencestoolbartext= 2131363311;
        public static final int uidimenconfig_settings_screendensitytext= 2131363312;
        public static final int uidimenconfig_settings_textindp= 2131363313;
        public static final int uidimenconfig_settings_userdefineddimensize= 2131363314;
        public static final int um_Account_Locked_Msg= 2131363315;
        public static final int um_Account_disabled_Msg= 2131363316;
        public static final int um_Change_Password_Successfully_Msg= 2131363317;
        public static final int um_Contact_Admin_Msg= 2131363318;
        public static final int um_Created_Group_successfully_Msg= 2131363319;
        public static final int um_Created_User_successfully_Msg= 2131363320;
        public static final int um_Credentials_not_sufficient_Msg= 2131363321;
        public static final int um_Enabled_User_succesfully_Msg= 2131363322;
        public static final int um_Enabled_group_succesfully_Msg= 2131363323;
        public static final int um_Enter_Username_Msg= 2131363324;
        public static final int um_Exception_Msg= 2131363325;
        public static final int um_Failed_Change_Password_Msg= 2131363326;
        public static final int um_Group_Delete_Msg= 2131363327;
        public static final int um_Hello= 2131363328;
        public static final int um_Incorrect_Password_Msg= 2131363329;
        public static final int um_LoginFailed_Msg= 2131363330;
        public static final int um_Not_authorized_Msg= 2131363331;
        public static final int um_Password_Expired_Msg= 2131363332;
        public static final int um_Password_Reset_succesfully_Msg= 2131363333;
        public static final int um_Profile_updated_Msg= 2131363334;
        public static final int um_Reset_no_User_Msg= 2131363335;
        public static final int um_Unlock_no_User_Msg= 2131363336;
        public static final int um_Unlock_user_succesfully_Msg= 2131363337;
        public static final int um_Update_no_User_groups_Msg= 2131363338;
        public static final int um_User_Delete_Msg= 2131363339;
        public static final int um_User_exists_Msg= 2131363340;
        public static final int um_Username_minmum_characters_Msg= 2131363341;
        public static final int um_admin_credentials= 2131363342;
        public static final int um_button_AccessMask= 2131363343;
        public static final int um_button_Change= 2131363344;
        public static final int um_button_Create= 2131363345;
        public static final int um_button_Create_Group= 2131363346;
        public static final int um_button_Disable= 2131363347;
        public static final int um_button_DropAll_Tables= 2131363348;
        public static final int um_button_Enable= 2131363349;
        public static final int um_button_Login= 2131363350;
        public static final int um_button_NewUser= 2131363351;
        public static final int um_button_Privileges= 2131363352;
        public static final int um_button_Reset= 2131363353;
        public static final int um_button_Reset_Password= 2131363354;
        public static final int um_button_UnLock= 2131363355;
        public static final int um_button_UnLock_User= 2131363356;
        public static final int um_button_Update_Profile= 2131363357;
        public static final int um_button_delete_User_Group= 2131363358;
        public static final int um_change_password_Msg= 2131363359;
        public static final int um_delete_no_groups_Msg= 2131363360;
        public static final int um_enter_Groupname_Msg= 2131363361;
        public static final int um_failed_Enable_Group_Msg= 2131363362;
        public static final int um_failed_Enable_User_Msg= 2131363363;
        public static final int um_failed_Group_Delete_Msg= 2131363364;
        public static final int um_failed_Profile_updated_Msg= 2131363365;
        public static final int um_failed_Reset_password_Msg= 2131363366;
        public static final int um_failed_Unlock_User_Msg= 2131363367;
        public static final int um_failed_User_Delete_Msg= 2131363368;
        public static final int um_label_AccessPriv= 2131363369;
        public static final int um_label_Change_Password= 2131363370;
        public static final int um_label_Confirm_Password= 2131363371;
        public static final int um_label_Disabled= 2131363372;
        public static final int um_label_Edit_Privileges= 2131363373;
        public static final int um_label_Enabled= 2131363374;
        public static final int um_label_Group= 2131363375;
        public static final int um_label_Group_Info= 2131363376;
        public static final int um_label_Group_Name= 2131363377;
        public static final int um_label_Group_Type= 2131363378;
        public static final int um_label_Item_Name= 2131363379;
        public static final int um_label_List_Groups= 2131363380;
        public static final int um_label_List_Users= 2131363381;
        public static final int um_label_New_Password= 2131363382;
        public static final int um_label_Old_Password= 2131363383;
        public static final int um_label_Select_Group= 2131363384;
        public static final int um_label_Select_User= 2131363385;
        public static final int um_label_Type= 2131363386;
        public static final int um_label_User_Groups= 2131363387;
        public static final int um_label_User_Info= 2131363388;
        public static final int um_label_User_Manager= 2131363389;
        public static final int um_message_unauthorised= 2131363390;
        public static final int um_select_group_Msg= 2131363391;
        public static final int um_user= 2131363392;
        public static final int um_username= 2131363393;
        public static final int user_type= 2131363394;
        public static final int validate_Event_log_data= 2131363395;
        public static final int validate_Event_log_print_report= 2131363396;
        public static final int validate_Event_log_report= 2131363397;
        public static final int validate_Performance_View_Event_Log= 2131363398;
        public static final int validate_measured_val= 2131363399;
        public static final int validate_select_job_msg= 2131363400;
        public static final int verify_phone_number= 2131363401;
        public static final int view_ColorDataTable= 2131363402;
        public static final int view_Enter_Fields_Msg= 2131363403;
        public static final int view_Enter_precision_Msg= 2131363404;
        public static final int view_SpectralDataTable= 2131363405;
        public static final int view_WavelengthRangePrompt= 2131363406;
        public static final int view_aStar= 2131363407;
        public static final int view_absolute= 2131363408;
        public static final int view_auto_range= 2131363409;
        public static final int view_bStar= 2131363410;
        public static final int view_difference= 2131363411;
        public static final int view_lStar= 2131363412;
        public static final int view_label_Precision= 2131363413;
        public static final int view_label_SpectralType= 2131363414;
        public static final int view_label_options= 2131363415;
        public static final int view_lable_RefTransMode= 2131363416;
        public static final int view_msg_MaxPrecision= 2131363417;
        public static final int vista_sensor_Capabilities= 2131363418;
        public static final int vista_sensor_DidymiumFilter_Mes= 2131363419;
        public static final int vista_sensor_EasyCert_validate_performance_test_report= 2131363420;
        public static final int vista_sensor_Incompatible_Firmware_version_Msg= 2131363421;
        public static final int vista_sensor_Job_Not_saved_msg= 2131363422;
        public static final int vista_sensor_Read_Haze= 2131363423;
        public static final int vista_sensor_Read_Raw= 2131363424;
        public static final int vista_sensor_Read_Trans= 2131363425;
        public static final int vista_sensor_Sphere_Trans= 2131363426;
        public static final int vista_sensor_Test_Progress_msg= 2131363427;
        public static final int vista_sensor_cancel_Msg= 2131363428;
        public static final int vista_sensor_clean_Msg= 2131363429;
        public static final int vista_sensor_label_Filter_Measurement= 2131363430;
        public static final int vista_sensor_label_Serial_Number= 2131363431;
        public static final int vista_sensor_save_diagnostics_data_msg= 2131363432;
        public static final int workspace_item_AverageReading= 2131363433;
        public static final int workspace_item_StdTols= 2131363434;
        public static final int workspace_item_data_data_storage= 2131363435;
        public static final int workspace_item_data_datastorage_DBBackupPath= 2131363436;
        public static final int workspace_item_data_datastorage_jobs= 2131363437;
        public static final int workspace_item_read_options= 2131363438;
        public static final int workspace_item_views= 2131363439;
        public static final int workspace_print_allreadings= 2131363440;
        public static final int workspace_print_lastmeasurement= 2131363441;
        public static final int workspace_read_autoread= 2131363442;
        public static final int workspace_read_autosave= 2131363443;
        public static final int workspace_read_average= 2131363444;
        public static final int workspace_read_continuousread= 2131363445;
        public static final int workspace_read_indexBiasCorrection= 2131363446;
        public static final int workspace_read_promptforgroup= 2131363447;
        public static final int workspace_read_sec= 2131363448;
        public static final int workspace_runmode= 2131363449;
        public static final int workspace_settings_checkbox_enable_novice_tooltip= 2131363450;
        public static final int workspace_settings_checkbox_lastused_job= 2131363451;
        public static final int workspace_settings_checkbox_lastused_workspace= 2131363452;
        public static final int workspace_settings_checkbox_password_protect= 2131363453;
        public static final int workspace_settings_label1= 2131363454;
        public static final int workspace_settings_save= 2131363455;
        public static final int workspace_tolerances_Cal_Auto_tolerence_Msg= 2131363456;
        public static final int workspace_tolerances_Incorrect= 2131363457;
        public static final int workspace_tolerances_Incorrect_scale_tolerence_Msg= 2131363458;
        public static final int workspace_tolerances_No_Std_Msg= 2131363459;
        public static final int workspace_tolerances_SaveToDB= 2131363460;
        public static final int workspace_tolerances_adhoc= 2131363461;
        public static final int workspace_tolerances_auto_correction_factor= 2131363462;
        public static final int workspace_tolerances_auto_tolerances= 2131363463;
        public static final int workspace_tolerances_autotolerance= 2131363464;
        public static final int workspace_tolerances_cm_factor= 2131363465;
        public static final int workspace_tolerances_edit_stdname= 2131363466;
        public static final int workspace_tolerances_lc_ratio= 2131363467;
        public static final int workspace_tolerances_max= 2131363468;
        public static final int workspace_tolerances_min= 2131363469;
        public static final int workspace_tolerances_not_support_Msg= 2131363470;
        public static final int workspace_tolerances_numeric= 2131363471;
        public static final int workspace_tolerances_physical= 2131363472;
        public static final int workspace_tolerances_retrieve= 2131363473;
        public static final int workspace_tolerances_retrieveFromDB= 2131363474;
        public static final int workspace_tolerances_stdType= 2131363475;
        public static final int workspace_tolerances_std_empty= 2131363476;
        public static final int workspace_tolerances_tab1_label1= 2131363477;
        public static final int workspace_tolerances_tab2_label1= 2131363478;
        public static final int workspace_tolerances_tab3_label1= 2131363479;

        private string() {
        }
        public static final int diag_adv_Read_HighGain_Dist=0x7f0a0735;
        public static final int diag_adv_Read_HighGain_PSD1=0x7f0a0736;
        public static final int diag_adv_Read_HighGain_PSD2=0x7f0a0737;
        public static final int diag_adv_Read_HighGain_Status=0x7f0a0738;
        public static final int diag_adv_Read_LowGain_Dist=0x7f0a0739;
        public static final int diag_adv_Read_LowGain_PSD1=0x7f0a073a;
        public static final int diag_adv_Read_LowGain_PSD2=0x7f0a073b;
        public static final int diag_adv_Read_LowGain_Status=0x7f0a073c;
        public static final int label_OutRange=0x7f0a075e;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131427331;
        public static final int textview = 2131427351;
        public static final int checkbox = 2131427343;
        public static final int radiobutton = 2131427350;
        public static final int AppTheme = 2131427333;
        public static final int edittext = 2131427346;
        public static final int button = 2131427342;
        public static final int menuitem = 2131427349;
        public static final int imageview = 2131427348;
        public static final int Animation_Theme1 = 2131427330;
        public static final int Animation_NOVICE = 2131427329;
        public static final int Animation_CLEAR = 2131427328;
        public static final int BaseListItem = 2131427335;
        public static final int ListItem1 = 2131427338;
        public static final int ListView = 2131427339;
        public static final int MenuAnimation = 2131427340;
        public static final int DialogAnimation = 2131427336;
        public static final int date_picker_theme= 2131427344;
        public static final int dlgCaption= 2131427345;

        private style() {
        }
    }
    public static final class styleable {
        public static final int[] ImageButtonTip = {
                2130903040, 2130903041, 2130903042, 2130903043,
                2130903044, 2130903045, 2130903046, 2130903047
        };
        public static final int ImageButtonTip_disableResource = 0;
        public static final int ImageButtonTip_enableToolTip = 1;
        public static final int ImageButtonTip_initialResource = 2;
        public static final int ImageButtonTip_pressedResource = 3;
        public static final int ImageButtonTip_toolTipResource = 4;
        public static final int ImageButtonTip_tooloTipText = 5;
        public static final int ImageButtonTip_tooloTipTextColor = 6;
        public static final int ImageButtonTip_tooloTipTextSize = 7;

        private styleable() {
        }
    }
}
