package com.selvevo;

public final class R {
    public static final class array {
        public static final int week=0x7f040000;
    }
    public static final class attr {
        /**  Custom font 
         */
        public static final int typeface=0x7f010000;
        public static final int typeface_style=0x7f010001;
    }
    public static final class color {
        public static final int ac_details_buttons=0x7f060000;
        public static final int ac_details_labels=0x7f060001;
        public static final int ac_details_values=0x7f060002;
        public static final int ac_pending=0x7f060003;
        public static final int active=0x7f060004;
        public static final int alertsGrayText=0x7f060005;
        public static final int alerts_orange=0x7f060006;
        public static final int close_text=0x7f060007;
        public static final int devicesTabBackground=0x7f060008;
        public static final int dr_disabled_text=0x7f060009;
        public static final int dr_enabled_text=0x7f06000a;
        public static final int energy_use_graph=0x7f06000b;
        public static final int graph_axes_light_gray=0x7f06000c;
        public static final int graph_axis_label_text=0x7f06000d;
        public static final int graph_axis_name_text=0x7f06000e;
        public static final int graph_pressed=0x7f06000f;
        public static final int grayButton=0x7f060010;
        public static final int greenButton=0x7f060011;
        public static final int greenDataText=0x7f060012;
        public static final int inactive=0x7f060013;
        public static final int inactive_text=0x7f060014;
        public static final int largeGrayText=0x7f060015;
        public static final int listGrayEven=0x7f060016;
        public static final int listGrayOdd=0x7f060017;
        public static final int list_divider=0x7f060018;
        public static final int list_header_bg=0x7f060019;
        public static final int loading_bar=0x7f06001a;
        public static final int loginButton=0x7f06001b;
        public static final int loginButtonText=0x7f06001c;
        public static final int login_form_bg=0x7f06001d;
        public static final int login_hint=0x7f06001e;
        public static final int navSelected=0x7f06001f;
        public static final int navUnselected=0x7f060020;
        public static final int plans_list_text=0x7f060021;
        public static final int plans_list_text_inactive=0x7f060022;
        public static final int primaryGreen=0x7f060023;
        public static final int savings_effect=0x7f060024;
        public static final int schedule_bar_gradient_end=0x7f060025;
        public static final int schedule_bar_gradient_start=0x7f060026;
        public static final int smartac_name_dark_gray=0x7f060027;
        public static final int stats_period_text=0x7f060028;
        public static final int status_gradient_end=0x7f060029;
        public static final int status_gradient_start=0x7f06002a;
        public static final int summaryDataText=0x7f06002b;
        public static final int summaryLabelText=0x7f06002c;
        public static final int summaryTabBackground=0x7f06002d;
        public static final int summary_label_tag_color1=0x7f06002e;
        public static final int summary_label_tag_color2=0x7f06002f;
        public static final int summary_label_tag_color3=0x7f060030;
        public static final int summary_label_tag_color4=0x7f060031;
        public static final int summary_see_all_alerts=0x7f060032;
        public static final int summary_see_more=0x7f060033;
        public static final int tabPageBackgroundGray=0x7f060034;
        public static final int tab_bar_bg=0x7f060035;
        public static final int tab_cont_bg=0x7f060036;
        public static final int time_period_text_unchecked=0x7f060037;
        public static final int transparent=0x7f060038;
        public static final int white=0x7f060039;
        public static final int summary_toggle=0x7f06003a;
    }
    public static final class drawable {
        public static final int ac_details_container=0x7f020000;
        public static final int add=0x7f020001;
        public static final int alert_bubble=0x7f020002;
        public static final int alert_info=0x7f020003;
        public static final int appliance=0x7f020004;
        public static final int award=0x7f020005;
        public static final int border=0x7f020006;
        public static final int car=0x7f020007;
        public static final int caret=0x7f020008;
        public static final int caret_up=0x7f020009;
        public static final int cont_col=0x7f02000a;
        public static final int cont_exp=0x7f02000b;
        public static final int control_tab_center=0x7f02000c;
        public static final int control_tab_left=0x7f02000d;
        public static final int control_tab_right=0x7f02000e;
        public static final int ctrl_bar_bg=0x7f02000f;
        public static final int custom_progress=0x7f020010;
        public static final int devices=0x7f020011;
        public static final int devices_selected=0x7f020012;
        public static final int drop_shadow_login_button=0x7f020013;
        public static final int drop_shadow_white_on_gray=0x7f020014;
        public static final int error=0x7f020015;
        public static final int error_close=0x7f020016;
        public static final int gradient=0x7f020017;
        public static final int graph_bg=0x7f020018;
        public static final int grid_tab_icon=0x7f020019;
        public static final int grid_tab_icon_act=0x7f02001a;
        public static final int grid_tab_icon_inact=0x7f02001b;
        public static final int group_sep=0x7f02001c;
        public static final int header_bg=0x7f02001d;
        public static final int icon=0x7f02001e;
        public static final int icon_err=0x7f02001f;
        public static final int icon_info=0x7f020020;
        public static final int icon_ok=0x7f020021;
        public static final int icon_warn=0x7f020022;
        public static final int list_item_sep=0x7f020023;
        public static final int loading_dialog=0x7f020024;
        public static final int login_button=0x7f020025;
        public static final int logo=0x7f020026;
        public static final int logout=0x7f020027;
        public static final int main_logo=0x7f020028;
        public static final int minus=0x7f020029;
        public static final int minus_gray=0x7f02002a;
        public static final int nav=0x7f02002b;
        public static final int nav_devices=0x7f02002c;
        public static final int nav_plans=0x7f02002d;
        public static final int nav_selected=0x7f02002e;
        public static final int nav_smartac=0x7f02002f;
        public static final int nav_summary=0x7f020030;
        public static final int nav_unselected=0x7f020031;
        public static final int nav_usage=0x7f020032;
        public static final int new_minus=0x7f020033;
        public static final int new_minus_gray=0x7f020034;
        public static final int new_plus=0x7f020035;
        public static final int new_plus_gray=0x7f020036;
        public static final int ok=0x7f020037;
        public static final int on_off_slider=0x7f020038;
        public static final int plans=0x7f020039;
        public static final int plans_selected=0x7f02003a;
        public static final int plug=0x7f02003b;
        public static final int plus=0x7f02003c;
        public static final int plus_gray=0x7f02003d;
        public static final int power_na=0x7f02003e;
        public static final int power_off=0x7f02003f;
        public static final int power_on=0x7f020040;
        public static final int power_plant=0x7f020041;
        public static final int refresh=0x7f020042;
        public static final int refresh_btn=0x7f020043;
        public static final int schedule_bar_on=0x7f020044;
        public static final int smartac=0x7f020045;
        public static final int smartac_details_background=0x7f020046;
        public static final int smartac_selected=0x7f020047;
        public static final int state_na=0x7f020048;
        public static final int state_off=0x7f020049;
        public static final int state_offline=0x7f02004a;
        public static final int state_on=0x7f02004b;
        public static final int summary=0x7f02004c;
        public static final int summary_selected=0x7f02004d;
        public static final int switch_handle=0x7f02004e;
        public static final int switch_off_bg=0x7f02004f;
        public static final int switch_on_bg=0x7f020050;
        public static final int tab_bar_separator=0x7f020051;
        public static final int tab_center_act=0x7f020052;
        public static final int tab_center_inact=0x7f020053;
        public static final int tab_left_act=0x7f020054;
        public static final int tab_left_inact=0x7f020055;
        public static final int tab_right_act=0x7f020056;
        public static final int tab_right_inact=0x7f020057;
        public static final int targ_button_background=0x7f020058;
        public static final int selvevo_logo=0x7f020059;
        public static final int time_period_button=0x7f02005a;
        public static final int title=0x7f02005b;
        public static final int title_gradient=0x7f02005c;
        public static final int title_message=0x7f02005d;
        public static final int trash=0x7f02005e;
        public static final int trees=0x7f02005f;
        public static final int update_readings=0x7f020060;
        public static final int usage=0x7f020061;
        public static final int usage_selected=0x7f020062;
    }
    public static final class id {
        public static final int ac_count=0x7f050073;
        public static final int ac_details_back_button=0x7f050032;
        public static final int ac_details_back_container=0x7f050031;
        public static final int ac_details_cancel_button=0x7f050034;
        public static final int ac_details_cancel_container=0x7f050033;
        public static final int ac_details_cont=0x7f050037;
        public static final int ac_details_save_button=0x7f050036;
        public static final int ac_details_save_container=0x7f050035;
        public static final int ac_number_text=0x7f050072;
        public static final int add_schedule_btn=0x7f050070;
        public static final int air_cond_empty_list_hint=0x7f050075;
        public static final int air_cond_list=0x7f050074;
        public static final int air_cond_loading_bar=0x7f050076;
        public static final int air_cond_mode=0x7f050007;
        public static final int air_cond_name=0x7f050006;
        public static final int alert_expandable_list=0x7f050014;
        public static final int alert_list_item=0x7f05000d;
        public static final int alert_list_sep_line=0x7f050011;
        public static final int alerts_back_button=0x7f050013;
        public static final int alerts_caret=0x7f050010;
        public static final int appliance_for_schedule_list=0x7f050015;
        public static final int appliance_location_label=0x7f050017;
        public static final int appliance_type_label=0x7f050018;
        public static final int apps_btn=0x7f050030;
        public static final int bold=0x7f050002;
        public static final int bold_italic=0x7f050004;
        public static final int connection_status=0x7f050005;
        public static final int connection_status_app=0x7f050022;
        public static final int costToDateData=0x7f05007d;
        public static final int create_schedule_text=0x7f050088;
        public static final int current_value=0x7f050008;
        public static final int custom_loading_bar=0x7f05004c;
        public static final int date=0x7f05000e;
        public static final int day_button=0x7f05008d;
        public static final int device_count=0x7f050028;
        public static final int device_item_name=0x7f050023;
        public static final int device_list=0x7f050029;
        public static final int device_list_loading_bar=0x7f05002a;
        public static final int device_number_text=0x7f050027;
        public static final int devices_scheduled_text=0x7f050086;
        public static final int devices_toggle=0x7f050025;
        public static final int dialogButtonOK=0x7f050079;
        public static final int done_btn=0x7f05002f;
        public static final int dr_state=0x7f05000c;
        public static final int dr_toggle=0x7f050041;
        public static final int dr_toggle_ll=0x7f050040;
        public static final int edit_smartac_cur_row=0x7f05003a;
        public static final int edit_smartac_dr_row=0x7f05003f;
        public static final int edit_smartac_main=0x7f050038;
        public static final int edit_smartac_targ_row=0x7f050042;
        public static final int edit_smartac_therm_row=0x7f05003c;
        public static final int empty_list_hint=0x7f050047;
        public static final int end_date=0x7f050063;
        public static final int energySavedData=0x7f05007c;
        public static final int energyUsedData=0x7f05007b;
        public static final int energy_usage_chart=0x7f050097;
        public static final int engineer_menu_done=0x7f05004b;
        public static final int graph_cont=0x7f050096;
        public static final int hide_toggle_cover=0x7f050020;
        public static final int image=0x7f050077;
        public static final int imageView2=0x7f050050;
        public static final int includeDeviceCheckbox=0x7f05009e;
        public static final int italic=0x7f050003;
        public static final int item_logout=0x7f05009f;
        public static final int item_name=0x7f05006b;
        public static final int item_progress=0x7f05004e;
        public static final int item_refresh_page=0x7f0500a0;
        public static final int item_value=0x7f05006c;
        public static final int linearLayout1=0x7f050048;
        public static final int loading_bar=0x7f05008c;
        public static final int loading_bar_text=0x7f05004d;
        public static final int login_list=0x7f05004a;
        public static final int main=0x7f050055;
        public static final int main_login_ll=0x7f05004f;
        public static final int mess_text=0x7f050012;
        public static final int moneySavedData=0x7f05007e;
        public static final int month_button=0x7f05008f;
        public static final int name=0x7f050061;
        public static final int nav_devices=0x7f05005d;
        public static final int nav_plans=0x7f05005b;
        public static final int nav_smartAC=0x7f05005f;
        public static final int nav_summary=0x7f050057;
        public static final int nav_usage=0x7f050059;
        public static final int no_readings_found=0x7f050098;
        public static final int no_schedules_found=0x7f05001b;
        public static final int off_time_spinner=0x7f05006f;
        public static final int on_off_toggle=0x7f05001d;
        public static final int on_time_spinner=0x7f05006e;
        public static final int password=0x7f050052;
        public static final int plan_count=0x7f050066;
        public static final int plan_end_date=0x7f05002d;
        public static final int plan_list=0x7f050068;
        public static final int plan_name=0x7f05002b;
        public static final int plan_number_text=0x7f050065;
        public static final int plan_start_date=0x7f05002c;
        public static final int plans_cont=0x7f050067;
        public static final int plans_empty_list_hint=0x7f050069;
        public static final int plans_loading_bar=0x7f05006a;
        public static final int progress=0x7f05001a;
        public static final int pt_sans=0x7f050000;
        public static final int refresh_btn=0x7f050019;
        public static final int regular=0x7f050001;
        public static final int relativeLayout=0x7f050058;
        public static final int relativeLayout2=0x7f05005a;
        public static final int relativeLayout_devices=0x7f05005c;
        public static final int relativeLayout_smartac=0x7f05005e;
        public static final int remove_shedule_row_btn=0x7f05006d;
        public static final int schedule_header_label=0x7f050016;
        public static final int schedule_table=0x7f05002e;
        public static final int schedules_graph=0x7f05001c;
        public static final int see_all_alerts=0x7f05008b;
        public static final int see_more_devices=0x7f050087;
        public static final int see_more_devices_linear_layout=0x7f050085;
        public static final int separator=0x7f050091;
        public static final int server_list=0x7f050049;
        public static final int sign_in_button=0x7f050053;
        public static final int sign_up_text=0x7f050054;
        public static final int slider_handle_off=0x7f05001e;
        public static final int smart_ac_cur=0x7f05003b;
        public static final int smart_ac_name=0x7f050039;
        public static final int smart_ac_targ=0x7f050045;
        public static final int start_date=0x7f050062;
        public static final int subject=0x7f05000f;
        public static final int summary_alerts_linear_layout=0x7f050089;
        public static final int summary_number_alerts=0x7f05008a;
        public static final int tab_bar=0x7f050056;
        public static final int tab_cont=0x7f050060;
        public static final int targ_label=0x7f050043;
        public static final int targ_pending=0x7f05000a;
        public static final int target_value=0x7f05000b;
        public static final int temp_in_c=0x7f0500a2;
        public static final int temp_in_f=0x7f0500a1;
        public static final int temp_minus_btn=0x7f050044;
        public static final int temp_plus_btn=0x7f050046;
        public static final int text=0x7f050078;
        public static final int therm_label=0x7f05003d;
        public static final int therm_pending=0x7f050009;
        public static final int therm_toggle=0x7f05003e;
        public static final int therm_toggle_ll=0x7f050024;
        public static final int time_label=0x7f050090;
        public static final int toggle_inactive_cover=0x7f05001f;
        public static final int toggle_progress=0x7f050021;
        public static final int totalEnergyValue=0x7f05009d;
        public static final int update_devices=0x7f050026;
        public static final int update_plans=0x7f050064;
        public static final int update_readings=0x7f050093;
        public static final int update_smartAC=0x7f050071;
        public static final int update_summary=0x7f05007a;
        public static final int usage_content_view=0x7f050095;
        public static final int usage_dev_list_scroll=0x7f050099;
        public static final int usage_landscape_scroll=0x7f050094;
        public static final int usage_page_parent=0x7f050092;
        public static final int usage_tab_device_list=0x7f05009b;
        public static final int usage_tab_device_list_cont=0x7f05009a;
        public static final int usage_tab_device_list_item=0x7f05009c;
        public static final int username=0x7f050051;
        public static final int week_button=0x7f05008e;
        public static final int x_gasoline_saved=0x7f050081;
        public static final int x_gasoline_saved_label=0x7f050082;
        public static final int x_lbs_COs_removed=0x7f050083;
        public static final int x_lbs_COs_removed_label=0x7f050084;
        public static final int x_trees_planted=0x7f05007f;
        public static final int x_trees_planted_label=0x7f050080;
    }
    public static final class layout {
        public static final int air_conditioner_group_item=0x7f030000;
        public static final int alert_list_item=0x7f030001;
        public static final int alert_message=0x7f030002;
        public static final int alerts_list=0x7f030003;
        public static final int appliance_for_schedule_list=0x7f030004;
        public static final int appliance_schedule_label=0x7f030005;
        public static final int appliance_schedules=0x7f030006;
        public static final int custom_toggle_switch=0x7f030007;
        public static final int day_of_week_label=0x7f030008;
        public static final int device_list_item=0x7f030009;
        public static final int device_page=0x7f03000a;
        public static final int dummy=0x7f03000b;
        public static final int edit_plan=0x7f03000c;
        public static final int edit_smartac=0x7f03000d;
        public static final int empty_list_view=0x7f03000e;
        public static final int empty_plans_view=0x7f03000f;
        public static final int engineer_menu=0x7f030010;
        public static final int loading_bar=0x7f030011;
        public static final int login_page=0x7f030012;
        public static final int main=0x7f030013;
        public static final int plan_item=0x7f030014;
        public static final int plans_page=0x7f030015;
        public static final int savings_summary_item=0x7f030016;
        public static final int schedule_row=0x7f030017;
        public static final int schedule_row_add_ctrl=0x7f030018;
        public static final int smartac_page=0x7f030019;
        public static final int status_dialog=0x7f03001a;
        public static final int summary_page=0x7f03001b;
        public static final int time_period_chooser=0x7f03001c;
        public static final int time_schedule_item=0x7f03001d;
        public static final int usage_page=0x7f03001e;
        public static final int usage_tab_device_list=0x7f03001f;
    }
    public static final class menu {
        public static final int main_menu=0x7f090000;
    }
    public static final class string {
        public static final int Celsius=0x7f070000;
        public static final int Fahrenheit=0x7f070001;
        public static final int Thermostat=0x7f070002;
        public static final int ac_details=0x7f070003;
        public static final int add=0x7f070004;
        public static final int air_conditioners=0x7f070005;
        public static final int alerts_title=0x7f070006;
        public static final int all=0x7f070007;
        public static final int app_name=0x7f070008;
        public static final int app_title=0x7f070009;
        public static final int appliance=0x7f07000a;
        public static final int appliance_info=0x7f07000b;
        public static final int appliance_schedules=0x7f07000c;
        public static final int appliances=0x7f07000d;
        public static final int auth_err=0x7f07000e;
        public static final int back=0x7f07000f;
        public static final int bad_server_response=0x7f070010;
        public static final int cancel=0x7f070011;
        public static final int celsius=0x7f070012;
        public static final int check_appliances=0x7f070013;
        public static final int check_apps_warn=0x7f070014;
        public static final int clickOk=0x7f070015;
        public static final int close=0x7f070016;
        public static final int complete=0x7f070017;
        public static final int cost_to_date_label=0x7f070018;
        public static final int cost_to_date_unit=0x7f070019;
        public static final int create_savings_plan=0x7f07001a;
        public static final int cur_power_use=0x7f07001b;
        public static final int cur_temperature=0x7f07001c;
        public static final int customize_your_schedule=0x7f07001d;
        public static final int day=0x7f07001e;
        public static final int degree=0x7f07001f;
        public static final int devices=0x7f070020;
        public static final int done=0x7f070021;
        public static final int dongle_disconnected_first=0x7f070022;
        public static final int dongle_disconnected_second=0x7f070023;
        public static final int edit_plan=0x7f070024;
        public static final int email=0x7f070025;
        public static final int empty_list=0x7f070026;
        public static final int empty_metrics_err=0x7f070027;
        public static final int empty_plan_name_err=0x7f070028;
        public static final int empty_string=0x7f070029;
        public static final int enable_demand_resp=0x7f07002a;
        public static final int end_date=0x7f07002b;
        public static final int end_of_day=0x7f07002c;
        public static final int end_plan_date_err=0x7f07002d;
        public static final int energy_saved_label=0x7f07002e;
        public static final int energy_saved_unit=0x7f07002f;
        public static final int energy_used_label=0x7f070030;
        public static final int energy_used_unit=0x7f070031;
        public static final int err_mess=0x7f070032;
        public static final int error=0x7f070033;
        public static final int exit=0x7f070034;
        public static final int expired=0x7f070035;
        public static final int fahrenheit=0x7f070036;
        public static final int federal_holiday=0x7f070037;
        public static final int fri=0x7f070038;
        public static final int inactive=0x7f070039;
        public static final int info=0x7f07003a;
        public static final int invalid_off_time_err=0x7f07003b;
        public static final int invalid_on_off_range_err=0x7f07003c;
        public static final int invalid_on_time_err=0x7f07003d;
        public static final int invalid_plan_schedule_event_list=0x7f07003e;
        public static final int invalid_usr_pwd=0x7f07003f;
        public static final int kwh=0x7f070040;
        public static final int list_devices=0x7f070041;
        public static final int loading=0x7f070042;
        public static final int location=0x7f070043;
        public static final int logout=0x7f070044;
        public static final int modlet_disconnected_first=0x7f070045;
        public static final int modlet_disconnected_second=0x7f070046;
        public static final int mon=0x7f070047;
        public static final int money_saved_label=0x7f070048;
        public static final int money_saved_unit=0x7f070049;
        public static final int na=0x7f07004a;
        public static final int name=0x7f07004b;
        public static final int net_conn_err=0x7f07004c;
        public static final int no=0x7f07004d;
        public static final int no_readings_found=0x7f07004e;
        public static final int no_schedules=0x7f07004f;
        public static final int no_schedules_specified_err=0x7f070050;
        public static final int off=0x7f070051;
        public static final int ok=0x7f070052;
        public static final int on=0x7f070053;
        public static final int on_off=0x7f070054;
        public static final int one_day_period=0x7f070055;
        public static final int one_month_period=0x7f070056;
        public static final int one_week_period=0x7f070057;
        public static final int op_failed=0x7f070058;
        public static final int password=0x7f070059;
        public static final int past_date_sel_err=0x7f07005a;
        public static final int pending=0x7f07005b;
        public static final int plan=0x7f07005c;
        public static final int plan_start_date_err=0x7f07005d;
        public static final int plan_updates_warn=0x7f07005e;
        public static final int plans=0x7f07005f;
        public static final int plans_empty_list=0x7f070060;
        public static final int please_wait=0x7f070061;
        public static final int power_consumption=0x7f070062;
        public static final int power_on_period=0x7f070063;
        public static final int power_switch=0x7f070064;
        public static final int power_watts=0x7f070065;
        public static final int priority=0x7f070066;
        public static final int refresh=0x7f070067;
        public static final int refresh_graph=0x7f070068;
        public static final int relogin_required=0x7f070069;
        public static final int relogin_required_reason=0x7f07006a;
        public static final int remember_me=0x7f07006b;
        public static final int resp_code=0x7f07006c;
        public static final int sat=0x7f07006d;
        public static final int save_temp=0x7f07006e;
        public static final int save_text=0x7f07006f;
        public static final int schedule_for=0x7f070070;
        public static final int schedule_status_failed=0x7f070071;
        public static final int schedule_status_fetched=0x7f070072;
        public static final int schedule_status_on=0x7f070073;
        public static final int schedule_status_ready=0x7f070074;
        public static final int schedules=0x7f070075;
        public static final int select_off_time=0x7f070076;
        public static final int select_on_time=0x7f070077;
        public static final int settings_temperature=0x7f070078;
        public static final int sign_in=0x7f070079;
        public static final int sign_up=0x7f07007a;
        public static final int smartAc=0x7f07007b;
        public static final int smartac_alerts=0x7f07007c;
        public static final int smartac_view_mode=0x7f07007d;
        public static final int spinner_select_prompt=0x7f07007e;
        public static final int start_date=0x7f07007f;
        public static final int start_plan_date_err=0x7f070080;
        public static final int status=0x7f070081;
        public static final int summary=0x7f070082;
        public static final int summary_alerts=0x7f070083;
        public static final int summary_see_all_alerts=0x7f070084;
        public static final int summary_see_more_devices=0x7f070085;
        public static final int sun=0x7f070086;
        public static final int target_temp=0x7f070087;
        public static final int therm_disconnected_first=0x7f070088;
        public static final int therm_disconnected_second=0x7f070089;
        public static final int thermostat=0x7f07008a;
        public static final int thermostat_pending=0x7f07008b;
        public static final int thu=0x7f07008c;
        public static final int time=0x7f07008d;
        public static final int title_getting_appliances=0x7f07008e;
        public static final int title_logging_in=0x7f07008f;
        public static final int total_energy_use=0x7f070090;
        public static final int tue=0x7f070091;
        public static final int turn_off=0x7f070092;
        public static final int turn_on=0x7f070093;
        public static final int type=0x7f070094;
        public static final int undefined_disconnected_first=0x7f070095;
        public static final int undefined_disconnected_second=0x7f070096;
        public static final int unknown_err=0x7f070097;
        public static final int update=0x7f070098;
        public static final int update_readings=0x7f070099;
        public static final int update_required=0x7f07009a;
        public static final int update_required_warn=0x7f07009b;
        public static final int usage=0x7f07009c;
        public static final int usd=0x7f07009d;
        public static final int username=0x7f07009e;
        public static final int view_appliances=0x7f07009f;
        public static final int w=0x7f0700a0;
        public static final int warning=0x7f0700a1;
        public static final int wed=0x7f0700a2;
        public static final int with_readings=0x7f0700a3;
        public static final int workday=0x7f0700a4;
        public static final int x_gasoline_saved=0x7f0700a5;
        public static final int x_gasoline_saved_label=0x7f0700a6;
        public static final int x_lbs_COs_removed=0x7f0700a7;
        public static final int x_lbs_COs_removed_label=0x7f0700a8;
        public static final int x_trees_planted=0x7f0700a9;
        public static final int x_trees_planted_label_text=0x7f0700aa;
        public static final int yes=0x7f0700ab;
        public static final int your_schedule=0x7f0700ac;
    }
    public static final class style {
        public static final int AppButton=0x7f080000;
        public static final int ControlPageTab=0x7f080001;
        public static final int ControlPageTab_Center=0x7f080002;
        public static final int ControlPageTab_Left=0x7f080003;
        public static final int ControlPageTab_Right=0x7f080004;
        public static final int CustomDialogTheme=0x7f080005;
        public static final int ListHeaderLabel=0x7f080006;
        public static final int ListHeaderLabel_Gray=0x7f080007;
        public static final int ListItemBoldText=0x7f080008;
        public static final int ListItemBoldText_Small=0x7f080009;
        public static final int ListItemGrayText=0x7f08000a;
        public static final int ListItemGrayText_Bold=0x7f08000b;
        public static final int ListItemGrayText_Bold_Small=0x7f08000c;
        public static final int ListItemGrayText_Small=0x7f08000d;
        public static final int StatsPeriodRadio=0x7f08000e;
        public static final int SummaryPeriodButton=0x7f08000f;
        public static final int TabContentPage=0x7f080010;
        public static final int smartAcDetailsLabels=0x7f080011;
        public static final int smartAcDetailsValues=0x7f080012;
    }
    public static final class styleable {
        /** Attributes that can be used with a CustomEditText:
                 {@link com.selvevo.R.attr#typeface} and {@link com.selvevo.R.attr#typeface_style}.
         */
        public static final int[] CustomEditText={
        			0x7f010000, 0x7f010001
        			};
        /**
          <p>This symbol is the offset where the {@link com.selvevo.R.attr#typeface}
          attribute's value can be found in the {@link #CustomEditText} array.
          @attr name com.selvevo:typeface
         */
        public static final int CustomEditText_typeface=0;
        /**
          <p>This symbol is the offset where the {@link com.selvevo.R.attr#typeface_style}
          attribute's value can be found in the {@link #CustomEditText} array.
          @attr name com.selvevo:typeface_style
         */
        public static final int CustomEditText_typeface_style=1;
        /** Attributes that can be used with a CustomTextView:
                 {@link com.selvevo.R.attr#typeface} and {@link com.selvevo.R.attr#typeface_style}.
         */
        public static final int[] CustomTextView={
        			0x7f010000, 0x7f010001
        			};
        /**
          <p>This symbol is the offset where the {@link com.selvevo.R.attr#typeface}
          attribute's value can be found in the {@link #CustomTextView} array.
          @attr name com.selvevo:typeface
         */
        public static final int CustomTextView_typeface=0;
        /**
          <p>This symbol is the offset where the {@link com.selvevo.R.attr#typeface_style}
          attribute's value can be found in the {@link #CustomTextView} array.
          @attr name com.selvevo:typeface_style
         */
        public static final int CustomTextView_typeface_style=1;
        /** Attributes that can be used with a CustomToggleButton:
                 {@link com.selvevo.R.attr#typeface} and {@link com.selvevo.R.attr#typeface_style}.
         */
        public static final int[] CustomToggleButton={
        			0x7f010000, 0x7f010001
        			};
        /**
          <p>This symbol is the offset where the {@link com.selvevo.R.attr#typeface}
          attribute's value can be found in the {@link #CustomToggleButton} array.
          @attr name com.selvevo:typeface
         */
        public static final int CustomToggleButton_typeface=0;
        /**
          <p>This symbol is the offset where the {@link com.selvevo.R.attr#typeface_style}
          attribute's value can be found in the {@link #CustomToggleButton} array.
          @attr name com.selvevo:typeface_style
         */
        public static final int CustomToggleButton_typeface_style=1;
    };
}
