package de.velneza.cordova.plugins;

public final class R {
    public static final class array {
        public static int tunnel_mode_entry_values=0x7f090000;
    }
    public static final class attr {
        public static int queryHint=0x7f010009;
        public static int searchAutoCompleteTextView=0x7f010000;
        public static int searchDropdownBackground=0x7f010001;
        public static int searchResultListItemHeight=0x7f010006;
        public static int searchViewCloseIcon=0x7f010002;
        public static int searchViewEditQueryBackground=0x7f010003;
        public static int searchViewTextFieldRight=0x7f010004;
        public static int textAppearanceSearchResultSubtitle=0x7f010008;
        public static int textAppearanceSearchResultTitle=0x7f010007;
        public static int textColorSearchUrl=0x7f010005;
    }
    public static final class bool {
        public static int allow_chat_multiline=0x7f080025;
        public static int allow_edit_in_dialer=0x7f080029;
        public static int allow_ringing_while_early_media=0x7f080027;
        public static int allow_transfers=0x7f080028;
        public static int auto_answer_calls=0x7f08002f;
        public static int call_last_log_if_adress_is_empty=0x7f080026;
        public static int disable_all_patented_codecs_for_markets=0x7f080034;
        public static int disable_all_security_features_for_markets=0x7f080033;
        public static int disable_animations=0x7f080018;
        public static int disable_chat=0x7f08002b;
        public static int disable_chat__message_notification=0x7f08002c;
        public static int disable_chat_send_file=0x7f08002d;
        public static int disable_every_log=0x7f080032;
        public static int disable_options_in_call=0x7f080023;
        public static int display_about_in_settings=0x7f080006;
        public static int display_account_wizard_at_first_start=0x7f080012;
        public static int display_call_stats=0x7f080021;
        public static int display_messages_time_and_status=0x7f08001e;
        public static int display_time_aside=0x7f08001f;
        public static int emoticons_in_messages=0x7f08001b;
        public static int enable_call_notification=0x7f080035;
        public static int enable_linphone_friends=0x7f080020;
        public static int enable_log_collect=0x7f080031;
        public static int enable_push_id=0x7f080001;
        public static int exit_button_on_dialer=0x7f080007;
        public static int forbid_empty_new_contact_in_editor=0x7f080017;
        public static int forbid_self_call=0x7f08002a;
        public static int hash_images_as_name_before_upload=0x7f080030;
        public static int hide_accounts=0x7f080011;
        public static int hide_camera_settings=0x7f080008;
        public static int hide_generic_accounts_wizard=0x7f08000f;
        public static int hide_linphone_accounts_wizard=0x7f08000e;
        public static int hide_phone_numbers_in_editor=0x7f080015;
        public static int hide_remote_provisioning_in_wizard=0x7f080010;
        public static int hide_sip_addresses_in_editor=0x7f080016;
        public static int hide_wizard=0x7f08000a;
        public static int isTablet=0x7f080036;
        public static int lock_statusbar=0x7f08001a;
        public static int never_display_sip_addresses=0x7f08001d;
        public static int only_display_username_if_unknown=0x7f08001c;
        public static int override_domain_using_default_one=0x7f080002;
        public static int pre_fill_email_in_wizard=0x7f080024;
        public static int replace_chat_by_about=0x7f080005;
        public static int replace_settings_by_about=0x7f080004;
        public static int replace_wizard_with_old_interface=0x7f080009;
        public static int setup_account_validation_mandatory=0x7f08000d;
        public static int setup_cancel_move_to_back=0x7f08000b;
        public static int setup_use_linphone_as_first_fragment=0x7f08000c;
        public static int show_current_calls_above_video=0x7f080022;
        public static int show_statusbar_only_on_dialer=0x7f080019;
        public static int show_tutorials_instead_of_app=0x7f080000;
        public static int use_android_native_contact_edit_interface=0x7f080014;
        public static int use_linphone_chat_storage=0x7f08002e;
        public static int use_linphone_server_ports=0x7f080013;
        public static int use_simple_history=0x7f080003;
    }
    public static final class color {
        public static int pitch_black=0x7f0b0000;
        public static int pitch_white=0x7f0b0001;
    }
    public static final class dimen {
        public static int abs__dropdownitem_icon_width=0x7f060002;
        public static int abs__dropdownitem_text_padding_left=0x7f060000;
        public static int abs__dropdownitem_text_padding_right=0x7f060001;
        public static int abs__search_view_preferred_width=0x7f060004;
        public static int abs__search_view_text_min_width=0x7f060003;
    }
    public static final class drawable {
        public static int abs__ic_clear_holo_light=0x7f020000;
        public static int abs__ic_clear_search_api_disabled_holo_light=0x7f020001;
        public static int abs__ic_clear_search_api_holo_light=0x7f020002;
        public static int abs__ic_search=0x7f020003;
        public static int abs__item_background_holo_light=0x7f020004;
        public static int abs__list_focused_holo=0x7f020005;
        public static int abs__list_longpressed_holo=0x7f020006;
        public static int abs__list_pressed_holo_light=0x7f020007;
        public static int abs__list_selector_background_transition_holo_light=0x7f020008;
        public static int abs__list_selector_disabled_holo_light=0x7f020009;
        public static int abs__textfield_search_right_default_holo_dark=0x7f02000a;
        public static int abs__textfield_search_right_selected_holo_dark=0x7f02000b;
        public static int abs__textfield_searchview_right_holo_dark=0x7f02000c;
        public static int chat_icon_over=0x7f02000d;
        public static int conf_status_paused=0x7f02000e;
        public static int conf_unhook=0x7f02000f;
        public static int conf_video=0x7f020010;
        public static int ic_action_search=0x7f020011;
        public static int ic_launcher=0x7f020012;
        public static int icon=0x7f020013;
        public static int scrollbar_handle_holo_dark=0x7f020014;
        public static int scrollbar_handle_holo_light=0x7f020015;
        public static int status_green=0x7f020016;
        public static int status_level=0x7f020017;
        public static int status_offline=0x7f020018;
        public static int status_orange=0x7f020019;
        public static int status_red=0x7f02001a;
        public static int unknown_small=0x7f02001b;
    }
    public static final class id {
        public static int abs__search_close_btn=0x7f0c0007;
        public static int abs__search_mag_icon=0x7f0c0004;
        public static int abs__search_plate=0x7f0c0005;
        public static int abs__search_src_text=0x7f0c0006;
        public static int abs__submit_area=0x7f0c0008;
        public static int contact_list_item_image=0x7f0c0000;
        public static int contact_list_item_text=0x7f0c0001;
        public static int search_cancel_button=0x7f0c0009;
        public static int search_view=0x7f0c0003;
        public static int txt=0x7f0c0002;
    }
    public static final class layout {
        public static int contact_list_item=0x7f030000;
        public static int contact_list_section_header=0x7f030001;
        public static int search_view=0x7f030002;
    }
    public static final class raw {
        public static int linphonerc=0x7f050000;
        public static int linphonerc_default=0x7f050001;
        public static int linphonerc_factory=0x7f050002;
        public static int lpconfig=0x7f050003;
        public static int oldphone_mono=0x7f050004;
        public static int ringback=0x7f050005;
        public static int rootca=0x7f050006;
        public static int toy_mono=0x7f050007;
    }
    public static final class string {
        public static int about_bugreport_email=0x7f070009;
        public static int addressbook_label=0x7f070001;
        public static int app_name=0x7f070000;
        public static int couldnt_accept_call=0x7f070075;
        public static int default_domain=0x7f070005;
        public static int default_stun=0x7f070006;
        public static int error_network_unreachable=0x7f070072;
        public static int first_launch_suceeded_once_key=0x7f070033;
        public static int incall_notif_active=0x7f070076;
        public static int incall_notif_paused=0x7f070077;
        public static int incall_notif_video=0x7f070078;
        public static int menu_about_key=0x7f07001d;
        public static int notification_register_failure=0x7f070003;
        public static int notification_registered=0x7f070002;
        public static int notification_started=0x7f070074;
        public static int pref_activated_key=0x7f070031;
        public static int pref_advanced_key=0x7f070070;
        public static int pref_animation_enable_key=0x7f070041;
        public static int pref_audio_hacks_use_galaxys_hack_key=0x7f070018;
        public static int pref_audio_hacks_use_routing_api_key=0x7f070019;
        public static int pref_audio_port_key=0x7f070066;
        public static int pref_audio_ringtone=0x7f07001b;
        public static int pref_audio_soft_volume_key=0x7f07001a;
        public static int pref_audio_use_specific_mode_key=0x7f070017;
        public static int pref_auth_userid_key=0x7f07002f;
        public static int pref_auto_accept_friends_key=0x7f070062;
        public static int pref_autostart_key=0x7f070044;
        public static int pref_background_mode_key=0x7f07005e;
        public static int pref_codec_amr_key=0x7f07004b;
        public static int pref_codec_amrwb_key=0x7f07004c;
        public static int pref_codec_g722_key=0x7f070049;
        public static int pref_codec_g729_key=0x7f07004a;
        public static int pref_codec_gsm_key=0x7f070048;
        public static int pref_codec_ilbc_key=0x7f07004d;
        public static int pref_codec_opus_key=0x7f070055;
        public static int pref_codec_pcma_key=0x7f070046;
        public static int pref_codec_pcmu_key=0x7f070047;
        public static int pref_codec_silk12_key=0x7f070052;
        public static int pref_codec_silk16_key=0x7f070053;
        public static int pref_codec_silk24_key=0x7f070054;
        public static int pref_codec_silk8_key=0x7f070051;
        public static int pref_codec_speex16_key=0x7f07004f;
        public static int pref_codec_speex32_key=0x7f070050;
        public static int pref_codec_speex8_key=0x7f07004e;
        public static int pref_codecs_key=0x7f070056;
        public static int pref_debug_key=0x7f070032;
        public static int pref_default_account_key=0x7f07000e;
        public static int pref_disable_account_key=0x7f07000c;
        public static int pref_display_name_key=0x7f070068;
        public static int pref_domain_key=0x7f07002c;
        public static int pref_echo_cancellation_key=0x7f070043;
        public static int pref_echo_canceller_calibration_key=0x7f070029;
        public static int pref_enable_outbound_proxy_key=0x7f070045;
        public static int pref_escape_plus_key=0x7f070042;
        public static int pref_expire_key=0x7f07006a;
        public static int pref_extra_accounts=0x7f07000d;
        public static int pref_first_time_linphone_chat_storage=0x7f07006e;
        public static int pref_ice_enable_key=0x7f070058;
        public static int pref_image_sharing_server_key=0x7f070063;
        public static int pref_incoming_call_timeout_key=0x7f070067;
        public static int pref_ipv6_key=0x7f07001c;
        public static int pref_linphone_friend_key=0x7f070022;
        public static int pref_manage_key=0x7f070071;
        public static int pref_media_encryption_key=0x7f07005a;
        public static int pref_media_encryption_key_none=0x7f07005b;
        public static int pref_media_encryption_key_srtp=0x7f07005c;
        public static int pref_media_encryption_key_zrtp=0x7f07005d;
        public static int pref_passwd_key=0x7f07002d;
        public static int pref_preferred_video_size_hd_key=0x7f07003e;
        public static int pref_preferred_video_size_key=0x7f07003d;
        public static int pref_preferred_video_size_qvga_key=0x7f070040;
        public static int pref_preferred_video_size_vga_key=0x7f07003f;
        public static int pref_prefix_key=0x7f07002a;
        public static int pref_proxy_key=0x7f07002b;
        public static int pref_push_notification_key=0x7f070061;
        public static int pref_remote_provisioning_key=0x7f070064;
        public static int pref_rfc2833_dtmf_key=0x7f07006b;
        public static int pref_sip_port_key=0x7f070028;
        public static int pref_sipaccount_key=0x7f07006f;
        public static int pref_sipaccounts_key=0x7f07001e;
        public static int pref_sipinfo_dtmf_key=0x7f07006c;
        public static int pref_stun_server_key=0x7f070057;
        public static int pref_transport_key=0x7f070023;
        public static int pref_transport_tcp=0x7f07007b;
        public static int pref_transport_tcp_key=0x7f070025;
        public static int pref_transport_tls=0x7f070079;
        public static int pref_transport_tls_key=0x7f070026;
        public static int pref_transport_udp=0x7f07007a;
        public static int pref_transport_udp_key=0x7f070024;
        public static int pref_transport_use_random_ports_key=0x7f070027;
        public static int pref_tunnel_host_key=0x7f070014;
        public static int pref_tunnel_key=0x7f07000f;
        public static int pref_tunnel_mode_key=0x7f070010;
        public static int pref_tunnel_port_key=0x7f070015;
        public static int pref_upnp_enable_key=0x7f07006d;
        public static int pref_user_name_key=0x7f070069;
        public static int pref_username_key=0x7f07002e;
        public static int pref_video_automatically_accept_video_key=0x7f07003a;
        public static int pref_video_automatically_share_my_video_key=0x7f070039;
        public static int pref_video_codec_h263_key=0x7f070036;
        public static int pref_video_codec_h264_key=0x7f070038;
        public static int pref_video_codec_mpeg4_key=0x7f070037;
        public static int pref_video_codec_vp8_key=0x7f070059;
        public static int pref_video_codecs_key=0x7f070021;
        public static int pref_video_enable_key=0x7f07003c;
        public static int pref_video_initiate_call_with_video_key=0x7f07003b;
        public static int pref_video_key=0x7f070020;
        public static int pref_video_port_key=0x7f070065;
        public static int pref_video_use_front_camera_key=0x7f070035;
        public static int pref_wifi_only_key=0x7f070034;
        public static int pref_wizard_key=0x7f070030;
        public static int push_reg_id_key=0x7f07005f;
        public static int push_sender_id=0x7f070004;
        public static int push_sender_id_key=0x7f070060;
        public static int setup_forced_proxy=0x7f070008;
        public static int setup_key=0x7f07001f;
        public static int temp_photo_name=0x7f07000a;
        public static int temp_photo_name_with_date=0x7f07000b;
        public static int tunnel_mode_entry_value_3G_only=0x7f070012;
        public static int tunnel_mode_entry_value_always=0x7f070013;
        public static int tunnel_mode_entry_value_auto=0x7f070016;
        public static int tunnel_mode_entry_value_disabled=0x7f070011;
        public static int unknown_incoming_call_name=0x7f070073;
        public static int wizard_url=0x7f070007;
    }
    public static final class style {
        public static int AppTheme=0x7f0a0000;
    }
    public static final class styleable {
        public static final int[] CompoundButton={0x01010107};
        public static final int CompoundButton_android_button=0;
        public static final int[] SherlockSearchView={0x0101011f, 0x01010220, 0x01010264, 0x7f010009};
        public static final int SherlockSearchView_android_imeOptions=2;
        public static final int SherlockSearchView_android_inputType=1;
        public static final int SherlockSearchView_android_maxWidth=0;
        public static final int SherlockSearchView_queryHint=3;
    }
    public static final class xml {
        public static int config=0x7f040000;
    }
}
