/*
 * Lists the integer ids of the app's attribute resources, one public static final int constant per
 * attribute name, all under package 0x7f with type byte 0x01. In Android, an attribute id names a
 * slot that a theme or style fills; it does not hold a value itself. The class is final and
 * stateless. Its constants are compile-time values that Java copies into every class that reads
 * them.
 */
package cn.edu.garmero.wordsnet_d;

public final class R$attr {
    /**
     * Java names are case sensitive, so Width with a capital W is its own field with its own id,
     * 0x7f0100e3. Code must spell it exactly as written.
     */
    public static final int Width=0x7f0100e3;
    /**
     * The action bar fields are not numbered in field order. actionBarDivider is 0x7f01011d, yet
     * actionBarPopupTheme two lines down is 0x7f010117, so neighbouring fields cannot be assumed
     * to hold neighbouring ids.
     */
    public static final int actionBarDivider=0x7f01011d;
    public static final int actionBarItemBackground=0x7f01011e;
    public static final int actionBarPopupTheme=0x7f010117;
    public static final int actionBarSize=0x7f01011c;
    public static final int actionBarSplitStyle=0x7f010119;
    public static final int actionBarStyle=0x7f010118;
    public static final int actionBarTabBarStyle=0x7f010113;
    public static final int actionBarTabStyle=0x7f010112;
    public static final int actionBarTabTextStyle=0x7f010114;
    public static final int actionBarTheme=0x7f01011a;
    public static final int actionBarWidgetTheme=0x7f01011b;
    public static final int actionButtonStyle=0x7f010135;
    public static final int actionDropDownStyle=0x7f010130;
    /**
     * actionLayout, actionViewClass and actionProviderClass sit at 0x7f0100cf, 0x7f0100d0 and
     * 0x7f0100d1. The other action fields lie near 0x7f010112 to 0x7f01013c, and the gap between
     * the two groups carries no meaning for code that compares ids.
     */
    public static final int actionLayout=0x7f0100cf;
    public static final int actionMenuTextAppearance=0x7f01011f;
    public static final int actionMenuTextColor=0x7f010120;
    public static final int actionModeBackground=0x7f010123;
    public static final int actionModeCloseButtonStyle=0x7f010122;
    public static final int actionModeCloseDrawable=0x7f010125;
    public static final int actionModeCopyDrawable=0x7f010127;
    public static final int actionModeCutDrawable=0x7f010126;
    public static final int actionModeFindDrawable=0x7f01012b;
    public static final int actionModePasteDrawable=0x7f010128;
    public static final int actionModePopupWindowStyle=0x7f01012d;
    public static final int actionModeSelectAllDrawable=0x7f010129;
    public static final int actionModeShareDrawable=0x7f01012a;
    public static final int actionModeSplitBackground=0x7f010124;
    public static final int actionModeStyle=0x7f010121;
    public static final int actionModeWebSearchDrawable=0x7f01012c;
    public static final int actionOverflowButtonStyle=0x7f010115;
    public static final int actionOverflowMenuStyle=0x7f010116;
    public static final int actionProviderClass=0x7f0100d1;
    public static final int actionViewClass=0x7f0100d0;
    public static final int activityChooserViewStyle=0x7f01013c;
    /**
     * affix_cn holds 0x7f010000, entry 0 of this type. From here to write_view_icon_restart at
     * 0x7f01008d, one block of names takes ids in alphabetical order, as affix_ji at 0x7f010001
     * and answer_bg at 0x7f010002 show. Other names, such as navigationMode at 0x7f01008e, lie
     * above that block.
     */
    public static final int affix_cn=0x7f010000;
    public static final int affix_ji=0x7f010001;
    public static final int angle=0x7f0100d7;
    public static final int answer_bg=0x7f010002;
    /**
     * background, backgroundStacked and backgroundSplit hold 0x7f010096, 0x7f010097 and 0x7f010098
     * in that id order, even though backgroundSplit is declared before backgroundStacked.
     */
    public static final int background=0x7f010096;
    public static final int backgroundSplit=0x7f010098;
    public static final int backgroundStacked=0x7f010097;
    public static final int barSize=0x7f0100c1;
    public static final int black_gray_text_color=0x7f010003;
    public static final int book_bg=0x7f010004;
    public static final int book_bg_without_bottom=0x7f010005;
    public static final int book_top_bg=0x7f010006;
    /**
     * borderColor, borderRadius and borderWidth are separate attributes from border_color and
     * border_width a few lines down. The camel-case and underscore spellings carry different ids,
     * for example 0x7f0100df against 0x7f0100b5 for the colour, so setting one in a style does not
     * set the other.
     */
    public static final int borderColor=0x7f0100df;
    public static final int borderRadius=0x7f0100de;
    public static final int borderWidth=0x7f0100dd;
    public static final int border_color=0x7f0100b5;
    public static final int border_width=0x7f0100b4;
    public static final int bottomEdgeSwipeOffset=0x7f010100;
    public static final int btn_difficulty=0x7f010007;
    public static final int btn_game=0x7f010008;
    public static final int btn_huanbo=0x7f010009;
    public static final int buttonBarButtonStyle=0x7f010137;
    public static final int buttonBarStyle=0x7f010136;
    public static final int calendar_bottom=0x7f01000a;
    public static final int calendar_bottom_text=0x7f01000b;
    public static final int calendar_divider_color=0x7f01000c;
    public static final int calendar_week=0x7f01000d;
    public static final int changeInterval=0x7f0100af;
    public static final int choice_error_bg=0x7f01000e;
    public static final int choice_error_divider=0x7f01000f;
    /**
     * The four civ_ fields form one consecutive run, from civ_border_width at 0x7f0100b0 to
     * civ_fill_color at 0x7f0100b3. They are distinct from border_width and border_color, which
     * follow at 0x7f0100b4 and 0x7f0100b5.
     */
    public static final int civ_border_color=0x7f0100b1;
    public static final int civ_border_overlay=0x7f0100b2;
    public static final int civ_border_width=0x7f0100b0;
    public static final int civ_fill_color=0x7f0100b3;
    public static final int clickToClose=0x7f010102;
    public static final int closeIcon=0x7f0100f0;
    public static final int closeItemLayout=0x7f0100a6;
    public static final int collapseContentDescription=0x7f010167;
    public static final int collapseIcon=0x7f010166;
    public static final int color=0x7f0100bb;
    /**
     * The colour role attributes run consecutively in id order: colorPrimary 0x7f010155,
     * colorPrimaryDark 0x7f010156, colorAccent 0x7f010157, then colorControlNormal,
     * colorControlActivated, colorControlHighlight, colorButtonNormal and colorSwitchThumbNormal
     * up to 0x7f01015c. The fields, however, are listed alphabetically.
     */
    public static final int colorAccent=0x7f010157;
    public static final int colorButtonNormal=0x7f01015b;
    public static final int colorControlActivated=0x7f010159;
    public static final int colorControlHighlight=0x7f01015a;
    public static final int colorControlNormal=0x7f010158;
    /**
     * colorMovingPoint and colorPoints, at 0x7f0100d3 and 0x7f0100d4, share the color prefix with
     * the colour roles above but sit in a different range, next to nums at 0x7f0100d5 and space at
     * 0x7f0100d6. A name prefix says nothing about where an id falls.
     */
    public static final int colorMovingPoint=0x7f0100d3;
    public static final int colorPoints=0x7f0100d4;
    public static final int colorPrimary=0x7f010155;
    public static final int colorPrimaryDark=0x7f010156;
    public static final int colorSwitchThumbNormal=0x7f01015c;
    public static final int commitIcon=0x7f0100f4;
    /**
     * In id order, contentInsetStart at 0x7f0100a0 comes first, then contentInsetEnd at
     * 0x7f0100a1, Left and Right. The fields, by contrast, read End, Left, Right, Start.
     */
    public static final int contentInsetEnd=0x7f0100a1;
    public static final int contentInsetLeft=0x7f0100a2;
    public static final int contentInsetRight=0x7f0100a3;
    public static final int contentInsetStart=0x7f0100a0;
    public static final int customNavigationLayout=0x7f010099;
    public static final int debugDraw=0x7f0100c6;
    public static final int dialog=0x7f010010;
    public static final int dialog_bottom=0x7f010011;
    public static final int dialog_lv_divider=0x7f010012;
    public static final int dialog_top=0x7f010013;
    public static final int direction=0x7f010103;
    public static final int disableChildrenWhenDisabled=0x7f0100fb;
    public static final int displayOptions=0x7f01008f;
    public static final int divide_color=0x7f010014;
    public static final int divider=0x7f010095;
    public static final int dividerHorizontal=0x7f01013b;
    public static final int dividerPadding=0x7f0100cd;
    public static final int dividerVertical=0x7f01013a;
    /**
     * The dots ids do not follow the alphabetical listing. dotsViewHeight is 0x7f0100a9, then
     * dotsSpacing 0x7f0100aa, dotsFocusImage 0x7f0100ab, dotsBlurImage 0x7f0100ac, dotsBackground
     * 0x7f0100ad and dotsBgAlpha 0x7f0100ae, with changeInterval at 0x7f0100af closing the run.
     */
    public static final int dotsBackground=0x7f0100ad;
    public static final int dotsBgAlpha=0x7f0100ae;
    public static final int dotsBlurImage=0x7f0100ac;
    public static final int dotsFocusImage=0x7f0100ab;
    public static final int dotsSpacing=0x7f0100aa;
    public static final int dotsViewHeight=0x7f0100a9;
    public static final int download_popup_bg_head=0x7f010015;
    /**
     * drag_edge at 0x7f0100fc opens a consecutive run that is scattered through the alphabetical
     * listing: leftEdgeSwipeOffset 0x7f0100fd, rightEdgeSwipeOffset 0x7f0100fe, topEdgeSwipeOffset
     * 0x7f0100ff, bottomEdgeSwipeOffset 0x7f010100, show_mode 0x7f010101, clickToClose 0x7f010102
     * and direction 0x7f010103.
     */
    public static final int drag_edge=0x7f0100fc;
    public static final int drawableSize=0x7f0100bd;
    public static final int drawerArrowStyle=0x7f010016;
    public static final int dropDownListViewStyle=0x7f01014d;
    public static final int dropdownListPreferredItemHeight=0x7f010131;
    public static final int dyword_bg=0x7f010017;
    public static final int earn_wealth_bg=0x7f010018;
    public static final int editTextBackground=0x7f010142;
    public static final int editTextColor=0x7f010141;
    public static final int elevation=0x7f0100a4;
    public static final int end_close_icon=0x7f010019;
    public static final int end_study_dialog_text_color=0x7f01001a;
    public static final int exp_bg_color=0x7f01001b;
    public static final int expandActivityOverflowButtonDrawable=0x7f0100a8;
    public static final int fb_date_bg=0x7f01001c;
    public static final int fb_dev_reply_bg=0x7f01001d;
    public static final int feed_back_bottom=0x7f01001e;
    public static final int feed_back_bottom_divider=0x7f01001f;
    /**
     * gapBetweenBars at 0x7f0100be belongs to a consecutive run from color at 0x7f0100bb to
     * thickness at 0x7f0100c2. The run also holds spinBars 0x7f0100bc, drawableSize 0x7f0100bd,
     * topBottomBarArrowSize 0x7f0100bf, middleBarArrowSize 0x7f0100c0 and barSize 0x7f0100c1.
     */
    public static final int gapBetweenBars=0x7f0100be;
    public static final int goIcon=0x7f0100f1;
    public static final int gray_button=0x7f010020;
    public static final int green_button=0x7f010021;
    public static final int green_button1=0x7f010022;
    public static final int h_line_orange=0x7f010023;
    /**
     * height is 0x7f010024, inside the low alphabetical block and far from Width at 0x7f0100e3, so
     * the two are not neighbours by id.
     */
    public static final int height=0x7f010024;
    public static final int hideOnContentScroll=0x7f01009f;
    public static final int hint_gray_text_color=0x7f010025;
    public static final int homeAsUpIndicator=0x7f010134;
    public static final int homeLayout=0x7f01009a;
    public static final int horizontalSpacing=0x7f0100c3;
    public static final int hoverColor=0x7f0100e0;
    public static final int huanbo_bg=0x7f010026;
    public static final int huanbo_hint_color=0x7f010027;
    public static final int huanbo_listen_linearlayout_bg=0x7f010028;
    public static final int huanbo_state_bg=0x7f010029;
    public static final int icon=0x7f010093;
    public static final int icon_share=0x7f01002a;
    /**
     * From layout at 0x7f0100ed, ids run consecutively through iconifiedByDefault 0x7f0100ee,
     * queryHint 0x7f0100ef, closeIcon 0x7f0100f0, goIcon 0x7f0100f1, searchIcon 0x7f0100f2,
     * voiceIcon 0x7f0100f3, commitIcon 0x7f0100f4, suggestionRowLayout 0x7f0100f5, queryBackground
     * 0x7f0100f6 and submitBackground 0x7f0100f7.
     */
    public static final int iconifiedByDefault=0x7f0100ee;
    public static final int indeterminateProgressStyle=0x7f01009c;
    public static final int indicator_corner_bg=0x7f01002b;
    public static final int initialActivityCount=0x7f0100a7;
    public static final int isFill=0x7f0100da;
    public static final int isLightTheme=0x7f01002c;
    public static final int itemPadding=0x7f01009e;
    public static final int iwordTabIndicatorStyle=0x7f01002d;
    public static final int layout=0x7f0100ed;
    /**
     * layout_newLine 0x7f0100c7, layout_horizontalSpacing 0x7f0100c8 and layout_verticalSpacing
     * 0x7f0100c9 have ids separate from horizontalSpacing 0x7f0100c3 and verticalSpacing
     * 0x7f0100c4. The layout_ prefix names a different attribute, not an alias.
     */
    public static final int layout_horizontalSpacing=0x7f0100c8;
    public static final int layout_newLine=0x7f0100c7;
    public static final int layout_verticalSpacing=0x7f0100c9;
    public static final int leader_board_bg=0x7f01002e;
    public static final int leader_board_divider=0x7f01002f;
    public static final int leader_board_name=0x7f010030;
    public static final int learnplan_change_bg0=0x7f010031;
    public static final int learnplan_change_bg1=0x7f010032;
    public static final int learnplan_change_bg2=0x7f010033;
    public static final int learnplan_change_stroke_bg=0x7f010034;
    public static final int leftEdgeSwipeOffset=0x7f0100fd;
    public static final int left_days_tv_color=0x7f010035;
    public static final int limitCount=0x7f0100ca;
    public static final int listChoiceBackgroundIndicator=0x7f010154;
    public static final int listPopupWindowStyle=0x7f01014e;
    public static final int listPreferredItemHeight=0x7f010148;
    public static final int listPreferredItemHeightLarge=0x7f01014a;
    public static final int listPreferredItemHeightSmall=0x7f010149;
    public static final int listPreferredItemPaddingLeft=0x7f01014b;
    public static final int listPreferredItemPaddingRight=0x7f01014c;
    public static final int list_center_item_bg=0x7f010036;
    public static final int listen_btn_bg=0x7f010037;
    public static final int listview_clicked_color=0x7f010038;
    public static final int loading_anim=0x7f010039;
    public static final int login_background=0x7f01003a;
    public static final int login_input_background_bottom=0x7f01003b;
    public static final int login_input_background_middle=0x7f01003c;
    public static final int login_input_background_top=0x7f01003d;
    public static final int logo=0x7f010094;
    public static final int main_bg=0x7f01003e;
    public static final int main_bg_color=0x7f01003f;
    public static final int main_bg_titlebar=0x7f010040;
    public static final int main_solid_color=0x7f010041;
    /**
     * Several similar names are distinct attributes: max at 0x7f0100eb and roundMax at 0x7f0100e7,
     * roundColor at 0x7f0100e1 and round_color at 0x7f010054, and roundProgressColor at 0x7f0100e9
     * and round_progress_color at 0x7f010055. Each name resolves only its own id.
     */
    public static final int max=0x7f0100eb;
    public static final int maxButtonHeight=0x7f010164;
    public static final int measureWithLargestChild=0x7f0100cb;
    public static final int menu_divider=0x7f010042;
    public static final int middleBarArrowSize=0x7f0100c0;
    public static final int mine_gridview_item_bg=0x7f010043;
    public static final int mode34_hint_color=0x7f010044;
    public static final int my_small_class_rule_bg=0x7f010045;
    public static final int navigationContentDescription=0x7f010169;
    public static final int navigationIcon=0x7f010168;
    public static final int navigationMode=0x7f01008e;
    public static final int note_checkbox_selector=0x7f010046;
    public static final int nums=0x7f0100d5;
    public static final int orange_button=0x7f010047;
    public static final int orientation=0x7f0100c5;
    public static final int overlapAnchor=0x7f0100db;
    /**
     * paddingEnd at 0x7f01016e and paddingStart at 0x7f01016d carry the app's package byte 0x7f,
     * so they are the app's own attributes. Platform attribute ids use package byte 0x01 instead.
     * padding_percentage sits just below them at 0x7f01016c.
     */
    public static final int paddingEnd=0x7f01016e;
    public static final int paddingStart=0x7f01016d;
    public static final int padding_percentage=0x7f01016c;
    public static final int panelBackground=0x7f010151;
    public static final int panelMenuListTheme=0x7f010153;
    public static final int panelMenuListWidth=0x7f010152;
    public static final int popupMenuStyle=0x7f01013f;
    public static final int popupPromptView=0x7f0100fa;
    public static final int popupTheme=0x7f0100a5;
    public static final int popupWindowStyle=0x7f010140;
    public static final int preserveIconSpacing=0x7f0100d2;
    public static final int progressBarPadding=0x7f01009d;
    public static final int progressBarStyle=0x7f01009b;
    public static final int progressColor=0x7f0100e2;
    /**
     * progress_bar and progress_bar_consolidate_1 to _4 take 0x7f010048 to 0x7f01004c in order, so
     * each numbered suffix matches its place in the run.
     */
    public static final int progress_bar=0x7f010048;
    public static final int progress_bar_consolidate_1=0x7f010049;
    public static final int progress_bar_consolidate_2=0x7f01004a;
    public static final int progress_bar_consolidate_3=0x7f01004b;
    public static final int progress_bar_consolidate_4=0x7f01004c;
    public static final int progress_bar_secondary_color=0x7f01004d;
    public static final int progress_bg=0x7f01004e;
    public static final int prompt=0x7f0100f8;
    public static final int queryBackground=0x7f0100f6;
    public static final int queryHint=0x7f0100ef;
    public static final int question_bg=0x7f01004f;
    /**
     * angle at 0x7f0100d7 starts a run that continues with radiusNormal 0x7f0100d8, radiusFocus
     * 0x7f0100d9 and isFill 0x7f0100da. Note that radiusNormal precedes radiusFocus by id,
     * although the listing puts radiusFocus first.
     */
    public static final int radiusFocus=0x7f0100d9;
    public static final int radiusNormal=0x7f0100d8;
    public static final int regular_bg=0x7f010050;
    public static final int relation_cn_string=0x7f010051;
    public static final int relationship_text=0x7f010052;
    public static final int rest_button=0x7f010053;
    public static final int rightEdgeSwipeOffset=0x7f0100fe;
    public static final int roundColor=0x7f0100e1;
    public static final int roundMax=0x7f0100e7;
    public static final int roundProgressColor=0x7f0100e9;
    public static final int roundWidth=0x7f0100ea;
    public static final int round_color=0x7f010054;
    public static final int round_progress_color=0x7f010055;
    public static final int searchIcon=0x7f0100f2;
    public static final int searchViewStyle=0x7f010147;
    public static final int search_bg=0x7f010056;
    public static final int select_book_title_bg=0x7f010057;
    public static final int selectableItemBackground=0x7f010138;
    public static final int selectableItemBackgroundBorderless=0x7f010139;
    public static final int setting_bg=0x7f010058;
    public static final int setting_bg_bottom=0x7f010059;
    public static final int setting_bg_normal=0x7f01005a;
    public static final int setting_bg_top=0x7f01005b;
    public static final int setting_plan_endtime_bg=0x7f01005c;
    public static final int setting_text_color1=0x7f01005d;
    public static final int setting_text_color2=0x7f01005e;
    public static final int setting_text_color3=0x7f01005f;
    public static final int setting_text_color4=0x7f010060;
    public static final int setting_text_color5=0x7f010061;
    public static final int setting_time_words_num_bg=0x7f010062;
    public static final int shadow_color=0x7f0100b6;
    public static final int shadow_width=0x7f0100b7;
    public static final int shape=0x7f0100b9;
    public static final int share_dialog_bg=0x7f010063;
    public static final int share_icon_bg=0x7f010064;
    public static final int showAsAction=0x7f0100ce;
    public static final int showDividers=0x7f0100cc;
    public static final int showText=0x7f01010a;
    public static final int show_mode=0x7f010101;
    public static final int slide_menu_bg=0x7f010065;
    public static final int small_class_data_text_color=0x7f010066;
    public static final int solidColor=0x7f0100e5;
    public static final int space=0x7f0100d6;
    public static final int spell_dialog_bg=0x7f010067;
    public static final int spell_dialog_bg_blur=0x7f010068;
    public static final int spell_icon=0x7f010069;
    public static final int spinBars=0x7f0100bc;
    public static final int spinnerDropDownItemStyle=0x7f010133;
    public static final int spinnerMode=0x7f0100f9;
    public static final int spinnerStyle=0x7f010132;
    public static final int splitTrack=0x7f010109;
    public static final int state_above_anchor=0x7f0100dc;
    public static final int stroke_bg_black=0x7f01006a;
    public static final int study_extand_bottom_item_bg=0x7f01006b;
    public static final int study_extand_left_img_bg=0x7f01006c;
    public static final int study_extand_left_img_text_color=0x7f01006d;
    public static final int study_extand_left_img_title_color=0x7f01006e;
    public static final int study_word_detail_cn_word_color=0x7f01006f;
    public static final int style=0x7f0100e8;
    public static final int submitBackground=0x7f0100f7;
    public static final int subtitle=0x7f010090;
    public static final int subtitleTextAppearance=0x7f01015e;
    public static final int subtitleTextStyle=0x7f010092;
    public static final int suggestionRowLayout=0x7f0100f5;
    /**
     * svg at 0x7f0100ec and svg_raw_resource at 0x7f0100ba are two separate attributes. The second
     * sits in the run right after shape at 0x7f0100b9, not beside svg.
     */
    public static final int svg=0x7f0100ec;
    public static final int svg_raw_resource=0x7f0100ba;
    /**
     * switchMinWidth at 0x7f010107 lies in a run from track 0x7f010104 through thumbTextPadding
     * 0x7f010105, switchTextAppearance 0x7f010106, switchPadding 0x7f010108, splitTrack 0x7f010109
     * and showText 0x7f01010a. switchStyle stands apart at 0x7f010143.
     */
    public static final int switchMinWidth=0x7f010107;
    public static final int switchPadding=0x7f010108;
    public static final int switchStyle=0x7f010143;
    public static final int switchTextAppearance=0x7f010106;
    public static final int tab_bg_color=0x7f010070;
    public static final int tab_indicator_divider=0x7f010071;
    public static final int tab_indicator_selector=0x7f010072;
    public static final int test_bg1=0x7f010073;
    public static final int textAllCaps=0x7f0100b8;
    public static final int textAppearanceLargePopupMenu=0x7f01012e;
    public static final int textAppearanceListItem=0x7f01014f;
    public static final int textAppearanceListItemSmall=0x7f010150;
    public static final int textAppearanceSearchResultSubtitle=0x7f010145;
    public static final int textAppearanceSearchResultTitle=0x7f010144;
    public static final int textAppearanceSmallPopupMenu=0x7f01012f;
    public static final int textColor=0x7f0100e4;
    public static final int textColorSearchUrl=0x7f010146;
    public static final int textSize=0x7f0100e6;
    public static final int text_color_for_huanbo_hint=0x7f010074;
    /**
     * theme at 0x7f010165 and popupTheme at 0x7f0100a5 are separate attributes with no shared id
     * range.
     */
    public static final int theme=0x7f010165;
    public static final int thickness=0x7f0100c2;
    public static final int thumbTextPadding=0x7f010105;
    /**
     * titleMargins at 0x7f01015f comes before its four parts in id order: titleMarginStart
     * 0x7f010160, titleMarginEnd 0x7f010161, titleMarginTop 0x7f010162 and titleMarginBottom
     * 0x7f010163. The fields, however, are listed Bottom, End, Start, Top.
     */
    public static final int titleMarginBottom=0x7f010163;
    public static final int titleMarginEnd=0x7f010161;
    public static final int titleMarginStart=0x7f010160;
    public static final int titleMarginTop=0x7f010162;
    public static final int titleMargins=0x7f01015f;
    public static final int titleTextAppearance=0x7f01015d;
    public static final int titleTextStyle=0x7f010091;
    /**
     * title is listed after titleTextStyle, yet it holds 0x7f010075 in the low alphabetical block,
     * while titleTextStyle is 0x7f010091. Each value is written out explicitly, so reordering
     * fields in this class changes no id.
     */
    public static final int title=0x7f010075;
    public static final int title_bar_word_color=0x7f010076;
    public static final int titlebar_search_view_bg=0x7f010077;
    public static final int toolbarNavigationButtonStyle=0x7f01013e;
    public static final int toolbarStyle=0x7f01013d;
    public static final int topBottomBarArrowSize=0x7f0100bf;
    public static final int topEdgeSwipeOffset=0x7f0100ff;
    public static final int track=0x7f010104;
    /**
     * triangle_solid_color at 0x7f01016a and triangle_percentage at 0x7f01016b are listed in the
     * reverse of their id order.
     */
    public static final int triangle_percentage=0x7f01016b;
    public static final int triangle_solid_color=0x7f01016a;
    public static final int unit_list_divider=0x7f010078;
    public static final int unit_list_divider2=0x7f010079;
    public static final int verticalSpacing=0x7f0100c4;
    public static final int view_dialog_btn=0x7f01007a;
    public static final int view_dialog_content_bg=0x7f01007b;
    public static final int view_dialog_left_btn=0x7f01007c;
    public static final int view_dialog_right_btn=0x7f01007d;
    public static final int view_dialog_title_bg=0x7f01007e;
    public static final int voiceIcon=0x7f0100f3;
    public static final int wallpaper_button_bg_selector=0x7f01007f;
    public static final int white_gray_text_color=0x7f010080;
    /**
     * The window attributes run consecutively from windowActionBar 0x7f01010b through
     * windowActionBarOverlay 0x7f01010c and windowActionModeOverlay 0x7f01010d. Then come
     * windowFixedWidthMajor 0x7f01010e, windowFixedHeightMinor 0x7f01010f, windowFixedWidthMinor
     * 0x7f010110 and windowFixedHeightMajor 0x7f010111, an order that differs from the listing.
     */
    public static final int windowActionBar=0x7f01010b;
    public static final int windowActionBarOverlay=0x7f01010c;
    public static final int windowActionModeOverlay=0x7f01010d;
    public static final int windowFixedHeightMajor=0x7f010111;
    public static final int windowFixedHeightMinor=0x7f01010f;
    public static final int windowFixedWidthMajor=0x7f01010e;
    public static final int windowFixedWidthMinor=0x7f010110;
    public static final int window_check_logout_bottom=0x7f010081;
    public static final int window_check_logout_middle=0x7f010082;
    public static final int window_check_logout_top=0x7f010083;
    public static final int word_book_bg_selector=0x7f010084;
    public static final int word_inner_divider=0x7f010085;
    public static final int word_note_item_phe=0x7f010086;
    public static final int word_note_item_translation=0x7f010087;
    public static final int word_note_item_word=0x7f010088;
    public static final int write_popup_bg_tail=0x7f010089;
    public static final int write_view_icon_close=0x7f01008a;
    public static final int write_view_icon_hint=0x7f01008b;
    public static final int write_view_icon_play_voice=0x7f01008c;
    /**
     * write_view_icon_restart at 0x7f01008d closes the low alphabetical block. Every field here is
     * public static final, so nothing can be reassigned at run time and there is no instance state
     * to set up.
     */
    public static final int write_view_icon_restart=0x7f01008d;
}
