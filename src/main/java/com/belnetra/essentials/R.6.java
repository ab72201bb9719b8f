package com.belnetra.essentials;

/**
 * Holds the nested string resource identifier holder, whose constants map
 * resource names to their numeric ids.
 */
public final class R {
    public static final class string {
        public static final int IDS_XYZ_INVALID_TRISTIMULUS_DATA=0x7f0a0132;

        public static final int IDS_YXY2XYZ_FAILED=0x7f0a0133;

        public static final int IDS_YXY_FAILED=0x7f0a0134;

        public static final int IDS_applied=0x7f0a0135;

        public static final int IDS_recover_prompt_Msg1=0x7f0a0136;

        public static final int IDS_recover_prompt_Msg2=0x7f0a0137;

        public static final int ILLEGAL_ACCESS_EXCEPTION=0x7f0a0138;

        public static final int ILLEGAL_ARGUMENTS_PASSING_TO_METHOD=0x7f0a0139;

        public static final int ILLEGAL_TARGET_EXCEPTION=0x7f0a013a;

        public static final int INDICES_LABELS=0x7f0a013b;

        public static final int INIT_DATA_SEQUENTIAL_STDZ_SUCCESS_MSG=0x7f0a013c;

        public static final int INIT_DATA_SEQUENTIAL_STDZ_WAIT_MSG=0x7f0a013d;

        public static final int INIT_DATA_UPDATION_FAILED=0x7f0a013e;

        public static final int INIT_DATA_WARNING_ALERT=0x7f0a013f;

        public static final int INSUFFICIENT_MEMORY_ALLOCATION=0x7f0a0140;

        public static final int Ignore=0x7f0a0141;

        public static final int Interval_Time_Save_Success_msg=0x7f0a0142;

        public static final int Invalid_Not_Reportable_CP_Stnds=0x7f0a0143;

        public static final int Invalid_Not_Reportable_EP_Stnds=0x7f0a0144;

        public static final int Invalid_Not_Reportable_JP_Stnds=0x7f0a0145;

        public static final int Invalid_Not_Reportable_USP_Stnds=0x7f0a0146;

        public static final int Invalid_Service_Time_msg=0x7f0a0147;

        public static final int Invalid_Stndz_Restndz=0x7f0a0148;

        public static final int LICENSE_ACTIVATION_FAILURE_MSG=0x7f0a0149;

        public static final int LICENSE_ACTIVATION_SUCCESS_MSG=0x7f0a014a;

        public static final int LICENSE_ALREADY_ACTIVATED=0x7f0a014b;

        public static final int LOAD_PRODUCTSETUP=0x7f0a014c;

        public static final int LOAD_PRODUCTSETUP_CANCELBUTTON=0x7f0a014d;

        public static final int LOAD_PRODUCTSETUP_OKBUTTON=0x7f0a014e;

        public static final int LOT_NO=0x7f0a014f;

        public static final int LOV_REPORT_PATH_LENGTH=0x7f0a0150;

        public static final int MONITOR_PIXEL=0x7f0a0151;

        public static final int Monitor_Signal_Trend=0x7f0a0152;

        public static final int NDFilter_Diagnostics_Expiry=0x7f0a0153;

        public static final int NDFilter_test_wavelen_filter1=0x7f0a0154;

        public static final int NDFilter_test_wavelen_filter2=0x7f0a0155;

        public static final int NDFilter_test_wavelen_filter3=0x7f0a0156;

        public static final int ND_Filter_Trend=0x7f0a0157;

        public static final int NOVICE_1=0x7f0a0158;

        public static final int NOVICE_10=0x7f0a0159;

        public static final int NOVICE_11=0x7f0a015a;

        public static final int NOVICE_12=0x7f0a015b;

        public static final int NOVICE_13=0x7f0a015c;

        public static final int NOVICE_14=0x7f0a015d;

        public static final int NOVICE_15=0x7f0a015e;

        public static final int NOVICE_16=0x7f0a015f;

        public static final int NOVICE_17=0x7f0a0160;

        public static final int NOVICE_18=0x7f0a0161;

        public static final int NOVICE_19=0x7f0a0162;

        public static final int NOVICE_2=0x7f0a0163;

        public static final int NOVICE_20=0x7f0a0164;

        public static final int NOVICE_21=0x7f0a0165;

