/*
 * An image view that shows the plus icon as a fixed 20 dp square, centred in a RelativeLayout
 * parent and tinted with a fixed opaque colour.
 */
package pixelate.pics.studio.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import pixelate.pics.studio.R;
import pixelate.pics.studio.helpers.UIHelper;

public class AddView extends ImageView {
    public AddView(Context context) {
        super(context);
        int sizeIcon = UIHelper.getPxFromDp(context, 20);
        // These are RelativeLayout params, so the centring rules take effect only in a
        // RelativeLayout parent, as in ItemView.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sizeIcon, sizeIcon);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        setLayoutParams(layoutParams);
        setScaleType(ScaleType.FIT_XY);
        setImageResource(R.mipmap.ic_plus);
        setColorFilter(0xff424242);
    }

}
