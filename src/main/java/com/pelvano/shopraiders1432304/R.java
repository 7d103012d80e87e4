package com.pelvano.shopraiders1432304;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int fade_ins = 0x7f040000;
        public static final int push_bottom_in_2 = 0x7f040001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black = 0x7f050008;
        public static final int black_2 = 0x7f05000e;
        public static final int black_3 = 0x7f050005;
        public static final int black_5 = 0x7f050006;
        public static final int black_9 = 0x7f050007;
        public static final int black_e1 = 0x7f05000a;
        public static final int blue = 0x7f050009;
        public static final int blue_3e = 0x7f05000d;
        public static final int bottom_ui = 0x7f050002;
        public static final int green_1E = 0x7f05000b;
        public static final int red = 0x7f050003;
        public static final int red_fe4 = 0x7f05000c;
        public static final int transparent = 0x7f050001;
        public static final int ui = 0x7f050000;
        public static final int white = 0x7f050004;
    }
    public static final class drawable {
        public static final int btn_bg_red_radius = 0x7f020000;
        public static final int btn_bg_white_radius = 0x7f020001;
        public static final int btn_bg_white_red_radius = 0x7f020002;
        public static final int buy_num_bg = 0x7f020003;
        public static final int buy_num_down = 0x7f020004;
        public static final int buy_num_up = 0x7f020005;
        public static final int car_empty_ico = 0x7f020006;
        public static final int drop_down_list_arrow = 0x7f020007;
        public static final int header_back = 0x7f020008;
        public static final int ic_empty = 0x7f020009;
        public static final int ic_launcher = 0x7f02000a;
        public static final int loading_logo = 0x7f02000b;
        public static final int new_pro_ico = 0x7f02000c;
        public static final int new_win_ico = 0x7f02000d;
        public static final int progress = 0x7f02000e;
        public static final int progress_image = 0x7f02000f;
        public static final int qr_code_bg = 0x7f020010;
        public static final int raiders_rule_ico = 0x7f020011;
        public static final int red_circle = 0x7f020012;
        public static final int sect_about_ico = 0x7f020013;
        public static final int sect_btn_bg_ico = 0x7f020014;
        public static final int sect_car_ico = 0x7f020015;
        public static final int sect_home_ico = 0x7f020016;
        public static final int sect_mine_ico = 0x7f020017;
        public static final int sect_show_ico = 0x7f020018;
        public static final int select_all_pressed = 0x7f020019;
        public static final int select_all_selector = 0x7f02001a;
        public static final int select_all_unpressed = 0x7f02001b;
        public static final int shape_progressbar_bg = 0x7f02001c;
        public static final int shape_progressbar_mini = 0x7f02001d;
        public static final int shop_banner_circle_pressed = 0x7f02001e;
        public static final int shop_banner_circle_unpressed = 0x7f02001f;
        public static final int shop_banner_ico = 0x7f020020;
        public static final int text_color_black_red = 0x7f020021;
        public static final int text_color_white_black_9 = 0x7f020022;
        public static final int user_image_bg = 0x7f020023;
        public static final int user_image_ico = 0x7f020024;
    }
    public static final class id {
        public static final int ad_relative = 0x7f080018;
        public static final int batch_id = 0x7f080028;
        public static final int bottom_relative = 0x7f080015;
        public static final int btn_linear = 0x7f080052;
        public static final int buy_down = 0x7f080036;
        public static final int buy_now = 0x7f08003a;
        public static final int buy_num = 0x7f080037;
        public static final int buy_up = 0x7f080038;
        public static final int can_linear = 0x7f080043;
        public static final int can_ren_ci = 0x7f080029;
        public static final int cancle = 0x7f08005c;
        public static final int car_empty_linear = 0x7f080011;
        public static final int car_list = 0x7f080014;
        public static final int car_relative = 0x7f080013;
        public static final int check_detail = 0x7f080044;
        public static final int code_jindu = 0x7f08001e;
        public static final int code_news = 0x7f080020;
        public static final int code_renci = 0x7f080021;
        public static final int code_renqi = 0x7f08001f;
        public static final int conn_container = 0x7f080001;
        public static final int conn_grid = 0x7f080003;
        public static final int delete_goods = 0x7f080017;
        public static final int dialog_msg = 0x7f08005a;
        public static final int go_goods_grid = 0x7f080005;
        public static final int go_shop_circle_linear = 0x7f08001a;
        public static final int go_shop_viewpager = 0x7f080019;
        public static final int goods_delete = 0x7f080032;
        public static final int goods_image = 0x7f080033;
        public static final int goods_name = 0x7f080027;
        public static final int goto_buy = 0x7f080012;
        public static final int gou_ci_shu = 0x7f080039;
        public static final int group_line = 0x7f080002;
        public static final int head_contentLayout = 0x7f080054;
        public static final int header_back = 0x7f08002f;
        public static final int header_layout = 0x7f080004;
        public static final int header_right = 0x7f080010;
        public static final int header_right_linear = 0x7f080030;
        public static final int header_title = 0x7f080007;
        public static final int image = 0x7f080000;
        public static final int image_relative = 0x7f080050;
        public static final int imageview = 0x7f080031;
        public static final int is_over_0_linear = 0x7f080045;
        public static final int is_over_1_linear = 0x7f080046;
        public static final int is_over_2_linear = 0x7f080047;
        public static final int jindu = 0x7f08003e;
        public static final int jindu_text = 0x7f08003d;
        public static final int layout = 0x7f080040;
        public static final int line = 0x7f08005d;
        public static final int ll = 0x7f080009;
        public static final int ll_popup = 0x7f080059;
        public static final int lvHeaderArrowIv = 0x7f080055;
        public static final int lvHeaderLastUpdatedTv = 0x7f080058;
        public static final int lvHeaderProgressBar = 0x7f080056;
        public static final int lvHeaderTipsTv = 0x7f080057;
        public static final int main_image = 0x7f08004c;
        public static final int main_name = 0x7f08004d;
        public static final int main_relative = 0x7f08004b;
        public static final int mian_circle = 0x7f08004e;
        public static final int new_pro = 0x7f08001b;
        public static final int new_win = 0x7f08001c;
        public static final int one_text = 0x7f08003f;
        public static final int order_content = 0x7f08002d;
        public static final int order_pics = 0x7f080053;
        public static final int order_pics_list = 0x7f08002e;
        public static final int order_title = 0x7f08002c;
        public static final int pb_progressbar = 0x7f08003c;
        public static final int q_end_time = 0x7f08002b;
        public static final int raiders_rule = 0x7f08001d;
        public static final int select_all_linear = 0x7f080016;
        public static final int send_time = 0x7f080026;
        public static final int sheng_ci_shu = 0x7f080035;
        public static final int sheng_linear = 0x7f080041;
        public static final int sheng_ren_ci = 0x7f080042;
        public static final int shop_addr = 0x7f08000c;
        public static final int shop_images_logo = 0x7f08004f;
        public static final int shop_intro = 0x7f08000d;
        public static final int shop_logo = 0x7f08000a;
        public static final int shop_name = 0x7f08000b;
        public static final int shop_phone = 0x7f08000e;
        public static final int shop_wx = 0x7f08000f;
        public static final int show_order_list = 0x7f080023;
        public static final int sure = 0x7f08005b;
        public static final int sv = 0x7f080008;
        public static final int user_image = 0x7f080024;
        public static final int user_image_bg = 0x7f080051;
        public static final int user_name = 0x7f080025;
        public static final int webview = 0x7f080022;
        public static final int win_code = 0x7f08002a;
        public static final int win_end_date = 0x7f08004a;
        public static final int win_list = 0x7f080006;
        public static final int win_name = 0x7f080048;
        public static final int win_ren_ci = 0x7f080049;
        public static final int zong_ci_shu = 0x7f080034;
        public static final int zong_ren_ci = 0x7f08003b;
    }
    public static final class layout {
        public static final int ac_loading = 0x7f030000;
        public static final int ac_main_group = 0x7f030001;
        public static final int ac_new_goods = 0x7f030002;
        public static final int ac_new_win = 0x7f030003;
        public static final int ac_sect_about = 0x7f030004;
        public static final int ac_sect_car = 0x7f030005;
        public static final int ac_sect_home = 0x7f030006;
        public static final int ac_sect_mine = 0x7f030007;
        public static final int ac_sect_show = 0x7f030008;
        public static final int ac_show_details = 0x7f030009;
        public static final int ac_web = 0x7f03000a;
        public static final int header_back_layout = 0x7f03000b;
        public static final int imageview_layout = 0x7f03000c;
        public static final int item_car_goods = 0x7f03000d;
        public static final int item_go_goods = 0x7f03000e;
        public static final int item_go_order = 0x7f03000f;
        public static final int item_main_grid = 0x7f030010;
        public static final int item_shop_images = 0x7f030011;
        public static final int item_show_order = 0x7f030012;
        public static final int lv_header = 0x7f030013;
        public static final int progress = 0x7f030014;
        public static final int pws_edit_text = 0x7f030015;
        public static final int pws_text_view = 0x7f030016;
    }
    public static final class string {
        public static final int app_name = 0x7f060000;
        public static final int msg_text_file_not_exits = 0x7f060005;
        public static final int msg_text_net_unavailable = 0x7f060002;
        public static final int msg_text_parser_error = 0x7f060003;
        public static final int msg_text_server_error = 0x7f060004;
        public static final int shopId = 0x7f060001;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;
        public static final int AppTheme = 0x7f070001;
        public static final int StyleProgressBarMini = 0x7f070004;
        public static final int line_tv = 0x7f070003;
        public static final int myProgressBarStyleLarge = 0x7f070002;
        public static final int text_view = 0x7f070005;
    }
}
