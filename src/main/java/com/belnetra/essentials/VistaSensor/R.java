package com.belnetra.essentials.VistaSensor;

public final class R {
    private R() {}
    /**
     * Custom attributes
     */
    public static final class anim {
        public static final int anim1=0x7f010000;
        public static final int anim2=0x7f010001;
        public static final int anim3=0x7f010002;
        public static final int anim4=0x7f010003;
        public static final int anim5=0x7f010004;
        /**  
         * This is menu_in animation. 
         */
        public static final int menu_in=0x7f010005;
        /**  
         * This is menu_out animation. 
         */
        public static final int menu_out=0x7f010006;
        public static final int novice_dismiss=0x7f010007;
        public static final int novice_show=0x7f010008;

        private anim() {}
    }
    public static final class array {
        public static final int IDS_ARRAY_DIFFERENCES=0x7f020000;
        public static final int IDS_ARRAY_INDICES=0x7f020001;
        public static final int IDS_COLORSCALES=0x7f020002;
        public static final int IDS_OPT_COLORSCALES=0x7f020003;
        public static final int access_privileges_menu_items=0x7f020004;

        private array() {}
    }
    public static final class attr {
        public static final int disableResource=0x7f030000;
        public static final int enableToolTip=0x7f030001;
        public static final int initialResource=0x7f030002;
        public static final int pressedResource=0x7f030003;
        public static final int toolTipResource=0x7f030004;
        public static final int tooloTipText=0x7f030005;
        public static final int tooloTipTextColor=0x7f030006;
        public static final int tooloTipTextSize=0x7f030007;

        private attr() {}
    }
    public static final class color {
        public static final int app_theme_background_color=0x7f040004;
        public static final int app_theme_selected_color=0x7f040005;
        public static final int background_light=0x7f04000a;
        public static final int border_color=0x7f04000b;
        public static final int button_disable_textcolor=0x7f04000c;
        public static final int button_normal_textcolor=0x7f04000d;
        public static final int button_pressed_textcolor=0x7f04000e;
        public static final int button_text_colorstate=0x7f04000f;
        public static final int checkbox_check_textcolor=0x7f040010;
        public static final int checkbox_disable_textcolor=0x7f040011;
        public static final int checkbox_text_colorstate=0x7f040012;
        public static final int checkbox_uncheck_textcolor=0x7f040013;
        public static final int colorCell=0x7f040014;
        public static final int dialog_bkg=0x7f040016;
        public static final int dialog_border=0x7f040017;
        public static final int dialog_caption_bkg=0x7f040018;
        public static final int dialog_caption_text_color=0x7f040019;
        public static final int editext_bkg=0x7f04001e;
        public static final int editext_border_disabled=0x7f04001f;
        public static final int editext_border_focussed=0x7f040020;
        public static final int editext_border_normal=0x7f040021;
        public static final int edittext_disable_textcolor=0x7f040022;
        public static final int edittext_focussed_textcolor=0x7f040023;
        public static final int edittext_normal_textcolor=0x7f040024;
        public static final int fileattachment_dropdown_bkgcolor=0x7f040026;
        public static final int fileattachment_dropdown_color_dividerbetweenitems=0x7f040027;
        public static final int fileattachment_dropdown_color_filename=0x7f040028;
        public static final int fileattachment_dropdown_color_filesize=0x7f040029;
        public static final int fileattachment_dropdown_color_seperator=0x7f04002a;
        public static final int fileattachment_header_color_files=0x7f04002b;
        public static final int fileattachment_header_color_number=0x7f04002c;
        public static final int fileattachment_header_color_seperator=0x7f04002d;
        public static final int filebrowser_label_filename=0x7f04002e;
        public static final int filebrowser_label_path=0x7f04002f;
        public static final int listview_divider=0x7f040030;
        /**  
         * This is listview item  bkg for normal state. 
         */
        public static final int listview_item_normal_bkg=0x7f040031;
        /**  
         * This is listview item bkg for pressed state. 
         */
        public static final int listview_item_pressed_bkg=0x7f040032;
        public static final int listview_select_bkgcolor=0x7f040033;
        public static final int mailcompose_label_color=0x7f040034;
        public static final int mailcompose_seperator_color=0x7f040035;
        public static final int mailcompose_title_bkg_color=0x7f040036;
        public static final int mailcompose_titlebar_toolbutton_seperator_color=0x7f040037;
        public static final int menu_item_textcolor=0x7f040038;
        public static final int menuitem_disable_textcolor=0x7f040039;
        public static final int menuitem_normal_textcolor=0x7f04003a;
        public static final int menuitem_pressed_textcolor=0x7f04003b;
        public static final int menuitem_text_colorstate=0x7f04003c;
        public static final int radio_text_colorstate=0x7f04003d;
        public static final int radiobutton_disable_textcolor=0x7f04003e;
        public static final int radiobutton_off_textcolor=0x7f04003f;
        public static final int radiobutton_on_textcolor=0x7f040040;
        public static final int seperator=0x7f040042;
        public static final int tab_active_textcolor=0x7f040045;
        public static final int tab_normal_textcolor=0x7f040046;
        public static final int textview_colorstate=0x7f040048;
        public static final int textview_disable_textcolor=0x7f040049;
        public static final int textview_focussed_textcolor=0x7f04004a;
        public static final int textview_normal_textcolor=0x7f04004b;
        public static final int tooltip_bkg_color=0x7f04004d;
        public static final int tooltip_border_color=0x7f04004e;
        public static final int um_background_color=0x7f04004f;
        public static final int um_seperator_color=0x7f040050;

