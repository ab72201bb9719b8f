package com.belnetra.essentials;

public final class R {
    public static final class dimen {
        public static final int spectraldatatable_config_spinner_height=0x7f050110;

        public static final int spectraldatatable_config_spinner_width=0x7f050111;

        public static final int spectralplot_button_textsize_ClearAll=0x7f050112;

        public static final int spectralplot_button_textsize_SelectAll=0x7f050113;

        public static final int spectralplot_config_dialog_width=0x7f050114;

        public static final int spectralplot_edittext_height=0x7f050115;

        public static final int spectralplot_edittext_width=0x7f050116;

        public static final int spectralplot_radiobtngroup_textsize=0x7f050117;

        public static final int spectraplot_wavelength_table_height=0x7f050118;

        public static final int spectraplot_wavelength_table_width=0x7f050119;

        public static final int standardcategorydialog_caption_textsize=0x7f05011a;

        public static final int standardize_scandlg_height=0x7f05011b;

        public static final int standardize_scandlg_width=0x7f05011c;

        public static final int statusbar_fliparrow_height=0x7f05011d;

        public static final int statusbar_fliparrow_width=0x7f05011e;

        public static final int statusbar_height=0x7f05011f;

        public static final int statusbar_job_text_width=0x7f050120;

        public static final int statusbar_label_text_size=0x7f050121;

        public static final int statusbar_space_between_label_text=0x7f050122;

        public static final int statusbar_space_job_ws=0x7f050123;

        public static final int statusbar_space_ws_bulb=0x7f050124;

        public static final int statusbar_text_size=0x7f050125;

        public static final int statusbar_ws_text_width=0x7f050126;

        public static final int textview_textsize=0x7f050127;

        public static final int tooltipctrl_border_width=0x7f050128;

        public static final int transmitance_dlg_width=0x7f050129;

        public static final int transmittance_dlg_height=0x7f05012a;

        public static final int treeview_itemtextsize=0x7f05012b;

        public static final int trendplot_legviewoptions_weight=0x7f05012c;

        /** <pre>
         * System Level Users Screen
         * </pre>
         */
        public static final int um_access_priviliges_marginbottom=0x7f05012d;

        public static final int um_access_priviliges_margintop=0x7f05012e;

        /** Button Height
         */
        public static final int um_btn_height=0x7f05012f;

        /** Button Margins
         */
        public static final int um_btn_margin=0x7f050130;

        public static final int um_btn_rightmargin=0x7f050131;

        /** Button Text Size
         */
        public static final int um_btn_textsize=0x7f050132;

        public static final int um_btn_topmargin=0x7f050133;

        /** Button Width
         */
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

        public static final int vertical_margin=0x7f05014c;

        public static final int verticalseekbar_layout_width=0x7f05014d;

        public static final int viewoption_item_height=0x7f05014e;

        public static final int viewoption_item_width=0x7f05014f;

        public static final int wizard_button_heght=0x7f050150;

        public static final int wizard_button_margin=0x7f050151;

        public static final int wizard_button_width=0x7f050152;

        /** <pre>
         * Autotolerances tabs
         * </pre>
         */
        public static final int workspace_autotolerances_tab_edittext_width=0x7f050153;

        public static final int workspace_autotolerances_tabellayout_marginbottom=0x7f050154;

        public static final int workspace_buttons_height=0x7f050155;

        public static final int workspace_checkbox_textsize=0x7f050156;

        public static final int workspace_diagnostics_content_height=0x7f050157;

        public static final int workspace_diagnostics_content_width=0x7f050158;

        public static final int workspace_general_tab_margintop=0x7f050159;

        public static final int workspace_genpref_edittext_width=0x7f05015a;

        public static final int workspace_help_aboutscreen_address_textsize=0x7f05015b;

        public static final int workspace_help_aboutscreen_imageview_textsize=0x7f05015c;

        public static final int workspace_help_aboutscreen_title_height=0x7f05015d;

