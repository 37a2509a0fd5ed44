#!/bin/sh
# Makes the plain placeholder faces of the app's image buttons in src/main/res/drawable/: one
# solid rounded shape each, in its own colour, with a short word for what the button does.
# States of one button (pressed, on/off, day/night, disabled) keep the word and change the colour.
# Needs ImageMagick's convert (/usr/bin/convert) and the WenQuanYi Zen Hei font.
# Run from anywhere: sh build/data/make_buttons.sh
set -e
cd "$(dirname "$0")/../../src/main/res/drawable"
FONT=/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc

# mk NAME WIDTH HEIGHT SHAPE_COLOUR TEXT_COLOUR WORD (sizes in px of drawable/, that is dp; \\n breaks a line)
mk() {
    r=$(($3 / 5))
    /usr/bin/convert -size "$2x$3" xc:none -fill "$4" \
        -draw "roundrectangle 0,0 $(($2 - 1)),$(($3 - 1)) $r,$r" \
        \( -size "$(($2 * 88 / 100))x$(($3 * 70 / 100))" -background none -fill "$5" \
           -font "$FONT" -gravity center label:"$6" \) \
        -gravity center -composite -strip "PNG32:$1.png"
}

# First-run guide, last page
mk res_guide_guest 120 48 '#616161' white 游客试用
mk res_guide_login 120 48 '#1E88E5' white 登录
mk res_guide_start 160 48 '#43A047' white 开始

# Leave the screen
mk res_back_arrow 48 48 '#37474F' white 返回
mk webview_close 48 48 '#D81B60' white 关闭
mk webview_close_pressed 48 48 '#880E4F' white 关闭
mk btn_close 48 48 '#AD1457' white 关闭
mk btn_home 48 48 '#00838F' white 首页

# Reading an essay
mk btn_font 48 48 '#6D4C41' white 字号
mk btn_light 48 48 '#F9A825' '#212121' 亮度
mk sentence_translate 96 96 '#00897B' white 译

# Text fields
mk btn_clear 48 48 '#757575' white 清除
mk btn_search 48 48 '#0097A7' white 搜索

# Writing a word
mk btn_hint 48 48 '#FFB300' '#212121' 提示
mk btn_rewrite 48 48 '#5E35B1' white 重写

# Word sound: ready, pressed, night, not ready (day and night)
mk play_ico 48 48 '#3949AB' white 发音
mk play_ico_pressed 48 48 '#1A237E' white 发音
mk play_ico_night 48 48 '#283593' '#C5CAE9' 发音
mk play_ico_disable 48 48 '#E0E0E0' '#616161' 发音
mk write_view_play_ico_unclickable 48 48 '#E0E0E0' '#616161' 发音
mk write_view_play_ico_unclickable_night 48 48 '#424242' '#9E9E9E' 发音

# Paging
mk btn_prev_day 48 48 '#00897B' white 前一天
mk btn_next_day 48 48 '#0277BD' white 后一天
mk btn_prev_month 48 48 '#039BE5' white 上月
mk btn_next_month 48 48 '#3949AB' white 下月
mk btn_prev_year 48 48 '#00796B' white 上年
mk btn_next_year 48 48 '#6D4C41' white 下年
mk btn_prev_book 48 48 '#00897B' white 上一本
mk btn_next_book 48 48 '#0277BD' white 下一本
mk punch_year 48 48 '#7E57C2' white 按年
mk punch_month 48 48 '#00897B' white 按月

# Sharing
mk btn_share 48 48 '#F4511E' white 分享
mk btn_share_pressed 48 48 '#BF360C' white 分享
mk btn_like 48 48 '#EC407A' white 好评
mk btn_weixin 48 48 '#43A047' white 微信
mk btn_friends 48 48 '#689F38' white 朋友圈
mk btn_qq 48 48 '#1E88E5' white QQ
mk btn_qzone 48 48 '#FBC02D' '#212121' 空间
mk btn_weibo 48 48 '#D32F2F' white 微博