        private color() {}
    }
    public static final class dimen {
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
        /**  
         * This is edittext border stroke width. 
         */
        public static final int edittext_stroke_width=0x7f050081;
        public static final int edittext_text_size=0x7f050082;
        public static final int edittext_width=0x7f050083;
        public static final int fileattachment_dropdown_dividerbetweenitems_height=0x7f05009b;
        public static final int fileattachment_dropdown_textsize_filename=0x7f05009c;
        public static final int fileattachment_dropdown_textsize_filesize=0x7f05009d;
        public static final int fileattachment_header_spacebetweenitems=0x7f05009e;
        /**  
         * This is fileattachment files text size. 
         */
        public static final int fileattachment_header_textsize_files=0x7f05009f;
        public static final int fileattachment_header_textsize_number=0x7f0500a0;
        public static final int filebrowser_label_filename_textsize=0x7f0500a1;
        public static final int filebrowser_label_path_textsize=0x7f0500a2;
        public static final int filebrowser_label_value_filename_textsize=0x7f0500a3;
        public static final int filebrowser_label_value_path_textsize=0x7f0500a4;
        public static final int filebrowser_spinner_dropdownitem_height=0x7f0500a5;
        public static final int filebrowser_spinner_dropdownitem_textsize=0x7f0500a6;
        /**  
         * This is height resource for filebrowser spinner. 
         */
        public static final int filebrowser_spinner_height=0x7f0500a7;
        public static final int filebrowser_spinner_selecteditem_textsize=0x7f0500a8;
        /**  
         * This is width resource for filebrowser spinner. 
         */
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
        /**  
         * This is mail compose content view padding. 
         */
        public static final int mailcompose_content_padding=0x7f0500ca;
        public static final int mailcompose_dlg_height=0x7f0500cb;
        public static final int mailcompose_dlg_width=0x7f0500cc;
        public static final int mailcompose_edittext_height=0x7f0500cd;
        public static final int mailcompose_edittext_textsize=0x7f0500ce;
        public static final int mailcompose_label_caption_textsize=0x7f0500cf;
        public static final int mailcompose_label_textsize=0x7f0500d0;
        public static final int mailcompose_settings_button_caption_size=0x7f0500d1;
        /**  
         * This is settings content view padding. 
         */
        public static final int mailcompose_settings_content_padding=0x7f0500d2;
        /**  
         * This is height resource for edittext in mail compose settings. 
         */
        public static final int mailcompose_settings_edittext_height=0x7f0500d3;
        public static final int mailcompose_settings_edittext_textsize=0x7f0500d4;
        public static final int mailcompose_settings_label_textsize=0x7f0500d5;
        /**  
         * This is space between items in mail compose settings screen. 
         */
        public static final int mailcompose_settings_space_betweenItems=0x7f0500d6;
        /**  
         * This is space between label and edittext in mail compose settings screen. 
         */
        public static final int mailcompose_settings_space_betweenlabel_edittext=0x7f0500d7;
        /**  
         * This is width of mail compose settings screen. 
         */
        public static final int mailcompose_settings_width=0x7f0500d8;
        /**  
         * This is space between items in mail compose screen. 
         */
        public static final int mailcompose_space_betweenItems=0x7f0500d9;
        /**  
         * This is space between label and edittext in mail compose screen. 
         */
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
        public static final int standardize_scandlg_height=0x7f05011b;
        public static final int standardize_scandlg_width=0x7f05011c;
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

