/*
 * Publishes fixed integer identifiers sorted into one nested holder class per kind (arrays,
 * colours, dimensions, drawables, view ids, layouts, raw sounds, strings, styles, styleables and
 * xml), so other code can name an item as AppResources.kind.name instead of writing a raw number.
 * No method runs here. The only behaviour is each nested class's static initialisation, which
 * stores the literal values when that class is first used. In every group except styleable, all
 * values share the same upper 16 bits, and that upper half differs from one group to the next, so
 * it identifies the group a value came from. The styleable group is the one place where values
 * refer to each other: its array holds the attr value, and its index field points into that array.
 */
package ddriver.qtec.com.dsarang;

/**
 * Final, with a private constructor, so the outer class works only as a namespace. It cannot be
 * subclassed or instantiated from outside, and its nested classes are reached statically through
 * it.
 */
public final class AppResources {

    /**
     * Private and empty so that no instance can be created outside the class. Nothing in the shown
     * code creates one either. Each nested holder repeats this same pattern.
     */
    private AppResources() {
    }

    /**
     * Nineteen array identifiers in one unbroken run from 0x7f030000 to 0x7f030012 (0x12 is 18,
     * plus the first entry gives 19). Every field in this and the other groups is static but not
     * final. The values are therefore read at run time rather than inlined by the compiler, and
     * they cannot appear as case labels in a switch, because a case label needs a constant
     * expression. Code that branches on them must compare with if/else. The fields can also be
     * reassigned by any code, and every later reader then sees the new value.
     */
    public static final class array {
        private array() {
        }

        /**
         * The _text and _value arrays come in adjacent pairs; for example, this entry has low half
         * 0x0000 and arr_auto_radius_value has 0x0001. The identifiers themselves carry nothing
         * that ties the two arrays' lengths or element order together.
         */
        public static int arr_auto_radius_text = 0x7f030000;
        public static int arr_auto_radius_value = 0x7f030001;
        public static int arr_map_radius_text = 0x7f030002;
        public static int arr_map_radius_value = 0x7f030003;
        /**
         * arr_money_select has no _text or _value partner in this group, and neither do
         * arr_order_text_size's neighbour arr_rider_order_fee or arr_rider_radius_text. Not every
         * array here belongs to a pair.
         */
        public static int arr_money_select = 0x7f030004;
        public static int arr_order_sort = 0x7f030005;
        public static int arr_order_sort_value = 0x7f030006;
        /**
         * arr_order_text_size pairs with arr_order_text_value rather than with a _text/_value name
         * of its own. This pairing follows only from adjacency (0x0007 and 0x0008), not from
         * matching suffixes.
         */
        public static int arr_order_text_size = 0x7f030007;
        public static int arr_order_text_value = 0x7f030008;
        public static int arr_order_view_type = 0x7f030009;
        public static int arr_order_view_value = 0x7f03000a;
        /**
         * arr_rider_order_fee at 0x000b sits between the arr_order_view pair and
         * arr_rider_radius_text. The run stays contiguous even where the names stop pairing.
         */
        public static int arr_rider_order_fee = 0x7f03000b;
        public static int arr_rider_radius_text = 0x7f03000c;
        public static int arr_sound_type = 0x7f03000d;
        public static int arr_sound_value = 0x7f03000e;
        public static int arr_sudong_radius_text = 0x7f03000f;
        public static int arr_sudong_radius_value = 0x7f030010;
        /**
         * The last pair ends the run at 0x7f030012. An identifier added after it would need
         * 0x7f030013 to keep the run unbroken.
         */
        public static int arr_theme_type = 0x7f030011;
        public static int arr_theme_value = 0x7f030012;
    }

    /**
     * Holds a single attribute identifier. Its value, 0x7f0402fa, also appears as the only element
     * of styleable.MaxHeightScrollView. The two are separate literals, so editing one here does
     * not update the other.
     */
    public static final class attr {
        private attr() {
        }

        /**
         * Must stay equal to styleable.MaxHeightScrollView[0], because the styleable index field
         * (0) resolves to that element. Any read through the styleable array should return this
         * same number.
         */
        public static int mhs_maxHeight = 0x7f0402fa;
    }

    /**
     * The colour identifiers share the upper half 0x7f06, but their lower half is not contiguous.
     * Order_Memo_Text_Theme_01 is 0x7f060021, while the next entry, black, is 0x7f060043. No code
     * may therefore compute one colour's identifier from another's by adding an offset. Across the
     * whole group, the listing order and numeric order agree: each line's value is larger than the
     * one before.
     */
    public static final class color {
        private color() {
        }

        /**
         * The five DoneStateColor entries run consecutively from 0x7f060000 to 0x7f060004,
         * matching their suffixes 00 to 04. Within this run only, DoneStateColor_00 plus n gives
         * the entry with suffix n for n from 0 to 4.
         */
        public static int DoneStateColor_00 = 0x7f060000;
        public static int DoneStateColor_01 = 0x7f060001;
        public static int DoneStateColor_02 = 0x7f060002;
        public static int DoneStateColor_03 = 0x7f060003;
        public static int DoneStateColor_04 = 0x7f060004;
        /**
         * Most theme-dependent colours come as _00/_01 pairs with consecutive identifiers, such as
         * Menu_Btn_Theme_00 at 0x0005 and _01 at 0x0006. Pair members are always one apart, but
         * one pair's start is not at a fixed distance from another pair's.
         */
        public static int Menu_Btn_Theme_00 = 0x7f060005;
        public static int Menu_Btn_Theme_01 = 0x7f060006;
        public static int Money_List_Top_Date_Theme_00 = 0x7f060007;
        public static int Money_List_Top_Date_Theme_01 = 0x7f060008;
        public static int Money_List_Top_Theme_00 = 0x7f060009;
        public static int Money_List_Top_Theme_01 = 0x7f06000a;
        public static int OrderList_Header_Color = 0x7f06000b;
        public static int Order_Cost_Text_Theme_00 = 0x7f06000c;
        public static int Order_Cost_Text_Theme_01 = 0x7f06000d;
        /**
         * Order_Cupon_Text_Theme has a third member, _02 at 0x7f060010, so code that picks a
         * member by theme number can reach three values here rather than the usual two.
         */
        public static int Order_Cupon_Text_Theme_00 = 0x7f06000e;
        public static int Order_Cupon_Text_Theme_01 = 0x7f06000f;
        public static int Order_Cupon_Text_Theme_02 = 0x7f060010;
        public static int Order_Detail_Bottom_Theme_00 = 0x7f060011;
        public static int Order_Detail_Bottom_Theme_01 = 0x7f060012;
        public static int Order_Distance_Text_Theme_00 = 0x7f060013;
        public static int Order_Distance_Text_Theme_01 = 0x7f060014;
        /**
         * Order_Dmemo_Text_Theme and Order_Dmemo_Text_Theme2 break the _00/_01 pattern. The first
         * has no numeric suffix and the second ends in a bare 2, yet they are consecutive (0x0015
         * and 0x0016).
         */
        public static int Order_Dmemo_Text_Theme = 0x7f060015;
        public static int Order_Dmemo_Text_Theme2 = 0x7f060016;
        /**
         * Order_Done_List_Txt_00 has no _01 partner in this group.
         */
        public static int Order_Done_List_Txt_00 = 0x7f060017;
        public static int Order_List_BG_Theme_00 = 0x7f060018;
        public static int Order_List_BG_Theme_01 = 0x7f060019;
        public static int Order_List_Border0_Theme_00 = 0x7f06001a;
        public static int Order_List_Border0_Theme_01 = 0x7f06001b;
        public static int Order_List_Border1_Theme_00 = 0x7f06001c;
        public static int Order_List_Border1_Theme_01 = 0x7f06001d;
        public static int Order_List_Highlight_Theme_00 = 0x7f06001e;
        public static int Order_List_Highlight_Theme_01 = 0x7f06001f;
        public static int Order_Memo_Text_Theme_00 = 0x7f060020;
        public static int Order_Memo_Text_Theme_01 = 0x7f060021;
        /**
         * The lower-case basic colour names begin here after the gap from 0x0021 to 0x0043.
         * Upper-case names sort before lower-case ones, which is why every capitalised entry above
         * precedes black.
         */
        public static int black = 0x7f060043;
        public static int blue = 0x7f060044;
        /**
         * btn_center, btn_left and btn_right are colour identifiers. Same-named or similar entries
         * in drawable have unrelated values, so the nested class a name is read from decides which
         * resource is meant.
         */
        public static int btn_center = 0x7f06004f;
        public static int btn_default_end_white = 0x7f060050;
        public static int btn_default_round_white = 0x7f060051;
        public static int btn_default_start_white = 0x7f060052;
        public static int btn_effect = 0x7f060053;
        public static int btn_left = 0x7f060054;
        /**
         * btn_left_kb is 0x7f060055 here and 0x7f0800a5 in drawable. A reference written without
         * the right nested class qualifier refers to a different item, and passing one where the
         * other is expected yields the wrong kind of resource.
         */
        public static int btn_left_kb = 0x7f060055;
        public static int btn_pressed_end_white = 0x7f060056;
        public static int btn_pressed_round_white = 0x7f060057;
        public static int btn_pressed_start_white = 0x7f060058;
        public static int btn_right = 0x7f060059;
        public static int btn_right_kb = 0x7f06005a;
        public static int btn_state_enabled_end = 0x7f06005b;
        public static int btn_state_enabled_start = 0x7f06005c;
        public static int btn_state_enabled_stroke_round = 0x7f06005d;
        /**
         * The three accent entries (colorAccent, colorAccent2, colorAccent3) are consecutive,
         * 0x0064 to 0x0066. The following colorDMemo through colorPrimaryDark continue the run to
         * 0x006a, and colorSMemo ends it at 0x006b.
         */
        public static int colorAccent = 0x7f060064;
        public static int colorAccent2 = 0x7f060065;
        public static int colorAccent3 = 0x7f060066;
        public static int colorDMemo = 0x7f060067;
        public static int colorHome = 0x7f060068;
        public static int colorPrimary = 0x7f060069;
        public static int colorPrimaryDark = 0x7f06006a;
        public static int colorSMemo = 0x7f06006b;
        /**
         * darkgray at 0x0077 is followed by dest_theme_00 at 0x009e. This is another break in the
         * run.
         */
        public static int darkgray = 0x7f060077;
        public static int dest_theme_00 = 0x7f06009e;
        public static int dest_theme_01 = 0x7f06009f;
        public static int gray = 0x7f0600a8;
        public static int gray2 = 0x7f0600a9;
        public static int green = 0x7f0600aa;
        public static int line = 0x7f0600ad;
        /**
         * The largest jump in this group falls here: line is 0x7f0600ad and menu_theme_00 is
         * 0x7f0602e6. After that the menu theme entries run on without gaps up to 0x02e9.
         */
        public static int menu_theme_00 = 0x7f0602e6;
        public static int menu_theme_01 = 0x7f0602e7;
        public static int menu_theme_btn_00 = 0x7f0602e8;
        public static int menu_theme_btn_01 = 0x7f0602e9;
        public static int order_black = 0x7f060324;
        public static int order_blue = 0x7f060325;
        public static int order_gray = 0x7f060326;
        public static int order_red = 0x7f060327;
        /**
         * The order_req entries come in _1/_2 pairs running consecutively from 0x0328 to 0x0335.
         * order_req_view has a third member, _3 at 0x0336, and order_top follows immediately at
         * 0x0337.
         */
        public static int order_req_bottom_1 = 0x7f060328;
        public static int order_req_bottom_2 = 0x7f060329;
        public static int order_req_cancel_1 = 0x7f06032a;
        public static int order_req_cancel_2 = 0x7f06032b;
        public static int order_req_distance_1 = 0x7f06032c;
        public static int order_req_distance_2 = 0x7f06032d;
        public static int order_req_fee_1 = 0x7f06032e;
        public static int order_req_fee_2 = 0x7f06032f;
        public static int order_req_title_1 = 0x7f060330;
        public static int order_req_title_2 = 0x7f060331;
        public static int order_req_top_1 = 0x7f060332;
        public static int order_req_top_2 = 0x7f060333;
        public static int order_req_view_1 = 0x7f060334;
        public static int order_req_view_2 = 0x7f060335;
        public static int order_req_view_3 = 0x7f060336;
        public static int order_top = 0x7f060337;
        public static int red = 0x7f060340;
        /**
         * row1 to row4 are consecutive (0x0343 to 0x0346), so row1 plus n-1 gives rowN for N from
         * 1 to 4.
         */
        public static int row1 = 0x7f060343;
        public static int row2 = 0x7f060344;
        public static int row3 = 0x7f060345;
        public static int row4 = 0x7f060346;
        public static int special_adress = 0x7f06034b;
        public static int special_title = 0x7f06034c;
        public static int tab_def = 0x7f060353;
        public static int tab_sel = 0x7f060354;
        /**
         * transparent and transparent2 are distinct identifiers one apart. Choosing the wrong one
         * silently selects a different colour rather than failing.
         */
        public static int transparent = 0x7f060357;
        public static int transparent2 = 0x7f060358;
        public static int white = 0x7f060359;
        /**
         * whitegray, whitegray2 and whitegray3 run 0x035a to 0x035c, and yellow ends the group at
         * 0x7f06035d.
         */
        public static int whitegray = 0x7f06035a;
        public static int whitegray2 = 0x7f06035b;
        public static int whitegray3 = 0x7f06035c;
        public static int yellow = 0x7f06035d;
    }

