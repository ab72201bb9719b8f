package com.belnetra.essentials.SpecPlot;

public final class R {

    public static final class anim {
        public static final int anim1 = 2130771968;
        public static final int anim2 = 2130771969;
        public static final int anim3 = 2130771970;
        public static final int anim4 = 2130771971;
        public static final int anim5 = 2130771972;
        public static final int menu_in = 2130771973;
        public static final int menu_out = 2130771974;
        public static final int novice_dismiss = 2130771975;
        public static final int novice_show = 2130771976;

        private anim() {
        }
    }

    public static final class array {
        public static final int IDS_ARRAY_DIFFERENCES = 2130837504;
        public static final int IDS_ARRAY_INDICES = 2130837505;
        public static final int IDS_COLORSCALES = 2130837506;
        public static final int IDS_OPT_COLORSCALES = 2130837507;
        public static final int access_privileges_menu_items = 2130837508;

        private array() {
        }
    }

    public static final class attr {
        public static final int disableResource = 2130903040;
        public static final int enableToolTip = 2130903041;
        public static final int initialResource = 2130903042;
        public static final int pressedResource = 2130903043;
        public static final int toolTipResource = 2130903044;
        public static final int tooloTipText = 2130903045;
        public static final int tooloTipTextColor = 2130903046;
        public static final int tooloTipTextSize = 2130903047;

        private attr() {
        }
    }

    public static final class color {
        public static final int app_theme_selected_color = 2130968581;
        public static final int background_light = 2130968586;
        public static final int border_color = 2130968587;
        public static final int button_disable_textcolor = 2130968588;
        public static final int button_normal_textcolor = 2130968589;
        public static final int button_pressed_textcolor = 2130968590;
        public static final int button_text_colorstate = 2130968591;
        public static final int checkbox_check_textcolor = 2130968592;
        public static final int checkbox_disable_textcolor = 2130968593;
        public static final int checkbox_text_colorstate = 2130968594;
        public static final int checkbox_uncheck_textcolor = 2130968595;
        public static final int colorCell = 2130968596;
        public static final int dialog_bkg = 2130968598;
        public static final int dialog_border = 2130968599;
        public static final int dialog_caption_bkg = 2130968600;
        public static final int dialog_caption_text_color = 2130968601;
        public static final int editext_bkg = 2130968606;
        public static final int editext_border_disabled = 2130968607;
        public static final int editext_border_focussed = 2130968608;
        public static final int editext_border_normal = 2130968609;
        public static final int edittext_disable_textcolor = 2130968610;
        public static final int edittext_focussed_textcolor = 2130968611;
        public static final int edittext_normal_textcolor = 2130968612;
        public static final int fileattachment_dropdown_bkgcolor = 2130968614;
        public static final int fileattachment_dropdown_color_dividerbetweenitems = 2130968615;
        public static final int fileattachment_dropdown_color_filename = 2130968616;
        public static final int fileattachment_dropdown_color_filesize = 2130968617;
        public static final int fileattachment_dropdown_color_seperator = 2130968618;
        public static final int fileattachment_header_color_files = 2130968619;
        public static final int fileattachment_header_color_number = 2130968620;
        public static final int fileattachment_header_color_seperator = 2130968621;
        public static final int filebrowser_label_filename = 2130968622;
        public static final int filebrowser_label_path = 2130968623;
        public static final int listview_divider = 2130968624;
        public static final int listview_item_normal_bkg = 2130968625;
        public static final int listview_item_pressed_bkg = 2130968626;
        public static final int listview_select_bkgcolor = 2130968627;
        public static final int mailcompose_label_color = 2130968628;
        public static final int mailcompose_seperator_color = 2130968629;
        public static final int mailcompose_title_bkg_color = 2130968630;
        public static final int mailcompose_titlebar_toolbutton_seperator_color = 2130968631;
        public static final int menu_item_textcolor = 2130968632;
        public static final int menuitem_disable_textcolor = 2130968633;
        public static final int menuitem_normal_textcolor = 2130968634;
        public static final int menuitem_pressed_textcolor = 2130968635;
        public static final int menuitem_text_colorstate = 2130968636;
        public static final int radio_text_colorstate = 2130968637;
        public static final int radiobutton_disable_textcolor = 2130968638;
        public static final int radiobutton_off_textcolor = 2130968639;
        public static final int radiobutton_on_textcolor = 2130968640;
        public static final int seperator = 2130968642;
        public static final int tab_active_textcolor = 2130968645;
        public static final int tab_normal_textcolor = 2130968646;
        public static final int textview_colorstate = 2130968648;
        public static final int textview_disable_textcolor = 2130968649;
        public static final int textview_focussed_textcolor = 2130968650;
        public static final int tooltip_bkg_color = 2130968653;
        public static final int tooltip_border_color = 2130968654;
        public static final int um_background_color = 2130968655;
        public static final int um_seperator_color = 2130968656;