        private dimen() {}
    }
    public static final class drawable {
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
        /**  
         * This is dialog background resource. 
         */
        public static final int dialog_bkg=0x7f060025;
        public static final int dialog_caption_bkg=0x7f060026;
        /**  
         * This is background resource of edittext. 
         */
        public static final int editext_bkg=0x7f06002f;
        public static final int edittext_text_color=0x7f060030;
        /**  
         * This is fileattachment resource. 
         */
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
        public static final int icon_standardize_fail=0x7f06006e;
        public static final int icon_standardize_pass=0x7f06006f;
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

        private drawable() {}
    }
    public static final class string {
    	public static final int diagnostics_test_Haze_Standard=0x7f0a0371;
		public static final int app_label_Test_Report=0x7f0a0247;
		public static final int vista_sensor_DidymiumFilter_Mes=0x7f0a065b;
		public static final int vista_sensor_Job_Not_saved_msg=0x7f0a065e;
		public static final int vista_sensor_Incompatible_Firmware_version_Msg=0x7f0a065d;
		public static final int validate_Event_log_data=0x7f0a0643;
		public static final int validate_Event_log_print_report=0x7f0a0644;
		public static final int validate_Event_log_report=0x7f0a0645;
		public static final int filebrowser_Untitled=0x7f0a03f5;
		public static final int IDS_PASS=0x7f0a00f3;
		public static final int IDS_FAIL=0x7f0a00ae;
    	public static final int dataoptions_isHazed=0x7f0a02d2;
		public static final int workspace_settings_checkbox_enable_novice_tooltip=0x7f0a067a;
		public static final int workspace_settings_checkbox_lastused_workspace=0x7f0a067c;
		public static final int workspace_settings_checkbox_lastused_job=0x7f0a067b;
		public static final int workspace_settings_checkbox_password_protect=0x7f0a067d;
		public static final int app_full_name=0x7f0a023a;
		public static final int diagnostics_NDFilter_Mes=0x7f0a0318;
		public static final int IDS_STATUS_Monitor_Signal_Unstable=0x7f0a011d;
		
		public static final int um_Exception_Msg=0x7f0a05fd;
		public static final int um_LoginFailed_Msg=0x7f0a0602;
		public static final int um_Credentials_not_sufficient_Msg=0x7f0a05f9;
		 public static final int um_Unlock_no_User_Msg=0x7f0a0608;
		
	    public static final int um_select_group_Msg=0x7f0a063f;
	    public static final int um_enter_Groupname_Msg=0x7f0a0621;
	    public static final int um_User_exists_Msg=0x7f0a060c;
	    
