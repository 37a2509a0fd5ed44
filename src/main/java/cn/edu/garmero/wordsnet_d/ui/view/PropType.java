/*
 * Lists consumable items, each with a drawable resource name and a display name. GamePropView
 * looks up the drawable by that name, so each icon name must match a drawable in the app package.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

public enum PropType {

	ZHIMI_BEAN("bean", "乐词豆"),
	PROP1("game_inventory_item_901", "延时钟"),
	PROP2("game_inventory_item_902", "体力水"),
	PROP3("game_inventory_item_903", "灵气剑"),
	PROP4("game_inventory_item_904", "坚固盾"),
	PROP5("game_inventory_item_905", "照妖镜");

	public String propIcon;
    public String propName;

	PropType(String icon, String name) {
		this.propIcon = icon;
        this.propName = name;
	}
}
