package com.galrenex.business.device.list;

public final class R {
    public static final class color {
        /**
         * 离线
         */
        public static final int quec_device_list_offline = 0x7f060341;
        /**
         * 在线
         */
        public static final int quec_device_list_online = 0x7f060342;
        /**
         * 删除
         */
        public static final int quec_device_list_del = 0x7f06033f;
        /**
         * 编辑
         */
        public static final int quec_device_list_edit = 0x7f060340;
        public static final int quec_device_list_quick = 0x7f060343;
        /**
         * 单选列表 list item背景色
         */
        public static final int quec_device_list_quick_enum_background = 0x7f060344;
        public static final int quec_device_list_share = 0x7f060345;
        public static final int quec_device_list_update = 0x7f060346;
        public static final int quec_device_list_verify_hint_end_color = 0x7f060347;
        public static final int quec_device_list_verify_hint_start_color = 0x7f060348;
        public static final int quec_device_list_verify_hint_stroke_color = 0x7f060349;
        /**
         * 隔离状态 字体颜色
         */
        public static final int quec_device_symbol_isolation = 0x7f06034b;
        public static final int quec_guide_text = 0x7f06034e;
        public static final int quec_home_list_bg = 0x7f06034f;
        public static final int quec_home_page_tab_list_btn_color = 0x7f060354;
        public static final int quec_list_lowpower_color = 0x7f060356;
        public static final int quec_list_online_status_color = 0x7f060357;
        private color() {
        }
    }

    public static final class drawable {
        /**
         * 添加设备
         */
        public static final int quec_add_device_icon = 0x7f080850;
        /**
         * 取消按钮
         */
        public static final int quec_device_list_cancel_btn_shape = 0x7f0808a2;
        /**
         * checkbox
         */
        public static final int quec_device_list_checkbox;
        /**
         * 暗黑主题的复选框样式
         */
        public static final int quec_device_list_checkbox_dark;
        /**
         * 确认按钮
         */
        public static final int quec_device_list_confirm_btn_shape = 0x7f0808a5;
        /**
         * 输入框样式
         */
        public static final int quec_device_list_edit_shape = 0x7f0808a6;
        /**
         * 适配主题的编辑框样式
         */
        public static final int quec_device_list_edit_theme_shape = 0x7f0808a7;
        /**
         * enum 属性单个选中/非选中 状态
         */
        public static final int quec_device_list_enum_item_choose = 0x7f0808a8;
        /**
         * bind list 未连接状态蓝牙图标
         */
        public static final int quec_device_list_icon_blt_offine;
        /**
         * bind list 连接状态蓝牙图标
         */
        public static final int quec_device_list_icon_blt_on;
        public static final int quec_device_list_icon_low_power_offine;
        public static final int quec_device_list_icon_low_power_on;
        /**
         * bind list 设备 低电图标
         */
        public static final int quec_device_list_icon_low_power_yello;
        /**
         * bind list 未连接  更多图标
         */
        public static final int quec_device_list_icon_more_bind_offine;
        /**
         * bind list 连接   更多图标
         */
        public static final int quec_device_list_icon_more_bind_on;
        /**
         * bind list 设备未连接状态
         */
        public static final int quec_device_list_icon_state_offine;
        /**
         * bind list 设备连接状态
         */
        public static final int quec_device_list_icon_state_on;
        /**
         * enum list item background
         */
        public static final int quec_device_list_item_enum_shape_bg = 0x7f0808b2;
        /**
         * list item background
         */
        public static final int quec_device_list_item_shape_bg = 0x7f0808b3;
        public static final int quec_device_list_more_radius_shape = 0x7f0808b4;
        public static final int quec_device_list_quick_more = 0x7f0808b5;
        public static final int quec_device_list_quick_more_right = 0x7f0808b6;
        public static final int quec_device_list_quick_open_offine;
        public static final int quec_device_list_quick_open_on;
        public static final int quec_device_list_search_bg = 0x7f0808b9;
        public static final int quec_device_list_shape_720dp_red_corners = 0x7f0808ba;
        public static final int quec_device_list_shape_8dp_red_corners = 0x7f0808bb;
        public static final int quec_device_list_share_shape_bg = 0x7f0808bc;
        public static final int quec_device_list_ui_cb_on = 0x7f0808bd;
        public static final int quec_device_list_verify_icon = 0x7f0808be;
        public static final int quec_device_list_verify_radius_shape = 0x7f0808bf;
        public static final int quec_home_page_close = 0x7f08092f;
        public static final int quec_home_page_tab_list_btn_shap = 0x7f08093a;
        /**
         * 常用的状态按钮 背景
         */
        public static final int quec_quick_number_background_selector = 0x7f080995;
        public static final int quec_quick_number_minus_nor = 0x7f080996;
        public static final int quec_quick_number_minus_pre = 0x7f080997;
        public static final int quec_quick_number_minus_selector = 0x7f080998;
        public static final int quec_quick_number_plus_nor = 0x7f080999;
        public static final int quec_quick_number_plus_pre = 0x7f08099a;
        public static final int quec_quick_number_plus_selector = 0x7f08099b;
        /**
         * 常用的状态按钮 背景 selector
         */
        public static final int quick_bool_switch_selector = 0x7f080a17;
        private drawable() {
        }