    /**
     * Holds four dimension identifiers. bottom_tip_width at 0x7f070052 is followed by
     * button_menu_height at 0x7f070055, so 0x0053 and 0x0054 are not listed here, while the last
     * three entries are consecutive.
     */
    public static final class dimen {
        private dimen() {
        }

        public static int bottom_tip_width = 0x7f070052;
        public static int button_menu_height = 0x7f070055;
        public static int button_radius = 0x7f070056;
        public static int button_stroke_width = 0x7f070057;
    }

    /**
     * Drawable identifiers under the upper half 0x7f08. As in the colour group, each listed value
     * is larger than the one before, but the run has gaps, so positions cannot be derived by
     * offset arithmetic across the whole list.
     */
    public static final class drawable {
        private drawable() {
        }

        /**
         * The bg_ entries form one consecutive run from 0x7f080079 to 0x7f080098. This run
         * continues without a break into btn_bmn_01 at 0x0099.
         */
        public static int bg_add_photo_stroke = 0x7f080079;
        public static int bg_bottom_tip = 0x7f08007a;
        public static int bg_map_item = 0x7f08007b;
        public static int bg_menu_popup = 0x7f08007c;
        public static int bg_menu_popup_bottom = 0x7f08007d;
        public static int bg_menu_popup_top = 0x7f08007e;
        public static int bg_order_req_cancel = 0x7f08007f;
        public static int bg_order_req_cancel_2 = 0x7f080080;
        public static int bg_order_req_ok = 0x7f080081;
        public static int bg_order_top = 0x7f080082;
        public static int bg_order_top_level1 = 0x7f080083;
        public static int bg_order_top_level1_line = 0x7f080084;
        public static int bg_order_top_level2 = 0x7f080085;
        public static int bg_progress = 0x7f080086;
        public static int bg_round_def_stroke = 0x7f080087;
        public static int bg_round_def_stroke_sel = 0x7f080088;
        public static int bg_round_notice = 0x7f080089;
        public static int bg_round_popup = 0x7f08008a;
        public static int bg_round_popup2 = 0x7f08008b;
        public static int bg_round_table = 0x7f08008c;
        public static int bg_shadow_box = 0x7f08008d;
        public static int bg_shape_border = 0x7f08008e;
        /**
         * bg_state_03 to bg_state_07 are consecutive (0x008f to 0x0093). They start at suffix 03,
         * so no bg_state_00 to 02 exists in this group.
         */
        public static int bg_state_03 = 0x7f08008f;
        public static int bg_state_04 = 0x7f080090;
        public static int bg_state_05 = 0x7f080091;
        public static int bg_state_06 = 0x7f080092;
        public static int bg_state_07 = 0x7f080093;
        public static int bg_text_type1 = 0x7f080094;
        public static int bg_text_type2 = 0x7f080095;
        public static int bg_text_type2_da = 0x7f080096;
        public static int bg_type_gra1 = 0x7f080097;
        public static int bg_type_gra2 = 0x7f080098;
        /**
         * btn_bmn_01 to 03 run 0x0099 to 0x009b, and btn_center_ripple follows at 0x009c.
         */
        public static int btn_bmn_01 = 0x7f080099;
        public static int btn_bmn_02 = 0x7f08009a;
        public static int btn_bmn_03 = 0x7f08009b;
        public static int btn_center_ripple = 0x7f08009c;
        /**
         * btn_go_date is 0x00a1 right after btn_center_ripple at 0x009c. The four values in
         * between are not named here.
         */
        public static int btn_go_date = 0x7f0800a1;
        public static int btn_go_menu = 0x7f0800a2;
        public static int btn_go_notice = 0x7f0800a3;
        public static int btn_kakao_map = 0x7f0800a4;
        public static int btn_left_kb = 0x7f0800a5;
        public static int btn_left_ripple = 0x7f0800a6;
        /**
         * The btn_menu entries come as dis/nor/pre triples. The _da triple occupies 0x00a7 to
         * 0x00a9 and the plain triple 0x00aa to 0x00ac, because the text ordering of names puts
         * btn_menu_da_ before btn_menu_dis.
         */
        public static int btn_menu_da_dis = 0x7f0800a7;
        public static int btn_menu_da_nor = 0x7f0800a8;
        public static int btn_menu_da_pre = 0x7f0800a9;
        public static int btn_menu_dis = 0x7f0800aa;
        public static int btn_menu_nor = 0x7f0800ab;
        public static int btn_menu_pre = 0x7f0800ac;
        public static int btn_navi_01 = 0x7f0800ad;
        public static int btn_navi_02 = 0x7f0800ae;
        public static int btn_navi_03 = 0x7f0800af;
        /**
         * btn_right_kb at 0x00b4 follows btn_navi_03 at 0x00af, leaving four unnamed values
         * between them.
         */
        public static int btn_right_kb = 0x7f0800b4;
        public static int btn_right_ripple = 0x7f0800b5;
        /**
         * The btn_set_auto and btn_set_gps entries come as off/on pairs in that order, so each _on
         * value is its _off value plus one.
         */
        public static int btn_set_auto_off = 0x7f0800b6;
        public static int btn_set_auto_on = 0x7f0800b7;
        public static int btn_set_gps_off = 0x7f0800b8;
        public static int btn_set_gps_on = 0x7f0800b9;
        /**
         * The btn_set_txt suffixes are not contiguous (01, 02, 03, 04, 07, 08), but their
         * identifiers are: 0x00ba to 0x00c1, with the _da variants placed directly after their
         * base names. The suffix number therefore cannot be turned into an identifier by adding it
         * to btn_set_txt_01.
         */
        public static int btn_set_txt_01 = 0x7f0800ba;
        public static int btn_set_txt_02 = 0x7f0800bb;
        public static int btn_set_txt_03 = 0x7f0800bc;
        public static int btn_set_txt_04 = 0x7f0800bd;
        public static int btn_set_txt_04_da = 0x7f0800be;
        public static int btn_set_txt_07 = 0x7f0800bf;
        public static int btn_set_txt_08 = 0x7f0800c0;
        public static int btn_set_txt_08_da = 0x7f0800c1;
        public static int btn_state_01 = 0x7f0800c2;
        public static int btn_state_02 = 0x7f0800c3;
        public static int btn_state_03 = 0x7f0800c4;
        public static int btn_state_04 = 0x7f0800c5;
        /**
         * The btn_tab entries come as n/s pairs for 01 and 02. 03 exists only as btn_tab_03s, at
         * 0x00ca.
         */
        public static int btn_tab_01n = 0x7f0800c6;
        public static int btn_tab_01s = 0x7f0800c7;
        public static int btn_tab_02n = 0x7f0800c8;
        public static int btn_tab_02s = 0x7f0800c9;
        public static int btn_tab_03s = 0x7f0800ca;
        public static int button_shape_white = 0x7f0800cb;
        /**
         * ic_arrow at 0x00e6 and ic_arrow_down_float at 0x00e8 skip 0x00e7. Similar gaps follow
         * through the ic_ entries.
         */
        public static int ic_arrow = 0x7f0800e6;
        public static int ic_arrow_down_float = 0x7f0800e8;
        public static int ic_back = 0x7f0800eb;
        public static int ic_cancel = 0x7f0800ec;
        public static int ic_check_o = 0x7f0800ed;
        public static int ic_check_x = 0x7f0800ee;
        public static int ic_coin = 0x7f0800f1;
        public static int ic_customer1 = 0x7f0800f2;
        public static int ic_customer2 = 0x7f0800f3;
        /**
         * ic_done_state0 to ic_done_state4 run 0x00f6 to 0x00fa. This mirrors the five
         * DoneStateColor colours, but the two groups use different upper halves, so one cannot be
         * converted into the other.
         */
        public static int ic_done_state0 = 0x7f0800f6;
        public static int ic_done_state1 = 0x7f0800f7;
        public static int ic_done_state2 = 0x7f0800f8;
        public static int ic_done_state3 = 0x7f0800f9;
        public static int ic_done_state4 = 0x7f0800fa;
        public static int ic_driver = 0x7f0800fb;
        public static int ic_file_download = 0x7f0800fc;
        /**
         * ic_launcher_round appears both here (0x7f08011f) and in mipmap (0x7f0e0001). The two are
         * separate identifiers, and the nested class in the reference decides which one is used.
         */
        public static int ic_launcher_background = 0x7f08011e;
        public static int ic_launcher_round = 0x7f08011f;
        public static int ic_load = 0x7f080120;
        public static int ic_marker_m_dmemo = 0x7f080124;
        public static int ic_marker_m_smemo = 0x7f080125;
        /**
         * The ic_rider entries run consecutively from 0x01b1 to 0x01b4 in text order (mn, ms, n,
         * s).
         */
        public static int ic_rider_mn = 0x7f0801b1;
        public static int ic_rider_ms = 0x7f0801b2;
        public static int ic_rider_n = 0x7f0801b3;
        public static int ic_rider_s = 0x7f0801b4;
        public static int ic_shuttle = 0x7f0801b6;
        /**
         * ic_state_00 to ic_state_07 run 0x01b7 to 0x01be, and ic_state_10 comes next at 0x01bf.
         * The suffix jumps from 07 to 10 while the identifier rises by only one, so ic_state_00
         * plus 10 is not ic_state_10.
         */
        public static int ic_state_00 = 0x7f0801b7;
        public static int ic_state_01 = 0x7f0801b8;
        public static int ic_state_02 = 0x7f0801b9;
        public static int ic_state_03 = 0x7f0801ba;
        public static int ic_state_04 = 0x7f0801bb;
        public static int ic_state_05 = 0x7f0801bc;
        public static int ic_state_06 = 0x7f0801bd;
        public static int ic_state_07 = 0x7f0801be;
        public static int ic_state_10 = 0x7f0801bf;
        public static int ic_state_10_da = 0x7f0801c0;
        public static int ic_txtin_end = 0x7f0801c1;
        public static int ic_txtin_middle = 0x7f0801c2;
        public static int ic_txtin_start = 0x7f0801c3;
        /**
         * ic_type_date and its _da variant are consecutive (0x01c4, 0x01c5). ico_arrow_to then
         * starts a new run at 0x01cc.
         */
        public static int ic_type_date = 0x7f0801c4;
        public static int ic_type_date_da = 0x7f0801c5;
        public static int ico_arrow_to = 0x7f0801cc;
        /**
         * The ico_kb entries run consecutively from 0x01ce to 0x01d2. They follow text order
         * (back, delete, front, left, right), not any on-screen arrangement.
         */
        public static int ico_close = 0x7f0801cd;
        public static int ico_kb_back = 0x7f0801ce;
        public static int ico_kb_delete = 0x7f0801cf;
        public static int ico_kb_front = 0x7f0801d0;
        public static int ico_kb_left = 0x7f0801d1;
        public static int ico_kb_right = 0x7f0801d2;
        public static int ico_photo_pl = 0x7f0801d3;
        public static int ico_serach_b = 0x7f0801d4;
        public static int ico_serach_r = 0x7f0801d5;
        public static int ico_to_ggm = 0x7f0801d6;
        public static int ico_to_kko = 0x7f0801d7;
        public static int ico_to_tmp = 0x7f0801d8;
        public static int ico_wcall = 0x7f0801d9;
        public static int icon_act_arr_down = 0x7f0801da;
        /**
         * icon_bmenu_01 to icon_bmenu_12 are twelve consecutive values, so icon_bmenu_NN equals
         * 0x7f0801da plus NN; for example, 12 gives 0x7f0801e6. The two-digit suffixes keep the
         * text order and numeric order the same here.
         */
        public static int icon_bmenu_01 = 0x7f0801db;
        public static int icon_bmenu_02 = 0x7f0801dc;
        public static int icon_bmenu_03 = 0x7f0801dd;
        public static int icon_bmenu_04 = 0x7f0801de;
        public static int icon_bmenu_05 = 0x7f0801df;
        public static int icon_bmenu_06 = 0x7f0801e0;
        public static int icon_bmenu_07 = 0x7f0801e1;
        public static int icon_bmenu_08 = 0x7f0801e2;
        public static int icon_bmenu_09 = 0x7f0801e3;
        public static int icon_bmenu_10 = 0x7f0801e4;
        public static int icon_bmenu_11 = 0x7f0801e5;
        public static int icon_bmenu_12 = 0x7f0801e6;
        public static int icon_top_back = 0x7f0801e7;
        /**
         * loading and loading_txt end a run at 0x01e9. The next entry, pop_btn_01, jumps to
         * 0x0245.
         */
        public static int loading = 0x7f0801e8;
        public static int loading_txt = 0x7f0801e9;
        public static int pop_btn_01 = 0x7f080245;
        public static int pop_btn_02 = 0x7f080246;
        public static int pop_tbg_01 = 0x7f080247;
        public static int pop_tbg_02 = 0x7f080248;
        public static int pop_tbg_03 = 0x7f080249;
        /**
         * The selector_ entries are consecutive from 0x024a to 0x0259. selector_btn_type5_1 sits
         * directly after selector_btn_type5, and selector_tab_bgcolor_01_1 directly after _01.
         */
        public static int selector_btn_done_list = 0x7f08024a;
        public static int selector_btn_order_list = 0x7f08024b;
        public static int selector_btn_type2 = 0x7f08024c;
        public static int selector_btn_type4 = 0x7f08024d;
        public static int selector_btn_type5 = 0x7f08024e;
        public static int selector_btn_type5_1 = 0x7f08024f;
        public static int selector_btn_type_menu = 0x7f080250;
        public static int selector_button_text = 0x7f080251;
        public static int selector_close_button_text = 0x7f080252;
        public static int selector_dest_btn_type_a2_00 = 0x7f080253;
        public static int selector_dest_btn_type_a2_01 = 0x7f080254;
        public static int selector_tab_bgcolor_01 = 0x7f080255;
        public static int selector_tab_bgcolor_01_1 = 0x7f080256;
        public static int selector_tab_bgcolor_02 = 0x7f080257;
        public static int selector_tab_text = 0x7f080258;
        public static int selector_tab_text2 = 0x7f080259;
        /**
         * vari_btmbg at 0x025d starts the last run, which continues without gaps to
         * vari_txtbg_type1 at 0x7f08027f. This is the highest drawable value listed.
         */
        public static int vari_btmbg = 0x7f08025d;
        public static int vari_btn_gray1 = 0x7f08025e;
        public static int vari_btn_type1 = 0x7f08025f;
        public static int vari_btn_type1a = 0x7f080260;
        public static int vari_btn_type2 = 0x7f080261;
        public static int vari_btn_type2p = 0x7f080262;
        public static int vari_btn_type3 = 0x7f080263;
        public static int vari_btn_type4 = 0x7f080264;
        /**
         * The vari_btn_type4 entries form a base/d/p triple at 0x0264 to 0x0266, and the a2 and b2
         * variants repeat the base/d/p pattern.
         */
        public static int vari_btn_type4d = 0x7f080265;
        public static int vari_btn_type4p = 0x7f080266;
        public static int vari_btn_type5 = 0x7f080267;
        public static int vari_btn_type5_2 = 0x7f080268;
        public static int vari_btn_type5p = 0x7f080269;
        public static int vari_btn_type5p_2 = 0x7f08026a;
        public static int vari_btn_type_a1 = 0x7f08026b;
        public static int vari_btn_type_a2 = 0x7f08026c;
        public static int vari_btn_type_a2d = 0x7f08026d;
        public static int vari_btn_type_a2p = 0x7f08026e;
        public static int vari_btn_type_b1 = 0x7f08026f;
        public static int vari_btn_type_b2 = 0x7f080270;
        public static int vari_btn_type_b2d = 0x7f080271;
        public static int vari_btn_type_b2p = 0x7f080272;
        public static int vari_btn_type_c2 = 0x7f080273;
        public static int vari_btn_type_c2d = 0x7f080274;
        public static int vari_lmnbg = 0x7f080275;
        public static int vari_tab_bg1 = 0x7f080276;
        public static int vari_tab_bg1n = 0x7f080277;
        public static int vari_tab_bg1s = 0x7f080278;
        public static int vari_tab_bg2 = 0x7f080279;
        public static int vari_tab_bg2n = 0x7f08027a;
        public static int vari_tab_bg2s = 0x7f08027b;
        public static int vari_tab_side = 0x7f08027c;
        public static int vari_tmnbg = 0x7f08027d;
        public static int vari_tmnbgp = 0x7f08027e;
        public static int vari_txtbg_type1 = 0x7f08027f;
    }