        public static final int workspace_help_aboutscreen_title_textsize=0x7f05015e;

        public static final int workspace_help_aboutscreen_versions_textsize=0x7f05015f;

        public static final int workspace_help_helpscreen_button_width=0x7f050160;

        public static final int workspace_help_helpscreen_height=0x7f050161;

        public static final int workspace_help_helpscreen_imageview_textsize=0x7f050162;

        public static final int workspace_help_helpscreen_titlebar_height=0x7f050163;

        public static final int workspace_help_helpscreen_width=0x7f050164;

        public static final int workspace_help_license_edittext_height=0x7f050165;

        public static final int workspace_help_license_edittext_width=0x7f050166;

        public static final int workspace_help_license_textsize=0x7f050167;

        public static final int workspace_item_caption_size=0x7f050168;

        public static final int workspace_item_data_buttons_height=0x7f050169;

        public static final int workspace_item_data_buttons_width=0x7f05016a;

        public static final int workspace_item_data_datastorage_edittext_width=0x7f05016b;

        public static final int workspace_item_data_datastorage_height=0x7f05016c;

        public static final int workspace_item_data_datastorage_textcaption_height=0x7f05016d;

        public static final int workspace_item_data_datastorage_textcaption_textsize=0x7f05016e;

        public static final int workspace_item_data_datastorage_width=0x7f05016f;

        public static final int workspace_item_data_exportjob_edittext_height=0x7f050170;

        public static final int workspace_item_data_exportjob_edittext_width=0x7f050171;

        public static final int workspace_item_data_exportjob_import_messagebox_buttons_textsize=0x7f050172;

        public static final int workspace_item_data_exportjob_import_messagebox_message_textsize=0x7f050173;

        public static final int workspace_item_data_exportjob_label_textsize=0x7f050174;

        /** <pre>
         * File details layout
         * </pre>
         */
        public static final int workspace_item_data_exportjob_width=0x7f050175;

        /** <pre>
         * Email Layout
         * </pre>
         */
        public static final int workspace_item_data_mailjob_tablerow_marginbottom=0x7f050176;

        public static final int workspace_item_height=0x7f050177;

        public static final int workspace_item_sensor_button_height=0x7f050178;

        public static final int workspace_item_sensor_button_width=0x7f050179;

        public static final int workspace_item_views_marginbottom=0x7f05017a;

        public static final int workspace_item_views_margintop=0x7f05017b;

        public static final int workspace_item_width=0x7f05017c;

        public static final int workspace_itemprint_printsetup_height=0x7f05017d;

        public static final int workspace_print_verticalspace_between_items=0x7f05017e;

        public static final int workspace_printsetup_label_marginbottom=0x7f05017f;

        public static final int workspace_printsetup_label_margintop=0x7f050180;

        public static final int workspace_printsetup_label_textsize=0x7f050181;

        public static final int workspace_printsetup_layout_margin=0x7f050182;

        public static final int workspace_printsetup_logopreview_image_height=0x7f050183;

        public static final int workspace_printsetup_logopreview_image_width=0x7f050184;

        public static final int workspace_printsetup_section_marginbottom=0x7f050185;

        public static final int workspace_read_edittext_height=0x7f050186;

        public static final int workspace_read_edittext_width=0x7f050187;

        public static final int workspace_read_verticalspace_between_items=0x7f050188;

        public static final int workspace_settings_button_height=0x7f050189;

        public static final int workspace_settings_button_text_size=0x7f05018a;

        public static final int workspace_settings_button_width=0x7f05018b;

        public static final int workspace_settings_label_size=0x7f05018c;

        public static final int workspace_settings_text_size=0x7f05018d;

        public static final int workspace_settings_verticalspace_between_items=0x7f05018e;

        public static final int workspace_settings_workspace_name_width=0x7f05018f;

        /** <pre>
         * Workspace items dimensions
         * </pre>
         */
        public static final int workspace_space_between_items=0x7f050190;

        public static final int workspace_space_between_label_text=0x7f050191;

