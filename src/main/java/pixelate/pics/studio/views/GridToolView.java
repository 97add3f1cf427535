/*
 * Builds the grid editing panel and reports each user change through the OnDataChange callback
 * given to the constructor. A seek bar sets the border size, and a colour button opens
 * ColorSelectorDialog. A remove button reports the transparent constant as the colour. A pattern
 * button shows a row of pattern thumbnails, which a close icon hides again. The thumbnails are
 * added in a task posted from the constructor, one 50 dp square per URL from
 * StaticApi.getNicePhotos, and tapping one highlights it and reports its URL. The color field
 * keeps the last picked colour so the dialog reopens on it.
 */
package pixelate.pics.studio.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import pixelate.pics.studio.R;
import pixelate.pics.studio.api.StaticApi;
import pixelate.pics.studio.dialogs.ColorSelectorDialog;
import pixelate.pics.studio.helpers.ConstantHelper;
import pixelate.pics.studio.helpers.UIHelper;

/**
 * Grid tool
 */
public class GridToolView implements DiscreteSeekBar.OnProgressChangeListener, View.OnClickListener {
    /**
     * Pattern thumbnail wrappers; the list is assigned only when the posted task runs, and
     * cleanSelected uses it to reset every highlight.
     */
    private List<View> listLL;
    private LinearLayout llColor;
    private LinearLayout llPattern;
    private LinearLayout llColorRemove;
    private LinearLayout llPatternSelector;
    private ImageView ivClosePattern;
    private LinearLayout llViewPhoto;
    public DiscreteSeekBar discreteSeekBar;
    public View view;
    /**
     * Last colour chosen in the dialog, starting at red; it seeds the next dialog that opens.
     */
    private int color = Color.RED;
    private Context mContext;

    private OnDataChange mOnDataChange;
    /**
     * Shared click handler for every pattern thumbnail: it leaves only the tapped one outlined and
     * passes its URL tag to onSetPattern.
     */
    private View.OnClickListener onPatternClicked = new View.OnClickListener() {
        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            cleanSelected();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                v.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.border_while_2));
            } else {
                v.setBackground(mContext.getResources().getDrawable(R.drawable.border_while_2));
            }

            mOnDataChange.onSetPattern(v.getTag().toString());
        }
    };

    /**
     * Callbacks the owner implements to apply changes: a pattern URL, a colour (PEI_TRANSPARENT
     * when the colour is removed), and a border size in seek bar units.
     */
    public interface OnDataChange{
        public void onSetPattern(String url);
        public void onChangedColor(int color);
        public void onChangedBorder(int border);
    }


    /**
     * Constructor
     * @param context
     */
    @SuppressLint("NewApi")
    public GridToolView(final Context context,OnDataChange onDataChange) {
        mOnDataChange = onDataChange;
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_grid_tool, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        llColor = (LinearLayout)view.findViewById(R.id.llColor);
        llPattern = (LinearLayout)view.findViewById(R.id.llPattern);
        llColorRemove = (LinearLayout)view.findViewById(R.id.llColorRemove);
        llPatternSelector = (LinearLayout)view.findViewById(R.id.llPatternSelector);
        ivClosePattern = (ImageView)view.findViewById(R.id.ivClosePattern);
        llViewPhoto = (LinearLayout)view.findViewById(R.id.llViewPhoto);

        llPattern.setOnClickListener(this);
        ivClosePattern.setOnClickListener(this);
        llColor.setOnClickListener(this);
        llColorRemove.setOnClickListener(this);


        discreteSeekBar = (DiscreteSeekBar) view.findViewById(R.id.discreteSeekBar);
        // The border ranges from 0 to 60; the starting value 3 is set before the listener is
        // attached, so the owner is not told about it.
        discreteSeekBar.setMax(60);
        discreteSeekBar.setMin(0);
        discreteSeekBar.setProgress(3);
        discreteSeekBar.setOnProgressChangeListener(this);

        // Thumbnails are created in a posted task, so until it runs listLL is still unassigned and
        // the pattern row is empty.
        view.post(new Runnable() {
            @Override
            public void run() {
                listLL = new ArrayList<>();

                final ArrayList<String> overlays = StaticApi.getNicePhotos(context);

                int size = UIHelper.getPxFromDp(context, 50);
                for (int i = 0; i < overlays.size(); i++) {
                    LinearLayout ll = new LinearLayout(context);
                    ll.setLayoutParams(new ViewGroup.LayoutParams(size, size));

                    ImageView iv = new ImageView(context);
                    iv.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv.setBackgroundResource(R.mipmap.bg_empty);

                    Picasso.with(context).load(overlays.get(i)).into(iv);

                    ll.setTag(overlays.get(i));
                    ll.addView(iv);
                    llViewPhoto.addView(ll);
                    listLL.add(ll);
                    ll.setOnClickListener(onPatternClicked);
                }
            }
        });


    }

    /**
     * Clean
     */
    @SuppressLint("NewApi")
    private void cleanSelected() {
        for (int i = 0; i < listLL.size(); i++) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                listLL.get(i).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_empty));
            } else {
                listLL.get(i).setBackground(mContext.getResources().getDrawable(R.drawable.background_empty));
            }
        }
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Every change is forwarded, whether it comes from the user or from code; getProgress
        // returns the same number as value.
        mOnDataChange.onChangedBorder(discreteSeekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }


    @Override
    public void onClick(final View v) {
        switch (v.getId()){
            case R.id.llColor:
                ColorSelectorDialog csd = new ColorSelectorDialog(mContext, color, new ColorSelectorDialog.OnSelectedColor() {
                    @Override
                    public void colorSelected(int color) {
                        // The qualified name is needed because the callback parameter shadows the
                        // field; storing the colour lets the next dialog open on it.
                        GridToolView.this.color = color;
                        mOnDataChange.onChangedColor(color);
                    }
                });
                csd.show();
                break;

            case R.id.llColorRemove:
                // The transparent constant is passed as the "no color" value.
                mOnDataChange.onChangedColor(ConstantHelper.PhotoEditor.PEI_TRANSPARENT);
                break;

            case R.id.llPattern:
                // This only shows or hides the pattern selector; its thumbnails already exist once
                // the posted task has run.
                llPatternSelector.setVisibility(View.VISIBLE);
                break;

            case R.id.ivClosePattern:
                llPatternSelector.setVisibility(View.GONE);
                break;

        }
    }


}