    /**
     * View id identifiers under the upper half 0x7f09. The names are sorted by character code, so
     * upper-case letters come before lower-case ones, and "1" followed by "0" sorts before "2".
     * Identifiers rise with that order, which means a numbered name's identifier cannot be
     * computed from its suffix whenever the suffixes pass 9.
     */
    public static final class id {
        private id() {
        }

        /**
         * bottom_line_view at 0x005a is followed by btn_accname_edit at 0x0061. The btn_ entries
         * then run without gaps until btn_upload at 0x00d5.
         */
        public static int bottom_line_view = 0x7f09005a;
        public static int btn_accname_edit = 0x7f090061;
        public static int btn_add_driver_photo = 0x7f090062;
        public static int btn_add_license_photo = 0x7f090063;
        public static int btn_add_money = 0x7f090064;
        public static int btn_agreement = 0x7f090065;
        public static int btn_area_search = 0x7f090066;
        public static int btn_back_del = 0x7f090067;
        /**
         * btn_baechaticket_confirm and btn_baechaticket_state are consecutive. As with every pair
         * of neighbours here, that reflects name order only.
         */
        public static int btn_baechaticket_confirm = 0x7f090068;
        public static int btn_baechaticket_state = 0x7f090069;
        public static int btn_board_add = 0x7f09006a;
        public static int btn_board_close = 0x7f09006b;
        public static int btn_board_keyboard_hide = 0x7f09006c;
        public static int btn_board_type1 = 0x7f09006d;
        public static int btn_board_type2 = 0x7f09006e;
        public static int btn_caba_add = 0x7f09006f;
        public static int btn_caba_close = 0x7f090070;
        public static int btn_caba_detail = 0x7f090071;
        public static int btn_capture = 0x7f090072;
        public static int btn_charging_dlg_cancel = 0x7f090073;
        public static int btn_charging_dlg_ok = 0x7f090074;
        public static int btn_close = 0x7f090075;
        public static int btn_close_money = 0x7f090076;
        public static int btn_close_notice = 0x7f090077;
        public static int btn_design_agreement = 0x7f090078;
        public static int btn_dest_cancel = 0x7f090079;
        public static int btn_dest_close = 0x7f09007a;
        public static int btn_dest_del = 0x7f09007b;
        public static int btn_dest_ok = 0x7f09007c;
        public static int btn_detail_close = 0x7f09007d;
        /**
         * The btn_dlg_ entries run from 0x007e to 0x0084, including btn_dlg_baecha_ok first
         * because "b" sorts before "c".
         */
        public static int btn_dlg_baecha_ok = 0x7f09007e;
        public static int btn_dlg_cancel = 0x7f09007f;
        public static int btn_dlg_center = 0x7f090080;
        public static int btn_dlg_close = 0x7f090081;
        public static int btn_dlg_ok = 0x7f090082;
        public static int btn_dlg_play = 0x7f090083;
        public static int btn_dlg_url = 0x7f090084;
        public static int btn_fav_del = 0x7f090085;
        /**
         * btn_fee_input_00 to btn_fee_input_09 occupy 0x0086 to 0x008f, so btn_fee_input_0N equals
         * 0x7f090086 plus N for N from 0 to 9. The cancel, clear, del and ok entries follow in
         * 0x0090 to 0x0093.
         */
        public static int btn_fee_input_00 = 0x7f090086;
        public static int btn_fee_input_01 = 0x7f090087;
        public static int btn_fee_input_02 = 0x7f090088;
        public static int btn_fee_input_03 = 0x7f090089;
        public static int btn_fee_input_04 = 0x7f09008a;
        public static int btn_fee_input_05 = 0x7f09008b;
        public static int btn_fee_input_06 = 0x7f09008c;
        public static int btn_fee_input_07 = 0x7f09008d;
        public static int btn_fee_input_08 = 0x7f09008e;
        public static int btn_fee_input_09 = 0x7f09008f;
        public static int btn_fee_input_cancel = 0x7f090090;
        public static int btn_fee_input_clear = 0x7f090091;
        public static int btn_fee_input_del = 0x7f090092;
        public static int btn_fee_input_ok = 0x7f090093;
        public static int btn_front_del = 0x7f090094;
        public static int btn_left_del = 0x7f090095;
        public static int btn_locate_close = 0x7f090096;
        public static int btn_locate_selected = 0x7f090097;
        public static int btn_map_radius = 0x7f090098;
        public static int btn_map_rider_pos = 0x7f090099;
        public static int btn_map_start_pos = 0x7f09009a;
        public static int btn_menu_close = 0x7f09009b;
        public static int btn_menu_tongjang_list = 0x7f09009c;
        /**
         * The _f and _t date entries come in that order, so each _t value is its _f value plus
         * one. The same holds for btn_tongjang_date_f and _t at 0x00d0 and 0x00d1.
         */
        public static int btn_money_date_f = 0x7f09009d;
        public static int btn_money_date_t = 0x7f09009e;
        public static int btn_money_search = 0x7f09009f;
        public static int btn_month_date = 0x7f0900a0;
        public static int btn_my_locate = 0x7f0900a1;
        public static int btn_next = 0x7f0900a2;
        public static int btn_normal_baecha = 0x7f0900a3;
        public static int btn_notice = 0x7f0900a4;
        public static int btn_order_auto = 0x7f0900a5;
        public static int btn_order_caba_site = 0x7f0900a6;
        /**
         * The minus/plus entries for call count and cost are consecutive pairs, with minus first:
         * 0x00a7/0x00a8 and 0x00a9/0x00aa.
         */
        public static int btn_order_call_count_minus = 0x7f0900a7;
        public static int btn_order_call_count_plus = 0x7f0900a8;
        public static int btn_order_cost_minus = 0x7f0900a9;
        public static int btn_order_cost_plus = 0x7f0900aa;
        public static int btn_order_daeri = 0x7f0900ab;
        public static int btn_order_detail_close = 0x7f0900ac;
        public static int btn_order_detail_ok = 0x7f0900ad;
        public static int btn_order_detail_reorder = 0x7f0900ae;
        public static int btn_order_detail_wait = 0x7f0900af;
        public static int btn_order_gps = 0x7f0900b0;
        public static int btn_order_map_kakao = 0x7f0900b1;
        public static int btn_order_menu = 0x7f0900b2;
        public static int btn_order_navi_google = 0x7f0900b3;
        public static int btn_order_navi_kakao = 0x7f0900b4;
        public static int btn_order_navi_tmap = 0x7f0900b5;
        public static int btn_order_normal = 0x7f0900b6;
        public static int btn_order_taksong = 0x7f0900b7;
        public static int btn_pic_upload = 0x7f0900b8;
        public static int btn_policy_dlg_ok = 0x7f0900b9;
        public static int btn_price_close = 0x7f0900ba;
        public static int btn_price_search = 0x7f0900bb;
        public static int btn_program_dlg_cancel = 0x7f0900bc;
        public static int btn_program_dlg_ok = 0x7f0900bd;
        public static int btn_program_dlg_start = 0x7f0900be;
        public static int btn_radius = 0x7f0900bf;
        public static int btn_report_close = 0x7f0900c0;
        public static int btn_rider = 0x7f0900c1;
        public static int btn_riderInfo_change = 0x7f0900c2;
        public static int btn_riderInfo_close = 0x7f0900c3;
        public static int btn_rider_money = 0x7f0900c4;
        public static int btn_rider_report = 0x7f0900c5;
        public static int btn_right_del = 0x7f0900c6;
        public static int btn_self_baecha = 0x7f0900c7;
        public static int btn_setting = 0x7f0900c8;
        public static int btn_site_call_close = 0x7f0900c9;
        public static int btn_site_call_req = 0x7f0900ca;
        public static int btn_site_detail_ok = 0x7f0900cb;
        public static int btn_site_number_ok = 0x7f0900cc;
        public static int btn_submit = 0x7f0900cd;
        public static int btn_tac_picture = 0x7f0900ce;
        public static int btn_tongjang_close = 0x7f0900cf;
        public static int btn_tongjang_date_f = 0x7f0900d0;
        public static int btn_tongjang_date_t = 0x7f0900d1;
        public static int btn_tongjang_search = 0x7f0900d2;
        public static int btn_tongjang_search1 = 0x7f0900d3;
        public static int btn_tongjang_search2 = 0x7f0900d4;
        public static int btn_upload = 0x7f0900d5;
        /**
         * cb_item_dest at 0x00d9 follows btn_upload at 0x00d5. dialog_message then jumps to
         * 0x0104, and et_accname to 0x011e.
         */
        public static int cb_item_dest = 0x7f0900d9;
        public static int dialog_message = 0x7f090104;
        public static int et_accname = 0x7f09011e;
        public static int et_area_search = 0x7f09011f;
        public static int et_board_add_body = 0x7f090120;
        public static int et_board_add_title = 0x7f090121;
        public static int et_board_filter = 0x7f090122;
        public static int et_board_update_body = 0x7f090123;
        public static int et_board_update_name = 0x7f090124;
        public static int et_board_update_title = 0x7f090125;
        public static int et_board_view_body = 0x7f090126;
        public static int et_board_view_name = 0x7f090127;
        public static int et_board_view_title = 0x7f090128;
        public static int et_caba_dmemo = 0x7f090129;
        public static int et_caba_smemo = 0x7f09012a;
        public static int et_cancel_type = 0x7f09012b;
        /**
         * et_dest_name1 to 4 are consecutive (0x012c to 0x012f). With single-digit suffixes only,
         * adding N-1 to et_dest_name1 gives et_dest_nameN.
         */
        public static int et_dest_name1 = 0x7f09012c;
        public static int et_dest_name2 = 0x7f09012d;
        public static int et_dest_name3 = 0x7f09012e;
        public static int et_dest_name4 = 0x7f09012f;
        /**
         * et_info_1 is 0x7f090130 and et_info_10 is 0x7f090131, while et_info_2 is 0x7f090138. The
         * entries follow text order (1, 10 to 16, 2 to 9), so et_info_N is not et_info_1 plus N-1
         * once N passes 1.
         */
        public static int et_info_1 = 0x7f090130;
        public static int et_info_10 = 0x7f090131;
        public static int et_info_11 = 0x7f090132;
        public static int et_info_12 = 0x7f090133;
        public static int et_info_13 = 0x7f090134;
        public static int et_info_14 = 0x7f090135;
        public static int et_info_15 = 0x7f090136;
        public static int et_info_16 = 0x7f090137;
        public static int et_info_2 = 0x7f090138;
        public static int et_info_3 = 0x7f090139;
        public static int et_info_4 = 0x7f09013a;
        public static int et_info_5 = 0x7f09013b;
        public static int et_info_6 = 0x7f09013c;
        public static int et_info_7 = 0x7f09013d;
        public static int et_info_8 = 0x7f09013e;
        public static int et_info_9 = 0x7f09013f;
        public static int et_license = 0x7f090140;
        public static int et_locate_name = 0x7f090141;
        public static int et_map_serach = 0x7f090142;
        public static int et_money = 0x7f090143;
        public static int et_order_chp = 0x7f090144;
        public static int et_order_remark = 0x7f090145;
        public static int et_phone = 0x7f090146;
        public static int et_price_dest = 0x7f090147;
        public static int et_price_start = 0x7f090148;
        /**
         * The et_report_ entries repeat the same text ordering: et_report_1 at 0x0149, then 10 and
         * 11, then 2 at 0x014c through 9 at 0x0153.
         */
        public static int et_report_1 = 0x7f090149;
        public static int et_report_10 = 0x7f09014a;
        public static int et_report_11 = 0x7f09014b;
        public static int et_report_2 = 0x7f09014c;
        public static int et_report_3 = 0x7f09014d;
        public static int et_report_4 = 0x7f09014e;
        public static int et_report_5 = 0x7f09014f;
        public static int et_report_6 = 0x7f090150;
        public static int et_report_7 = 0x7f090151;
        public static int et_report_8 = 0x7f090152;
        public static int et_report_9 = 0x7f090153;
        public static int et_rname = 0x7f090154;
        /**
         * et_ssn_back precedes et_ssn_front because "b" sorts before "f", not because of field
         * order on any form.
         */
        public static int et_ssn_back = 0x7f090155;
        public static int et_ssn_front = 0x7f090156;
        public static int floating_button = 0x7f090167;
        public static int icon = 0x7f090178;
        public static int imageView2 = 0x7f09017f;
        public static int imageView3 = 0x7f090180;
        public static int img_arrow = 0x7f090181;
        public static int img_calendar = 0x7f090182;
        public static int img_calendar_arrow = 0x7f090183;
        public static int img_done_state = 0x7f090184;
        public static int img_report_back = 0x7f090185;
        /**
         * The iv_ entries run consecutively from 0x018c to 0x019a, but they follow name order, so
         * iv_back, iv_bottom, iv_front, iv_left, iv_right and iv_top are not grouped by direction.
         */
        public static int iv_back = 0x7f09018c;
        public static int iv_bottom = 0x7f09018d;
        public static int iv_capture = 0x7f09018e;
        public static int iv_check = 0x7f09018f;
        public static int iv_driver_photo = 0x7f090190;
        public static int iv_frame_loading = 0x7f090191;
        public static int iv_front = 0x7f090192;
        public static int iv_icon = 0x7f090193;
        public static int iv_left = 0x7f090194;
        public static int iv_license_photo = 0x7f090195;
        public static int iv_map_t_search = 0x7f090196;
        public static int iv_req_d_clear = 0x7f090197;
        public static int iv_req_s_clear = 0x7f090198;
        public static int iv_right = 0x7f090199;
        public static int iv_top = 0x7f09019a;
        /**
         * lay_KB_pop_btn at 0x019e comes before lay_accident_call at 0x019f because the upper-case
         * "K" has a smaller character code than any lower-case letter.
         */
        public static int lay_KB_pop_btn = 0x7f09019e;
        public static int lay_accident_call = 0x7f09019f;
        public static int lay_bottom_rows = 0x7f0901a0;
        public static int lay_cabaadd = 0x7f0901a1;
        public static int lay_charging = 0x7f0901a2;
        public static int lay_dest_bottom = 0x7f0901a3;
        public static int lay_dest_top = 0x7f0901a4;
        public static int lay_dest_top2 = 0x7f0901a5;
        public static int lay_distance = 0x7f0901a6;
        /**
         * The lay_dlg_ entries are consecutive from 0x01a7 to 0x01ad and interleave the baecha and
         * layout names purely by text order.
         */
        public static int lay_dlg_baecha_item = 0x7f0901a7;
        public static int lay_dlg_baecha_top = 0x7f0901a8;
        public static int lay_dlg_bottom = 0x7f0901a9;
        public static int lay_dlg_center = 0x7f0901aa;
        public static int lay_dlg_contents = 0x7f0901ab;
        public static int lay_dlg_left = 0x7f0901ac;
        public static int lay_dlg_right = 0x7f0901ad;
        public static int lay_dmemo_key = 0x7f0901ae;
        public static int lay_hide_view = 0x7f0901af;
        public static int lay_item_cost = 0x7f0901b0;
        public static int lay_item_distance = 0x7f0901b1;
        public static int lay_item_done = 0x7f0901b2;
        public static int lay_item_tongjang = 0x7f0901b3;
        public static int lay_kb_url = 0x7f0901b4;
        public static int lay_list_footer = 0x7f0901b5;
        public static int lay_list_header = 0x7f0901b6;
        public static int lay_main = 0x7f0901b7;
        public static int lay_map_item = 0x7f0901b8;
        public static int lay_map_list = 0x7f0901b9;
        public static int lay_map_search_item = 0x7f0901ba;
        public static int lay_map_serach = 0x7f0901bb;
        public static int lay_menu_agree = 0x7f0901bc;
        public static int lay_menu_back = 0x7f0901bd;
        public static int lay_menu_board_list = 0x7f0901be;
        public static int lay_menu_caba = 0x7f0901bf;
        public static int lay_menu_caba_site = 0x7f0901c0;
        public static int lay_menu_close = 0x7f0901c1;
        public static int lay_menu_exit = 0x7f0901c2;
        public static int lay_menu_map_search = 0x7f0901c3;
        public static int lay_menu_memo = 0x7f0901c4;
        public static int lay_menu_money_list = 0x7f0901c5;
        public static int lay_menu_my_locate = 0x7f0901c6;
        public static int lay_menu_order_new = 0x7f0901c7;
        public static int lay_menu_price_list = 0x7f0901c8;
        public static int lay_menu_rider_info = 0x7f0901c9;
        /**
         * lay_menu_top_1 to 4 are consecutive (0x01ca to 0x01cd), so lay_menu_top_1 plus N-1 gives
         * entry N.
         */
        public static int lay_menu_top_1 = 0x7f0901ca;
        public static int lay_menu_top_2 = 0x7f0901cb;
        public static int lay_menu_top_3 = 0x7f0901cc;
        public static int lay_menu_top_4 = 0x7f0901cd;
        public static int lay_money_bottom = 0x7f0901ce;
        public static int lay_notice_nottom = 0x7f0901cf;
        public static int lay_order_call_count = 0x7f0901d0;
        public static int lay_order_chp = 0x7f0901d1;
        public static int lay_order_detail_bottom = 0x7f0901d2;
        public static int lay_order_detail_co_add = 0x7f0901d3;
        public static int lay_order_detail_cu_add = 0x7f0901d4;
        public static int lay_order_detail_navi = 0x7f0901d5;
        public static int lay_order_dmemo = 0x7f0901d6;
        public static int lay_order_done = 0x7f0901d7;
        public static int lay_order_list = 0x7f0901d8;
        public static int lay_order_map_kakao = 0x7f0901d9;
        public static int lay_order_navi_google = 0x7f0901da;
        public static int lay_order_navi_kakao = 0x7f0901db;
        public static int lay_order_navi_tmap = 0x7f0901dc;
        public static int lay_order_radius = 0x7f0901dd;
        public static int lay_order_smemo = 0x7f0901de;
        public static int lay_policy = 0x7f0901df;
        public static int lay_pop_btn = 0x7f0901e0;
        public static int lay_program_charging = 0x7f0901e1;
        public static int lay_program_notice = 0x7f0901e2;
        public static int lay_progress_add_cost = 0x7f0901e3;
        public static int lay_progress_baecha_type = 0x7f0901e4;
        public static int lay_progress_cost = 0x7f0901e5;
        public static int lay_progress_cost_req = 0x7f0901e6;
        public static int lay_progress_daeri_type = 0x7f0901e7;
        public static int lay_report_bottom = 0x7f0901e8;
        public static int lay_report_month = 0x7f0901e9;
        public static int lay_rider_money = 0x7f0901ea;
        public static int lay_riderbaechaticket = 0x7f0901eb;
        /**
         * lay_row1 to lay_row6 run 0x01ec to 0x01f1. Only six are listed, so lay_row1 plus 6 is no
         * longer a row.
         */
        public static int lay_row1 = 0x7f0901ec;
        public static int lay_row2 = 0x7f0901ed;
        public static int lay_row3 = 0x7f0901ee;
        public static int lay_row4 = 0x7f0901ef;
        public static int lay_row5 = 0x7f0901f0;
        public static int lay_row6 = 0x7f0901f1;
        public static int lay_smemo_key = 0x7f0901f2;
        public static int lay_tac_picture = 0x7f0901f3;
        public static int lay_tongjang_date = 0x7f0901f4;
        public static int lay_top = 0x7f0901f5;
        public static int lay_top_rows = 0x7f0901f6;
        public static int lay_usemile = 0x7f0901f7;
        public static int layout = 0x7f0901f8;
        public static int layout_buttons = 0x7f0901f9;
        /**
         * The lv_ list view ids run from 0x0203 to 0x0211, leaving a gap after layout_buttons at
         * 0x01f9.
         */
        public static int lv_board = 0x7f090203;
        public static int lv_done_list = 0x7f090204;
        public static int lv_items = 0x7f090205;
        public static int lv_items_dest = 0x7f090206;
        public static int lv_items_locate = 0x7f090207;
        public static int lv_items_money = 0x7f090208;
        public static int lv_items_price = 0x7f090209;
        public static int lv_items_tongjang = 0x7f09020a;
        public static int lv_map_addr = 0x7f09020b;
        public static int lv_map_fav = 0x7f09020c;
        public static int lv_map_key = 0x7f09020d;
        public static int lv_order_list = 0x7f09020e;
        public static int lv_popup_radius = 0x7f09020f;
        public static int lv_report_month = 0x7f090210;
        public static int lv_tongjang_detail_list = 0x7f090211;
        /**
         * m_Webview at 0x0213 and wv_agree at 0x03f2 are separate identifiers. A lookup with one
         * never finds the view registered under the other.
         */
        public static int m_Webview = 0x7f090213;
        public static int map_my_locate = 0x7f090214;
        public static int map_view = 0x7f090215;
        /**
         * message (0x022f) and dialog_message (0x0104) are unrelated identifiers despite the
         * shared word.
         */
        public static int message = 0x7f09022f;
        public static int nb_year = 0x7f090286;
        public static int ray_frame_container = 0x7f0902a5;
        /**
         * rb_board_add_expiry1 to 3 are consecutive (0x02a6 to 0x02a8). Their group name
         * rg_board_add_expiry sits apart at 0x02bb, because rb_ names sort before rg_ names.
         */
        public static int rb_board_add_expiry1 = 0x7f0902a6;
        public static int rb_board_add_expiry2 = 0x7f0902a7;
        public static int rb_board_add_expiry3 = 0x7f0902a8;
        public static int rb_help_view = 0x7f0902a9;
        public static int rb_kb = 0x7f0902aa;
        public static int rb_meritz = 0x7f0902ab;
        public static int rb_notice_bohum = 0x7f0902ac;
        public static int rb_notice_caba = 0x7f0902ad;
        public static int rb_notice_job = 0x7f0902ae;
        public static int rb_order_done = 0x7f0902af;
        public static int rb_order_list = 0x7f0902b0;
        public static int rb_order_view = 0x7f0902b1;
        public static int rb_rider_before_report = 0x7f0902b2;
        public static int rb_rider_report = 0x7f0902b3;
        public static int rb_rider_report_month = 0x7f0902b4;
        /**
         * rb_tongjang_search1 and 2 are different identifiers from btn_tongjang_search1 and 2
         * (0x00d3, 0x00d4). Only the prefix separates them.
         */
        public static int rb_tongjang_search1 = 0x7f0902b5;
        public static int rb_tongjang_search2 = 0x7f0902b6;
        public static int relative_mapview = 0x7f0902b8;
        public static int rg_board_add_expiry = 0x7f0902bb;
        public static int rg_insurance = 0x7f0902bc;
        public static int rg_notice_top = 0x7f0902bd;
        public static int rlayout_mapview = 0x7f0902c2;
        public static int scrollView = 0x7f0902ce;
        /**
         * seek_bar (0x02e8) and seekbar (0x02e9) differ only by an underscore and are distinct
         * identifiers. Swapping one for the other compiles but refers to a different view.
         */
        public static int seek_bar = 0x7f0902e8;
        public static int seekbar = 0x7f0902e9;
        public static int seekbar_value_text = 0x7f0902ea;
        public static int sp_cancel_type = 0x7f0902f9;
        public static int sp_dest_gu = 0x7f0902fa;
        public static int sp_locate_gu = 0x7f0902fb;
        public static int sp_money = 0x7f0902fc;
        public static int surfaceView = 0x7f090313;
        public static int sv_menu = 0x7f090314;
        public static int sv_rider_report = 0x7f090315;
        public static int sv_rider_report_history = 0x7f090316;
        public static int table_layout_info = 0x7f090318;
        public static int table_layout_report = 0x7f090319;
        public static int title_line_view = 0x7f09033b;
        public static int toolbar = 0x7f09033e;
        /**
         * tv_Version at 0x034a comes before tv_baechaticket at 0x034b because of the upper-case
         * "V".
         */
        public static int tv_Version = 0x7f09034a;
        public static int tv_baechaticket = 0x7f09034b;
        public static int tv_baechaticket_sub = 0x7f09034c;
        public static int tv_charging_dlg_title = 0x7f09034d;
        public static int tv_cnt = 0x7f09034e;
        public static int tv_cost = 0x7f09034f;
        public static int tv_customer_support = 0x7f090350;
        public static int tv_dest_cnt = 0x7f090351;
        public static int tv_dlg_baecha_app_name = 0x7f090352;
        public static int tv_dlg_baecha_body = 0x7f090353;
        public static int tv_dlg_baecha_title = 0x7f090354;
        public static int tv_dlg_body = 0x7f090355;
        public static int tv_dlg_date = 0x7f090356;
        public static int tv_dlg_fee = 0x7f090357;
        public static int tv_dlg_title = 0x7f090358;
        public static int tv_done_empty = 0x7f090359;
        public static int tv_empty = 0x7f09035a;
        public static int tv_fee_input_incode_num = 0x7f09035b;
        public static int tv_fee_input_num = 0x7f09035c;
        public static int tv_head_cost = 0x7f09035d;
        public static int tv_head_distance = 0x7f09035e;
        public static int tv_hidebar = 0x7f09035f;
        public static int tv_imgtype = 0x7f090360;
        /**
         * tv_info_1 to 16 use the same text ordering as et_info_: tv_info_1 is 0x0361, tv_info_10
         * is 0x0362 and tv_info_2 is 0x0369. Matching an et_info_N with its tv_info_N by name is
         * sound, but doing it by a fixed numeric distance works only because both runs have the
         * same ordering and length. That distance is 0x0361 minus 0x0130.
         */
        public static int tv_info_1 = 0x7f090361;
        public static int tv_info_10 = 0x7f090362;
        public static int tv_info_11 = 0x7f090363;
        public static int tv_info_12 = 0x7f090364;
        public static int tv_info_13 = 0x7f090365;
        public static int tv_info_14 = 0x7f090366;
        public static int tv_info_15 = 0x7f090367;
        public static int tv_info_16 = 0x7f090368;
        public static int tv_info_2 = 0x7f090369;
        public static int tv_info_3 = 0x7f09036a;
        public static int tv_info_4 = 0x7f09036b;
        public static int tv_info_5 = 0x7f09036c;
        public static int tv_info_6 = 0x7f09036d;
        public static int tv_info_7 = 0x7f09036e;
        public static int tv_info_8 = 0x7f09036f;
        public static int tv_info_9 = 0x7f090370;
        public static int tv_item_accname = 0x7f090371;
        public static int tv_item_board = 0x7f090372;
        public static int tv_item_column1 = 0x7f090373;
        public static int tv_item_column2 = 0x7f090374;
        public static int tv_item_column3 = 0x7f090375;
        public static int tv_item_column4 = 0x7f090376;
        public static int tv_item_cost = 0x7f090377;
        public static int tv_item_ctype = 0x7f090378;
        public static int tv_item_cupontype = 0x7f090379;
        public static int tv_item_date = 0x7f09037a;
        public static int tv_item_dest = 0x7f09037b;
        public static int tv_item_dest_line = 0x7f09037c;
        public static int tv_item_distance = 0x7f09037d;
        public static int tv_item_dmemo = 0x7f09037e;
        public static int tv_item_done_dmemo = 0x7f09037f;
        public static int tv_item_done_smemo = 0x7f090380;
        public static int tv_item_done_state = 0x7f090381;
        public static int tv_item_locate = 0x7f090382;
        public static int tv_item_locate2 = 0x7f090383;
        public static int tv_item_locate_line = 0x7f090384;
        public static int tv_item_money = 0x7f090385;
        public static int tv_item_notice = 0x7f090386;
        public static int tv_item_order_arr = 0x7f090387;
        public static int tv_item_order_cost = 0x7f090388;
        public static int tv_item_order_dep = 0x7f090389;
        public static int tv_item_order_fee = 0x7f09038a;
        /**
         * tv_item_order_line to line4 are consecutive (0x038b to 0x038e). The first has no numeric
         * suffix.
         */
        public static int tv_item_order_line = 0x7f09038b;
        public static int tv_item_order_line2 = 0x7f09038c;
        public static int tv_item_order_line3 = 0x7f09038d;
        public static int tv_item_order_line4 = 0x7f09038e;
        public static int tv_item_order_num = 0x7f09038f;
        public static int tv_item_order_state = 0x7f090390;
        public static int tv_item_percent_fee = 0x7f090391;
        public static int tv_item_price = 0x7f090392;
        public static int tv_item_smemo = 0x7f090393;
        public static int tv_item_tongjang_cost = 0x7f090394;
        public static int tv_item_tongjang_memo = 0x7f090395;
        public static int tv_item_tongjang_sumcoin = 0x7f090396;
        public static int tv_list = 0x7f090397;
        public static int tv_map_head_cnt = 0x7f090398;
        public static int tv_map_head_title = 0x7f090399;
        public static int tv_map_item_addr = 0x7f09039a;
        public static int tv_map_item_key = 0x7f09039b;
        public static int tv_map_search = 0x7f09039c;
        public static int tv_map_title = 0x7f09039d;
        public static int tv_month = 0x7f09039e;
        public static int tv_notice_text = 0x7f09039f;
        public static int tv_order_call_count = 0x7f0903a0;
        public static int tv_order_d = 0x7f0903a1;
        public static int tv_order_detail_acctime = 0x7f0903a2;
        public static int tv_order_detail_coname = 0x7f0903a3;
        public static int tv_order_detail_cost_co_add = 0x7f0903a4;
        public static int tv_order_detail_cost_cu_add = 0x7f0903a5;
        public static int tv_order_detail_cotel = 0x7f0903a6;
        public static int tv_order_detail_cuname = 0x7f0903a7;
        public static int tv_order_detail_cupontype = 0x7f0903a8;
        public static int tv_order_detail_cupontype_memo = 0x7f0903a9;
        public static int tv_order_detail_cutel = 0x7f0903aa;
        public static int tv_order_detail_distance = 0x7f0903ab;
        public static int tv_order_detail_dmemo = 0x7f0903ac;
        public static int tv_order_detail_fee = 0x7f0903ad;
        public static int tv_order_detail_layover = 0x7f0903ae;
        public static int tv_order_detail_money = 0x7f0903af;
        public static int tv_order_detail_remark = 0x7f0903b0;
        public static int tv_order_detail_smemo = 0x7f0903b1;
        public static int tv_order_detail_title9 = 0x7f0903b2;
        public static int tv_order_detail_type = 0x7f0903b3;
        public static int tv_order_detail_type_sub = 0x7f0903b4;
        public static int tv_order_detail_usemile = 0x7f0903b5;
        public static int tv_order_detail_usemile_memo = 0x7f0903b6;
        public static int tv_order_dmemo = 0x7f0903b7;
        public static int tv_order_dmemo_key = 0x7f0903b8;
        public static int tv_order_empty = 0x7f0903b9;
        public static int tv_order_pay_type = 0x7f0903ba;
        public static int tv_order_radius = 0x7f0903bb;
        public static int tv_order_req_distance = 0x7f0903bc;
        public static int tv_order_req_dmemo = 0x7f0903bd;
        public static int tv_order_req_layover = 0x7f0903be;
        public static int tv_order_req_smemo = 0x7f0903bf;
        public static int tv_order_set_cost = 0x7f0903c0;
        public static int tv_order_smemo = 0x7f0903c1;
        public static int tv_order_smemo_key = 0x7f0903c2;
        public static int tv_order_tip_baecha = 0x7f0903c3;
        public static int tv_order_tip_count = 0x7f0903c4;
        public static int tv_order_tip_gps = 0x7f0903c5;
        public static int tv_order_tip_ver = 0x7f0903c6;
        public static int tv_photo_title = 0x7f0903c7;
        public static int tv_program_fee = 0x7f0903c8;
        public static int tv_program_use_fee = 0x7f0903c9;
        public static int tv_progress_message = 0x7f0903ca;
        public static int tv_receiptes = 0x7f0903cb;
        /**
         * tv_report_history_1 to 10 follow text order: 1 is 0x03cc, 10 is 0x03cd and 2 is 0x03ce,
         * ending with 9 at 0x03d5.
         */
        public static int tv_report_history_1 = 0x7f0903cc;
        public static int tv_report_history_10 = 0x7f0903cd;
        public static int tv_report_history_2 = 0x7f0903ce;
        public static int tv_report_history_3 = 0x7f0903cf;
        public static int tv_report_history_4 = 0x7f0903d0;
        public static int tv_report_history_5 = 0x7f0903d1;
        public static int tv_report_history_6 = 0x7f0903d2;
        public static int tv_report_history_7 = 0x7f0903d3;
        public static int tv_report_history_8 = 0x7f0903d4;
        public static int tv_report_history_9 = 0x7f0903d5;
        public static int tv_request_def_cost = 0x7f0903d6;
        public static int tv_spinner = 0x7f0903d7;
        public static int tv_spinner_locate_view = 0x7f0903d8;
        public static int tv_spinner_order_view = 0x7f0903d9;
        public static int tv_title = 0x7f0903da;
        /**
         * The view_ entries run from 0x03e0 to 0x03e3, and wv_agree ends the group at 0x7f0903f2
         * after another gap.
         */
        public static int view_center_empty = 0x7f0903e0;
        public static int view_dlg = 0x7f0903e1;
        public static int view_empty = 0x7f0903e2;
        public static int view_footer = 0x7f0903e3;
        public static int wv_agree = 0x7f0903f2;
    }