        public static final int workspace_tolerances_content_height=0x7f050192;

        public static final int workspace_tolerances_content_width=0x7f050193;

        public static final int workspace_tolerances_indices_margintop=0x7f050194;

        public static final int workspace_tolerances_tab_content_bottompadding=0x7f050195;

        public static final int workspace_tolerances_tab_content_leftpadding=0x7f050196;

        public static final int workspace_tolerances_tab_content_rightpadding=0x7f050197;

        public static final int workspace_tolerances_tab_content_toppadding=0x7f050198;

        public static final int workspace_tolerances_tab_edittext_height=0x7f050199;

        public static final int workspace_tolerances_tab_edittext_text_size=0x7f05019a;

        public static final int workspace_tolerances_tab_edittext_width=0x7f05019b;

        public static final int workspace_tolerances_tab_margintop=0x7f05019c;

        public static final int workspace_tolerances_tab_spinner_height=0x7f05019d;

        public static final int workspace_tolerances_textview_height=0x7f05019e;

        public static final int workspace_view_trendplot_customspinner_width=0x7f05019f;

        public static final int workspace_view_trendplot_legend_textsize=0x7f0501a0;

        public static final int workspace_view_trendplot_legendscaleinfo_marginbottom=0x7f0501a1;

        public static final int workspace_view_trendplot_legendscaleinfo_margintop=0x7f0501a2;

        public static final int workspace_view_trendplot_legendviewoption_marginbottom=0x7f0501a3;

        public static final int workspace_view_trendplot_legendviewoption_margintop=0x7f0501a4;

        public static final int workspace_view_trendplot_options_edittext_height=0x7f0501a5;

        public static final int workspace_view_trendplot_options_spinner_height=0x7f0501a6;

        public static final int workspace_view_trendplot_options_textsize=0x7f0501a7;

        public static final int workspace_view_trendplot_traces_dlg_width=0x7f0501a8;

        public static final int workspace_views_layout_width=0x7f0501a9;

        public static final int workspace_views_verticalspace_between_items=0x7f0501aa;

        private dimen() {}
    }
    public static final class drawable {
        public static final int a_vista_192=0x7f060000;

        public static final int a_vista_344=0x7f060001;

        public static final int access_privileges=0x7f060002;

        public static final int addattachment=0x7f060003;

        public static final int app_autoread_run_btn_bkg=0x7f060004;

        public static final int app_autoread_stop_btn_bkg=0x7f060005;

        public static final int app_browse=0x7f060006;

        public static final int app_menu_er=0x7f060007;

        public static final int app_menu_job=0x7f060008;

        public static final int app_menu_ws=0x7f060009;

        public static final int app_read_btn_bkg=0x7f06000a;

        public static final int app_recall_standard=0x7f06000b;

        public static final int app_run_btn_bkg=0x7f06000c;

        public static final int app_run_stop_btn_bkg=0x7f06000d;

        public static final int auto_read_disabled=0x7f06000e;

        public static final int auto_read_pressed=0x7f06000f;

        public static final int backup_restore=0x7f060010;

        public static final int backuprestoresettings=0x7f060011;

        public static final int border=0x7f060012;

        public static final int browse_disabled=0x7f060013;

        public static final int browse_enabled=0x7f060014;

        public static final int browse_pressed=0x7f060015;

        public static final int button_bkg=0x7f060016;

        public static final int button_disabled=0x7f060017;

        public static final int button_enabled=0x7f060018;

        public static final int button_pressed=0x7f060019;

        public static final int change_password_dlg_caption=0x7f06001a;

        public static final int checkbox_bkg=0x7f06001b;

        public static final int connected=0x7f06001c;

        public static final int connectedclients=0x7f06001d;

        public static final int convergence=0x7f06001e;

        public static final int data_options=0x7f06001f;

        public static final int db=0x7f060020;

        public static final int del_ws_action=0x7f060021;

        public static final int del_ws_normal=0x7f060022;

        public static final int delete_object=0x7f060023;