        public static final int NOVICE_22=0x7f0a0166;

        public static final int NOVICE_23=0x7f0a0167;

        public static final int NOVICE_24=0x7f0a0168;

        public static final int NOVICE_25=0x7f0a0169;

        public static final int NOVICE_26=0x7f0a016a;

        public static final int NOVICE_27=0x7f0a016b;

        public static final int NOVICE_28=0x7f0a016c;

        public static final int NOVICE_29=0x7f0a016d;

        public static final int NOVICE_3=0x7f0a016e;

        public static final int NOVICE_30=0x7f0a016f;

        public static final int NOVICE_31=0x7f0a0170;

        public static final int NOVICE_32=0x7f0a0171;

        public static final int NOVICE_33=0x7f0a0172;

        public static final int NOVICE_34=0x7f0a0173;

        public static final int NOVICE_35=0x7f0a0174;

        public static final int NOVICE_36=0x7f0a0175;

        public static final int NOVICE_37=0x7f0a0176;

        public static final int NOVICE_38=0x7f0a0177;

        public static final int NOVICE_39=0x7f0a0178;

        public static final int NOVICE_4=0x7f0a0179;

        public static final int NOVICE_40=0x7f0a017a;

        public static final int NOVICE_41=0x7f0a017b;

        public static final int NOVICE_42=0x7f0a017c;

        public static final int NOVICE_43=0x7f0a017d;

        public static final int NOVICE_44=0x7f0a017e;

        public static final int NOVICE_45=0x7f0a017f;

        public static final int NOVICE_46=0x7f0a0180;

        public static final int NOVICE_47=0x7f0a0181;

        public static final int NOVICE_48=0x7f0a0182;

        public static final int NOVICE_49=0x7f0a0183;

        public static final int NOVICE_5=0x7f0a0184;

        public static final int NOVICE_50=0x7f0a0185;

        public static final int NOVICE_51=0x7f0a0186;

        public static final int NOVICE_52=0x7f0a0187;

        public static final int NOVICE_53=0x7f0a0188;

        public static final int NOVICE_54=0x7f0a0189;

        public static final int NOVICE_55=0x7f0a018a;

        public static final int NOVICE_56=0x7f0a018b;

        public static final int NOVICE_57=0x7f0a018c;

        public static final int NOVICE_58=0x7f0a018d;

        public static final int NOVICE_59=0x7f0a018e;

        public static final int NOVICE_6=0x7f0a018f;

        public static final int NOVICE_60=0x7f0a0190;

        public static final int NOVICE_61=0x7f0a0191;

        public static final int NOVICE_62=0x7f0a0192;

        public static final int NOVICE_63=0x7f0a0193;

        public static final int NOVICE_64=0x7f0a0194;

        public static final int NOVICE_65=0x7f0a0195;

        public static final int NOVICE_66=0x7f0a0196;

        public static final int NOVICE_67=0x7f0a0197;

        public static final int NOVICE_68=0x7f0a0198;

        public static final int NOVICE_69=0x7f0a0199;

        public static final int NOVICE_7=0x7f0a019a;

        public static final int NOVICE_70=0x7f0a019b;

        public static final int NOVICE_71=0x7f0a019c;

        public static final int NOVICE_72=0x7f0a019d;

        public static final int NOVICE_73=0x7f0a019e;

        public static final int NOVICE_74=0x7f0a019f;

        public static final int NOVICE_75=0x7f0a01a0;

        public static final int NOVICE_76=0x7f0a01a1;

        public static final int NOVICE_77=0x7f0a01a2;

        public static final int NOVICE_78=0x7f0a01a3;

        public static final int NOVICE_79=0x7f0a01a4;

        public static final int NOVICE_80=0x7f0a01a5;

        public static final int NOVICE_81=0x7f0a01a6;

        public static final int NOVICE_82=0x7f0a01a7;

        public static final int NOVICE_83=0x7f0a01a8;

        public static final int NOVICE_84=0x7f0a01a9;

        public static final int NOVICE_85=0x7f0a01aa;

        public static final int NOVICE_86=0x7f0a01ab;

        public static final int NOVICE_87=0x7f0a01ac;

        public static final int NOVICE_88=0x7f0a01ad;

        public static final int NOVICE_888=0x7f0a01ae;