# Signing in with another account
mk icon_qq 48 48 '#1E88E5' white QQ\\n登录
mk icon_qq_pressed 48 48 '#0D47A1' white QQ\\n登录
mk icon_sina 48 48 '#E53935' white 微博\\n登录
mk icon_sina_pressed 48 48 '#B71C1C' white 微博\\n登录
mk icon_weixin 48 48 '#43A047' white 微信\\n登录
mk icon_weixin_pressed 48 48 '#1B5E20' white 微信\\n登录

# Day and night mode: the word says the mode a tap switches to
mk btn_daynight 48 48 '#455A64' white 昼夜
mk moon 48 48 '#263238' '#FFE082' 夜间
mk night_icon 48 48 '#263238' '#FFE082' 夜间
mk night_mode_ic 48 48 '#263238' '#FFE082' 夜间
mk sun 48 48 '#FFCA28' '#212121' 日间
mk day_icon 48 48 '#FFCA28' '#212121' 日间
mk night_mode_ic_day 48 48 '#FFCA28' '#212121' 日间

# Switches: on, off, disabled
mk switch_on 64 32 '#43A047' white 开
mk switch_off 64 32 '#9E9E9E' '#212121' 关
mk switch_disable 64 32 '#EEEEEE' '#757575' 关
mk study_notification_on 64 32 '#43A047' white 开
mk study_notification_off 64 32 '#9E9E9E' '#212121' 关

# Word marked as difficult or not
mk difficulty_button_yes 48 48 '#E53935' white 难词
mk difficulty_button_no 48 48 '#E0E0E0' '#616161' 难词

# Downloads: to download, pressed, done
mk download 48 48 '#43A047' white 下载
mk download_press 48 48 '#1B5E20' white 下载
mk voc_not_download 48 48 '#EF6C00' white 下载
mk voc_download_complete 48 48 '#2E7D32' white 已下载

# Menus, information and the rest
mk more_icon 48 48 '#1E88E5' white 更多
mk more_icon_pressed 48 48 '#0D47A1' white 更多
mk setting 48 48 '#4E342E' white 设置
mk btn_notify 48 48 '#E53935' white 通知
mk punch_info 48 48 '#0288D1' white 说明
mk btn_rules 48 48 '#5D4037' white 规则
mk btn_exp 48 48 '#8E24AA' white 经验
mk btn_resend 48 48 '#C62828' white 重发
mk btn_buy 48 48 '#EF6C00' white 购买
mk ico_error_report 48 48 '#F57C00' white 报错
mk fb_repeat 48 48 '#546E7A' white 刷新
mk class_edit 48 48 '#8E24AA' white 编辑
mk class_edit_pressed 48 48 '#4A148C' white 编辑
mk class_done 48 48 '#3949AB' white 完成
mk class_done_pressed 48 48 '#1A237E' white 完成
mk btn_game 48 48 '#1E88E5' white 竞技场
mk btn_game_night 48 48 '#37474F' '#B0BEC5' 竞技场

# Show or hide a part: the word says what a tap does (展开 while it is folded, 收起 while it shows)
mk arrow_down 48 48 '#00838F' white 展开
mk arrow_expand 48 48 '#00838F' white 展开
mk expand_down_arrow 48 48 '#00838F' white 展开
mk arrow_up 48 48 '#6D4C41' white 收起
mk arrow_fold 48 48 '#6D4C41' white 收起
mk expand_up_arrow 48 48 '#6D4C41' white 收起

# Phrase books (DywordFragment's picker, by dybook_id of the bundled data): chosen, not chosen (_u)
mk dybook_1 120 160 '#2E7D32' white 日常生活\\n短语
mk dybook_1_u 120 160 '#B0BEC5' '#263238' 日常生活\\n短语
mk dybook_2 120 160 '#2E7D32' white 中学必备\\n短语
mk dybook_2_u 120 160 '#B0BEC5' '#263238' 中学必备\\n短语
mk dybook_3 120 160 '#2E7D32' white 四六级\\n必备短语
mk dybook_3_u 120 160 '#B0BEC5' '#263238' 四六级\\n必备短语
mk dybook_4 120 160 '#2E7D32' white 考研高频\\n短语
mk dybook_4_u 120 160 '#B0BEC5' '#263238' 考研高频\\n短语