        static {
            quec_device_list_checkbox = 0x7f0808a3;
            quec_device_list_checkbox_dark = 0x7f0808a4;
            quec_device_list_icon_blt_offine = 0x7f0808a9;
            quec_device_list_icon_blt_on = 0x7f0808aa;
            quec_device_list_icon_low_power_offine = 0x7f0808ab;
            quec_device_list_icon_low_power_on = 0x7f0808ac;
            quec_device_list_icon_low_power_yello = 0x7f0808ad;
            quec_device_list_icon_more_bind_offine = 0x7f0808ae;
            quec_device_list_icon_more_bind_on = 0x7f0808af;
            quec_device_list_icon_state_offine = 0x7f0808b0;
            quec_device_list_icon_state_on = 0x7f0808b1;
            quec_device_list_quick_open_offine = 0x7f0808b7;
            quec_device_list_quick_open_on = 0x7f0808b8;
        }
    }

    public static final class id {
        public static final int cl_device_list_empty = 0x7f0a0146;
        public static final int cl_device_name = 0x7f0a0147;
        public static final int cl_search_empty = 0x7f0a015f;
        public static final int iv_enum_commonly = 0x7f0a03ab;
        public static final int tv_room_name = 0x7f0a09cf;

        private id() {
        }

        static {
            Ll_quick_container = 0x7f0a000b;
            btn_enum_send = 0x7f0a00ea;
            checkbox = 0x7f0a0122;
            cl_item_app_intro = 0x7f0a0151;
            cl_item_empty = 0x7f0a0152;
            cl_item_home_intro = 0x7f0a0153;
            cl_item_three = 0x7f0a0154;
            cl_new_guide = 0x7f0a0158;
            cl_verify_hint = 0x7f0a0168;
            device_error_view = 0x7f0a01a9;
            device_list_empty = 0x7f0a01aa;
            device_manager_empty = 0x7f0a01ab;
            edit_device_name = 0x7f0a01e0;
            etSearch = 0x7f0a0205;
            et_number_size = 0x7f0a020b;
            fl_weather = 0x7f0a0275;
            frame = 0x7f0a0281;
            ib_number_minus = 0x7f0a02dd;
            ib_number_plus = 0x7f0a02de;
            ib_quick_open = 0x7f0a02df;
            img_device_icon = 0x7f0a02fa;
            img_empty = 0x7f0a02fc;
            ivClear = 0x7f0a0339;
            ivDevice = 0x7f0a034c;
            ivDeviceOffLine = 0x7f0a034e;
            iv_add = 0x7f0a038e;
            iv_back = 0x7f0a0393;
            iv_close = 0x7f0a03a2;
            iv_device_status = 0x7f0a03a8;
            iv_enum_close = 0x7f0a03aa;
            iv_enum_item_choose = 0x7f0a03ac;
            iv_quick_more = 0x7f0a03d3;
            iv_quit = 0x7f0a03d4;
            iv_scan = 0x7f0a03de;
            iv_search = 0x7f0a03df;
            iv_search_empty_icon = 0x7f0a03e0;
            iv_verify_close = 0x7f0a03ec;
            iv_verify_icon = 0x7f0a03ed;
            lav_ai = 0x7f0a042a;
            line1 = 0x7f0a046e;
            llCommonScene = 0x7f0a0480;
            ll_bool_switch = 0x7f0a04a2;
            ll_number_size = 0x7f0a04b4;
            ll_search = 0x7f0a04bd;
            quec_device_listGuideline2 = 0x7f0a06d0;
            rl_scan = 0x7f0a0752;
            rl_search = 0x7f0a0753;
            rv_enum_content = 0x7f0a077f;
            rv_quick_list = 0x7f0a0783;
            sb_bool_switch = 0x7f0a0792;
            search_empty = 0x7f0a07a5;
            srl_device_list = 0x7f0a0800;
            swipeRecyclerView = 0x7f0a0822;
            titleBar = 0x7f0a0863;
            tvCancel = 0x7f0a08a3;
            tvTip = 0x7f0a0917;
            tvTip1 = 0x7f0a0918;
            tvTip2 = 0x7f0a0919;
            tvTitle = 0x7f0a091c;
            tv_bool_title = 0x7f0a0944;
            tv_cancel = 0x7f0a0949;
            tv_choose_cancel = 0x7f0a094f;
            tv_choose_number = 0x7f0a0950;
            tv_delete_cancel = 0x7f0a0961;
            tv_delete_sure = 0x7f0a0963;
            tv_delete_tip = 0x7f0a0964;
            tv_device_name = 0x7f0a0969;
            tv_device_status = 0x7f0a096d;
            tv_empty_tip = 0x7f0a0971;
            tv_enum_commonly = 0x7f0a0975;
            tv_enum_item_title = 0x7f0a0976;
            tv_enum_title = 0x7f0a0977;
            tv_guide_title = 0x7f0a0986;
            tv_home_intro_title = 0x7f0a0989;
            tv_home_intro_title_three = 0x7f0a098a;
            tv_init = 0x7f0a098f;
            tv_intro_title = 0x7f0a0993;
            tv_number_title = 0x7f0a09af;
            tv_quick_one_commonly = 0x7f0a09c3;
            tv_r_commonly = 0x7f0a09c4;
            tv_r_title = 0x7f0a09c5;
            tv_scan = 0x7f0a09d0;
            tv_search = 0x7f0a09d1;
            tv_search_empty_tip = 0x7f0a09d2;
            tv_share = 0x7f0a09d7;
            tv_sure = 0x7f0a09e3;
            tv_theme_edit = 0x7f0a09ed;
            tv_title = 0x7f0a09f5;
            tv_unbind = 0x7f0a09f8;
            tv_verify_content = 0x7f0a0a06;
            tv_verify_title = 0x7f0a0a08;
            v_enum_commonly = 0x7f0a0a4e;
            v_enum_dismiss = 0x7f0a0a4f;
            v_symbol_isolation = 0x7f0a0a54;
            view_holder = 0x7f0a0a6d;
            view_holder_search = 0x7f0a0a6e;
        }