        public static final int NOVICE_89=0x7f0a01af;

        public static final int NOVICE_90=0x7f0a01b0;

        public static final int NOVICE_91=0x7f0a01b1;

        public static final int NOVICE_999=0x7f0a01b2;

        public static final int Name_invlaid_warn=0x7f0a01b3;

        public static final int NetworkCommonDB_Connecting=0x7f0a01b4;

        public static final int NetworkCommonDB_FailedToConnect=0x7f0a01b5;

        public static final int No=0x7f0a01b6;

        public static final int OK=0x7f0a01b7;

        public static final int PREDICTIVE_ALERT_INITIAL_DATA_UPDATE_FAILURE_MSG=0x7f0a01b8;

        public static final int PREDICTIVE_ALERT_INITIAL_DATA_UPDATE_SUCCESS_MSG=0x7f0a01b9;

        public static final int PREDICTIVE_ALERT_NOTIFICATION_DIDYMIUM_FILTER_TEST_FAILED=0x7f0a01ba;

        public static final int PREDICTIVE_ALERT_NOTIFICATION_DIDYMIUM_FILTER_TEST_TOLERANCE_LIMIT=0x7f0a01bb;

        public static final int PREDICTIVE_ALERT_NOTIFICATION_DIDYMIUM_FILTER_TEST_WARNING_MSG=0x7f0a01bc;

        public static final int PREDICTIVE_ALERT_NOTIFICATION_HAZE_STANDARD_TEST_FAILED=0x7f0a01bd;

        public static final int PREDICTIVE_ALERT_NOTIFICATION_LOW_MONITOR_SIGNAL_RTRAN=0x7f0a01be;

        public static final int PREDICTIVE_ALERT_NOTIFICATION_LOW_MONITOR_SIGNAL_TTRAN=0x7f0a01bf;

        public static final int PREDICTIVE_ALERT_NOTIFICATION_NDFILTER_TEST_FAILED=0x7f0a01c0;

        public static final int PREDICTIVE_ALERT_NOTIFICATION_ND_FILTER_TEST_TOLERANCE_LIMIT=0x7f0a01c1;

        public static final int PREDICTIVE_ALERT_NOTIFICATION_ND_FILTER_TEST_WARNING_MSG=0x7f0a01c2;

        public static final int PREDICTIVE_ALERT_NOTIFICATION_REPEATABILITY_TEST_FAILED=0x7f0a01c3;

        public static final int PREDICTIVE_ALERT_NOTIFICATION_SAMPLE_CHANNEL_BOS=0x7f0a01c4;

        public static final int PREDICTIVE_ALERT_NOTIFICATION_SAMPLE_CHANNEL_TOS=0x7f0a01c5;

        public static final int PREDICTIVE_ALERT_NOTIFICATION_STANDARDIZATION_FAILED=0x7f0a01c6;

        public static final int PREDICTIVE_ALERT_NOTIFICATION_STDZ_VECTOR_LOG=0x7f0a01c7;

        public static final int PRODUCTSETUP=0x7f0a01c8;

        public static final int PRODUCTSETUP_CMCPARAMETERS=0x7f0a01c9;

        public static final int PRODUCTSETUP_CMCPARAMETERS_COMMFACTOR_LABEL=0x7f0a01ca;

        public static final int PRODUCTSETUP_CMCPARAMETERS_CORRECTIONFACTOR_LABEL=0x7f0a01cb;

        public static final int PRODUCTSETUP_CMCPARAMETERS_LCRATIO_LABEL=0x7f0a01cc;

        public static final int PRODUCTSETUP_COLORINFORMATION=0x7f0a01cd;

        public static final int PRODUCTSETUP_COLORINFORMATION_ILLOBS_LABEL=0x7f0a01ce;

        public static final int PRODUCTSETUP_COLORINFORMATION_OPTIONALINDEX_LABEL=0x7f0a01cf;

        public static final int PRODUCTSETUP_COLORINFORMATION_SCALE_LABEL=0x7f0a01d0;

        public static final int PRODUCTSETUP_NAME=0x7f0a01d1;

        public static final int PRODUCTSETUP_NAME_DEFAULT=0x7f0a01d2;

        public static final int PRODUCTSETUP_OPTIONS=0x7f0a01d3;

        public static final int PRODUCTSETUP_OPTIONS_NAME_LABEL=0x7f0a01d4;