	    public static final int um_Created_User_successfully_Msg=0x7f0a05f8;
	    public static final int um_Created_Group_successfully_Msg=0x7f0a05f7;
	    public static final int um_Incorrect_Password_Msg=0x7f0a0601;
	    public static final int um_Not_authorized_Msg=0x7f0a0603;
	    public static final int um_message_unauthorised=0x7f0a063e;
	    public static final int um_Reset_no_User_Msg=0x7f0a0607;
	    public static final int um_delete_no_groups_Msg=0x7f0a0620;
	    public static final int um_failed_Profile_updated_Msg=0x7f0a0625;
	    public static final int um_failed_Unlock_User_Msg=0x7f0a0627;
	    public static final int um_Profile_updated_Msg=0x7f0a0606;
	    public static final int um_Failed_Change_Password_Msg=0x7f0a05fe;
	    public static final int um_Change_Password_Successfully_Msg=0x7f0a05f5;
	    public static final int um_change_password_Msg=0x7f0a061f;
	    public static final int um_Account_disabled_Msg=0x7f0a05f4;
	    public static final int um_Enabled_User_succesfully_Msg=0x7f0a05fa;
	    public static final int um_Enter_Username_Msg=0x7f0a05fc;
	    public static final int um_Enabled_group_succesfully_Msg=0x7f0a05fb;
	    public static final int um_failed_Enable_User_Msg=0x7f0a0623;
	    public static final int um_Password_Reset_succesfully_Msg=0x7f0a0605;
	    public static final int um_failed_Reset_password_Msg=0x7f0a0626;
	    public static final int um_failed_User_Delete_Msg=0x7f0a0628;
	    public static final int um_User_Delete_Msg=0x7f0a060b;
	    public static final int um_failed_Enable_Group_Msg=0x7f0a0622;
	    public static final int um_Group_Delete_Msg=0x7f0a05ff;
	    public static final int um_Hello=0x7f0a0600;
	    public static final int um_Password_Expired_Msg=0x7f0a0604;
	    public static final int um_Contact_Admin_Msg=0x7f0a05f6;
	    public static final int um_Unlock_user_succesfully_Msg=0x7f0a0609;
	    public static final int um_Account_Locked_Msg=0x7f0a05f3;
	    public static final int um_Update_no_User_groups_Msg=0x7f0a060a;
	    public static final int um_admin_credentials=0x7f0a060e;
	    public static final int um_failed_Group_Delete_Msg=0x7f0a0624;
	    public static final int um_label_Select_Group=0x7f0a0638;
	    
	    public static final int um_label_Group_Type=0x7f0a0632;
	    public static final int um_label_Group_Name=0x7f0a0631;
	    public static final int um_label_Select_User=0x7f0a0639;
	    public static final int um_label_List_Users=0x7f0a0635;
	    public static final int um_label_New_Password=0x7f0a0636;
	    public static final int um_label_Confirm_Password=0x7f0a062b;
	    public static final int um_label_Change_Password=0x7f0a062a;
	    public static final int um_label_Disabled=0x7f0a062c;
	    public static final int um_label_Enabled=0x7f0a062e;
	    public static final int um_button_Change=0x7f0a0610;
	    public static final int um_button_Enable=0x7f0a0615;
	    public static final int um_button_Reset=0x7f0a0619;
	    public static final int um_button_UnLock=0x7f0a061b;
	    public static final int um_button_UnLock_User=0x7f0a061c;
	    public static final int um_label_Type=0x7f0a063a;
	    public static final int um_label_Item_Name=0x7f0a0633;
	    public static final int um_label_Edit_Privileges=0x7f0a062d;
	    public static final int user_type=0x7f0a0642;
	    public static final int tp_MeasurementsperDisplay = 0x7f0a05d0;
	    public static final int um_username=0x7f0a0641;
	    public static final int um_user=0x7f0a0640;
	    public static final int um_button_Create=0x7f0a0611;
	    public static final int um_button_Login=0x7f0a0616;
	    public static final int um_label_Group_Info=0x7f0a0630;
	    
	    public static final int workspace_runmode=0x7f0a0679;
	    public static final int diagnostics_label_Mode=0x7f0a0354;
	    public static final int um_Username_minmum_characters_Msg=0x7f0a060d;
	    
	    public static final int validate_Performance_View_Event_Log=0x7f0a0646;
	    public static final int verify_phone_number=0x7f0a0649;
	    public static final int view_ColorDataTable=0x7f0a064a;
	    public static final int tp_stdDeviation=0x7f0a05e0;
	    public static final int view_auto_range=0x7f0a0651;
	    public static final int view_SpectralDataTable=0x7f0a064d;
	    
	    public static final int vista_sensor_Test_Progress_msg=0x7f0a0663;
	    
	    public static final int view_WavelengthRangePrompt = 0x7f0a064e;
	    public static final int uidimenconfig_settings_LabelSmall_TextSize = 0x7f0a05e8; 
        public static final int uidimenconfig_settings_LabelLarge_TextSize = 0x7f0a05e7;
        public static final int um_button_Disable = 0x7f0a0613;
        public static final int um_button_Update_Profile = 0x7f0a061d;
        public static final int uidimenconfig_settings_LabelVeryLarge_TextSize = 0x7f0a05e9;
        public static final int uidimenconfig_settings_label_TextSize = 0x7f0a05ec;
        public static final int um_button_DropAll_Tables =  0x7f0a0614;
        public static final int diagnostics_label_NDFilter=0x7f0a0356;
        public static final int uidimenconfig_settings_custom_fontsize=0x7f0a05eb;
        public static final int ids_sensor_busy = 0x7f0a0414;
        public static final int dataoptions_export_failed = 0x7f0a02cf;
        public static final int dataoptions_export_suceeed = 0x7f0a02d0;
        
