package com.gt.youxigt;

public final class R {
    public static final class anim {
        public static final int alpha=0x7f040000;
        public static final int push_left_in=0x7f040001;
        public static final int push_left_out=0x7f040002;
        public static final int push_right_in=0x7f040003;
        public static final int push_right_out=0x7f040004;
        public static final int push_top_in=0x7f040005;
        public static final int push_top_out=0x7f040006;
        public static final int slide_in_right=0x7f040007;
        public static final int slide_out_left=0x7f040008;
    }
    public static final class attr {
        /**  SlidingMenu 相关
         */
        public static final int behindOffset=0x7f01000d;
        public static final int behindScrollScale=0x7f01000f;
        public static final int behindWidth=0x7f01000e;
        /**  CircleImageView
 相关
         */
        public static final int border_color=0x7f010019;
        public static final int border_width=0x7f010018;
        /**  自定义 DialogStyle
 相关
         */
        public static final int buttonBackgroundColorFocused=0x7f010009;
        public static final int buttonBackgroundColorNormal=0x7f010007;
        public static final int buttonBackgroundColorPressed=0x7f010008;
        public static final int buttonSeparatorColor=0x7f010006;
        public static final int buttonTextColor=0x7f010005;
        public static final int dialogBackground=0x7f010001;
        public static final int fadeDegree=0x7f010015;
        public static final int fadeEnabled=0x7f010014;
        public static final int messageTextColor=0x7f010004;
        public static final int mode=0x7f01000a;
        public static final int sdlDialogStyle=0x7f010000;
        public static final int selectorDrawable=0x7f010017;
        public static final int selectorEnabled=0x7f010016;
        public static final int shadowDrawable=0x7f010012;
        public static final int shadowWidth=0x7f010013;
        public static final int titleSeparatorColor=0x7f010003;
        public static final int titleTextColor=0x7f010002;
        public static final int touchModeAbove=0x7f010010;
        public static final int touchModeBehind=0x7f010011;
        public static final int viewAbove=0x7f01000b;
        public static final int viewBehind=0x7f01000c;
    }
    public static final class color {
        public static final int aliceblue=0x7f070040;
        public static final int antiquewhite=0x7f070036;
        public static final int aqua=0x7f070090;
        public static final int aquamarine=0x7f070074;
        public static final int azure=0x7f07003e;
        public static final int beige=0x7f07003b;
        public static final int bisque=0x7f070021;
        public static final int black=0x7f07009f;
        public static final int blanchedalmond=0x7f07001f;
        public static final int blue=0x7f07009b;
        public static final int blueviolet=0x7f07006d;
        public static final int brown=0x7f070062;
        public static final int burlywood=0x7f070048;
        public static final int cadetblue=0x7f070080;
        public static final int chartreuse=0x7f070075;
        public static final int chocolate=0x7f070052;
        public static final int coral=0x7f07002b;
        public static final int cornflowerblue=0x7f07007f;
        public static final int cornsilk=0x7f07001b;
        public static final int crimson=0x7f07004b;
        public static final int cyan=0x7f070091;
        public static final int darkblue=0x7f07009d;
        public static final int darkcyan=0x7f070097;
        public static final int darkgoldenrod=0x7f07005a;
        public static final int darkgray=0x7f070061;
        public static final int darkgreen=0x7f07009a;
        public static final int darkkhaki=0x7f070057;
        public static final int darkmagenta=0x7f07006b;
        public static final int darkolivegreen=0x7f070081;
        public static final int darkorange=0x7f07002a;
        public static final int darkorchid=0x7f070064;
        public static final int darkred=0x7f07006c;
        public static final int darksalmon=0x7f070045;
        public static final int darkseagreen=0x7f070069;
        public static final int darkslateblue=0x7f070084;
        public static final int darkslategray=0x7f07008a;
        public static final int darkturquoise=0x7f070095;
        public static final int darkviolet=0x7f070066;
        public static final int deeppink=0x7f07002f;
        public static final int deepskyblue=0x7f070096;
        public static final int details_text=0x7f0700a6;
        public static final int dimgray=0x7f07007d;
        public static final int divider=0x7f0700aa;
        public static final int dodgerblue=0x7f07008e;
        public static final int firebrick=0x7f07005b;
        public static final int floralwhite=0x7f070019;
        public static final int forestgreen=0x7f07008c;
        public static final int fuchsia=0x7f070030;
        public static final int gainsboro=0x7f07004a;
        public static final int gamepage_background=0x7f0700a8;
        public static final int ghostwhite=0x7f070038;
        public static final int gold=0x7f070025;
        public static final int goldenrod=0x7f07004d;
        public static final int gray=0x7f070070;
        public static final int green=0x7f070099;
        public static final int greenyellow=0x7f07005f;
        public static final int home_tab_checked=0x7f0700a1;
        public static final int home_tab_normal=0x7f0700a0;
        public static final int honeydew=0x7f07003f;
        public static final int hotpink=0x7f07002c;
        public static final int indianred=0x7f070054;
        public static final int indigo=0x7f070082;
        public static final int ivory=0x7f070015;
        public static final int khaki=0x7f070041;
        public static final int lavender=0x7f070046;
        public static final int lavenderblush=0x7f07001d;
        public static final int lawngreen=0x7f070076;
        public static final int lemonchiffon=0x7f07001a;
        public static final int lightblue=0x7f070060;
        public static final int lightcoral=0x7f070042;
        public static final int lightcyan=0x7f070047;
        public static final int lightgoldenrodyellow=0x7f070034;
        public static final int lightgray=0x7f070050;
        public static final int lightgreen=0x7f070068;
        public static final int lightpink=0x7f070027;
        public static final int lightsalmon=0x7f070029;
        public static final int lightseagreen=0x7f07008d;
        public static final int lightskyblue=0x7f07006e;
        public static final int lightslategray=0x7f070078;
        public static final int lightslategrey=0x7f070079;
        public static final int lightsteelblue=0x7f07005d;
        public static final int lightyellow=0x7f070016;
        public static final int lime=0x7f070093;
        public static final int limegreen=0x7f070089;
        public static final int linen=0x7f070035;
        public static final int magenta=0x7f070031;
        public static final int margin=0x7f0700a9;
        public static final int maroon=0x7f070073;
        public static final int mediumaquamarine=0x7f07007e;
        public static final int mediumblue=0x7f07009c;
        public static final int mediumorchid=0x7f070059;
        public static final int mediumpurple=0x7f070067;
        public static final int mediumseagreen=0x7f070088;
        public static final int mediumslateblue=0x7f070077;
        public static final int mediumspringgreen=0x7f070094;
        public static final int mediumturquoise=0x7f070083;
        public static final int mediumvioletred=0x7f070055;
        public static final int menu_item_bg=0x7f0700a2;
        public static final int menu_item_nav=0x7f0700a3;
        public static final int menu_item_title=0x7f0700a4;
        public static final int midnightblue=0x7f07008f;
        public static final int mintcream=0x7f070039;
        public static final int mistyrose=0x7f070020;
        public static final int moccasin=0x7f070022;
        public static final int navajowhite=0x7f070023;
        public static final int navy=0x7f07009e;
        public static final int oldlace=0x7f070033;
        public static final int olive=0x7f070071;
        public static final int olivedrab=0x7f07007b;
        public static final int orange=0x7f070028;
        public static final int orangered=0x7f07002e;
        public static final int orchid=0x7f07004e;
        public static final int page_background=0x7f0700a7;
        public static final int palegoldenrod=0x7f070043;
        public static final int palegreen=0x7f070065;
        public static final int paleturquoise=0x7f07005e;
        public static final int palevioletred=0x7f07004c;
        public static final int papayawhip=0x7f07001e;
        public static final int peachpuff=0x7f070024;
        public static final int peru=0x7f070053;
        public static final int pink=0x7f070026;
        public static final int plum=0x7f070049;
        public static final int powderblue=0x7f07005c;
        public static final int purple=0x7f070072;
        public static final int red=0x7f070032;
        public static final int rosybrown=0x7f070058;
        public static final int royalblue=0x7f070086;
        public static final int saddlebrown=0x7f07006a;
        public static final int salmon=0x7f070037;
        public static final int sandybrown=0x7f07003d;
        public static final int sdl_bright_foreground_disabled_holo_dark=0x7f070012;
        public static final int sdl_bright_foreground_disabled_holo_light=0x7f070013;
        public static final int sdl_bright_foreground_holo_dark=0x7f070010;
        public static final int sdl_bright_foreground_holo_light=0x7f070011;
        public static final int sdl_button_focused_dark=0x7f070006;
        public static final int sdl_button_focused_light=0x7f07000e;
        public static final int sdl_button_normal_dark=0x7f070004;
        public static final int sdl_button_normal_light=0x7f07000c;
        public static final int sdl_button_pressed_dark=0x7f070005;
        public static final int sdl_button_pressed_light=0x7f07000d;
        public static final int sdl_button_separator_dark=0x7f070007;
        public static final int sdl_button_separator_light=0x7f07000f;
        public static final int sdl_button_text_dark=0x7f070003;
        public static final int sdl_button_text_light=0x7f07000b;
        public static final int sdl_message_text_dark=0x7f070000;
        public static final int sdl_message_text_light=0x7f070008;
        public static final int sdl_primary_text_holo_dark=0x7f0700b0;
        public static final int sdl_primary_text_holo_light=0x7f0700b1;
        public static final int sdl_title_separator_dark=0x7f070002;
        public static final int sdl_title_separator_light=0x7f07000a;
        public static final int sdl_title_text_dark=0x7f070001;
        public static final int sdl_title_text_light=0x7f070009;
        public static final int seagreen=0x7f07008b;
        public static final int seashell=0x7f07001c;
        public static final int sienna=0x7f070063;
        public static final int silver=0x7f070056;
        public static final int skyblue=0x7f07006f;
        public static final int slateblue=0x7f07007c;
        public static final int slategray=0x7f07007a;
        public static final int snow=0x7f070018;
        public static final int springgreen=0x7f070092;
        public static final int steelblue=0x7f070085;
        public static final int tan=0x7f070051;
        public static final int teal=0x7f070098;
        public static final int text_context=0x7f0700ab;
        public static final int text_selection=0x7f0700ac;
        public static final int text_unfouced_button=0x7f0700ad;
        public static final int text_fouced_button=0x7f0700ae;
        public static final int theme_title=0x7f0700af;
        public static final int thistle=0x7f07004f;
        public static final int tomato=0x7f07002d;
        public static final int turquoise=0x7f070087;
        public static final int user_modify_info=0x7f0700a5;
        public static final int violet=0x7f070044;
        public static final int wheat=0x7f07003c;
        public static final int white=0x7f070014;
        public static final int whitesmoke=0x7f07003a;
        public static final int yellow=0x7f070017;
    }
    public static final class dimen {
        /**  Default screen margins.
         */
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        /**  Grided Size 
         */
        public static final int grid_1=0x7f060002;
        public static final int grid_10=0x7f06000b;
        public static final int grid_11=0x7f06000c;
        public static final int grid_12=0x7f06000d;
        public static final int grid_13=0x7f06000e;
        public static final int grid_14=0x7f06000f;
        public static final int grid_15=0x7f060010;
        public static final int grid_16=0x7f060011;
        public static final int grid_17=0x7f060012;
        public static final int grid_18=0x7f060013;
        public static final int grid_2=0x7f060003;
        public static final int grid_20=0x7f060014;
        public static final int grid_26=0x7f060015;
        public static final int grid_27=0x7f060016;
        public static final int grid_28=0x7f060017;
        public static final int grid_3=0x7f060004;
        public static final int grid_4=0x7f060005;
        public static final int grid_43=0x7f060018;
        public static final int grid_44=0x7f060019;
        public static final int grid_45=0x7f06001a;
        public static final int grid_46=0x7f06001b;
        public static final int grid_5=0x7f060006;
        public static final int grid_55=0x7f06001c;
        public static final int grid_57=0x7f06001d;
        public static final int grid_58=0x7f06001e;
        public static final int grid_6=0x7f060007;
        public static final int grid_7=0x7f060008;
        public static final int grid_8=0x7f060009;
        public static final int grid_9=0x7f06000a;
        public static final int grid_90=0x7f06001f;
        public static final int slidingmenu_offset=0x7f060020;
        public static final int list_padding=0x7f060021;
        public static final int shadow_width=0x7f060022;
        public static final int large_text=0x7f060023;
        public static final int medium_text=0x7f060024;
        public static final int small_text=0x7f060025;
        public static final int micro_text=0x7f060026;
        public static final int menu_item_height=0x7f060027;
        public static final int menu_title_height=0x7f060028;
        public static final int title_height=0x7f060029;
        public static final int title_button_height=0x7f06002a;
        public static final int title_rightButton_padding=0x7f06002b;
        /**  游戏组件 title_textdsize
 */
        public static final int title_text_size=0x7f06002c;
        /**  广告高度
 */
        public static final int ad_height=0x7f06002d;
        public static final int bottom_button_height=0x7f06002e;
        public static final int list_margin_height=0x7f06002f;
        public static final int behind_list_height=0x7f060030;
        public static final int behind_list_text_size=0x7f060031;
    }
    public static final class drawable {
        public static final int actionbar_bg=0x7f020000;
        public static final int actionbar_left_d=0x7f020001;
        public static final int actionbar_left_n=0x7f020002;
        public static final int background_game_price=0x7f020003;
        public static final int background_group_header=0x7f020004;
        public static final int background_group_newuser=0x7f020005;
        public static final int background_groupmember=0x7f020006;
        public static final int background_new_game_pubtime=0x7f020007;
        public static final int backgroupn_ad=0x7f020008;
        public static final int btn_actionbar_left=0x7f020009;
        public static final int btn_allgroup=0x7f02000a;
        public static final int btn_attention_d=0x7f02000b;
        public static final int btn_attention_dis=0x7f02000c;
        public static final int btn_attention_n=0x7f02000d;
        public static final int btn_attentiongame_selector=0x7f02000e;
        public static final int btn_back_d=0x7f02000f;
        public static final int btn_back_n=0x7f020010;
        public static final int btn_bottom_comment_selector=0x7f020011;
        public static final int btn_bottom_like_selector=0x7f020012;
        public static final int btn_bottom_share_selector=0x7f020013;
        public static final int btn_gamecate_left_d=0x7f020014;
        public static final int btn_gamecate_left_n=0x7f020015;
        public static final int btn_gamecate_left_selector=0x7f020016;
        public static final int btn_gamecate_right_d=0x7f020017;
        public static final int btn_gamecate_right_n=0x7f020018;
        public static final int btn_gamecate_right_selector=0x7f020019;
        public static final int btn_gotogroup=0x7f02001a;
        public static final int btn_joingroup=0x7f02001b;
        public static final int btn_login_d=0x7f02001c;
        public static final int btn_login_n=0x7f02001d;
        public static final int btn_login_qq_d=0x7f02001e;
        public static final int btn_login_qq_n=0x7f02001f;
        public static final int btn_login_qq_selector=0x7f020020;
        public static final int btn_login_selector=0x7f020021;
        public static final int btn_login_sina_d=0x7f020022;
        public static final int btn_login_sina_n=0x7f020023;
        public static final int btn_login_sina_selector=0x7f020024;
        public static final int btn_make_attention_pressed=0x7f020025;
        public static final int btn_make_attention_selector=0x7f020026;
        public static final int btn_make_attention_unpressed=0x7f020027;
        public static final int btn_more=0x7f020028;
        public static final int btn_mygroup_checked=0x7f020029;
        public static final int btn_mygroup_unchecked=0x7f02002a;
        public static final int btn_newtheme_checked=0x7f02002b;
        public static final int btn_newtheme_unchecked=0x7f02002c;
        public static final int btn_onlylandload_selector=0x7f02002d;
        public static final int btn_owner_selector=0x7f02002e;
        public static final int btn_posting_d=0x7f02002f;
        public static final int btn_posting_n=0x7f020030;
        public static final int btn_posting_selector=0x7f020031;
        public static final int btn_send_cancel_selector=0x7f020032;
        public static final int btn_send_d=0x7f020033;
        public static final int btn_send_n=0x7f020034;
        public static final int btn_send_ok_selector=0x7f020035;
        public static final int btn_sendreplay_selector=0x7f020036;
        public static final int btn_sign_background=0x7f020037;
        public static final int btn_style=0x7f020038;
        public static final int btn_zone_setting_selector=0x7f020039;
        public static final int butten_pressed=0x7f02003a;
        public static final int butten_unpress=0x7f02003b;
        public static final int button_big_blue=0x7f02003c;
        public static final int button_big_grey=0x7f02003d;
        public static final int comment_icon=0x7f02003e;
        public static final int compose_camerabutton_background=0x7f02003f;
        public static final int compose_clearbutton_background_press=0x7f020040;
        public static final int compose_emoticonbutton_background=0x7f020041;
        public static final int compose_locatebutton_background_succeeded=0x7f020042;
        public static final int compose_mentionbutton_background=0x7f020043;
        public static final int compose_picsbutton_background=0x7f020044;
        public static final int compose_toolbar_background=0x7f020045;
        public static final int compose_toolbar_more=0x7f020046;
        public static final int dark_dot=0x7f020047;
        public static final int default_gameico=0x7f020048;
        public static final int details_1_d=0x7f020049;
        public static final int details_1_n=0x7f02004a;
        public static final int details_2_d=0x7f02004b;
        public static final int details_2_n=0x7f02004c;
        public static final int details_3_d=0x7f02004d;
        public static final int details_3_n=0x7f02004e;
        public static final int details_bg=0x7f02004f;
        public static final int divider_person_home=0x7f020050;
        public static final int dividing_line_vertical=0x7f020051;
        public static final int dot=0x7f020052;
        public static final int dot_focused=0x7f020053;
        public static final int dot_normal=0x7f020054;
        public static final int edt_style=0x7f020055;
        public static final int female=0x7f020056;
        public static final int frame_d=0x7f020057;
        public static final int frame_group_cover=0x7f020058;
        public static final int frame_n=0x7f020059;
        public static final int game_attention_already=0x7f02005a;
        public static final int game_attention_d=0x7f02005b;
        public static final int game_attention_n=0x7f02005c;
        public static final int game_attention_style=0x7f02005d;
        public static final int game_btn_left_style=0x7f02005e;
        public static final int game_btn_right_style=0x7f02005f;
        public static final int game_cate_text=0x7f020060;
        public static final int game_deteli_divi=0x7f020061;
        public static final int game_less=0x7f020062;
        public static final int game_more=0x7f020063;
        public static final int game_rank_sort=0x7f020064;
        public static final int game_rank_text_style=0x7f020065;
        public static final int game_tab1_bg_normal=0x7f020066;
        public static final int game_tab1_bg_selected=0x7f020067;
        public static final int game_tab_selector1=0x7f020068;
        public static final int gamecate_sign=0x7f020069;
        public static final int gander=0x7f02006a;
        public static final int grid_selector=0x7f02006b;
        public static final int group_signed=0x7f02006c;
        public static final int groupbroadcast=0x7f02006d;
        public static final int guide_350_01=0x7f02006e;
        public static final int guide_350_02=0x7f02006f;
        public static final int guide_350_03=0x7f020070;
        public static final int guide_350_04=0x7f020071;
        public static final int ic_launcher=0x7f020072;
        public static final int ic_notification=0x7f020073;
        public static final int ic_pulltorefresh_arrow=0x7f020074;
        public static final int ic_pulltorefresh_arrow_up=0x7f020075;
        public static final int ic_user_attention=0x7f020076;
        public static final int ic_user_comments=0x7f020077;
        public static final int ic_user_fans=0x7f020078;
        public static final int ic_user_gamegroup=0x7f020079;
        public static final int ic_user_topic=0x7f02007a;
        public static final int icon_1_d=0x7f02007b;
        public static final int icon_1_n=0x7f02007c;
        public static final int icon_2_d=0x7f02007d;
        public static final int icon_2_n=0x7f02007e;
        public static final int icon_3_d=0x7f02007f;
        public static final int icon_3_n=0x7f020080;
        public static final int icon_4_d=0x7f020081;
        public static final int icon_4_n=0x7f020082;
        public static final int icon_5_d=0x7f020083;
        public static final int icon_5_n=0x7f020084;
        public static final int icon_findgroup=0x7f020085;
        public static final int icon_group_member=0x7f020086;
        public static final int icon_group_theme=0x7f020087;
        public static final int icon_like=0x7f020088;
        public static final int icon_reply=0x7f020089;
        public static final int icon_sign_tag=0x7f02008a;
        public static final int icon_unlike_detail=0x7f02008b;
        public static final int indicator_checked=0x7f02008c;
        public static final int indicator_unchecked=0x7f02008d;
        public static final int left_nav_title_bg=0x7f02008e;
        public static final int linear_border=0x7f02008f;
        public static final int loadland=0x7f020090;
        public static final int logo=0x7f020091;
        public static final int maintab_toolbar_bg=0x7f020092;
        public static final int male=0x7f020093;
        public static final int menuicon_dt=0x7f020094;
        public static final int menuicon_exit=0x7f020095;
        public static final int menuicon_fk=0x7f020096;
        public static final int menuicon_gy=0x7f020097;
        public static final int menuicon_logout=0x7f020098;
        public static final int menuicon_msg_num=0x7f020099;
        public static final int menuicon_pc=0x7f02009a;
        public static final int menuicon_right=0x7f02009b;
        public static final int menuicon_sj=0x7f02009c;
        public static final int menuicon_sz=0x7f02009d;
        public static final int menuicon_xx=0x7f02009e;
        public static final int menuicon_xz=0x7f02009f;
        public static final int more=0x7f0200a0;
        public static final int off=0x7f0200a1;
        public static final int only_landload_d=0x7f0200a2;
        public static final int only_landload_n=0x7f0200a3;
        public static final int open=0x7f0200a4;
        public static final int owner_d=0x7f0200a5;
        public static final int owner_n=0x7f0200a6;
        public static final int pb_color=0x7f0200a7;
        public static final int popup=0x7f0200a8;
        public static final int progressbar_bg=0x7f0200a9;
        public static final int radio_btn_pressed=0x7f0200aa;
        public static final int radio_btn_unpressed=0x7f0200ab;
        public static final int radio_selector_background=0x7f0200ac;
        public static final int rank=0x7f0200ad;
        public static final int redirect_icon=0x7f0200ae;
        public static final int refreshprogressbar=0x7f0200af;
        public static final int sdl_background_dark=0x7f0200b0;
        public static final int sdl_background_light=0x7f0200b1;
        public static final int selector_mygroup=0x7f0200b2;
        public static final int selector_newtheme=0x7f0200b3;
        public static final int sendreplay_d=0x7f0200b4;
        public static final int sendreplay_n=0x7f0200b5;
        public static final int skin_loading_icon=0x7f0200b6;
        public static final int slidingmenu_shadow=0x7f0200b7;
        public static final int splash=0x7f0200b8;
        public static final int tab_icon1=0x7f0200b9;
        public static final int tab_icon2=0x7f0200ba;
        public static final int tab_icon3=0x7f0200bb;
        public static final int tab_icon4=0x7f0200bc;
        public static final int tab_icon5=0x7f0200bd;
        public static final int tab_title_text=0x7f0200be;
        public static final int tag_action_background=0x7f0200bf;
        public static final int tag_excellent=0x7f0200c0;
        public static final int tag_group_signed=0x7f0200c1;
        public static final int tag_level_in_group=0x7f0200c2;
        public static final int tag_recommend=0x7f0200c3;
        public static final int tag_scorebar_background=0x7f0200c4;
        public static final int tag_set_background=0x7f0200c5;
        public static final int textview_border=0x7f0200c6;
        public static final int titlebar_bg_nor=0x7f0200c7;
        public static final int toolbar_refresh_icon_res=0x7f0200c8;
        public static final int toright=0x7f0200c9;
        public static final int unselect=0x7f0200ca;
        public static final int user_avatar=0x7f0200cb;
        public static final int user_details_bg=0x7f0200cc;
        public static final int whats_new_start_btn=0x7f0200cd;
        public static final int white_dot=0x7f0200ce;
        public static final int xlistview_arrow=0x7f0200cf;
        public static final int zone_bg=0x7f0200d0;
        public static final int zone_comments=0x7f0200d1;
        public static final int zone_gander=0x7f0200d2;
        public static final int zone_like=0x7f0200d3;
        public static final int zone_msg=0x7f0200d4;
        public static final int zone_setting_d=0x7f0200d5;
        public static final int zone_setting_n=0x7f0200d6;
        public static final int zone_user_bg=0x7f0200d7;
    }
    public static final class id {
        public static final int action_settings=0x7f080145;
        public static final int bottom_relative=0x7f080127;
        public static final int btsendweibo=0x7f080125;
        public static final int btcancle=0x7f080126;
        public static final int btn_Attention=0x7f080088;
        public static final int btn_Make_Attention=0x7f080097;
        public static final int btn_Next=0x7f0800b6;
        public static final int btn_QQLogin=0x7f08001b;
        public static final int btn_Reg=0x7f08001a;
        public static final int btn_Login=0x7f080019;
        public static final int btn_allGroup=0x7f0800e3;
        public static final int btn_cancel=0x7f08000c;
        public static final int btn_cancle=0x7f080055;
        public static final int btn_discuss=0x7f080058;
        public static final int btn_like=0x7f080059;
        public static final int btn_ok=0x7f08000d;
        public static final int btn_post_new=0x7f08000e;
        public static final int btn_share=0x7f080057;
        public static final int btn_sign=0x7f0800e0;
        public static final int btn_weixin=0x7f08001c;
        public static final int btn_zone_setting=0x7f08000b;
        public static final int center_relat=0x7f080129;
        public static final int commentcount=0x7f080113;
        public static final int content_frame=0x7f08007f;
        public static final int dialog_button_panel=0x7f08005c;
        public static final int dialog_button_separator=0x7f08005d;
        public static final int dialog_horizontal_separator=0x7f08005b;
        public static final int edt_feedbackcontent=0x7f080012;
        public static final int edt_feedbackemail=0x7f080013;
        public static final int edt_nickname=0x7f080026;
        public static final int edt_password=0x7f080018;
        public static final int edt_username=0x7f080017;
        public static final int edt_verifyPassword=0x7f08002c;
        public static final int emotions_gridview=0x7f080128;
        public static final int etweibocontent=0x7f08012b;
        public static final int etweibotitle=0x7f08012a;
        public static final int fullscreen=0x7f080006;
        public static final int game_attention=0x7f0800c9;
        public static final int game_cate_item=0x7f080082;
        public static final int game_comment_count=0x7f08009c;
        public static final int game_comment_like=0x7f08009d;
        public static final int game_comment_more=0x7f08009f;
        public static final int game_comment_text=0x7f08009e;
        public static final int game_cover=0x7f0800c3;
        public static final int game_flag=0x7f0800c6;
        public static final int game_group_title=0x7f080040;
        public static final int game_name=0x7f080029;
        public static final int game_renqi=0x7f0800c5;
        public static final int game_score=0x7f0800c8;
        public static final int game_score_lable=0x7f0800c7;
        public static final int game_sort=0x7f0800c2;
        public static final int game_time=0x7f08009b;
        public static final int game_title=0x7f0800c4;
        public static final int game_user_avatar=0x7f080099;
        public static final int game_user_name=0x7f08009a;
        public static final int gameico=0x7f080083;
        public static final int gamename=0x7f080084;
        public static final int gamerank=0x7f080089;
        public static final int gamesign=0x7f080086;
        public static final int gamesource=0x7f080008;
        public static final int gamesource1=0x7f080087;
        public static final int gander=0x7f0800e9;
        public static final int hsv_GamePics=0x7f08008b;
        public static final int hsv_GroupList=0x7f0800e4;
        public static final int hsv_NewGames_Root=0x7f0800ff;
        public static final int id_title=0x7f080014;
        public static final int imageView1=0x7f08004c;
        public static final int img_gamecate_pic=0x7f0800cb;
        public static final int infomations=0x7f0800ed;
        public static final int islandload=0x7f0800ea;
        public static final int iv_GameCover=0x7f0800aa;
        public static final int iv_GoToGroup=0x7f0800d3;
        public static final int iv_GroupCover=0x7f08006f;
        public static final int iv_InstallSetting_AutoInstall_Switch=0x7f080036;
        public static final int iv_Item_GroupCover=0x7f0800d0;
        public static final int iv_NetSetting_WIFI_Only_Switch=0x7f080031;
        public static final int iv_Pic=0x7f080076;
        public static final int iv_SlidingMenu=0x7f080009;
        public static final int iv_UnLoginImg=0x7f08000f;
        public static final int iv_ad=0x7f0800b7;
        public static final int iv_background=0x7f0800d9;
        public static final int iv_cover=0x7f080104;
        public static final int iv_findgroup=0x7f0800c0;
        public static final int iv_gotoGroup=0x7f0800c1;
        public static final int iv_groupCover=0x7f0800da;
        public static final int iv_menu_user_avatar=0x7f080046;
        public static final int iv_newMemberCover=0x7f080073;
        public static final int iv_start=0x7f080135;
        public static final int iv_userCover=0x7f080108;
        public static final int iv_user_avatar=0x7f080024;
        public static final int iv_zone_user_bg=0x7f08013f;
        public static final int ivemotion=0x7f080077;
        public static final int left=0x7f080003;
        public static final int likeNum=0x7f080085;
        public static final int likecount=0x7f080112;
        public static final int line=0x7f0800a0;
        public static final int line1=0x7f0800f4;
        public static final int line2=0x7f0800fa;
        public static final int listView=0x7f0800a2;
        public static final int listview_MyGameGroup=0x7f08011c;
        public static final int ll=0x7f0800a9;
        public static final int ll_ADS=0x7f0800b5;
        public static final int ll_GameDetailContext=0x7f080016;
        public static final int ll_GameDetailFooter=0x7f080096;
        public static final int ll_GameDetailHeader=0x7f080015;
        public static final int ll_GameGroups=0x7f080041;
        public static final int ll_GameInfo_Right=0x7f0800ab;
        public static final int ll_GameIntroduction=0x7f08008d;
        public static final int ll_GamePic=0x7f080075;
        public static final int ll_GamePics=0x7f08008c;
        public static final int ll_Group_Broadcast=0x7f0800b8;
        public static final int ll_Group_NewUsers=0x7f08011e;
        public static final int ll_HardWave=0x7f080090;
        public static final int ll_Indicator=0x7f080044;
        public static final int ll_ItemGameGroups=0x7f08003f;
        public static final int ll_Item_Group_Cover=0x7f0800cf;
        public static final int ll_Item_Group_ListAllGroup=0x7f0800e1;
        public static final int ll_Item_Group_SignedStatus=0x7f0800d1;
        public static final int ll_Login=0x7f080045;
        public static final int ll_Logined=0x7f080049;
        public static final int ll_NewGames=0x7f080069;
        public static final int ll_NewGames_Root=0x7f080100;
        public static final int ll_Owner=0x7f080107;
        public static final int ll_SettingContext_Layout=0x7f08002d;
        public static final int ll_WT_Item=0x7f080114;
        public static final int ll_addpic=0x7f08012c;
        public static final int ll_comment=0x7f0800ee;
        public static final int ll_comment_item=0x7f080123;
        public static final int ll_cover_Layout=0x7f080103;
        public static final int ll_groupHeader=0x7f0800ce;
        public static final int ll_groupInfo=0x7f0800d8;
        public static final int ll_groupList=0x7f0800e5;
        public static final int ll_item=0x7f080098;
        public static final int ll_msg=0x7f08004b;
        public static final int ll_newMembers=0x7f08011f;
        public static final int ll_unLogin=0x7f080047;
        public static final int ll_vp=0x7f080043;
        public static final int lv_GameGroup_Theme_List=0x7f08011d;
        public static final int lv_WT_List=0x7f080120;
        public static final int lv_find_GameGroup=0x7f080118;
        public static final int lv_game_rank_List=0x7f080119;
        public static final int lv_gamecategories_cate=0x7f08007d;
        public static final int lv_groupDetail=0x7f08011a;
        public static final int lv_listView=0x7f08011b;
        public static final int lv_zone=0x7f080078;
        public static final int lvitems=0x7f080056;
        public static final int margin=0x7f080005;
        public static final int msg=0x7f0800f7;
        public static final int msg1=0x7f0800f1;
        public static final int msg_comment=0x7f0800f9;
        public static final int msg_comment1=0x7f0800f3;
        public static final int msg_pic=0x7f080144;
        public static final int msg_time=0x7f0800f8;
        public static final int msg_time1=0x7f0800f2;
        public static final int msg_username=0x7f0800f6;
        public static final int msg_username1=0x7f0800f0;
        public static final int niv_Game_Dvd_Cover=0x7f08006a;
        public static final int onlylandload=0x7f0800eb;
        public static final int owner=0x7f080111;
        public static final int pager=0x7f08007e;
        public static final int pb_score=0x7f0800df;
        public static final int progressBar1=0x7f080121;
        public static final int radio_button0=0x7f08001f;
        public static final int radio_button1=0x7f080020;
        public static final int radio_button2=0x7f080021;
        public static final int radio_button3=0x7f080022;
        public static final int radio_button4=0x7f080023;
        public static final int radio_gamecate_0=0x7f08007b;
        public static final int radio_gamecate_1=0x7f08007c;
        public static final int rb_GameComment=0x7f0800b3;
        public static final int rb_GameDetail=0x7f0800b2;
        public static final int rb_GameWorkthrough=0x7f0800b4;
        public static final int rb_MyGroup=0x7f0800a6;
        public static final int rb_NewTheme=0x7f0800a5;
        public static final int rb_zone_dynamic=0x7f080141;
        public static final int rb_zone_news=0x7f080142;
        public static final int realtabcontent=0x7f08001d;
        public static final int replay1=0x7f0800fc;
        public static final int replay2=0x7f0800fe;
        public static final int replaycount=0x7f0800fd;
        public static final int rg_GameGroup=0x7f0800a4;
        public static final int rg_Switcher=0x7f0800b1;
        public static final int rg_gamecate=0x7f08007a;
        public static final int rg_main=0x7f08001e;
        public static final int rg_zone_Switcher=0x7f080140;
        public static final int right=0x7f080004;
        public static final int rl_Group_Broadcast_One=0x7f0800b9;
        public static final int rl_Group_Broadcast_Two=0x7f0800bc;
        public static final int rl_InstallSetting_Layout=0x7f080033;
        public static final int rl_Item_Group_FindGroup=0x7f0800bf;
        public static final int rl_NetSetting_Layout=0x7f08002e;
        public static final int rl_NewMember_Root=0x7f080072;
        public static final int rl_comment1=0x7f0800ef;
        public static final int rl_comment2=0x7f0800f5;
        public static final int rl_comment3=0x7f0800fb;
        public static final int rl_context_Layout=0x7f080102;
        public static final int rl_gameCate_listview_itme=0x7f0800ca;
        public static final int rl_group=0x7f08006d;
        public static final int rl_groupCover=0x7f08006e;
        public static final int rl_info2=0x7f08010b;
        public static final int rl_info_Layout=0x7f080106;
        public static final int sdl__button_panel=0x7f08005a;
        public static final int sdl__content=0x7f080068;
        public static final int sdl__contentPanel=0x7f080062;
        public static final int sdl__custom=0x7f08005f;
        public static final int sdl__customPanel=0x7f08005e;
        public static final int sdl__datepicker=0x7f080060;
        public static final int sdl__listview=0x7f080061;
        public static final int sdl__message=0x7f080063;
        public static final int sdl__negative_button=0x7f080002;
        public static final int sdl__neutral_button=0x7f080001;
        public static final int sdl__positive_button=0x7f080000;
        public static final int sdl__progress=0x7f080065;
        public static final int sdl__progressPanel=0x7f080064;
        public static final int sdl__title=0x7f080066;
        public static final int sdl__titleDivider=0x7f080067;
        public static final int selected_view=0x7f080007;
        public static final int send_cose_camera=0x7f08012d;
        public static final int send_cose_photo=0x7f08012e;
        public static final int send_shoseimgview=0x7f080130;
        public static final int send_tvclear=0x7f08012f;
        public static final int sendlike=0x7f080143;
        public static final int sendreplay=0x7f0800ec;
        public static final int slidingmenumain=0x7f080131;
        public static final int str_context=0x7f08002b;
        public static final int str_date=0x7f08002a;
        public static final int str_title=0x7f080028;
        public static final int tablelayout1=0x7f08008a;
        public static final int textView1=0x7f080122;
        public static final int textView111=0x7f080079;
        public static final int time=0x7f0800e8;
        public static final int title=0x7f080110;
        public static final int title_relat=0x7f080054;
        public static final int top=0x7f08010f;
        public static final int tv_CPU=0x7f080091;
        public static final int tv_GPU=0x7f080093;
        public static final int tv_GPU_MEM=0x7f080094;
        public static final int tv_GameInfo_GameName=0x7f0800ae;
        public static final int tv_GameInfo_Operators=0x7f0800b0;
        public static final int tv_GameInfo_Tags=0x7f0800af;
        public static final int tv_GameIntroduction=0x7f08008e;
        public static final int tv_GameIntroduction_Control=0x7f08008f;
        public static final int tv_GroupName=0x7f080071;
        public static final int tv_Group_MemberCount=0x7f0800dd;
        public static final int tv_Group_Name=0x7f0800db;
        public static final int tv_Group_ThemeCount=0x7f0800dc;
        public static final int tv_InstallSetting_Context=0x7f080035;
        public static final int tv_InstallSetting_Describe=0x7f080037;
        public static final int tv_InstallSetting_Title=0x7f080034;
        public static final int tv_Item_GroupName=0x7f0800d4;
        public static final int tv_Item_Group_Description=0x7f0800d5;
        public static final int tv_Item_Group_MemberCount=0x7f0800d7;
        public static final int tv_Item_Group_ThemeCount=0x7f0800d6;
        public static final int tv_JoinGroup=0x7f0800d2;
        public static final int tv_MEM=0x7f080092;
        public static final int tv_MemberCount=0x7f080070;
        public static final int tv_NetSetting_Context=0x7f080030;
        public static final int tv_NetSetting_Describe=0x7f080032;
        public static final int tv_NetSetting_Title=0x7f08002f;
        public static final int tv_NewGame_Name=0x7f08006c;
        public static final int tv_NewGame_PubTime=0x7f08006b;
        public static final int tv_Popularity=0x7f0800ad;
        public static final int tv_SYS=0x7f080095;
        public static final int tv_Score=0x7f0800ac;
        public static final int tv_Theme_Title=0x7f080105;
        public static final int tv_WT_GameName=0x7f080116;
        public static final int tv_WT_PublishTime=0x7f080117;
        public static final int tv_WT_Title=0x7f080115;
        public static final int tv_about=0x7f080051;
        public static final int tv_attention=0x7f08003c;
        public static final int tv_checkupdate=0x7f080038;
        public static final int tv_comments=0x7f08003d;
        public static final int tv_exit=0x7f080053;
        public static final int tv_fans=0x7f08003b;
        public static final int tv_feedback=0x7f080050;
        public static final int tv_garding=0x7f08004a;
        public static final int tv_gamecate_count=0x7f0800cd;
        public static final int tv_gamecate_name=0x7f0800cc;
        public static final int tv_gametype=0x7f080080;
        public static final int tv_gander=0x7f08003a;
        public static final int tv_grading=0x7f080011;
        public static final int tv_grouptitle=0x7f0800e2;
        public static final int tv_level=0x7f0800de;
        public static final int tv_login=0x7f080048;
        public static final int tv_logout=0x7f080052;
        public static final int tv_msg=0x7f08004d;
        public static final int tv_msg_num=0x7f08004e;
        public static final int tv_newMemberName=0x7f080074;
        public static final int tv_nickname=0x7f080039;
        public static final int tv_owner=0x7f080109;
        public static final int tv_praise=0x7f08010c;
        public static final int tv_publishTime=0x7f08010a;
        public static final int tv_rank=0x7f080101;
        public static final int tv_repaly=0x7f08010d;
        public static final int tv_sectionHeader=0x7f08010e;
        public static final int tv_setting=0x7f08004f;
        public static final int tv_sex=0x7f080027;
        public static final int tv_tab=0x7f0800a3;
        public static final int tv_tag1=0x7f0800ba;
        public static final int tv_tag2=0x7f0800bd;
        public static final int tv_title=0x7f08000a;
        public static final int tv_title1=0x7f0800bb;
        public static final int tv_title2=0x7f0800be;
        public static final int tv_topic=0x7f08003e;
        public static final int tv_user_avatar=0x7f080025;
        public static final int tv_version=0x7f080010;
        public static final int user_avatar=0x7f0800e6;
        public static final int user_name=0x7f0800e7;
        public static final int username=0x7f080124;
        public static final int vf_ads=0x7f080133;
        public static final int viewGroup=0x7f080134;
        public static final int viewpager=0x7f0800a8;
        public static final int vp_ADS=0x7f080042;
        public static final int xlistview_footer_content=0x7f080136;
        public static final int xlistview_footer_hint_textview=0x7f080138;
        public static final int xlistview_footer_progressbar=0x7f080137;
        public static final int xlistview_header_arrow=0x7f08013d;
        public static final int xlistview_header_content=0x7f080139;
        public static final int xlistview_header_hint_textview=0x7f08013b;
        public static final int xlistview_header_progressbar=0x7f08013e;
        public static final int xlistview_header_text=0x7f08013a;
        public static final int xlistview_header_time=0x7f08013c;
        public static final int xlv_NewTheme=0x7f0800a7;
        public static final int xlv_ThemeList=0x7f080132;
        public static final int xlv_gameCateList=0x7f080081;
        public static final int xlv_game_detail_comment_List=0x7f0800a1;
    }
    public static final class layout {
        public static final int actionbar_layout=0x7f030000;
        public static final int actionbar_send_layout=0x7f030001;
        public static final int activity_about=0x7f030002;
        public static final int activity_feedback=0x7f030003;
        public static final int activity_game_detail=0x7f030004;
        public static final int activity_game_group_detail=0x7f030005;
        public static final int activity_login=0x7f030006;
        public static final int activity_main=0x7f030007;
        public static final int activity_modifyuserinfo=0x7f030008;
        public static final int activity_news=0x7f030009;
        public static final int activity_reg=0x7f03000a;
        public static final int activity_setting=0x7f03000b;
        public static final int activity_userdetails=0x7f03000c;
        public static final int ads_viewpaper=0x7f03000d;
        public static final int behind_slidingmenu=0x7f03000e;
        public static final int detail_layout=0x7f03000f;
        public static final int dialog_part_button=0x7f030010;
        public static final int dialog_part_button_panel=0x7f030011;
        public static final int dialog_part_button_separator=0x7f030012;
        public static final int dialog_part_custom=0x7f030013;
        public static final int dialog_part_datepicker=0x7f030014;
        public static final int dialog_part_list=0x7f030015;
        public static final int dialog_part_message=0x7f030016;
        public static final int dialog_part_progress=0x7f030017;
        public static final int dialog_part_title=0x7f030018;
        public static final int element_game_dvdcover=0x7f030019;
        public static final int element_gamegroup_poor=0x7f03001a;
        public static final int element_newmember=0x7f03001b;
        public static final int element_theme_pic=0x7f03001c;
        public static final int emtion_item_layout=0x7f03001d;
        public static final int fargment_zone=0x7f03001e;
        public static final int fragment1=0x7f03001f;
        public static final int fragment_gamecate=0x7f030020;
        public static final int fragment_tabs=0x7f030021;
        public static final int frame_conent=0x7f030022;
        public static final int game_cate_list=0x7f030023;
        public static final int game_catelist_item=0x7f030024;
        public static final int game_comment_details_layout=0x7f030025;
        public static final int game_detail=0x7f030026;
        public static final int game_detail_comment_item=0x7f030027;
        public static final int game_detail_comment_list=0x7f030028;
        public static final int game_rank_layout=0x7f030029;
        public static final int game_tab_indicator1=0x7f03002a;
        /**  游戏组
         */
        public static final int gamegroup_layout=0x7f03002b;
        public static final int groupdetailtop=0x7f03002c;
        public static final int guide=0x7f03002d;
        public static final int header_game_detail=0x7f03002e;
        public static final int item_ads=0x7f03002f;
        public static final int item_ads_layout=0x7f030030;
        public static final int item_broadcast=0x7f030031;
        public static final int item_findgroup_layout=0x7f030032;
        public static final int item_game_rank=0x7f030033;
        public static final int item_gamecate_listview=0x7f030034;
        public static final int item_group_layout=0x7f030035;
        public static final int item_groupheader=0x7f030036;
        public static final int item_grouplist_poor=0x7f030037;
        public static final int item_list_layout=0x7f030038;
        public static final int item_newgames_list=0x7f030039;
        public static final int item_theme=0x7f03003a;
        public static final int item_theme_header=0x7f03003b;
        public static final int item_top_layout=0x7f03003c;
        public static final int item_walkthrough_info=0x7f03003d;
        public static final int layout_linearlayout=0x7f03003e;
        public static final int list_allgroup=0x7f03003f;
        public static final int list_find_gamegroup=0x7f030040;
        public static final int list_game_rank=0x7f030041;
        public static final int list_group_deltail=0x7f030042;
        public static final int list_groupdetail_layout=0x7f030043;
        public static final int list_mygamegroup_layout=0x7f030044;
        public static final int list_newtheme_group=0x7f030045;
        public static final int list_newusers=0x7f030046;
        public static final int list_walkthrough=0x7f030047;
        public static final int loading_layut=0x7f030048;
        public static final int replay_details_item_layout=0x7f030049;
        public static final int replay_details_layout=0x7f03004a;
        public static final int replay_details_top_layout=0x7f03004b;
        public static final int send_layout=0x7f03004c;
        public static final int slidingmenumain=0x7f03004d;
        public static final int splash=0x7f03004e;
        public static final int theme_list=0x7f03004f;
        public static final int viewflipper_ads_layout=0x7f030050;
        public static final int what_new_four=0x7f030051;
        public static final int what_new_one=0x7f030052;
        public static final int what_new_three=0x7f030053;
        public static final int what_new_two=0x7f030054;
        public static final int xlistview_footer=0x7f030055;
        public static final int xlistview_header=0x7f030056;
        public static final int zone_header=0x7f030057;
        public static final int zone_item=0x7f030058;
    }
    public static final class menu {
        public static final int find_game_group=0x7f0b0000;
        public static final int game_detail2=0x7f0b0001;
        public static final int game_group_detail=0x7f0b0002;
        public static final int main=0x7f0b0003;
        public static final int reg=0x7f0b0004;
    }
    public static final class raw {
        public static final int emotions=0x7f050000;
    }
    public static final class string {
        public static final int DanJiRank=0x7f090036;
        public static final int Email=0x7f090054;
        public static final int News_Title=0x7f09005e;
        public static final int Walkthrough=0x7f09005d;
        public static final int WangLuoRank=0x7f090037;
        public static final int action_settings=0x7f090009;
        public static final int allGameGroup=0x7f090013;
        public static final int app_name=0x7f090008;
        public static final int app_no_new_update=0x7f090005;
        public static final int broadcast=0x7f09001f;
        public static final int broadcastType_Action=0x7f090022;
        public static final int broadcastType_Set=0x7f090023;
        public static final int checkUpdateVersion=0x7f090001;
        public static final int coverImage=0x7f09004b;
        public static final int dialogNegativeButton=0x7f090004;
        public static final int dialogPositiveButton=0x7f090003;
        public static final int dialog_close=0x7f090000;
        public static final int download_progress=0x7f090006;
        public static final int download_success=0x7f090007;
        public static final int error_NetworkError=0x7f09004e;
        public static final int error_NoConnectionError=0x7f09004f;
        public static final int error_ParseError=0x7f090050;
        public static final int error_TimeoutError=0x7f09004d;
        public static final int error_UnknowError=0x7f090051;
        public static final int error_UserNameFormatError=0x7f090059;
        public static final int error_UserNameTooShort=0x7f090058;
        public static final int error_UserPwdTooShort=0x7f09005a;
        public static final int error_VerifyFailure=0x7f09005b;
        public static final int faceImage=0x7f09004c;
        public static final int feedback_input_mailorqq=0x7f090029;
        public static final int feedback_input_tip=0x7f090028;
        public static final int findGroup=0x7f09001c;
        public static final int followGame=0x7f090042;
        public static final int gameComment_Title=0x7f09003d;
        public static final int gameCover=0x7f090038;
        public static final int gameDetail_Title=0x7f09003c;
        public static final int gameGroup=0x7f090011;
        public static final int gameIntroduction=0x7f090043;
        public static final int gameOperatorsName=0x7f09003e;
        public static final int gamePopularity=0x7f090041;
        public static final int gameRank=0x7f090018;
        public static final int gameScore=0x7f090040;
        public static final int gameTags=0x7f09003f;
        public static final int gameType=0x7f090017;
        public static final int game_Group=0x7f09004a;
        public static final int game_Title=0x7f09003b;
        public static final int groupCover=0x7f09001a;
        public static final int groupDescription=0x7f090025;
        public static final int groupName=0x7f090024;
        public static final int group_MemberCount=0x7f09002b;
        public static final int group_ThemeCount=0x7f09002a;
        public static final int gt_abouttext=0x7f090027;
        public static final int hardwave=0x7f090044;
        public static final int hardwave_CPU=0x7f090045;
        public static final int hardwave_GPU=0x7f090047;
        public static final int hardwave_GPU_MEM=0x7f090048;
        public static final int hardwave_MEM=0x7f090046;
        public static final int hardwave_SYS=0x7f090049;
        public static final int hello_world=0x7f09000a;
        public static final int hotTheme=0x7f090012;
        public static final int installSetting_Context=0x7f090031;
        public static final int installSetting_Describe=0x7f090032;
        public static final int installSetting_Title=0x7f090030;
        public static final int join=0x7f09001e;
        public static final int memberCover=0x7f090021;
        public static final int myGroup=0x7f09001b;
        public static final int netSetting_Context=0x7f09002e;
        public static final int netSetting_Describe=0x7f09002f;
        public static final int netSetting_Title=0x7f09002d;
        public static final int newGames=0x7f090014;
        public static final int newTheme=0x7f090019;
        public static final int newUpdateAvailable=0x7f090002;
        public static final int newmember=0x7f090020;
        public static final int people=0x7f090026;
        public static final int reg=0x7f090057;
        public static final int reg_SUCCESS=0x7f09005c;
        public static final int setPWD=0x7f090055;
        public static final int setting_Title=0x7f09002c;
        public static final int sign=0x7f09001d;
        public static final int themeRank_Excellent=0x7f090015;
        public static final int themeRank_Recommend=0x7f090016;
        public static final int title_activity_find_game_group=0x7f090033;
        public static final int title_activity_game_detail=0x7f090052;
        public static final int title_activity_game_group_detail=0x7f090035;
        public static final int title_activity_game_group_new_themes=0x7f090034;
        public static final int title_activity_reg=0x7f090053;
        public static final int verifyPWD=0x7f090056;
        public static final int xlistview_footer_hint_normal=0x7f09000f;
        public static final int xlistview_footer_hint_ready=0x7f090010;
        public static final int xlistview_header_hint_loading=0x7f09000d;
        public static final int xlistview_header_hint_normal=0x7f09000b;
        public static final int xlistview_header_hint_ready=0x7f09000c;
        public static final int xlistview_header_last_time=0x7f09000e;
        public static final int zone_dynamic=0x7f090039;
        public static final int zone_news=0x7f09003a;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0014;
        public static final int AppTheme=0x7f0a0015;
        public static final int DialogStyleDark=0x7f0a0002;
        public static final int DialogStyleLight=0x7f0a0003;
        public static final int SDL=0x7f0a0000;
        public static final int SDL_Button=0x7f0a000d;
        public static final int SDL_ButtonSeparator=0x7f0a000b;
        public static final int SDL_DatePicker=0x7f0a000e;
        public static final int SDL_Dialog=0x7f0a0001;
        public static final int SDL_Group=0x7f0a0004;
        public static final int SDL_Group_ButtonPanel=0x7f0a0005;
        public static final int SDL_Group_Content=0x7f0a0006;
        public static final int SDL_Group_Horizontal=0x7f0a0007;
        public static final int SDL_Group_Horizontal_ButtonPanel=0x7f0a0008;
        public static final int SDL_Group_Wrap=0x7f0a0009;
        public static final int SDL_HorizontalSeparator=0x7f0a000a;
        public static final int SDL_ListView=0x7f0a000f;
        public static final int SDL_Progress=0x7f0a0013;
        public static final int SDL_TextView=0x7f0a0010;
        public static final int SDL_TextView_Message=0x7f0a0011;
        public static final int SDL_TextView_Title=0x7f0a0012;
        public static final int SDL_TitleSeparator=0x7f0a000c;
        public static final int game_cate=0x7f0a0018;
        public static final int main_tab_bottom=0x7f0a0017;
        public static final int menu_itme_text=0x7f0a0016;
    }