        public static final int Ll_quick_container;
        public static final int btn_enum_send;
        public static final int checkbox;
        public static final int cl_item_app_intro;
        public static final int cl_item_empty;
        public static final int cl_item_home_intro;
        public static final int cl_item_three;
        public static final int cl_new_guide;
        public static final int cl_verify_hint;
        public static final int device_error_view;
        public static final int device_list_empty;
        public static final int device_manager_empty;
        public static final int edit_device_name;
        public static final int etSearch;
        public static final int et_number_size;
        public static final int fl_weather;
        public static final int frame;
        public static final int ib_number_minus;
        public static final int ib_number_plus;
        public static final int ib_quick_open;
        public static final int img_device_icon;
        public static final int img_empty;
        public static final int ivClear;
        public static final int ivDevice;
        public static final int ivDeviceOffLine;
        public static final int iv_add;
        public static final int iv_back;
        public static final int iv_close;
        public static final int iv_device_status;
        public static final int iv_enum_close;
        public static final int iv_enum_item_choose;
        public static final int iv_quick_more;
        public static final int iv_quit;
        public static final int iv_scan;
        public static final int iv_search;
        public static final int iv_search_empty_icon;
        public static final int iv_verify_close;
        public static final int iv_verify_icon;
        public static final int lav_ai;
        public static final int line1;
        public static final int llCommonScene;
        public static final int ll_bool_switch;
        public static final int ll_number_size;
        public static final int ll_search;
        public static final int quec_device_listGuideline2;
        public static final int rl_scan;
        public static final int rl_search;
        public static final int rv_enum_content;
        public static final int rv_quick_list;
        public static final int sb_bool_switch;
        public static final int search_empty;
        public static final int srl_device_list;
        public static final int swipeRecyclerView;
        public static final int titleBar;
        public static final int tvCancel;
        public static final int tvTip;
        public static final int tvTip1;
        public static final int tvTip2;
        public static final int tvTitle;
        public static final int tv_bool_title;
        public static final int tv_cancel;
        public static final int tv_choose_cancel;
        public static final int tv_choose_number;
        public static final int tv_delete_cancel;
        public static final int tv_delete_sure;
        public static final int tv_delete_tip;
        public static final int tv_device_name;
        public static final int tv_device_status;
        public static final int tv_empty_tip;
        public static final int tv_enum_commonly;
        public static final int tv_enum_item_title;
        public static final int tv_enum_title;
        public static final int tv_guide_title;
        public static final int tv_home_intro_title;
        public static final int tv_home_intro_title_three;
        public static final int tv_init;
        public static final int tv_intro_title;
        public static final int tv_number_title;
        public static final int tv_quick_one_commonly;
        public static final int tv_r_commonly;
        public static final int tv_r_title;
        public static final int tv_scan;
        public static final int tv_search;
        /**
         * 搜索空状态 提示语
         */
        public static final int tv_search_empty_tip;
        public static final int tv_share;
        public static final int tv_sure;
        public static final int tv_theme_edit;
        public static final int tv_title;
        public static final int tv_unbind;
        public static final int tv_verify_content;
        public static final int tv_verify_title;
        public static final int v_enum_commonly;
        public static final int v_enum_dismiss;
        public static final int v_symbol_isolation;
        public static final int view_holder;
        public static final int view_holder_search;

    }