        public static final int PRODUCTSETUP_OPTIONS_SETUPID_LABEL=0x7f0a01d5;

        public static final int PRODUCTSETUP_OPTIONS_STDTYPE_LABEL=0x7f0a01d6;

        public static final int PRODUCTSETUP_PARAMETERS=0x7f0a01d7;

        public static final int PRODUCTSETUP_PARAMETERS_BELTDISTANCE=0x7f0a01d8;

        public static final int PRODUCTSETUP_PARAMETERS_COLORTRACKING=0x7f0a01d9;

        public static final int PRODUCTSETUP_PARAMETERS_COLORTRACKING_LOWER=0x7f0a01da;

        public static final int PRODUCTSETUP_PARAMETERS_COLORTRACKING_UPPER=0x7f0a01db;

        public static final int PRODUCTSETUP_PARAMETERS_DATACOLLECTION=0x7f0a01dc;

        public static final int PRODUCTSETUP_PARAMETERS_FILTERCOEFFICIENT=0x7f0a01dd;

        public static final int PRODUCTSETUP_PARAMETERS_HEIGHTCOMPENSATION=0x7f0a01de;

        public static final int PRODUCTSETUP_PARAMETERS_HEIGHTCOMPENSATION_AUTO=0x7f0a01df;

        public static final int PRODUCTSETUP_PARAMETERS_HEIGHTCOMPENSATION_FIXED=0x7f0a01e0;

        public static final int PRODUCTSETUP_PARAMETERS_HEIGHTTRIGGERING=0x7f0a01e1;

        public static final int PRODUCTSETUP_PARAMETERS_HEIGHTTRIGGERING_DISABLE=0x7f0a01e2;

        public static final int PRODUCTSETUP_PARAMETERS_HEIGHTTRIGGERING_ENABLE=0x7f0a01e3;

        public static final int PRODUCTSETUP_PARAMETERS_HEIGHTTRIGGERING_EXTERNAL=0x7f0a01e4;

        public static final int PRODUCTSETUP_PARAMETERS_MAXHEIGHT=0x7f0a01e5;

        public static final int PRODUCTSETUP_PARAMETERS_MINHEIGHT=0x7f0a01e6;

        public static final int PRODUCTSETUP_PARAMETERS_READMODE=0x7f0a01e7;

        public static final int PRODUCTSETUP_PARAMETERS_RUNINTERVAL=0x7f0a01e8;

        public static final int PRODUCTSETUP_PARAMETERS_UNITS=0x7f0a01e9;

        public static final int PRODUCTSETUP_SELECT=0x7f0a01ea;

        public static final int PRODUCTSETUP_SHADEPARAMETERS=0x7f0a01eb;

        public static final int PRODUCTSETUP_SHADEPARAMETERS_SHADEBLOCKS_LABEL=0x7f0a01ec;

        public static final int PRODUCTSETUP_STANDARDINFO=0x7f0a01ed;

        public static final int PRODUCTSETUP_STANDARDINFO_MEASURED_LABEL=0x7f0a01ee;

        public static final int PRODUCTSETUP_STANDARDINFO_TARGET_LABEL=0x7f0a01ef;

        public static final int PRODUCTSETUP_UNITS=0x7f0a01f0;

        public static final int PROVIDE_LICENSE_FILE=0x7f0a01f1;

        public static final int QCOPERATION_ERROR_MSG=0x7f0a01f2;

        public static final int QCOPERATION_ERROR_MSG1=0x7f0a01f3;

        public static final int Recall_Standard_Creation_Time=0x7f0a01f4;

        public static final int Recall_Standard_Is_Numeric=0x7f0a01f5;

        public static final int Recall_message_Select_Record=0x7f0a01f6;

        public static final int Repeatability_Expiry=0x7f0a01f7;

        public static final int Repeatability_Trend=0x7f0a01f8;

        public static final int SAMPLE_CHANNEL_PIXEL_BOS=0x7f0a01f9;

        public static final int SAMPLE_CHANNEL_PIXEL_TOS=0x7f0a01fa;

        public static final int SAVE_INITIAL_DATA=0x7f0a01fb;

        public static final int SCALE_WL_LABELS=0x7f0a01fc;

        public static final int SCALE_WL_MAX_TOL=0x7f0a01fd;

