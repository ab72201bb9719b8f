package com.belnetra.essentials.VistaSensor;

public final class R {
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
    
   
	 public static final class styleable 
    {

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
	 
	 public static final class style{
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
}