    public static final class layout {
        /**
         * 搜索页面
         */
        public static final int quec_device_list_activity_search;
        public static final int quec_device_list_device_manager_empty = 0x7f0d013f;
        /**
         * 设置device昵称
         */
        public static final int quec_device_list_edit_device_name_pop = 0x7f0d0142;
        public static final int quec_device_list_empty = 0x7f0d0143;
        public static final int quec_device_list_empty_item = 0x7f0d0144;
        public static final int quec_device_list_item = 0x7f0d014a;
        public static final int quec_device_list_search_empty = 0x7f0d0152;
        public static final int quec_device_list_text_indicator_view = 0x7f0d0153;
        /**
         * 设备新手指导页
         */
        public static final int quec_new_guide = 0x7f0d01c7;
        private layout() {
        }

        static {
            quec_device_list_activity_search = 0x7f0d013b;
            quec_device_list_add_device_pop = 0x7f0d013c;
            quec_device_list_delete_device_pop = 0x7f0d013d;
            quec_device_list_fragment = 0x7f0d0145;
            quec_device_list_group_offline = 0x7f0d0149;
            quec_device_list_quick_enum_item = 0x7f0d014d;
            quec_device_list_quick_enum_pop = 0x7f0d014e;
            quec_device_list_quick_number_item = 0x7f0d0150;
            quec_device_list_quick_bool_item = 0x7f0d014b;
            quec_device_list_quick_r_item = 0x7f0d0151;
            quec_device_list_quick_device_pop = 0x7f0d014c;
            quec_device_list_device_manager_activity = 0x7f0d013e;
            quec_device_list_grid_big_item = 0x7f0d0146;
            quec_device_list_grid_small_item = 0x7f0d0148;
            quec_device_list_grid_centre_item = 0x7f0d0147;
            quec_device_list_quick_enum_pop_item = 0x7f0d014f;
            quec_device_list_device_unbind_type_pop = 0x7f0d0141;
            quec_device_list_device_selected_pop = 0x7f0d0140;
        }

        public static final int quec_device_list_add_device_pop;
        public static final int quec_device_list_delete_device_pop;
        public static final int quec_device_list_fragment;
        /**
         * device 列表断网组
         */
        public static final int quec_device_list_group_offline;
        public static final int quec_device_list_quick_enum_item;
        public static final int quec_device_list_quick_enum_pop;
        public static final int quec_device_list_quick_number_item;
        public static final int quec_device_list_quick_bool_item;
        public static final int quec_device_list_quick_r_item;
        public static final int quec_device_list_quick_device_pop;
        public static final int quec_device_list_device_manager_activity;
        public static final int quec_device_list_grid_big_item;
        public static final int quec_device_list_grid_small_item;
        public static final int quec_device_list_grid_centre_item;
        public static final int quec_device_list_quick_enum_pop_item;
        public static final int quec_device_list_device_unbind_type_pop;
        public static final int quec_device_list_device_selected_pop;
    }