        public static final int SCALE_WL_MIN_TOL=0x7f0a01fe;

        public static final int SCALE_WL_TARGET=0x7f0a01ff;

        public static final int SELECT_CLEAR_ALL=0x7f0a0200;

        public static final int SELECT_LICENSE_FILE=0x7f0a0201;

        public static final int SIGNATURE_DATE=0x7f0a0202;

        public static final int Sample_Channel_BOS_Error_msg=0x7f0a0203;

        public static final int Sample_Channel_BOS_Warning_msg=0x7f0a0204;

        public static final int Sample_Channel_Max_Monitor_signal_Warning_Error_msg=0x7f0a0205;

        public static final int Sample_Channel_TOS_Error_msg=0x7f0a0206;

        public static final int Sample_Channel_TOS_Warning_msg=0x7f0a0207;

        public static final int Service_Activity_Service_Time_empty_msg=0x7f0a0208;

        public static final int Service_Activity_Tech_name_empty_msg=0x7f0a0209;

        public static final int Service_Time_Expired_msg1=0x7f0a020a;

        public static final int Service_Time_Expired_msg2=0x7f0a020b;

        public static final int Standardization_Vector_Log_Initial_Data_Warning_msg=0x7f0a020c;

        public static final int TARGET_VALUE=0x7f0a020d;

        public static final int TECHNICIAN_LOGIN=0x7f0a020e;

        public static final int TEST_DATE=0x7f0a020f;

        public static final int TEST_DATE_TIME=0x7f0a0210;

        public static final int The=0x7f0a0211;

        public static final int VALUE_OF=0x7f0a0212;

        public static final int ViewMenuDlg_Error_MSG=0x7f0a0213;

        public static final int Yes=0x7f0a0214;

        public static final int action_settings=0x7f0a0215;

        public static final int address=0x7f0a0216;

        public static final int admin_account_page_title=0x7f0a0217;

        public static final int admin_type=0x7f0a0218;

        public static final int alert_EasyCert_Apha_Stndz=0x7f0a0219;

        public static final int alert_EasyCert_Apha_Stndz_macro_cuvette_holder_Picture_caption=0x7f0a021a;

        public static final int alert_EasyCert_Apha_Stndz_multi_function_baseplate_Picture_caption=0x7f0a021b;

        public static final int alert_EasyCert_Filter_MEASUREMENT_MSG=0x7f0a021c;

        public static final int alert_EasyCert_Liquid_MEASUREMENT_MSG=0x7f0a021d;

        public static final int alert_EasyCert_Liquid_MEASUREMENT_MSG_FIVE=0x7f0a021e;

        public static final int alert_EasyCert_Liquid_MEASUREMENT_MSG_FOUR=0x7f0a021f;

        public static final int alert_EasyCert_Liquid_MEASUREMENT_MSG_TWO=0x7f0a0220;

        public static final int alert_EasyCert_Liquid_Stndz_MSG_ONE=0x7f0a0221;

        public static final int alert_EasyCert_Liquid_Stndz_MSG_TWO=0x7f0a0222;

        public static final int alert_EasyCert_Stndz_accessories=0x7f0a0223;

        public static final int alert_EasyCert_Stndz_alternative_accesories=0x7f0a0224;

        public static final int alert_EasyCert_Stndz_optical_cell_20mm_Img_caption=0x7f0a0225;

        public static final int alert_EasyCert_Stndz_optical_cell_33mm_Img_caption=0x7f0a0226;

        public static final int alert_EasyCert_Stndz_optical_cell_50mm_Img_caption=0x7f0a0227;

        public static final int alert_EasyCert_Stndz_self_centering_basePlate_Picture_caption=0x7f0a0228;

        public static final int alert_emailAccountDelete=0x7f0a0229;

        public static final int app_StdTols_Save_succeed=0x7f0a022a;

        public static final int app_StdTols_Update_failed=0x7f0a022b;

        public static final int app_StdTols_Update_succeed=0x7f0a022c;

        public static final int app_StdTols_apply_succeed=0x7f0a022d;

        public static final int app_StdTols_specify_category_Std_Not_Saved_retry=0x7f0a022e;

        public static final int app_about_label=0x7f0a022f;

        public static final int app_about_label_Update=0x7f0a0230;

