/*
 * Shows one consumable item as an icon, a name and a count. init inflates the item layout into
 * this view and keeps its three child views. bindProp then fills them from a PropType and a
 * quantity.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

/**
 * 消耗品样式
 */

public class GamePropView extends RelativeLayout {

    private Context context;
    private ImageView propImage;
    private TextView nameText;
    private TextView numText;

    public GamePropView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Attaches the inflated layout to this RelativeLayout, so the findViewById calls below
        // search inside it.
        inflate(getContext(), R.layout.view_game_prop, this);
        propImage = (ImageView) findViewById(R.id.game_prop_img);
        numText = (TextView) findViewById(R.id.game_prop_num_tv);
        nameText = (TextView) findViewById(R.id.game_prop_name_tv);
    }

    public void bindProp(PropType prop, int num) {
        // Resolves the drawable by name at run time. An unknown propIcon yields identifier 0, for
        // which getDrawable throws.
        Drawable dr = getResources().getDrawable(getResources().getIdentifier(prop.propIcon, "drawable", context.getPackageName()));
        propImage.setImageDrawable(dr);
        // The concatenation turns the number into text, so 3 shows "3". setText(int) would instead
        // treat the number as a string resource id.
        numText.setText(num + "");
        nameText.setText(prop.propName);
    }
}