    public static final class mipmap {
        public static final int quec_app_home_intro = 0x7f0e0012;
        public static final int quec_app_intro;
        public static final int quec_app_intro_dark;
        public static final int quec_device_list_add = 0x7f0e0069;
        /**
         * 全选多选框 不可点击状态
         */
        public static final int quec_device_list_cb_disable = 0x7f0e006a;
        /**
         * 列表多选框 未选中状态
         */
        public static final int quec_device_list_cb_off = 0x7f0e006b;
        public static final int quec_device_list_cb_off_dark = 0x7f0e006c;
        /**
         * 列表多选框选中状态
         */
        public static final int quec_device_list_cb_on = 0x7f0e006d;
        /**
         * 关闭图标
         */
        public static final int quec_device_list_close = 0x7f0e006e;
        /**
         * 家庭助手 图标
         */
        public static final int quec_device_list_family_helper = 0x7f0e006f;
        public static final int quec_device_list_group_offline;
        public static final int quec_device_list_group_offline_dark;
        /**
         * 列表空状态
         */
        public static final int quec_device_list_ic_empty = 0x7f0e0072;
        /**
         * 列表搜索空状态
         */
        public static final int quec_device_list_ic_search_empty = 0x7f0e0073;
        /**
         * 蓝牙标记 offline
         */
        public static final int quec_device_list_icon_bt_offline = 0x7f0e0074;
        /**
         * 蓝牙连接
         */
        public static final int quec_device_list_icon_bt_online = 0x7f0e0075;
        /**
         * 搜索框 清除按钮
         */
        public static final int quec_device_list_icon_clear = 0x7f0e0076;
        /**
         * 列表 设备logo
         */
        public static final int quec_device_list_icon_device = 0x7f0e0077;
        public static final int quec_device_list_icon_device_new = 0x7f0e0078;
        /**
         * 编辑按钮
         */
        public static final int quec_device_list_icon_edit = 0x7f0e0079;
        /**
         * 设备列表搜索button
         */
        public static final int quec_device_list_icon_search = 0x7f0e007a;
        /**
         * 分享按钮
         */
        public static final int quec_device_list_icon_share = 0x7f0e007b;
        /**
         * 删除button
         */
        public static final int quec_device_list_icon_trash = 0x7f0e007c;
        /**
         * 设备列表 更多
         */
        public static final int quec_device_list_more = 0x7f0e007d;
        public static final int quec_device_list_no_data = 0x7f0e007e;
        /**
         * 扫一扫图标
         */
        public static final int quec_device_list_scan = 0x7f0e007f;
        /**
         * 搜索小图标
         */
        public static final int quec_device_list_search = 0x7f0e0080;
        public static final int quec_device_list_verify_close = 0x7f0e0081;
        /**
         * 添加为常用
         */
        public static final int quec_home_page_add_common_used = 0x7f0e00cc;
        /**
         * 删除设备图标
         */
        public static final int quec_home_page_delete_device = 0x7f0e00d2;
        public static final int quec_home_page_move_device = 0x7f0e00de;
        /**
         * 取消常用
         */
        public static final int quec_home_page_remove_common_used = 0x7f0e00e2;
        /**
         * 修改设备名称图标
         */
        public static final int quec_home_page_rename_device = 0x7f0e00e4;
        public static final int quec_home_page_shared = 0x7f0e00e8;
        private mipmap() {
        }

        static {
            quec_app_intro = 0x7f0e0014;
            quec_app_intro_dark = 0x7f0e0015;
            quec_device_list_group_offline = 0x7f0e0070;
            quec_device_list_group_offline_dark = 0x7f0e0071;
        }
    }