        public static final int app_theme_background_color = 2130968580;

        public static final int textview_normal_textcolor = 2130968651;

        private color() {
        }
    }

    public static final class dimen {
        public static final int MailComposer_dialog_height = 2131034122;
        public static final int MailComposer_dialog_width = 2131034123;
        public static final int MessageBox_Dlg_width = 2131034124;
        public static final int activity_horizontal_margin = 2131034128;
        public static final int activity_vertical_margin = 2131034129;
        public static final int app_filebrowser_height = 2131034154;
        public static final int app_filebrowser_width = 2131034155;
        public static final int button_height = 2131034191;
        public static final int button_textsize = 2131034192;
        public static final int button_width = 2131034193;
        public static final int button_width_VeryLarge = 2131034194;
        public static final int button_width_big = 2131034195;
        public static final int button_width_large = 2131034196;
        public static final int button_width_normal = 2131034197;
        public static final int button_width_small = 2131034198;
        public static final int categorygroup_button_text_size = 2131034199;
        public static final int categorygroup_edittext_height = 2131034200;
        public static final int categorygroup_edittext_width = 2131034201;
        public static final int categorygroup_label_size = 2131034202;
        public static final int categorygroup_space_between_items = 2131034203;
        public static final int categorygroup_spinner_height = 2131034204;
        public static final int categorygroup_spinner_width = 2131034205;
        public static final int checkbox_textsize = 2131034208;
        public static final int dbmanager_RecallMeasurements_Linearlayout_marginbottom = 2131034217;
        public static final int dbmanager_RecallMeasurements_layout_marginbottom = 2131034218;
        public static final int dbmanager_RecallMeasurments_checkbox_textsize = 2131034219;
        public static final int dbmanager_RecallMeasurments_dialog_height = 2131034220;
        public static final int dbmanager_RecallMeasurments_dialog_width = 2131034221;
        public static final int dbmanager_RecallMeasurments_labels_height = 2131034222;
        public static final int dbmanager_RecallMeasurments_spinner_height = 2131034223;
        public static final int dbmanager_RecallMeasurments_spinner_width = 2131034224;
        public static final int dbmanager_RecallMeasurments_spinneroptions_width = 2131034225;
        public static final int dbmanager_label_RecallMeasurements_textsize = 2131034226;
        public static final int dbmanager_label_Sensor_textsize = 2131034227;
        public static final int dbmanager_loadworkspace_dlg_width = 2131034228;
        public static final int dialog_caption_height = 2131034230;
        public static final int dialog_caption_text_size = 2131034231;
        public static final int dialog_corner_radius = 2131034232;
        public static final int dialog_stroke_width = 2131034236;
        public static final int edittext_corner_radius = 2131034239;
        public static final int edittext_height = 2131034240;
        public static final int edittext_stroke_width = 2131034241;
        public static final int edittext_text_size = 2131034242;
        public static final int edittext_width = 2131034243;
        public static final int fileattachment_dropdown_dividerbetweenitems_height = 2131034267;
        public static final int fileattachment_dropdown_textsize_filename = 2131034268;
        public static final int fileattachment_dropdown_textsize_filesize = 2131034269;
        public static final int fileattachment_header_spacebetweenitems = 2131034270;
        public static final int fileattachment_header_textsize_files = 2131034271;
        public static final int fileattachment_header_textsize_number = 2131034272;
        public static final int filebrowser_label_filename_textsize = 2131034273;
        public static final int filebrowser_label_path_textsize = 2131034274;
        public static final int filebrowser_label_value_filename_textsize = 2131034275;
        public static final int filebrowser_label_value_path_textsize = 2131034276;
        public static final int filebrowser_spinner_dropdownitem_height = 2131034277;
        public static final int filebrowser_spinner_dropdownitem_textsize = 2131034278;
        public static final int filebrowser_spinner_height = 2131034279;
        public static final int filebrowser_spinner_selecteditem_textsize = 2131034280;
        public static final int filebrowser_spinner_width = 2131034281;
        public static final int fontdimension_labels_margintop = 2131034282;
        public static final int gridview_celltextsize = 2131034285;
        public static final int gridview_headertextsize = 2131034286;
        public static final int imagetext_textsize = 2131034292;
        public static final int label_large_text_size = 2131034297;
        public static final int label_small_text_size = 2131034299;
        public static final int label_very_large_text_size = 2131034300;
        public static final int label_very_small_text_size = 2131034301;
        public static final int legendctrl_listbox_textsize = 2131034302;
        public static final int listview_divider_height = 2131034303;
        public static final int listview_item_height = 2131034304;
        public static final int listview_textsize = 2131034305;
        public static final int loadworkspace_captionbar_textsize = 2131034306;
        public static final int loadworkspace_listview_height = 2131034307;
        public static final int login_screen_edittext_height = 2131034308;
        public static final int login_screen_edittext_width = 2131034309;
        public static final int mailcompose_content_padding = 2131034314;
        public static final int mailcompose_dlg_height = 2131034315;
        public static final int mailcompose_dlg_width = 2131034316;
        public static final int mailcompose_edittext_height = 2131034317;
        public static final int mailcompose_edittext_textsize = 2131034318;
        public static final int mailcompose_label_caption_textsize = 2131034319;
        public static final int mailcompose_label_textsize = 2131034320;
        public static final int mailcompose_settings_button_caption_size = 2131034321;
        public static final int mailcompose_settings_content_padding = 2131034322;
        public static final int mailcompose_settings_edittext_height = 2131034323;
        public static final int mailcompose_settings_edittext_textsize = 2131034324;
        public static final int mailcompose_settings_label_textsize = 2131034325;
        public static final int mailcompose_settings_space_betweenItems = 2131034326;
        public static final int mailcompose_settings_space_betweenlabel_edittext = 2131034327;
        public static final int mailcompose_settings_width = 2131034328;
        public static final int mailcompose_space_betweenItems = 2131034329;
        public static final int mailcompose_space_betweenlabel_edittext = 2131034330;
        public static final int messagebox_button_height = 2131034342;
        public static final int messagebox_button_textsize = 2131034343;
        public static final int messagebox_message_textsize = 2131034344;
        public static final int messagebox_title_textsize = 2131034345;
        public static final int page_settings_gotopage_right_margin = 2131034349;
        public static final int printsetup_checkbox_textsize = 2131034365;
        public static final int radiobtn_textsize = 2131034374;
        public static final int radiobuttuns_textsize = 2131034375;
        public static final int spectralplot_button_textsize_ClearAll = 2131034386;
        public static final int spectralplot_button_textsize_SelectAll = 2131034387;
        public static final int spectralplot_edittext_height = 2131034389;
        public static final int spectralplot_edittext_width = 2131034390;
        public static final int spectralplot_radiobtngroup_textsize = 2131034391;
        public static final int spectraplot_wavelength_table_height = 2131034392;
        public static final int spectraplot_wavelength_table_width = 2131034393;
        public static final int textview_textsize = 2131034407;
        public static final int tooltipctrl_border_width = 2131034408;
        public static final int treeview_itemtextsize = 2131034411;
        public static final int um_access_priviliges_marginbottom = 2131034413;
        public static final int um_access_priviliges_margintop = 2131034414;
        public static final int um_btn_height = 2131034415;
        public static final int um_btn_margin = 2131034416;
        public static final int um_btn_rightmargin = 2131034417;
        public static final int um_btn_textsize = 2131034418;
        public static final int um_btn_topmargin = 2131034419;
        public static final int um_btn_width = 2131034420;
        public static final int um_button_textsize = 2131034421;
        public static final int um_caption_height = 2131034422;
        public static final int um_caption_text_size = 2131034423;
        public static final int um_changepassword_text_size = 2131034424;
        public static final int um_description_editbox_width = 2131034425;
        public static final int um_dlg_height = 2131034426;
        public static final int um_dlg_width = 2131034427;
        public static final int um_edittext_height = 2131034428;
        public static final int um_edittext_size = 2131034429;
        public static final int um_edittext_width = 2131034430;
        public static final int um_group_des_title_margin = 2131034431;
        public static final int um_layout_width = 2131034432;
        public static final int um_listview_height = 2131034433;
        public static final int um_listview_width = 2131034434;
        public static final int um_spinner_height = 2131034435;
        public static final int um_spinner_text_size = 2131034436;
        public static final int um_spinner_width = 2131034437;
        public static final int um_tab_content_bottompadding = 2131034438;
        public static final int um_tab_content_toppadding = 2131034439;
        public static final int um_tabhost_title_textsize = 2131034440;
        public static final int um_textview_textsize = 2131034441;
        public static final int um_treeview_height = 2131034442;
        public static final int um_treeview_width = 2131034443;
        public static final int verticalseekbar_layout_width = 2131034445;
        public static final int viewoption_item_height = 2131034446;
        public static final int viewoption_item_width = 2131034447;
        public static final int workspace_checkbox_textsize = 2131034454;
        public static final int workspace_item_width = 2131034492;
        public static final int workspace_view_trendplot_traces_dlg_width = 2131034536;