    /**
     * Layout identifiers under the upper half 0x7f0c. They run consecutively from custom_loading
     * at 0x001f to list_item at 0x0053, then jump to popup_board_add at 0x00a4 and continue
     * without gaps to seekbar_dialog at 0x00c9.
     */
    public static final class layout {
        private layout() {
        }

        /**
         * custom_loading and custom_progress are the two lowest layout values listed, at 0x001f
         * and 0x0020. Nothing from 0x0000 to 0x001e is named here.
         */
        public static int custom_loading = 0x7f0c001f;
        public static int custom_progress = 0x7f0c0020;
        /**
         * The dialog_ layouts occupy 0x0030 to 0x003d in one run. dialog_agree and its three
         * suffixed variants are consecutive, so they are distinct layouts with neighbouring
         * numbers, not one layout with options.
         */
        public static int dialog_agree = 0x7f0c0030;
        public static int dialog_agree_check = 0x7f0c0031;
        public static int dialog_agree_fee = 0x7f0c0032;
        public static int dialog_agree_phone = 0x7f0c0033;
        public static int dialog_agreement = 0x7f0c0034;
        public static int dialog_baecha_state = 0x7f0c0035;
        public static int dialog_default = 0x7f0c0036;
        public static int dialog_design_agreement = 0x7f0c0037;
        public static int dialog_navi = 0x7f0c0038;
        public static int dialog_notice = 0x7f0c0039;
        public static int dialog_order_req = 0x7f0c003a;
        public static int dialog_program_policy = 0x7f0c003b;
        public static int dialog_report_month = 0x7f0c003c;
        public static int dialog_update_notice = 0x7f0c003d;
        /**
         * header_item_map at 0x003e and item_map at 0x0044 are separate layouts.
         */
        public static int header_item_map = 0x7f0c003e;
        public static int item_board = 0x7f0c003f;
        public static int item_dest = 0x7f0c0040;
        public static int item_done = 0x7f0c0041;
        public static int item_done_header = 0x7f0c0042;
        public static int item_locate = 0x7f0c0043;
        public static int item_map = 0x7f0c0044;
        public static int item_money = 0x7f0c0045;
        public static int item_notice = 0x7f0c0046;
        public static int item_order = 0x7f0c0047;
        public static int item_order_detail = 0x7f0c0048;
        /**
         * item_order_footer and item_order_header are consecutive (0x0049, 0x004a) in text order,
         * so footer precedes header numerically.
         */
        public static int item_order_footer = 0x7f0c0049;
        public static int item_order_header = 0x7f0c004a;
        public static int item_order_history = 0x7f0c004b;
        public static int item_price = 0x7f0c004c;
        public static int item_report_month = 0x7f0c004d;
        public static int item_tongjang = 0x7f0c004e;
        public static int item_tongjang_history = 0x7f0c004f;
        public static int layout_app_bar = 0x7f0c0050;
        public static int layout_floating_button = 0x7f0c0051;
        public static int layout_toast = 0x7f0c0052;
        public static int list_item = 0x7f0c0053;
        /**
         * popup_board_add, _update and _view run 0x00a4 to 0x00a6, matching the board
         * add/update/view string labels only by name.
         */
        public static int popup_board_add = 0x7f0c00a4;
        public static int popup_board_update = 0x7f0c00a5;
        public static int popup_board_view = 0x7f0c00a6;
        public static int popup_button_add = 0x7f0c00a7;
        public static int popup_button_kb = 0x7f0c00a8;
        public static int popup_cancel_type = 0x7f0c00a9;
        public static int popup_money_add = 0x7f0c00aa;
        public static int popup_radius_view = 0x7f0c00ab;
        public static int popup_rider_radius_view = 0x7f0c00ac;
        public static int preference_item_icon = 0x7f0c00ad;
        /**
         * The screen_ layouts run consecutively from 0x00ae to 0x00c7. screen_map and
         * screen_mapview are distinct entries one apart.
         */
        public static int screen_addr_search = 0x7f0c00ae;
        public static int screen_board_list = 0x7f0c00af;
        public static int screen_cabaadd = 0x7f0c00b0;
        public static int screen_camera_capture = 0x7f0c00b1;
        public static int screen_cost_update = 0x7f0c00b2;
        public static int screen_dest = 0x7f0c00b3;
        public static int screen_join = 0x7f0c00b4;
        public static int screen_kb_photo = 0x7f0c00b5;
        public static int screen_loading = 0x7f0c00b6;
        public static int screen_locate = 0x7f0c00b7;
        public static int screen_map = 0x7f0c00b8;
        public static int screen_mapview = 0x7f0c00b9;
        public static int screen_menu = 0x7f0c00ba;
        public static int screen_money = 0x7f0c00bb;
        public static int screen_my_locate_view = 0x7f0c00bc;
        public static int screen_notice = 0x7f0c00bd;
        public static int screen_order = 0x7f0c00be;
        public static int screen_order_detail = 0x7f0c00bf;
        public static int screen_order_history = 0x7f0c00c0;
        public static int screen_price_list = 0x7f0c00c1;
        public static int screen_report = 0x7f0c00c2;
        public static int screen_riderinfo = 0x7f0c00c3;
        public static int screen_shuttle_view = 0x7f0c00c4;
        public static int screen_site_call = 0x7f0c00c5;
        public static int screen_tongjang = 0x7f0c00c6;
        public static int screen_webview = 0x7f0c00c7;
        /**
         * seek_bar_preference (0x00c8) and seekbar_dialog (0x00c9) are distinct layouts. They
         * repeat the underscore-only difference seen in the view ids.
         */
        public static int seek_bar_preference = 0x7f0c00c8;
        public static int seekbar_dialog = 0x7f0c00c9;
        /**
         * spinner_dropdown_item at 0x00cd follows seekbar_dialog at 0x00c9. The four spinner
         * layouts are consecutive up to 0x00d0, the highest layout listed.
         */
        public static int spinner_dropdown_item = 0x7f0c00cd;
        public static int spinner_item = 0x7f0c00ce;
        public static int spinner_item_locate_view = 0x7f0c00cf;
        public static int spinner_item_order_view = 0x7f0c00d0;
    }