    public static final class string {
        public static final int quec_business_app_helper;
        public static final int quec_business_family_helper;
        public static final int quec_choose_add_type = 0x7f1102d5;
        public static final int quec_control_send_commond = 0x7f1102ea;
        public static final int quec_delete = 0x7f1103cf;
        /**
         * 添加设备
         */
        public static final int quec_device_add;
        /**
         * 设备已离线
         */
        public static final int quec_device_already_offline;
        public static final int quec_device_bt_connect;
        public static final int quec_device_bt_disconnect;
        /**
         * Unverified device, this function is not supported
         */
        public static final int quec_device_can_not_use_invalid_device;
        /**
         * 取消
         */
        public static final int quec_device_cancel;
        public static final int quec_device_delete_invalid_tip;
        /**
         * Delete device now?
         */
        public static final int quec_device_delete_now;
        public static final int quec_device_delete_tip = 0x7f1103ef;
        public static final int quec_device_delete_tip_2;
        public static final int quec_device_delete_title = 0x7f1103f1;
        public static final int quec_device_delete_title_batch;
        /**
         * Unverified
         */
        public static final int quec_device_invalid;
        public static final int quec_device_list_max_selected_num;
        public static final int quec_device_list_verify_content = 0x7f110400;
        /**
         * 验证设备
         */
        public static final int quec_device_list_verify_title;
        public static final int quec_device_multi_bind_device = 0x7f110409;
        /**
         * 普通成员无权限
         */
        public static final int quec_device_nomal_role_notpermission;
        /**
         * 未添加该设备至房间
         */
        public static final int quec_device_not_joined_room;
        public static final int quec_device_not_yet = 0x7f110415;
        public static final int quec_device_offline;
        public static final int quec_device_online;
        public static final int quec_device_pls_modify;
        public static final int quec_device_quick_common_operations = 0x7f110425;
        public static final int quec_device_quick_enter_number_between;
        /**
         * 重命名
         */
        public static final int quec_device_rename;
        public static final int quec_device_reset = 0x7f11042d;
        /**
         * 重置提示语
         */
        public static final int quec_device_reset_tip;
        public static final int quec_device_reset_title;
        public static final int quec_device_search_empty_tip = 0x7f110432;
        public static final int quec_device_share = 0x7f110435;
        public static final int quec_device_shared_device = 0x7f11043d;
        public static final int quec_device_succeed_add;
        public static final int quec_device_succeed_delete;
        public static final int quec_device_succeed_modify;
        public static final int quec_device_succeed_remove;
        /**
         * 确定
         */
        public static final int quec_device_sure;
        public static final int quec_device_to_add = 0x7f110445;
        public static final int quec_device_unbind = 0x7f110449;
        public static final int quec_device_warm_tip = 0x7f11044a;
        public static final int quec_edit = 0x7f110454;
        /**
         * 错误码提示
         */
        public static final int quec_error_code_5041;
        public static final int quec_family_common_use = 0x7f1106d9;
        public static final int quec_family_device_input_name;
        public static final int quec_family_device_selected_count;
        public static final int quec_family_role_unable_add_device;
        public static final int quec_family_share = 0x7f110713;
        public static final int quec_group_delete_tip_2;
        public static final int quec_group_delete_title = 0x7f11077d;
        public static final int quec_group_delete_title_batch;
        public static final int quec_group_device_offline = 0x7f110782;
        public static final int quec_group_manage_device;
        public static final int quec_group_name_cannot_be_empty;
        public static final int quec_group_name_input;
        public static final int quec_group_no_devices;
        public static final int quec_group_offline_tip_1;
        public static final int quec_group_offline_tip_2_1;
        public static final int quec_group_offline_tip_2_2;
        public static final int quec_group_offline_tip_2_3;
        public static final int quec_group_offline_tip_2_4;
        public static final int quec_group_offline_tip_2_share_or_normal;
        public static final int quec_group_share_title = 0x7f1107a2;
        public static final int quec_home_device_devicelist_title = 0x7f1107a9;
        public static final int quec_home_device_low_power;
        public static final int quec_home_device_status_online = 0x7f1107ab;
        public static final int quec_home_family_guide_subtitle = 0x7f1107ac;
        public static final int quec_home_family_guide_title;
        public static final int quec_home_introduct_guide_subtitle = 0x7f1107b0;
        public static final int quec_home_introduct_guide_title = 0x7f1107b1;
        public static final int quec_home_near = 0x7f1107b4;
        public static final int quec_home_nearby_near = 0x7f1107b5;
        public static final int quec_home_newcome_guide_title = 0x7f1107b6;
        public static final int quec_home_rich_scan = 0x7f1107ba;
        public static final int quec_home_room_all = 0x7f1107bb;
        public static final int quec_home_scan = 0x7f1107bc;
        public static final int quec_key_setting_fail;
        public static final int quec_key_setting_success;
        public static final int quec_ota_check_upgrade = 0x7f1108d6;
        public static final int quec_ota_upgrading;
        public static final int quec_refresh_footer_finish = 0x7f11092f;
        public static final int quec_refresh_footer_idle = 0x7f110930;
        public static final int quec_refresh_footer_noMoreData = 0x7f110931;
        public static final int quec_refresh_footer_pulling = 0x7f110932;
        public static final int quec_refresh_footer_refreshing = 0x7f110933;
        public static final int quec_refresh_header_idle = 0x7f110934;
        public static final int quec_refresh_header_pulling = 0x7f110935;
        public static final int quec_refresh_header_refreshdone = 0x7f110936;
        public static final int quec_refresh_header_refreshing = 0x7f110937;
        public static final int quec_refresh_header_update = 0x7f110938;
        public static final int quec_share_delete_title_batch;
        public static final int quec_ungroup;
        public static final int quec_ungroup_fail;
        public static final int quec_ungroup_succ;
        public static final int quec_usercenter_device;
        private string() {
        }