        public static final int app_about_label_belnetra=0x7f0a0231;

        public static final int app_about_label_info=0x7f0a0232;

        public static final int app_export_ethernet__label_ServerIPAddress=0x7f0a0233;

        public static final int app_export_ethernet__label_ServerPortNumber=0x7f0a0234;

        public static final int app_export_ethernet__label_delimiter=0x7f0a0235;

        public static final int app_export_ethernet__label_useportnumber=0x7f0a0236;

        public static final int app_export_ethernet__radiobutton_actasserver=0x7f0a0237;

        public static final int app_export_ethernet__radiobutton_conectasclient=0x7f0a0238;

        public static final int app_export_ethernet_label_networkdata_export_configuration=0x7f0a0239;

        public static final int app_full_name=0x7f0a023a;

        public static final int app_label_Account_disabled=0x7f0a023b;

        public static final int app_label_Administrators=0x7f0a023c;

        public static final int app_label_Apps_Versions=0x7f0a023d;

        public static final int app_label_AuditLog_Reports=0x7f0a023e;

        public static final int app_label_Exceeded_maximum_attempts=0x7f0a023f;

        public static final int app_label_Job=0x7f0a0240;

        public static final int app_label_Job_Information=0x7f0a0241;

        public static final int app_label_License=0x7f0a0242;

        public static final int app_label_Login_Failed=0x7f0a0243;

        public static final int app_label_Network=0x7f0a0244;

        public static final int app_label_Open_Logo_file=0x7f0a0245;

        public static final int app_label_Print_finished=0x7f0a0246;

        public static final int app_label_Test_Report=0x7f0a0247;

        public static final int app_label_eSigned_Successfully=0x7f0a0248;

        public static final int app_label_enter_comment=0x7f0a0249;

        public static final int app_label_enter_password=0x7f0a024a;

        public static final int app_label_enter_username=0x7f0a024b;

        public static final int app_login_change_password=0x7f0a024c;

        public static final int app_name=0x7f0a024d;

        public static final int app_name_TrendPlot=0x7f0a024e;

        public static final int app_preferences_dataexport_label_exportcurrentjob=0x7f0a024f;

        public static final int app_preferences_dataexport_label_exportjob=0x7f0a0250;

        public static final int app_preferences_dataexport_label_jobsource=0x7f0a0251;

        public static final int app_preferences_settings_checkbox_novicetooltip=0x7f0a0252;

        public static final int app_string_Deleted=0x7f0a0253;

        public static final int app_string_General=0x7f0a0254;

        public static final int app_string_Print_Job=0x7f0a0255;

        public static final int app_string_Recalled=0x7f0a0256;

        public static final int app_string_RenamedTo=0x7f0a0257;

        public static final int app_string_Set=0x7f0a0258;

        public static final int app_string_Start=0x7f0a0259;

        public static final int app_string_appname=0x7f0a025a;

        public static final int app_string_as=0x7f0a025b;

        public static final int app_string_average=0x7f0a025c;

        public static final int app_string_button_CSV=0x7f0a025d;

        public static final int app_string_button_Exit=0x7f0a025e;

        public static final int app_string_button_Proceed=0x7f0a025f;

        public static final int app_string_button_Skip=0x7f0a0260;

        public static final int app_string_data_management=0x7f0a0261;

        public static final int app_string_new=0x7f0a0262;

        public static final int app_string_open=0x7f0a0263;

        public static final int app_string_read=0x7f0a0264;

        public static final int app_textview_topactiveview_text_caption=0x7f0a0265;

        public static final int app_upgrade_license_label_activatelicense=0x7f0a0266;

        public static final int app_upgrade_license_label_browselicensefile=0x7f0a0267;

        public static final int app_upgrade_license_label_enterlicensekey=0x7f0a0268;

        public static final int application_name=0x7f0a0269;

        public static final int apply=0x7f0a026a;

        public static final int appsettings_data_label_database_name=0x7f0a026b;

        public static final int audit_All=0x7f0a026c;

        public static final int audit_Average_Read=0x7f0a026d;

        public static final int audit_Delete_Sample=0x7f0a026e;

        public static final int audit_Delete_Standard=0x7f0a026f;

        public static final int audit_Edit=0x7f0a0270;

        public static final int audit_Export_Sample=0x7f0a0271;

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
    }
}