    /**
     * Holds two launcher identifiers, consecutive from 0x7f0e0000. ic_launcher_round repeats a
     * drawable name with a different value.
     */
    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0001;
    }

    /**
     * Raw sound identifiers under the upper half 0x7f10. The first listed, sound_autoorder_fail,
     * is 0x7f100001, so no entry here has the lower half 0x0000, and the rest follow without gaps
     * to 0x000e.
     */
    public static final class raw {
        private raw() {
        }

        public static int sound_autoorder_fail = 0x7f100001;
        /**
         * sound_counting, sound_counting1 and sound_counting2 are three separate consecutive
         * identifiers (0x0002 to 0x0004). The unsuffixed name is its own sound, not an alias for
         * either numbered one.
         */
        public static int sound_counting = 0x7f100002;
        public static int sound_counting1 = 0x7f100003;
        public static int sound_counting2 = 0x7f100004;
        /**
         * sound_done and sound_done2 are consecutive (0x0005, 0x0006) and distinct.
         */
        public static int sound_done = 0x7f100005;
        public static int sound_done2 = 0x7f100006;
        public static int sound_gps = 0x7f100007;
        public static int sound_key = 0x7f100008;
        public static int sound_login = 0x7f100009;
        public static int sound_msg = 0x7f10000a;
        /**
         * sound_order1 to sound_order4 run 0x000b to 0x000e, so sound_order1 plus N-1 gives
         * sound_orderN for N from 1 to 4.
         */
        public static int sound_order1 = 0x7f10000b;
        public static int sound_order2 = 0x7f10000c;
        public static int sound_order3 = 0x7f10000d;
        public static int sound_order4 = 0x7f10000e;
    }

    /**
     * String identifiers under the upper half 0x7f11, listed in rising order with gaps; for
     * example, location at 0x012c is followed by msg_alert_gps_fail at 0x016a, and msg_token_fmt
     * at 0x017b by neterr_connect_msg at 0x01ba. Several names here also exist in the id group
     * with different values, such as btn_dest_cancel, which is 0x7f090079 as a view id and
     * 0x7f110029 as a string.
     */
    public static final class string {
        private string() {
        }

        /**
         * add at 0x001b, app_forgeround at 0x001d and app_name at 0x001e leave 0x001c unnamed. The
         * lowest string values are already sparse.
         */
        public static int add = 0x7f11001b;
        public static int app_forgeround = 0x7f11001d;
        public static int app_name = 0x7f11001e;
        public static int auto_update_dialog_mes = 0x7f110020;
        public static int auto_update_dialog_title = 0x7f110021;
        public static int auto_update_failed_apk = 0x7f110022;
        /**
         * btn_dest_cancel, btn_dest_del and btn_dest_ok are string identifiers. Passing them where
         * a view id is expected finds nothing or the wrong view, because the view ids of the same
         * names use 0x7f09 values.
         */
        public static int btn_dest_cancel = 0x7f110029;
        public static int btn_dest_cancel_text = 0x7f11002a;
        public static int btn_dest_del = 0x7f11002b;
        public static int btn_dest_ok = 0x7f11002c;
        public static int cancel = 0x7f11002d;
        public static int close = 0x7f110032;
        public static int decide = 0x7f110047;
        public static int default_web_client_id = 0x7f110048;
        public static int delete = 0x7f110049;
        public static int dlg_dest_ok = 0x7f11004a;
        public static int empty = 0x7f11004b;
        public static int empty_list = 0x7f11004c;
        public static int exit = 0x7f11004f;
        public static int fee_change = 0x7f110057;
        public static int firebase_database_url = 0x7f110058;
        public static int gcm_defaultSenderId = 0x7f110059;
        public static int google_api_key = 0x7f11005a;
        public static int google_app_id = 0x7f11005b;
        public static int google_crash_reporting_api_key = 0x7f11005c;
        public static int google_storage_bucket = 0x7f11005d;
        public static int hello_world = 0x7f11005e;
        public static int hint_locate_search = 0x7f110060;
        public static int hint_price_dest = 0x7f110061;
        public static int hint_price_start = 0x7f110062;
        /**
         * key_Exit, key_Ticket_Date and key_Ticket_Use come before key_agree because of their
         * upper-case letters. The key_ entries then run consecutively to key_try_cnt at 0x0092.
         */
        public static int key_Exit = 0x7f110065;
        public static int key_Ticket_Date = 0x7f110066;
        public static int key_Ticket_Use = 0x7f110067;
        public static int key_agree = 0x7f110068;
        public static int key_agree_phone = 0x7f110069;
        public static int key_auto = 0x7f11006a;
        public static int key_autofail_view = 0x7f11006b;
        public static int key_call = 0x7f11006c;
        public static int key_card_view = 0x7f11006d;
        public static int key_fcm_body = 0x7f11006e;
        public static int key_fcm_key = 0x7f11006f;
        public static int key_fcm_title = 0x7f110070;
        public static int key_fcm_type = 0x7f110071;
        public static int key_file_access = 0x7f110072;
        public static int key_floating_view = 0x7f110073;
        public static int key_foreground_service = 0x7f110074;
        public static int key_map_addr = 0x7f110075;
        /**
         * key_map_depth1 to 3 are consecutive (0x0076 to 0x0078), followed directly by the other
         * key_map_ entries.
         */
        public static int key_map_depth1 = 0x7f110076;
        public static int key_map_depth2 = 0x7f110077;
        public static int key_map_depth3 = 0x7f110078;
        public static int key_map_key = 0x7f110079;
        public static int key_map_lat = 0x7f11007a;
        public static int key_map_lng = 0x7f11007b;
        public static int key_map_radius = 0x7f11007c;
        public static int key_map_type = 0x7f11007d;
        public static int key_order_audo_radius = 0x7f11007e;
        public static int key_order_cell = 0x7f11007f;
        public static int key_order_cost_view = 0x7f110080;
        public static int key_order_distance_view = 0x7f110081;
        public static int key_order_dmemo_view = 0x7f110082;
        public static int key_order_sort = 0x7f110083;
        public static int key_order_sudong_radius = 0x7f110084;
        public static int key_order_text_size = 0x7f110085;
        public static int key_outsider_order = 0x7f110086;
        public static int key_reorder_view = 0x7f110087;
        public static int key_report_year = 0x7f110088;
        public static int key_rider_radius = 0x7f110089;
        /**
         * The key_sound_ entries are consecutive from 0x008a to 0x008e in text order (auto,
         * autofail, gps, login, sudong).
         */
        public static int key_sound_auto = 0x7f11008a;
        public static int key_sound_autofail = 0x7f11008b;
        public static int key_sound_gps = 0x7f11008c;
        public static int key_sound_login = 0x7f11008d;
        public static int key_sound_sudong = 0x7f11008e;
        public static int key_support_audo_radius = 0x7f11008f;
        public static int key_support_sudong_radius = 0x7f110090;
        public static int key_theme = 0x7f110091;
        public static int key_try_cnt = 0x7f110092;
        /**
         * The label_ strings begin here and run without gaps to label_tongjang_btn_search2 at
         * 0x012a.
         */
        public static int label_alert_cancel = 0x7f110093;
        public static int label_alert_ok = 0x7f110094;
        public static int label_app_exit_btn_cancel = 0x7f110095;
        public static int label_app_exit_btn_ok = 0x7f110096;
        public static int label_app_exit_msg = 0x7f110097;
        public static int label_app_exit_title = 0x7f110098;
        /**
         * The label_app_ticket entries interleave with label_app_ticket_stop by text order, so
         * label_app_ticket_title (0x00a0) comes after all four _stop entries.
         */
        public static int label_app_ticket_btn_cancel = 0x7f110099;
        public static int label_app_ticket_btn_ok = 0x7f11009a;
        public static int label_app_ticket_msg = 0x7f11009b;
        public static int label_app_ticket_stop_btn_cancel = 0x7f11009c;
        public static int label_app_ticket_stop_btn_ok = 0x7f11009d;
        public static int label_app_ticket_stop_msg = 0x7f11009e;
        public static int label_app_ticket_stop_title = 0x7f11009f;
        public static int label_app_ticket_title = 0x7f1100a0;
        public static int label_attend_ok = 0x7f1100a1;
        public static int label_attend_text = 0x7f1100a2;
        public static int label_auto = 0x7f1100a3;
        public static int label_board_add_cancel = 0x7f1100a4;
        public static int label_board_add_ok = 0x7f1100a5;
        public static int label_board_add_title = 0x7f1100a6;
        public static int label_board_add_title1 = 0x7f1100a7;
        public static int label_board_add_title2 = 0x7f1100a8;
        public static int label_board_update_cancel = 0x7f1100a9;
        public static int label_board_update_delete = 0x7f1100aa;
        public static int label_board_update_ok = 0x7f1100ab;
        public static int label_board_update_title = 0x7f1100ac;
        public static int label_board_update_title1 = 0x7f1100ad;
        public static int label_board_update_title2 = 0x7f1100ae;
        public static int label_board_view_ok = 0x7f1100af;
        public static int label_board_view_title = 0x7f1100b0;
        public static int label_board_view_title1 = 0x7f1100b1;
        public static int label_board_view_title2 = 0x7f1100b2;
        public static int label_caba_add_hint = 0x7f1100b3;
        public static int label_caba_bnt_detail = 0x7f1100b4;
        public static int label_caba_bnt_ok = 0x7f1100b5;
        public static int label_caba_dmemo_text = 0x7f1100b6;
        public static int label_caba_send_msg = 0x7f1100b7;
        public static int label_caba_smemo_text = 0x7f1100b8;
        public static int label_cancel_type_ok = 0x7f1100b9;
        public static int label_data_loading = 0x7f1100ba;
        public static int label_dest_dlg_set_title = 0x7f1100bb;
        public static int label_dest_dlg_title = 0x7f1100bc;
        public static int label_dest_gu = 0x7f1100bd;
        public static int label_dest_name_text1 = 0x7f1100be;
        public static int label_dest_name_text2 = 0x7f1100bf;
        public static int label_dest_name_text3 = 0x7f1100c0;
        public static int label_dest_name_text4 = 0x7f1100c1;
        public static int label_dest_text = 0x7f1100c2;
        public static int label_done_list_dmemo = 0x7f1100c3;
        public static int label_done_list_smemo = 0x7f1100c4;
        public static int label_gps_off = 0x7f1100c5;
        public static int label_gps_selected = 0x7f1100c6;
        public static int label_gu = 0x7f1100c7;
        public static int label_kb_marquee_notice = 0x7f1100c8;
        public static int label_kb_notice = 0x7f1100c9;
        public static int label_kb_pic_btn_cancel = 0x7f1100ca;
        public static int label_kb_pic_btn_ok = 0x7f1100cb;
        public static int label_kb_pic_delete = 0x7f1100cc;
        public static int label_kb_pic_msg = 0x7f1100cd;
        public static int label_kb_pic_title = 0x7f1100ce;
        public static int label_kb_pic_upload_fail_msg = 0x7f1100cf;
        public static int label_kb_pic_upload_success_msg = 0x7f1100d0;
        public static int label_loading = 0x7f1100d1;
        public static int label_loading_cancel_type = 0x7f1100d2;
        public static int label_locate_dlg_close = 0x7f1100d3;
        public static int label_locate_dlg_ok = 0x7f1100d4;
        public static int label_locate_dlg_title = 0x7f1100d5;
        public static int label_locate_name_text = 0x7f1100d6;
        public static int label_locate_selected = 0x7f1100d7;
        public static int label_map_serach_hint = 0x7f1100d8;
        public static int label_money_add_err_msg = 0x7f1100d9;
        public static int label_money_add_err_title = 0x7f1100da;
        public static int label_money_btn_add = 0x7f1100db;
        public static int label_money_btn_close = 0x7f1100dc;
        public static int label_money_btn_search = 0x7f1100dd;
        public static int label_money_edit_btn_cancel = 0x7f1100de;
        public static int label_money_edit_btn_ok = 0x7f1100df;
        public static int label_money_edit_name = 0x7f1100e0;
        public static int label_money_hint_add_money = 0x7f1100e1;
        public static int label_money_hint_add_name = 0x7f1100e2;
        public static int label_money_item_text1 = 0x7f1100e3;
        public static int label_money_item_text2 = 0x7f1100e4;
        public static int label_money_list_title = 0x7f1100e5;
        public static int label_money_notice = 0x7f1100e6;
        public static int label_money_select_item_text = 0x7f1100e7;
        public static int label_notice_bohum = 0x7f1100e8;
        public static int label_notice_caba = 0x7f1100e9;
        public static int label_notice_close = 0x7f1100ea;
        public static int label_notice_job = 0x7f1100eb;
        public static int label_odetail_fail = 0x7f1100ec;
        public static int label_order_arrival = 0x7f1100ed;
        public static int label_order_arrival_hint = 0x7f1100ee;
        public static int label_order_btn_caba = 0x7f1100ef;
        public static int label_order_btn_view = 0x7f1100f0;
        public static int label_order_cancel = 0x7f1100f1;
        public static int label_order_cancel_fenalty = 0x7f1100f2;
        public static int label_order_chp_hint = 0x7f1100f3;
        public static int label_order_departure = 0x7f1100f4;
        public static int label_order_departure_hint = 0x7f1100f5;
        public static int label_order_detail_timer = 0x7f1100f6;
        /**
         * label_order_detail_title1 is 0x00f7 and title10 is 0x00f8. Title 15 does not appear,
         * title16 sits at 0x00fd before title2, and title9 exists only as 9_1 and 9_2 at 0x0105
         * and 0x0106.
         */
        public static int label_order_detail_title1 = 0x7f1100f7;
        public static int label_order_detail_title10 = 0x7f1100f8;
        public static int label_order_detail_title11 = 0x7f1100f9;
        public static int label_order_detail_title12 = 0x7f1100fa;
        public static int label_order_detail_title13 = 0x7f1100fb;
        public static int label_order_detail_title14 = 0x7f1100fc;
        public static int label_order_detail_title16 = 0x7f1100fd;
        public static int label_order_detail_title2 = 0x7f1100fe;
        public static int label_order_detail_title3 = 0x7f1100ff;
        public static int label_order_detail_title4 = 0x7f110100;
        public static int label_order_detail_title5 = 0x7f110101;
        public static int label_order_detail_title6 = 0x7f110102;
        public static int label_order_detail_title7 = 0x7f110103;
        public static int label_order_detail_title8 = 0x7f110104;
        public static int label_order_detail_title9_1 = 0x7f110105;
        public static int label_order_detail_title9_2 = 0x7f110106;
        public static int label_order_dialog_btn_cancel = 0x7f110107;
        public static int label_order_dialog_btn_ok = 0x7f110108;
        public static int label_order_dialog_btn_reorder = 0x7f110109;
        public static int label_order_dialog_distance = 0x7f11010a;
        public static int label_order_dialog_dmemo = 0x7f11010b;
        public static int label_order_dialog_fee = 0x7f11010c;
        public static int label_order_dialog_smemo = 0x7f11010d;
        public static int label_order_dialog_text = 0x7f11010e;
        public static int label_order_dialog_title = 0x7f11010f;
        public static int label_order_request_text = 0x7f110110;
        public static int label_order_success = 0x7f110111;
        public static int label_order_timer_text = 0x7f110112;
        public static int label_price_search = 0x7f110113;
        public static int label_reorder_1 = 0x7f110114;
        public static int label_reorder_2 = 0x7f110115;
        public static int label_report_group_title1 = 0x7f110116;
        public static int label_report_group_title2 = 0x7f110117;
        public static int label_report_group_title3 = 0x7f110118;
        public static int label_report_group_title4 = 0x7f110119;
        /**
         * label_report_title1 to 11 follow the same text ordering: title1 at 0x011a, title10 and
         * title11 next, then title2 at 0x011d through title9 at 0x0124.
         */
        public static int label_report_title1 = 0x7f11011a;
        public static int label_report_title10 = 0x7f11011b;
        public static int label_report_title11 = 0x7f11011c;
        public static int label_report_title2 = 0x7f11011d;
        public static int label_report_title3 = 0x7f11011e;
        public static int label_report_title4 = 0x7f11011f;
        public static int label_report_title5 = 0x7f110120;
        public static int label_report_title6 = 0x7f110121;
        public static int label_report_title7 = 0x7f110122;
        public static int label_report_title8 = 0x7f110123;
        public static int label_report_title9 = 0x7f110124;
        public static int label_rider_hpnum = 0x7f110125;
        public static int label_search = 0x7f110126;
        public static int label_sudong = 0x7f110127;
        public static int label_tongjang_btn_close = 0x7f110128;
        public static int label_tongjang_btn_search1 = 0x7f110129;
        public static int label_tongjang_btn_search2 = 0x7f11012a;
        public static int loading_wait = 0x7f11012b;
        public static int location = 0x7f11012c;
        /**
         * The msg_ strings form one run from 0x016a to 0x017b. The three msg_recv_alive variants
         * are consecutive, with the unsuffixed one first.
         */
        public static int msg_alert_gps_fail = 0x7f11016a;
        public static int msg_alert_gps_msg = 0x7f11016b;
        public static int msg_alert_gps_title = 0x7f11016c;
        public static int msg_alert_gps_update = 0x7f11016d;
        public static int msg_alert_network_msg = 0x7f11016e;
        public static int msg_done_check = 0x7f11016f;
        public static int msg_gps_connected = 0x7f110170;
        public static int msg_network_connected = 0x7f110171;
        public static int msg_order_done_pc = 0x7f110172;
        public static int msg_order_fail_pc = 0x7f110173;
        public static int msg_order_wait_fail = 0x7f110174;
        public static int msg_order_wait_ok = 0x7f110175;
        public static int msg_order_wait_pc = 0x7f110176;
        public static int msg_recv_alive = 0x7f110177;
        public static int msg_recv_alive_need_gps = 0x7f110178;
        public static int msg_recv_alive_remove_mock_location = 0x7f110179;
        public static int msg_subscribe_failed = 0x7f11017a;
        public static int msg_token_fmt = 0x7f11017b;
        /**
         * The neterr_ strings pair a _msg with a _title for each case, with _msg first.
         * neterr_send_msg and neterr_sned_title are such a pair despite their differing middle
         * words.
         */
        public static int neterr_connect_msg = 0x7f1101ba;
        public static int neterr_connect_title = 0x7f1101bb;
        public static int neterr_default_msg = 0x7f1101bc;
        public static int neterr_default_title = 0x7f1101bd;
        public static int neterr_not_hade_msg = 0x7f1101be;
        public static int neterr_not_hade_title = 0x7f1101bf;
        public static int neterr_send_msg = 0x7f1101c0;
        public static int neterr_sned_title = 0x7f1101c1;
        public static int no = 0x7f1101c2;
        public static int no_cost_update = 0x7f1101c3;
        public static int now_location = 0x7f1101c4;
        public static int ok = 0x7f1101c5;
        /**
         * The preference_ strings are consecutive from 0x01cb to 0x01f7. Within each setting they
         * follow the text order dialogtitle, summary, title.
         */
        public static int preference_app_setting = 0x7f1101cb;
        public static int preference_card_view_summary = 0x7f1101cc;
        public static int preference_card_view_title = 0x7f1101cd;
        public static int preference_floating_summary = 0x7f1101ce;
        public static int preference_floating_title = 0x7f1101cf;
        public static int preference_order_cost_view_summary = 0x7f1101d0;
        public static int preference_order_cost_view_title = 0x7f1101d1;
        public static int preference_order_distance_view_summary = 0x7f1101d2;
        public static int preference_order_distance_view_title = 0x7f1101d3;
        public static int preference_order_dmemo_view_summary = 0x7f1101d4;
        public static int preference_order_dmemo_view_title = 0x7f1101d5;
        public static int preference_order_option_category = 0x7f1101d6;
        public static int preference_order_screen_category = 0x7f1101d7;
        public static int preference_order_sort_dialogtitle = 0x7f1101d8;
        public static int preference_order_sort_summary = 0x7f1101d9;
        public static int preference_order_sort_title = 0x7f1101da;
        public static int preference_order_text_size_dialogtitle = 0x7f1101db;
        public static int preference_order_text_size_summary = 0x7f1101dc;
        public static int preference_order_text_size_title = 0x7f1101dd;
        public static int preference_outsider_summary = 0x7f1101de;
        public static int preference_outsider_title = 0x7f1101df;
        public static int preference_reorder_view_summary = 0x7f1101e0;
        public static int preference_reorder_view_title = 0x7f1101e1;
        public static int preference_sound_autofail_summary = 0x7f1101e2;
        public static int preference_sound_autofail_title = 0x7f1101e3;
        public static int preference_sound_gps_summary = 0x7f1101e4;
        public static int preference_sound_gps_title = 0x7f1101e5;
        public static int preference_sound_login_summary = 0x7f1101e6;
        public static int preference_sound_login_title = 0x7f1101e7;
        public static int preference_sound_option_category = 0x7f1101e8;
        public static int preference_sound_order_auto_dialogtitle = 0x7f1101e9;
        public static int preference_sound_order_auto_summary = 0x7f1101ea;
        public static int preference_sound_order_auto_title = 0x7f1101eb;
        public static int preference_sound_order_sudong_dialogtitle = 0x7f1101ec;
        public static int preference_sound_order_sudong_summary = 0x7f1101ed;
        public static int preference_sound_order_sudong_title = 0x7f1101ee;
        public static int preference_sound_volume_summary = 0x7f1101ef;
        public static int preference_sound_volume_title = 0x7f1101f0;
        public static int preference_theme_dialogtitle = 0x7f1101f1;
        public static int preference_theme_option_category = 0x7f1101f2;
        public static int preference_theme_summary = 0x7f1101f3;
        public static int preference_theme_title = 0x7f1101f4;
        public static int preference_view_autofail_summary = 0x7f1101f5;
        public static int preference_view_autofail_title = 0x7f1101f6;
        public static int preference_view_option_category = 0x7f1101f7;
        public static int project_id = 0x7f1101f8;
        /**
         * The prompt_ strings run 0x01f9 to 0x0200, and radius follows immediately at 0x0201.
         */
        public static int prompt_auto_radius = 0x7f1101f9;
        public static int prompt_cancel = 0x7f1101fa;
        public static int prompt_gu = 0x7f1101fb;
        public static int prompt_money = 0x7f1101fc;
        public static int prompt_notice_type = 0x7f1101fd;
        public static int prompt_order_view = 0x7f1101fe;
        public static int prompt_rider_radius = 0x7f1101ff;
        public static int prompt_sudong_radius = 0x7f110200;
        public static int radius = 0x7f110201;
        public static int reconnect = 0x7f110202;
        public static int request = 0x7f110203;
        public static int rider_order_fee_save = 0x7f110204;
        /**
         * rider_state_change1 to 5 are consecutive (0x0205 to 0x0209), so rider_state_change1 plus
         * N-1 gives entry N.
         */
        public static int rider_state_change1 = 0x7f110205;
        public static int rider_state_change2 = 0x7f110206;
        public static int rider_state_change3 = 0x7f110207;
        public static int rider_state_change4 = 0x7f110208;
        public static int rider_state_change5 = 0x7f110209;
        /**
         * send_dest_filter at 0x020e follows rider_state_change5 at 0x0209.
         * title_activity_rider_order_fee then jumps to 0x0212.
         */
        public static int send_dest_filter = 0x7f11020e;
        public static int title_activity_rider_order_fee = 0x7f110212;
        /**
         * The title_ strings are consecutive from 0x0213 to 0x0230. yes at 0x7f110231 is the
         * highest string value listed.
         */
        public static int title_agree = 0x7f110213;
        public static int title_app_exit = 0x7f110214;
        public static int title_attend = 0x7f110215;
        public static int title_belong_change = 0x7f110216;
        public static int title_board_list = 0x7f110217;
        public static int title_caba = 0x7f110218;
        public static int title_caba_help = 0x7f110219;
        public static int title_caba_msg = 0x7f11021a;
        public static int title_dest_list = 0x7f11021b;
        public static int title_done_list = 0x7f11021c;
        public static int title_empty = 0x7f11021d;
        public static int title_fee_change = 0x7f11021e;
        public static int title_loading = 0x7f11021f;
        public static int title_locate_list = 0x7f110220;
        public static int title_main_menu = 0x7f110221;
        public static int title_map_search = 0x7f110222;
        public static int title_map_view = 0x7f110223;
        public static int title_money_list = 0x7f110224;
        public static int title_notice_list = 0x7f110225;
        public static int title_option = 0x7f110226;
        public static int title_order_defail = 0x7f110227;
        public static int title_order_list = 0x7f110228;
        public static int title_price_list = 0x7f110229;
        public static int title_report = 0x7f11022a;
        public static int title_rider_fee = 0x7f11022b;
        public static int title_rider_info = 0x7f11022c;
        public static int title_rider_memo = 0x7f11022d;
        public static int title_rider_phone = 0x7f11022e;
        public static int title_shuttle_view = 0x7f11022f;
        public static int title_tongjang_list = 0x7f110230;
        public static int yes = 0x7f110231;
    }

    /**
     * Style identifiers under the upper half 0x7f12. Here the listing order is not numeric order:
     * Button is 0x0121, Button2 is 0x0123 and Button_Shape_White is 0x0122. Text order cannot be
     * used to predict a style's identifier, even among neighbours.
     */
    public static final class style {
        private style() {
        }

        /**
         * The AppTheme variants are consecutive from 0x0009 to 0x000e. The next style,
         * BoardAddTextView, jumps to 0x011f.
         */
        public static int AppTheme = 0x7f120009;
        public static int AppTheme_AppBarOverlay = 0x7f12000a;
        public static int AppTheme_NoActionBar = 0x7f12000b;
        public static int AppTheme_NoActionBar_AppBarOverlay = 0x7f12000c;
        public static int AppTheme_NoActionBar_PopupOverlay = 0x7f12000d;
        public static int AppTheme_PopupOverlay = 0x7f12000e;
        public static int BoardAddTextView = 0x7f12011f;
        public static int BoardEditText = 0x7f120120;
        public static int Button = 0x7f120121;
        public static int Button2 = 0x7f120123;
        /**
         * Listed after Button2 yet numerically between Button and Button2.
         */
        public static int Button_Shape_White = 0x7f120122;
        /**
         * CloseButton1 to CloseButton5 run 0x0127 to 0x012b, so CloseButton1 plus N-1 gives
         * CloseButtonN for N from 1 to 5.
         */
        public static int CloseButton1 = 0x7f120127;
        public static int CloseButton2 = 0x7f120128;
        public static int CloseButton3 = 0x7f120129;
        public static int CloseButton4 = 0x7f12012a;
        public static int CloseButton5 = 0x7f12012b;
        public static int DestButton = 0x7f12012c;
        public static int DestEditText = 0x7f12012d;
        public static int EmptyText = 0x7f12012e;
        public static int LayoutButton = 0x7f12012f;
        public static int LineH = 0x7f120130;
        public static int LineW = 0x7f120131;
        public static int MyAppearance = 0x7f120146;
        public static int MyEditText = 0x7f120147;
        /**
         * Each of the OrderDetailLabel, OrderReq, RiderInfoLabel and RiderReportLabel groups
         * places its base style first, with the underscored variants on the following values.
         * OrderReq, for example, is 0x014b and its three variants are 0x014c to 0x014e.
         */
        public static int OrderDetailLabel = 0x7f120148;
        public static int OrderDetailLabel_Body = 0x7f120149;
        public static int OrderDetailLabel_Title = 0x7f12014a;
        public static int OrderReq = 0x7f12014b;
        public static int OrderReq_Data = 0x7f12014c;
        public static int OrderReq_Space = 0x7f12014d;
        public static int OrderReq_Title = 0x7f12014e;
        public static int RiderInfoLabel = 0x7f12015d;
        public static int RiderInfoLabel_EditBody = 0x7f12015e;
        public static int RiderInfoLabel_Title = 0x7f12015f;
        public static int RiderReportLabel = 0x7f120160;
        public static int RiderReportLabel_EditBody = 0x7f120161;
        public static int RiderReportLabel_GroupTitle = 0x7f120162;
        public static int RiderReportLabel_Title = 0x7f120163;
        public static int SingleChoiceButton = 0x7f1201b0;
        public static int SmallButton = 0x7f1201b1;
        /**
         * Theme_MyDialogTheme is 0x029c. The lower-case myTheme_ entries start at 0x0486, and
         * numberPickerCustomSize at 0x0488 is the highest style listed.
         */
        public static int Theme_MyDialogTheme = 0x7f12029c;
        public static int myTheme_ActionBar = 0x7f120486;
        public static int myTheme_ActionBar_Text = 0x7f120487;
        public static int numberPickerCustomSize = 0x7f120488;
    }

    /**
     * Links attribute identifiers to positions. The array lists the attribute values, and each
     * index field gives the position of one attribute in that array. Unlike the other groups, the
     * values here are a mix of an index and full identifiers, so they do not share one upper half.
     */
    public static final class styleable {
        private styleable() {
        }

        /**
         * Has no initialiser, so it holds the int default 0. That is the position of the only
         * element of MaxHeightScrollView, so reading
         * MaxHeightScrollView[MaxHeightScrollView_mhs_maxHeight] gives 0x7f0402fa, the same value
         * as attr.mhs_maxHeight. If another attribute were added ahead of it in the array, this
         * field would need an explicit value to keep pointing at the right slot.
         */
        public static int MaxHeightScrollView_mhs_maxHeight;
        /**
         * Holds one element equal to attr.mhs_maxHeight. Both the field and its elements are
         * writable, so replacing the array or changing its element changes what every later lookup
         * through the index field returns.
         */
        public static int[] MaxHeightScrollView = {
                0x7f0402fa
        };
    }

    /**
     * Holds two xml identifiers under the upper half 0x7f14, starting at 0x0001 rather than
     * 0x0000.
     */
    public static final class xml {
        private xml() {
        }

        /**
         * preferences (0x7f140001) and provider_paths (0x7f140002) are consecutive and are the
         * only xml entries listed.
         */
        public static int preferences = 0x7f140001;
        public static int provider_paths = 0x7f140002;
    }
}