        public static final int diagnostics=0x7f060024;

        public static final int dialog_bkg=0x7f060025;

        public static final int dialog_caption_bkg=0x7f060026;

        public static final int e_sign=0x7f060027;

        public static final int e_signature=0x7f060028;

        public static final int easycert_measurement_20_33=0x7f060029;

        public static final int easycert_measurement_50=0x7f06002a;

        public static final int easycert_optical_cell_33=0x7f06002b;

        public static final int easycert_optical_cell_50=0x7f06002c;

        public static final int easycert_opticalcell_20=0x7f06002d;

        public static final int easycert_self_centering_baseplate=0x7f06002e;

        public static final int editext_bkg=0x7f06002f;

        public static final int edittext_text_color=0x7f060030;

        public static final int email=0x7f060031;

        public static final int er_config=0x7f060032;

        public static final int er_logoff=0x7f060033;

        public static final int er_server_setting=0x7f060034;

        public static final int ermenu=0x7f060035;

        public static final int ermenu_disabled=0x7f060036;

        public static final int ermenu_pressed=0x7f060037;

        public static final int export_object=0x7f060038;

        public static final int ezview_border=0x7f060039;

        public static final int fileattachment=0x7f06003a;

        public static final int filemenu=0x7f06003b;

        public static final int filemenu_disabled=0x7f06003c;

        public static final int filemenu_pressed=0x7f06003d;

        public static final int full_sample_at_sphere_side=0x7f06003e;

        public static final int help=0x7f06003f;

        public static final int help_close=0x7f060040;

        public static final int help_next=0x7f060041;

        public static final int help_prev=0x7f060042;

        public static final int help_unzoom=0x7f060043;

        public static final int help_zoomin=0x7f060044;

        public static final int hl_icon_logo=0x7f060045;

        public static final int belnetra_icon=0x7f060046;

        public static final int belnetra_logo=0x7f060047;

        public static final int belnetra_small_icon=0x7f060048;

        public static final int ic_app_about_disabled=0x7f060049;

        public static final int ic_app_about_initial=0x7f06004a;

        public static final int ic_app_about_pressed=0x7f06004b;

        public static final int ic_app_auto_read=0x7f06004c;

        public static final int ic_app_read_disabled=0x7f06004d;

        public static final int ic_app_read_initial=0x7f06004e;

        public static final int ic_app_read_pressed=0x7f06004f;

        public static final int ic_app_run_disabled=0x7f060050;

        public static final int ic_app_run_initial=0x7f060051;

        public static final int ic_app_run_pressed=0x7f060052;

        public static final int ic_app_runstop_disable=0x7f060053;

        public static final int ic_app_runstop_disabled=0x7f060054;

        public static final int ic_app_runstop_initial=0x7f060055;

        public static final int ic_app_runstop_pressed=0x7f060056;

        public static final int ic_bulb=0x7f060057;

        public static final int ic_checkbox_check=0x7f060058;

        public static final int ic_checkbox_uncheck=0x7f060059;

        public static final int ic_default_logo=0x7f06005a;

        public static final int ic_launcher=0x7f06005b;

        public static final int ic_left=0x7f06005c;

        public static final int ic_load_new=0x7f06005d;

        public static final int ic_novice_help=0x7f06005e;

        public static final int ic_radio_off=0x7f06005f;

        public static final int ic_radio_on=0x7f060060;

        public static final int ic_right=0x7f060061;

        public static final int ic_zoom=0x7f060062;

        public static final int icon_app_install_logo=0x7f060063;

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

        public static final int icon_viewoptions_differences=0x7f060074;

        public static final int icon_viewoptions_illuminants=0x7f060075;

        public static final int icon_viewoptions_indices=0x7f060076;

        public static final int icon_viewoptions_scales=0x7f060077;

        public static final int imageview_bkg=0x7f060078;

        public static final int imageview_pressed=0x7f060079;

        public static final int img_checked=0x7f06007a;