        public static final int SAMPLE_CHANNEL_PIXEL_BOS=0x7f0a01f9;
		public static final int SAMPLE_CHANNEL_PIXEL_TOS=0x7f0a01fa;
		public static final int MONITOR_PIXEL=0x7f0a0151;
		public static final int IDS_SENSOR_STDZ_TYPE_PARTIAL=0x7f0a010f;
		public static final int IDS_SENSOR_STDZ_TYPE_FULL=0x7f0a010e;
        public static final int uidimenconfig_settings_maintoolbartext = 0x7f0a05ed;
        public static final int IDS_SENSOR_STDZ_PROG=0x7f0a010c;
        public static final int IDS_SENSOR_STDZ_FAILED=0x7f0a0107; 
        
        public static final int diagnostics_label_Repeatability=0x7f0a0358;
        public static final int app_label_Job=0x7f0a0240;
        
        public static final int uidimenconfig_settings_userdefineddimensize = 0x7f0a05f2;
        public static final int diagnostics_label_Didymium=0x7f0a034f;
        public static final int IDS_SENSOR_TIMEDOUT_FAILED=0x7f0a0111;
        public static final int IDS_SENSOR_CONNECT_FAILED=0x7f0a00fc;
        public static final int uidimenconfig_settings_screendensitytext = 0x7f0a05f0;
        public static final int IDS_NOT_STANDARDIZED = 0x7f0a00ee;
        public static final int uidimenconfig_settings_textindp = 0x7f0a05f1;
        public static final int IDS_STANDARDIZE_EXPIRED=0x7f0a0113;
        public static final int uidimenconfig_settings_preferencesmenuitemtext =0x7f0a05ee;
        public static final int uidimenconfig_settings_preferencestoolbartext=0x7f0a05ef;
        public static final int IDS_SENSOR_STDZ_DONE=0x7f0a0105;

        public final static int IDS_STATUS_BOTTOMSCALESIGNALHIGH=0x7f0a0116;
        public static final int IDS_STATUS_LOWMONITORSIGNAL = 0x7f0a011c;
        public static final int IDS_STATUS_BOTTOMSCALENOTREAD = 0x7f0a0115;
        public static final int IDS_STATUS_HAZEPORT_NOTOPEN=0x7f0a0119;
        public static final int IDS_STATUS_LIGHTTRAP_NOTREAD=0x7f0a011a;
        
        public static final int IDS_TIME = 0x7f0a0127;
        
        public static final int vista_sensor_label_Serial_Number=0x7f0a0667;
        public static final int IDS_DATE = 0x7f0a00a4;
        public static final int IDS_STATUS_SIGNALSCANFAIL=0x7f0a0122;
      
		public static final int str_options_label = 0x7f0a05bf;        
		public static final int str_scales_label = 0x7f0a05c4;
        public static final int str_sample = 0x7f0a05c2;
        public static final int str_standard = 0x7f0a05c5;
		public static final int str_password = 0x7f0a05c0;
		public static final int str_scale =0x7f0a05c3;
		public static final int str_name = 0x7f0a05be;
        public static final int str_status = 0x7f0a05c7;
        public static final int str_delete = 0x7f0a05ba;
        public static final int str_browse = 0x7f0a05b9; 
        
        public static final int technician_name = 0x7f0a05ca;
       
		public static final int IDS_VISTA_SENSOR_NAME = 0x7f0a012e;
        public static final int IDS_HAZE_ENABLED = 0x7f0a00c5;
		public static final int str_language = 0x7f0a05bd;
		public static final int str_print = 0x7f0a05c1;
		public static final int str_indices = 0x7f0a05bc;
		public static final int str_start_newJob = 0x7f0a05c6;
		public static final int str_fail_load_std = 0x7f0a05bb;
		public static final int str_Show_Trend = 0x7f0a05b1;
		public static final int str_Update_AutoRead = 0x7f0a05b5;
		public static final int str_Zoom = 0x7f0a05b8;
		public static final int str_Theta = 0x7f0a05b3;
		
