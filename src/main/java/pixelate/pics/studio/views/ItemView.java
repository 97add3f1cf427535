/*
 * A grid cell that first shows a centred plus icon and, once a bitmap is set, swaps it for a
 * zoomable image. The constructor nests a white RelativeLayout that holds a hidden ZoomImageView
 * and an AddView. setBitmap reveals the image and hides the icon, and setBorderSize resizes the
 * padding on the sides that have one.
 */
package pixelate.pics.studio.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Item view
 */
public class ItemView extends RelativeLayout {
    public LinearLayout.LayoutParams layoutParams;
    public AddView addView;
    public ZoomImageView zoomImageView;
    public RelativeLayout relativeLayoutTemp;
    int left,right,top,bottom;

    /**
     * Constructor
     * @param context
     * @param width
     * @param height
     * @param weight
     */
    public ItemView(Context context, float width, float height, float weight) {
        super(context);
        // A weight is set only when it is positive; both branches use width and height as given,
        // truncated to int.
        if(weight>0) {
            layoutParams = new LinearLayout.LayoutParams((int) width, (int) height);
            layoutParams.weight = weight;
        } else {
            layoutParams = new LinearLayout.LayoutParams((int) width, (int) height);
        }
        setLayoutParams(layoutParams);

        relativeLayoutTemp = new RelativeLayout(context);
        relativeLayoutTemp.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayoutTemp.setGravity(Gravity.CENTER);
        relativeLayoutTemp.setBackgroundColor(Color.WHITE);
        // The inner views start non-clickable so taps reach this cell's own listener until
        // setBitmap makes the image view clickable.
        relativeLayoutTemp.setClickable(false);


        zoomImageView = new ZoomImageView(context);
        zoomImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        zoomImageView.setScaleType(ImageView.ScaleType.MATRIX);
        zoomImageView.setClickable(false);
        zoomImageView.setVisibility(GONE);

        relativeLayoutTemp.addView(zoomImageView);

        addView = new AddView(context);
        relativeLayoutTemp.addView(addView);

        addView(relativeLayoutTemp);
        setClickable(true);
    }

    public void setBitmap(Bitmap bitmap){
        zoomImageView.setVisibility(VISIBLE);
        zoomImageView.setImageBitmap(bitmap);
        zoomImageView.setClickable(true);
        addView.setVisibility(GONE);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * Remembers which sides have had non-zero padding and applies sizeBorder to those sides only.
     * With left padding 4 and top 0, setBorderSize(10) gives left 10 and top 0. A later call with
     * 0 zeroes those sides, but the fields keep their old values, so the next call restores them.
     */
    public void setBorderSize(int sizeBorder){
        if(getPaddingLeft()!=0){
            left = getPaddingLeft();
        }
        if(getPaddingRight()!=0){
            right = getPaddingRight();
        }
        if(getPaddingTop()!=0){
            top = getPaddingTop();
        }
        if(getPaddingBottom()!=0){
            bottom = getPaddingBottom();
        }
        setPadding(left==0?0:sizeBorder,top==0?0:sizeBorder,right==0?0:sizeBorder,bottom==0?0:sizeBorder);
        // Both a redraw and a new layout pass are requested so the new padding shows.
        invalidate();
        requestLayout();
    }
}
