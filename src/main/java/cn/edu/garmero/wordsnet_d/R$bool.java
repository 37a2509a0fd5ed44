/*
 * Holds six boolean resource ids with type byte 0x08 as constants. The ids do not follow field
 * order: abc_action_bar_embed_tabs_pre_jb is entry 0, while the first field is entry 2.
 */
package cn.edu.garmero.wordsnet_d;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs=0x7f080002;
    public static final int abc_action_bar_embed_tabs_pre_jb=0x7f080000;
    public static final int abc_action_bar_expanded_action_views_exclusive=0x7f080003;
    public static final int abc_config_actionMenuItemAllCaps=0x7f080004;
    public static final int abc_config_allowActionMenuItemTextWithIcon=0x7f080001;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent=0x7f080005;
}