		public static final int str_Update_AutoSave = 0x7f0a05b6;
		public static final int str_Log_ScaleUpdated = 0x7f0a05ae;
		public static final int str_Log_ScaleDiffUpdated = 0x7f0a05ad;
		public static final int str_Update_SampleName = 0x7f0a05b7;
		public static final int str_Log_ViewsUpdated = 0x7f0a05af;
		public static final int str_Simple_Chinese = 0x7f0a05b2;
		public static final int str_Trad_Chinese = 0x7f0a05b4;
		public static final int str_Saybolt = 0x7f0a05b0;
		public static final int string_less_than=0x7f0a05c9;
		public static final int string_greater_than=0x7f0a05c8;
		
		public final static int label_Standard_Haze=0x7f0a0470;
		public final static int label_Standardization=0x7f0a0472;
		public final static int Alert=0x7f0a0002;
		public final static int OK=0x7f0a01b7;
		public final static int Cancel=0x7f0a0003;
		public final static int label_sensor_name=0x7f0a04c5;
		public final static int label_sensor_mode=0x7f0a04c4;
		public final static int label_data=0x7f0a0485;
		public final static int app_string_Start=0x7f0a0259;
		public final static int label_exportto=0x7f0a048e;
		public final static int IDS_ModeTTRAN=0x7f0a00eb;
		public final static int label_Result=0x7f0a045d;
		public final static int validate_measured_val=0x7f0a0647;
		public final static int validate_select_job_msg=0x7f0a0648;
		public static final int vista_sensor_Read_Raw=0x7f0a0660;
		public static final int vista_sensor_Read_Trans=0x7f0a0661;
		public static final int vista_sensor_Read_Haze=0x7f0a065f;
		public static final int label_saving=0x7f0a04be;
		public final static int label_none=0x7f0a04a9;
		public static final int tp_Title=0x7f0a05d4;
		public static final int tp_Trace=0x7f0a05d5;
		public static final int tp_Traces=0x7f0a05db;
		
		public static final int tp_VisibleTraces=0x7f0a05dc;
		public static final int tp_Trace_Ranges=0x7f0a05da;
		
		public final static int view_label_SpectralType=0x7f0a0656;
		public final static int view_label_Precision=0x7f0a0655;

		public final static int workspace_settings_save=0x7f0a067f;
		
		public final static int view_label_options=0x7f0a0657;
		public final static int workspace_settings_label1=0x7f0a067e;
		public static final int view_lable_RefTransMode=0x7f0a0658;
		
		public static final int IDS_ModeRTRAN=0x7f0a00e9;
	
		public final static int workspace_print_allreadings=0x7f0a0670;
		public final static int workspace_print_lastmeasurement=0x7f0a0671;
		public final static int workspace_tolerances_tab1_label1=0x7f0a0695;
		public final static int workspace_tolerances_tab2_label1=0x7f0a0696;
		public final static int workspace_tolerances_tab3_label1=0x7f0a0697;
		public final static int workspace_tolerances_autotolerance=0x7f0a0688;
		public final static int workspace_tolerances_retrieve=0x7f0a0691;
		public final static int workspace_tolerances_stdType=0x7f0a0693;
		public final static int workspace_tolerances_physical=0x7f0a0690;
		public final static int workspace_tolerances_adhoc=0x7f0a0685;
		public final static int workspace_tolerances_numeric=0x7f0a068f;
		public final static int workspace_tolerances_auto_correction_factor=0x7f0a0686;
		public final static int workspace_tolerances_cm_factor=0x7f0a0689;
		public final static int workspace_tolerances_lc_ratio=0x7f0a068b;
		public final static int workspace_tolerances_min=0x7f0a068d;
		public final static int workspace_tolerances_max=0x7f0a068c;
		public final static int workspace_read_continuousread=0x7f0a0675;
		public final static int workspace_read_autosave=0x7f0a0673;
		public final static int workspace_read_autoread=0x7f0a0672;
		public final static int workspace_read_promptforgroup=0x7f0a0677;
		public final static int workspace_item_read_options=0x7f0a066e;
		public final static int workspace_item_data_datastorage_jobs=0x7f0a066d;
		public final static int workspace_item_data_datastorage_DBBackupPath=0x7f0a066c;
		public final static int workspace_item_data_data_storage=0x7f0a066b;
		public final static int workspace_item_StdTols=0x7f0a066a;
		public final static int workspace_item_views=0x7f0a066f;
		public final static int workspace_item_AverageReading=0x7f0a0669;
		public final static int workspace_read_average=0x7f0a0674;
		public final static int workspace_read_indexBiasCorrection=0x7f0a0676;
		public final static int workspace_read_sec=0x7f0a0678;
		public final static int workspace_tolerances_auto_tolerances=0x7f0a0687;
		public final static int workspace_tolerances_SaveToDB=0x7f0a0684;
		public final static int workspace_tolerances_retrieveFromDB=0x7f0a0692;
		public final static int tp_Display=0x7f0a05ce;
		public final static int tp_Trace2=0x7f0a05d7;
		public final static int tp_Trace3=0x7f0a05d8;
		public final static int tp_Trace4=0x7f0a05d9;
		public final static int tp_Trace1=0x7f0a05d6;
		
