#!/bin/sh
# Makes the plain placeholder faces of the app's image buttons in src/main/res/drawable/: one
# solid rounded shape each, in its own colour, with a short word for what the button does.
# States of one button (pressed, on/off, day/night, disabled) keep the word and change the colour.
# Needs ImageMagick's convert (/usr/bin/convert) and the WenQuanYi Zen Hei font.
# Run from anywhere: sh build/data/make_buttons.sh
set -e
cd "$(dirname "$0")/../../src/main/res/drawable"
FONT=/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc

# mk NAME WIDTH HEIGHT SHAPE_COLOUR TEXT_COLOUR WORD
mk() {
    r=$(($3 / 5))
    /usr/bin/convert -size "$2x$3" xc:none -fill "$4" \
        -draw "roundrectangle 0,0 $(($2 - 1)),$(($3 - 1)) $r,$r" \
        \( -size "$(($2 * 84 / 100))x$(($3 * 60 / 100))" -background none -fill "$5" \
           -font "$FONT" -gravity center label:"$6" \) \
        -gravity center -composite -strip "PNG32:$1.png"
}

# First-run guide, last page
mk res_guide_guest 240 96 '#616161' white 游客试用
mk res_guide_login 240 96 '#1E88E5' white 登录
mk res_guide_start 320 96 '#43A047' white 开始

# Leave the screen
mk res_back_arrow 96 96 '#37474F' white 返回
mk webview_close 96 96 '#D81B60' white 关闭
mk webview_close_pressed 96 96 '#880E4F' white 关闭
mk btn_close 96 96 '#AD1457' white 关闭
mk btn_home 96 96 '#00838F' white 首页

# Reading an essay
mk btn_font 96 96 '#6D4C41' white 字号
mk btn_light 96 96 '#F9A825' '#212121' 亮度

# Text fields
mk btn_clear 96 96 '#757575' white 清除
mk btn_search 96 96 '#0097A7' white 搜索

# Writing a word
mk btn_hint 96 96 '#FFB300' '#212121' 提示
mk btn_rewrite 96 96 '#5E35B1' white 重写

# Word sound: ready, pressed, night, not ready (day and night)
mk play_ico 96 96 '#3949AB' white 发音
mk play_ico_pressed 96 96 '#1A237E' white 发音
mk play_ico_night 96 96 '#283593' '#C5CAE9' 发音
mk play_ico_disable 96 96 '#E0E0E0' '#616161' 发音
mk write_view_play_ico_unclickable 96 96 '#E0E0E0' '#616161' 发音
mk write_view_play_ico_unclickable_night 96 96 '#424242' '#9E9E9E' 发音

# Paging
mk btn_prev_day 96 96 '#00897B' white 前一天
mk btn_next_day 96 96 '#0277BD' white 后一天
mk btn_prev_month 96 96 '#039BE5' white 上月
mk btn_next_month 96 96 '#3949AB' white 下月
mk btn_prev_year 96 96 '#00796B' white 上年
mk btn_next_year 96 96 '#6D4C41' white 下年
mk btn_prev_book 96 96 '#00897B' white 上一本
mk btn_next_book 96 96 '#0277BD' white 下一本
mk punch_year 96 96 '#7E57C2' white 按年
mk punch_month 96 96 '#00897B' white 按月

# Sharing
mk btn_share 96 96 '#F4511E' white 分享
mk btn_share_pressed 96 96 '#BF360C' white 分享
mk btn_like 96 96 '#EC407A' white 好评
mk btn_weixin 96 96 '#43A047' white 微信
mk btn_friends 96 96 '#689F38' white 朋友圈
mk btn_qq 96 96 '#1E88E5' white QQ
mk btn_qzone 96 96 '#FBC02D' '#212121' 空间
mk btn_weibo 96 96 '#D32F2F' white 微博

# Signing in with another account
mk icon_qq 96 96 '#1E88E5' white QQ登录
mk icon_qq_pressed 96 96 '#0D47A1' white QQ登录
mk icon_sina 96 96 '#E53935' white 微博登录
mk icon_sina_pressed 96 96 '#B71C1C' white 微博登录
mk icon_weixin 96 96 '#43A047' white 微信登录
mk icon_weixin_pressed 96 96 '#1B5E20' white 微信登录

# Day and night mode: the word says the mode a tap switches to
mk btn_daynight 96 96 '#455A64' white 昼夜
mk moon 96 96 '#263238' '#FFE082' 夜间
mk night_icon 96 96 '#263238' '#FFE082' 夜间
mk night_mode_ic 96 96 '#263238' '#FFE082' 夜间
mk sun 96 96 '#FFCA28' '#212121' 日间
mk day_icon 96 96 '#FFCA28' '#212121' 日间
mk night_mode_ic_day 96 96 '#FFCA28' '#212121' 日间

# Switches: on, off, disabled
mk switch_on 96 48 '#43A047' white 开
mk switch_off 96 48 '#9E9E9E' '#212121' 关
mk switch_disable 96 48 '#EEEEEE' '#757575' 关
mk study_notification_on 96 48 '#43A047' white 开
mk study_notification_off 96 48 '#9E9E9E' '#212121' 关

# Word marked as difficult or not
mk difficulty_button_yes 96 96 '#E53935' white 难词
mk difficulty_button_no 96 96 '#E0E0E0' '#616161' 难词

# Downloads: to download, pressed, done
mk download 96 96 '#43A047' white 下载
mk download_press 96 96 '#1B5E20' white 下载
mk voc_not_download 96 96 '#EF6C00' white 下载
mk voc_download_complete 96 96 '#2E7D32' white 已下载

# Menus, information and the rest
mk more_icon 96 96 '#1E88E5' white 更多
mk more_icon_pressed 96 96 '#0D47A1' white 更多
mk setting 96 96 '#558B2F' white 设置
mk btn_notify 96 96 '#E53935' white 通知
mk punch_info 96 96 '#0288D1' white 说明
mk btn_rules 96 96 '#5D4037' white 规则
mk btn_exp 96 96 '#8E24AA' white 经验
mk btn_resend 96 96 '#C62828' white 重发
mk btn_buy 96 96 '#EF6C00' white 购买
mk ico_error_report 96 96 '#F57C00' white 报错
mk fb_repeat 96 96 '#546E7A' white 刷新
mk class_edit 96 96 '#8E24AA' white 编辑
mk class_edit_pressed 96 96 '#4A148C' white 编辑
mk class_done 96 96 '#43A047' white 完成
mk class_done_pressed 96 96 '#1B5E20' white 完成
mk btn_game 96 96 '#1E88E5' white 竞技场
mk btn_game_night 96 96 '#37474F' '#B0BEC5' 竞技场