        public static final int img_red=0x7f06007b;

        public static final int img_yellow=0x7f06007c;

        public static final int import_object=0x7f06007d;

        public static final int info=0x7f06007e;

        public static final int launcher_bkg=0x7f06007f;

        public static final int legend_bkg=0x7f060080;

        public static final int load_workspace=0x7f060081;

        public static final int logo_00389=0x7f060082;

        public static final int maximize_fullscreen=0x7f060083;

        public static final int measure_options=0x7f060084;

        public static final int menu_bkg=0x7f060085;

        public static final int menu_enabled=0x7f060086;

        public static final int menu_item_bkg=0x7f060087;

        public static final int menu_pressed=0x7f060088;

        public static final int menuitem_bkg=0x7f060089;

        public static final int menuitem_enabled=0x7f06008a;

        public static final int menuitem_pressed=0x7f06008b;

        public static final int minimize_full_screen=0x7f06008c;

        public static final int mismatch_connection=0x7f06008d;

        public static final int navigation_bkg=0x7f06008e;

        public static final int newjob=0x7f06008f;

        public static final int next_disabled=0x7f060090;

        public static final int next_enabled=0x7f060091;

        public static final int nologo=0x7f060092;

        public static final int not_connected=0x7f060093;

        public static final int notch=0x7f060094;

        public static final int novicetooltip=0x7f060095;

        public static final int openjob=0x7f060096;

        public static final int preferences=0x7f060097;

        public static final int preferences_subitem=0x7f060098;

        public static final int preferences_subitem1_bkg=0x7f060099;

        public static final int preferences_subitem2_bkg=0x7f06009a;

        public static final int prev_disabled=0x7f06009b;

        public static final int prev_enabled=0x7f06009c;

        public static final int printjob=0x7f06009d;

        public static final int quick_workspace=0x7f06009e;

        public static final int quick_workspace_none=0x7f06009f;

        public static final int radiobox_normal=0x7f0600a0;

        public static final int radiobox_selected=0x7f0600a1;

        public static final int radiobutton_bkg=0x7f0600a2;

        public static final int read_options=0x7f0600a3;

        public static final int recall=0x7f0600a4;

        public static final int recall_disabled=0x7f0600a5;

        public static final int recall_enabled=0x7f0600a6;

        public static final int recall_pressed=0x7f0600a7;

        public static final int remove_attachment=0x7f0600a8;

        public static final int round_corner_bkg=0x7f0600a9;

        public static final int save_workspace=0x7f0600aa;

        public static final int savejob=0x7f0600ab;

        public static final int savejobas=0x7f0600ac;

        public static final int scrubber_control=0x7f0600ad;

        public static final int scrubber_control_disabled_holo=0x7f0600ae;

        public static final int scrubber_control_focused_holo=0x7f0600af;

        public static final int scrubber_control_normal_holo=0x7f0600b0;

        public static final int scrubber_control_pressed_holo=0x7f0600b1;

        public static final int scrubber_primary_holo=0x7f0600b2;

        public static final int scrubber_progress=0x7f0600b3;

        public static final int scrubber_secondary_holo=0x7f0600b4;

        public static final int scrubber_track_holo_light=0x7f0600b5;

        public static final int seek_bar_background=0x7f0600b6;

        public static final int seek_bar_progress=0x7f0600b7;

        public static final int seek_bar_progress_fill=0x7f0600b8;

        public static final int seekbar=0x7f0600b9;

        public static final int seekbar_progress_bg=0x7f0600ba;

        public static final int select_views=0x7f0600bb;

        public static final int selector_listview_item_bkg=0x7f0600bc;

        public static final int settings_icon=0x7f0600bd;

        public static final int shape_style=0x7f0600be;

        public static final int splash_screen=0x7f0600bf;

        public static final int splashframe=0x7f0600c0;

        public static final int splashframe_old=0x7f0600c1;

        public static final int standardize=0x7f0600c2;

        public static final int switchviews=0x7f0600c3;