		public static final int vista_sensor_save_diagnostics_data_msg=0x7f0a0668;
		
		public final static int view_difference=0x7f0a0653;
		public final static int view_bStar=0x7f0a0652;
		public final static int view_aStar=0x7f0a064f;
		public final static int view_absolute=0x7f0a0650;
		public final static int view_lStar=0x7f0a0654;
	    
	    public final static int tp_ControlLimitsHeader=0x7f0a05cd;
		
		public final static int tp_viewopt_TraceRangePrompt=0x7f0a05e5;
		public final static int tp_viewopt_MeasPerDisplayPrompt=0x7f0a05e4;
		
		public final static int tp_viewopt_TraceSelectionPrompt=0x7f0a05e6;
		
		public final static int workspace_tolerances_edit_stdname=0x7f0a068a;
		public final static int tp_LineandColumnType=0x7f0a05cf;
		
		public static final int vista_sensor_Sphere_Trans=0x7f0a0662;
		
		public static final int workspace_tolerances_Cal_Auto_tolerence_Msg = 0x7f0a0680;
		public static final int workspace_tolerances_not_support_Msg = 0x7f0a068e;
		
		public static final int app_string_appname=0x7f0a025a;
		
		public static final int view_msg_MaxPrecision = 0x7f0a0659;
		
		public static final int IDS_STANDARDIZED = 0x7f0a0112;
		public static final int IDS_STATUS_DARKSCANFAIL = 0x7f0a0117;
		public static final int IDS_STATUS_HAZEPORT_NOTCLOSED = 0x7f0a0118;
		public static final int IDS_STATUS_LIGHTTRAP_SIGNALHIGH = 0x7f0a011b;
		public static final int IDS_STATUS_READ_ERROR = 0x7f0a0121;
		public static final int IDS_STATUS_TOPSCALENOTREAD = 0x7f0a0123;
		public static final int IDS_STATUS_TOPSCALESIGNALLOW = 0x7f0a0124;
		public static final int IDS_Tolerance = 0x7f0a012a;
		public static final int label_open_job = 0x7f0a04ac;
		public static final int tp_ColorPickerTitle = 0x7f0a05cb;
		public static final int tp_ColumnType = 0x7f0a05cc;
		public static final int tp_Msg2 = 0x7f0a05d1;
		public static final int tp_PointType = 0x7f0a05d2;
		public static final int tp_Statistics = 0x7f0a05d3;
		public static final int tp_legViewAverage = 0x7f0a05dd;
		public static final int tp_legViewStdDevCalculation = 0x7f0a05de;
		public static final int tp_legViewStdDeviation = 0x7f0a05df;
		public static final int tp_viewopt_ControlLimitPrompt = 0x7f0a05e1;
		public static final int tp_viewopt_ControlLimitRangePrompt = 0x7f0a05e2;
		public static final int tp_viewopt_DisplayTypePrompt = 0x7f0a05e3;
		public static final int uidimenconfig_settings_LabelVerySmall_TextSize = 0x7f0a05ea;
		public static final int um_button_AccessMask = 0x7f0a060f;
		public static final int um_button_Create_Group = 0x7f0a0612;
		public static final int um_button_NewUser = 0x7f0a0617;
		public static final int um_button_Privileges = 0x7f0a0618;
		public static final int um_button_Reset_Password = 0x7f0a061a;
		public static final int um_button_delete_User_Group = 0x7f0a061e;
		public static final int um_label_AccessPriv = 0x7f0a0629;
		public static final int um_label_Group = 0x7f0a062f;
		public static final int um_label_List_Groups = 0x7f0a0634;
		public static final int um_label_Old_Password = 0x7f0a0637;
		public static final int um_label_User_Groups = 0x7f0a063b;
		public static final int um_label_User_Info = 0x7f0a063c;
		public static final int um_label_User_Manager = 0x7f0a063d;
		public static final int view_Enter_Fields_Msg = 0x7f0a064b;
		public static final int view_Enter_precision_Msg = 0x7f0a064c;
		public static final int vista_sensor_Capabilities = 0x7f0a065a;
		public static final int vista_sensor_EasyCert_validate_performance_test_report = 0x7f0a065c;
		public static final int vista_sensor_cancel_Msg = 0x7f0a0664;
		public static final int vista_sensor_clean_Msg = 0x7f0a0665;
		public static final int vista_sensor_label_Filter_Measurement = 0x7f0a0666;
		public static final int workspace_tolerances_Incorrect = 0x7f0a0681;
		public static final int workspace_tolerances_Incorrect_scale_tolerence_Msg = 0x7f0a0682;
		public static final int workspace_tolerances_No_Std_Msg = 0x7f0a0683;
		public static final int workspace_tolerances_std_empty = 0x7f0a0694;