        public static final int label_normal_text_size = 2131034298;

        public static final int spectralplot_config_dialog_width = 2131034388;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int addattachment = 2131099651;
        public static final int border = 2131099666;
        public static final int button_bkg = 2131099670;
        public static final int button_disabled = 2131099671;
        public static final int button_enabled = 2131099672;
        public static final int button_pressed = 2131099673;
        public static final int change_password_dlg_caption = 2131099674;
        public static final int checkbox_bkg = 2131099675;
        public static final int del_ws_action = 2131099681;
        public static final int del_ws_normal = 2131099682;
        public static final int dialog_bkg = 2131099685;
        public static final int dialog_caption_bkg = 2131099686;
        public static final int editext_bkg = 2131099695;
        public static final int edittext_text_color = 2131099696;
        public static final int fileattachment = 2131099706;
        public static final int hl_icon_logo = 2131099717;
        public static final int belnetra_icon = 2131099718;
        public static final int belnetra_small_icon = 2131099720;
        public static final int ic_checkbox_check = 2131099736;
        public static final int ic_checkbox_uncheck = 2131099737;
        public static final int ic_launcher = 2131099739;
        public static final int ic_novice_help = 2131099742;
        public static final int ic_radio_off = 2131099743;
        public static final int ic_radio_on = 2131099744;
        public static final int ic_zoom = 2131099746;
        public static final int icon_button_disabled = 2131099748;
        public static final int icon_button_enabled = 2131099749;
        public static final int icon_button_pressed = 2131099750;
        public static final int icon_checkbox_check = 2131099751;
        public static final int icon_checkbox_partial = 2131099752;
        public static final int icon_checkbox_uncheck = 2131099753;
        public static final int icon_radio_off = 2131099754;
        public static final int icon_radio_on = 2131099755;
        public static final int icon_sensordiscover_progress = 2131099756;
        public static final int icon_spinner = 2131099757;
        public static final int icon_tab_selected = 2131099760;
        public static final int icon_tab_unselected = 2131099761;
        public static final int icon_treeview_collapsed = 2131099762;
        public static final int icon_treeview_expand = 2131099763;
        public static final int icon_viewoptions_differences = 2131099764;
        public static final int icon_viewoptions_illuminants = 2131099765;
        public static final int icon_viewoptions_indices = 2131099766;
        public static final int icon_viewoptions_scales = 2131099767;
        public static final int imageview_bkg = 2131099768;
        public static final int imageview_pressed = 2131099769;
        public static final int legend_bkg = 2131099776;
        public static final int menu_item_bkg = 2131099783;
        public static final int menuitem_bkg = 2131099785;
        public static final int menuitem_enabled = 2131099786;
        public static final int menuitem_pressed = 2131099787;
        public static final int next_disabled = 2131099792;
        public static final int next_enabled = 2131099793;
        public static final int notch = 2131099796;
        public static final int novicetooltip = 2131099797;
        public static final int prev_disabled = 2131099803;
        public static final int prev_enabled = 2131099804;
        public static final int quick_workspace = 2131099806;
        public static final int quick_workspace_none = 2131099807;
        public static final int radiobox_normal = 2131099808;
        public static final int radiobox_selected = 2131099809;
        public static final int remove_attachment = 2131099816;
        public static final int round_corner_bkg = 2131099817;
        public static final int scrubber_control = 2131099821;
        public static final int scrubber_control_disabled_holo = 2131099822;
        public static final int scrubber_control_focused_holo = 2131099823;
        public static final int scrubber_control_normal_holo = 2131099824;
        public static final int scrubber_control_pressed_holo = 2131099825;
        public static final int scrubber_primary_holo = 2131099826;
        public static final int scrubber_progress = 2131099827;
        public static final int scrubber_secondary_holo = 2131099828;
        public static final int scrubber_track_holo_light = 2131099829;
        public static final int seek_bar_background = 2131099830;
        public static final int seek_bar_progress = 2131099831;
        public static final int seek_bar_progress_fill = 2131099832;
        public static final int seekbar = 2131099833;
        public static final int seekbar_progress_bg = 2131099834;
        public static final int selector_listview_item_bkg = 2131099836;
        public static final int shape_style = 2131099838;
        public static final int titlebar_button = 2131099848;
        public static final int toggle_selector = 2131099849;
        public static final int usermanager_menu_selected = 2131099853;
        public static final int viewoptions_bkg = 2131099858;
        public static final int zoom_in = 2131099865;
        public static final int zoom_out = 2131099866;
        public static final int zoomfit = 2131099867;

        public static final int radiobutton_bkg = 2131099810;

        public static final int view_config = 2131099855;

        private drawable() {
        }
    }

    private R() {
    }
}