        static {
            quec_business_app_helper = 0x7f1102cd;
            quec_business_family_helper = 0x7f1102cf;
            quec_device_add = 0x7f1103d3;
            quec_device_already_offline = 0x7f1103d4;
            quec_device_bt_connect = 0x7f1103dd;
            quec_device_bt_disconnect = 0x7f1103de;
            quec_device_can_not_use_invalid_device = 0x7f1103df;
            quec_device_cancel = 0x7f1103e0;
            quec_device_delete_invalid_tip = 0x7f1103ed;
            quec_device_delete_now = 0x7f1103ee;
            quec_device_delete_tip_2 = 0x7f1103f0;
            quec_device_delete_title_batch = 0x7f1103f2;
            quec_device_invalid = 0x7f1103fb;
            quec_device_list_max_selected_num = 0x7f1103ff;
            quec_device_list_verify_title = 0x7f110401;
            quec_device_nomal_role_notpermission = 0x7f110413;
            quec_device_not_joined_room = 0x7f110414;
            quec_device_offline = 0x7f110417;
            quec_device_online = 0x7f110418;
            quec_device_pls_modify = 0x7f110423;
            quec_device_quick_enter_number_between = 0x7f110426;
            quec_device_rename = 0x7f11042a;
            quec_device_reset_tip = 0x7f11042e;
            quec_device_reset_title = 0x7f11042f;
            quec_device_succeed_add = 0x7f110440;
            quec_device_succeed_delete = 0x7f110441;
            quec_device_succeed_modify = 0x7f110442;
            quec_device_succeed_remove = 0x7f110443;
            quec_device_sure = 0x7f110444;
            quec_error_code_5041 = 0x7f110480;
            quec_family_device_input_name = 0x7f1106de;
            quec_family_device_selected_count = 0x7f1106e2;
            quec_family_role_unable_add_device = 0x7f110708;
            quec_group_delete_tip_2 = 0x7f11077c;
            quec_group_delete_title_batch = 0x7f11077e;
            quec_group_manage_device = 0x7f11078c;
            quec_group_name_cannot_be_empty = 0x7f110790;
            quec_group_name_input = 0x7f110791;
            quec_group_no_devices = 0x7f110797;
            quec_group_offline_tip_1 = 0x7f110798;
            quec_group_offline_tip_2_1 = 0x7f110799;
            quec_group_offline_tip_2_2 = 0x7f11079a;
            quec_group_offline_tip_2_3 = 0x7f11079b;
            quec_group_offline_tip_2_4 = 0x7f11079c;
            quec_group_offline_tip_2_share_or_normal = 0x7f11079d;
            quec_home_device_low_power = 0x7f1107aa;
            quec_home_family_guide_title = 0x7f1107ad;
            quec_key_setting_fail = 0x7f1107d4;
            quec_key_setting_success = 0x7f1107d5;
            quec_ota_upgrading = 0x7f1108ec;
            quec_share_delete_title_batch = 0x7f1109a2;
            quec_ungroup = 0x7f110a91;
            quec_ungroup_fail = 0x7f110a92;
            quec_ungroup_succ = 0x7f110a93;
            quec_usercenter_device = 0x7f110ae7;
        }
    }

    public static final class style {
        public static final int quec_device_list_dialog_btn_style = 0x7f1204ae;
        public static final int quec_device_list_dialog_cancel_btn_style = 0x7f1204af;
        public static final int quec_device_list_dialog_confirm_btn_style = 0x7f1204b0;
        private style() {
        }
    }

    private R() {
    }
}