    public static final class styleable {
        /**  Attributes that can be used with a CircleImageView.
     */
        public static final int[] CircleImageView={
            0x7f010018, 0x7f010019
        };
        /**
          Attribute value for CircleImageView_border_width.




         */
        public static final int CircleImageView_border_width=0;
        /**
          Attribute value for CircleImageView_border_color.




         */
        public static final int CircleImageView_border_color=1;
        /**  Attributes that can be used with a DialogStyle.
     */
        public static final int[] DialogStyle={
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008, 0x7f010009
        };
        /**
          Attribute value for DialogStyle_dialogBackground.




         */
        public static final int DialogStyle_dialogBackground=0;
        /**
          Attribute value for DialogStyle_titleTextColor.




         */
        public static final int DialogStyle_titleTextColor=1;
        /**
          Attribute value for DialogStyle_titleSeparatorColor.




         */
        public static final int DialogStyle_titleSeparatorColor=2;
        /**
          Attribute value for DialogStyle_messageTextColor.




         */
        public static final int DialogStyle_messageTextColor=3;
        /**
          Attribute value for DialogStyle_buttonTextColor.




         */
        public static final int DialogStyle_buttonTextColor=4;
        /**
          Attribute value for DialogStyle_buttonSeparatorColor.




         */
        public static final int DialogStyle_buttonSeparatorColor=5;
        /**
          Attribute value for DialogStyle_buttonBackgroundColorNormal.




         */
        public static final int DialogStyle_buttonBackgroundColorNormal=6;
        /**
          Attribute value for DialogStyle_buttonBackgroundColorPressed.




         */
        public static final int DialogStyle_buttonBackgroundColorPressed=7;
        /**
          Attribute value for DialogStyle_buttonBackgroundColorFocused.




         */
        public static final int DialogStyle_buttonBackgroundColorFocused=8;
        /**  Attributes that can be used with a SlidingMenu.
     */
        public static final int[] SlidingMenu={
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
            0x7f010016, 0x7f010017
        };
        /**
          Attribute value for SlidingMenu_mode.




         */
        public static final int SlidingMenu_mode=0;
        /**
          Attribute value for SlidingMenu_viewAbove.




         */
        public static final int SlidingMenu_viewAbove=1;
        /**
          Attribute value for SlidingMenu_viewBehind.




         */
        public static final int SlidingMenu_viewBehind=2;
        /**
          Attribute value for SlidingMenu_behindOffset.




         */
        public static final int SlidingMenu_behindOffset=3;
        /**
          Attribute value for SlidingMenu_behindWidth.




         */
        public static final int SlidingMenu_behindWidth=4;
        /**
          Attribute value for SlidingMenu_behindScrollScale.




         */
        public static final int SlidingMenu_behindScrollScale=5;
        /**
          Attribute value for SlidingMenu_touchModeAbove.




         */
        public static final int SlidingMenu_touchModeAbove=6;
        /**
          Attribute value for SlidingMenu_touchModeBehind.




         */
        public static final int SlidingMenu_touchModeBehind=7;
        /**
          Attribute value for SlidingMenu_shadowDrawable.




         */
        public static final int SlidingMenu_shadowDrawable=8;
        /**
          Attribute value for SlidingMenu_shadowWidth.




         */
        public static final int SlidingMenu_shadowWidth=9;
        /**
          Attribute value for SlidingMenu_fadeEnabled.




         */
        public static final int SlidingMenu_fadeEnabled=10;
        /**
          Attribute value for SlidingMenu_fadeDegree.




         */
        public static final int SlidingMenu_fadeDegree=11;
        /**
          Attribute value for SlidingMenu_selectorEnabled.




         */
        public static final int SlidingMenu_selectorEnabled=12;
        /**
          Attribute value for SlidingMenu_selectorDrawable.




         */
        public static final int SlidingMenu_selectorDrawable=13;
        /**  Attributes that can be used with a StyledDialogs.
     */
        public static final int[] StyledDialogs={
            0x7f010000
        };
        /**
          Attribute value for StyledDialogs_sdlDialogStyle.




         */
        public static final int StyledDialogs_sdlDialogStyle=0;
    }
}