        public static final int switchviews_pressed=0x7f0600c4;

        public static final int system_backup=0x7f0600c5;

        public static final int system_restore=0x7f0600c6;

        public static final int test_print=0x7f0600c7;

        public static final int titlebar_button=0x7f0600c8;

        public static final int toggle_selector=0x7f0600c9;

        public static final int tolerance_options=0x7f0600ca;

        public static final int traces=0x7f0600cb;

        public static final int user_manager=0x7f0600cc;

        public static final int usermanager_menu_selected=0x7f0600cd;

        public static final int view_audit_logs=0x7f0600ce;

        public static final int view_config=0x7f0600cf;

        public static final int view_event_logs=0x7f0600d0;

        public static final int viewoptions=0x7f0600d1;

        public static final int viewoptions_bkg=0x7f0600d2;

        public static final int viewoptions_pressed=0x7f0600d3;

        public static final int vista_filter_holder=0x7f0600d4;

        public static final int workspace=0x7f0600d5;

        public static final int workspacesettings=0x7f0600d6;

        public static final int workspacesettings_disabled=0x7f0600d7;

        public static final int workspacesettings_pressed=0x7f0600d8;

        public static final int zoom_in=0x7f0600d9;

        public static final int zoom_out=0x7f0600da;

        public static final int zoomfit=0x7f0600db;

        private drawable() {}
    }
    public static final class id {
        public static final int AboutLayout=0x7f070000;

        public static final int AcccountLockDuration_layout=0x7f070001;

        public static final int AccountLockThread=0x7f070002;

        public static final int AccountLockThread_layout=0x7f070003;

        public static final int AppDataDataStorageLayt=0x7f070004;

        public static final int App_VersionID=0x7f070005;

        public static final int ApplicationNameAndIcon_Icon=0x7f070006;

        public static final int Attempts=0x7f070007;

        public static final int Audit_logs_gridcontrol=0x7f070008;

        public static final int AutoLogOffDuration=0x7f070009;

        public static final int AutoTolerancesLayout=0x7f07000a;

        public static final int Brightness_percentage=0x7f07000b;

        public static final int BtnOK=0x7f07000c;

        public static final int Btn_Apply=0x7f07000d;

        public static final int Btn_Cancel=0x7f07000e;

        public static final int Btn_Configure=0x7f07000f;

        public static final int Btn_HitchConfig_Cancel=0x7f070010;

        public static final int Btn_HitchConfig_Ok=0x7f070011;

        public static final int Btn_None=0x7f070012;

        public static final int Btn_OK=0x7f070013;

        public static final int Btn_Set=0x7f070014;

        public static final int Btn_Show=0x7f070015;

        public static final int Btn_auditlogdlg_Cancel=0x7f070016;

        public static final int Btn_auditlogdlg_Print=0x7f070017;

        public static final int Btn_erConfig_Cancel=0x7f070018;

        public static final int Btn_eventlogdlg_Cancel=0x7f070019;

        public static final int Btn_eventlogdlg_Filter=0x7f07001a;

        public static final int Btn_eventlogdlg_OK=0x7f07001b;

        public static final int Btn_eventlogdlg_Print=0x7f07001c;

        public static final int ButtonArea=0x7f07001d;

        public static final int Button_Cancel=0x7f07001e;

        public static final int Button_ColPlot_OK=0x7f07001f;

        public static final int Button_DBBackup_Browse=0x7f070020;

        public static final int Button_JobPath_Browse=0x7f070021;

        public static final int Button_Next=0x7f070022;

        public static final int Button_Options_Cancel=0x7f070023;

        public static final int Button_Options_OK=0x7f070024;

        public static final int Button_Prev=0x7f070025;

        public static final int Button_SpecPlot_Cancel=0x7f070026;

        public static final int Button_SpecPlot_ClearAll=0x7f070027;

        public static final int Button_SpecPlot_SelectAll=0x7f070028;

        public static final int Button_Trace1_Color=0x7f070029;

    }
}