		private string() {}
    }
    public static final class styleable {
		public static final int ImageButtonTip[] = {
            0x7f030000, 0x7f030001, 
            0x7f030002, 0x7f030003, 0x7f030004,
			0x7f030005, 0x7f030006, 0x7f030007
        };
        
		public static final int ImageButtonTip_disableResource=0;
        public static final int ImageButtonTip_enableToolTip=1;
        
        public static final int ImageButtonTip_initialResource=2;
        public static final int ImageButtonTip_pressedResource=3;
        
        public static final int ImageButtonTip_tooloTipText=5;
        public static final int ImageButtonTip_toolTipResource=4;
		public static final int ImageButtonTip_tooloTipTextColor=6;
		public static final int ImageButtonTip_tooloTipTextSize=7;

		private styleable() {}
    }
    public static final class style {
	        public final static int AppBaseTheme=0x7f0b0003;
	        public final static int AppTheme=0x7f0b0005;
	        public final static int textview=0x7f0b0017;
	        public final static int edittext=0x7f0b0012;
	        public final static int button=0x7f0b000e;
	        public final static int radiobutton=0x7f0b0016;
	        public final static int checkbox=0x7f0b000f;
	        public final static int imageview=0x7f0b0014;
	        public final static int menuitem=0x7f0b0015;
	        public final static int BaseListItem=0x7f0b0007;
	        public final static int ListView=0x7f0b000b;
	        public final static int MenuAnimation=0x7f0b000c;
	        public final static int DialogAnimation=0x7f0b0008;
	        public final static int ListItem1=0x7f0b000a;
	        public final static int dlgCaption=0x7f0b0011;
	        public final static int date_picker_theme=0x7f0b0010;
	        public final static int Animation_CLEAR=0x7f0b0000;
	        public final static int Animation_NOVICE=0x7f0b0001;
	        public final static int Animation_Theme1=0x7f0b0002;

	        private style() {}
    }
    public static final class id {
        public static final int btnCap=0x7f0701cc;
        public static final int btnReadHaze=0x7f070206;
        public static final int btnReadRaw=0x7f070207;
        public static final int btnReadSCTrans=0x7f070208;
        public static final int btnReadTrans=0x7f07020a;
        public static final int btnStd=0x7f07021f;
        public static final int btnVistaStdClose=0x7f070228;
        public static final int btnVistaStdOK=0x7f070229;
        public static final int chkIncludeHaze=0x7f070269;
        public static final int sensorStdMode=0x7f070744;
        public static final int txtViewRespData=0x7f070593;
    }
    public static final class layout {
        public static final int activity_vista=0x7f080003;
        public static final int vista_standardization=0x7f0800bd;
    }
}
