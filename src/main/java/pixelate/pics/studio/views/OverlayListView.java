/*
 * Builds the overlay chooser from a layout: a none text tile, then one picture tile for each
 * overlay url from StaticApi. Each tile is wrapped in a padded container whose tag holds its url.
 * A tap highlights that tile and reports its url with the current opacity, while moving the bar
 * reports only the new opacity. Both callbacks receive the raw bar position widened to a float.
 */
package pixelate.pics.studio.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pixelate.pics.studio.R;
import pixelate.pics.studio.api.StaticApi;
import pixelate.pics.studio.helpers.UIHelper;

/**
 * Overlay panel: a "none" tile, a tile per overlay picture and an opacity bar from 0 to 100.
 */
public class OverlayListView implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public interface OnOverlayChange {
        public void onChanged(String url, float alpha);

        public void onChangedAlpha(float alpha);
    }

    public View view;
    /**
     * Every tile container in the order added, kept so a tap can clear the highlight from all of
     * them.
     */
    private List<View> listLL = new ArrayList<>();
    private SeekBar sbOpacity;
    private OnOverlayChange mOnOverlayChange;

    public OverlayListView(Context context, OnOverlayChange onOverlayChange) {
        mOnOverlayChange = onOverlayChange;
        view = LayoutInflater.from(context).inflate(R.layout.view_overlay_tool, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout llOverlays = (LinearLayout) view.findViewById(R.id.llOverlays);
        sbOpacity = (SeekBar) view.findViewById(R.id.sbOpacity);
        sbOpacity.setOnSeekBarChangeListener(this);

        // Each tile's content is 60 dp square.
        int size = UIHelper.getPxFromDp(context, 60);
        TextView tvNone = new TextView(context);
        tvNone.setText(R.string.overlay_none);
        tvNone.setTextColor(Color.WHITE);
        tvNone.setGravity(Gravity.CENTER);
        // The none tile gets a null tag, so choosing it reports a null url.
        addTile(llOverlays, tvNone, null, size);
        for (String url : StaticApi.getOverlayPhotos(context)) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setBackgroundResource(R.mipmap.bg_empty);
            Picasso.with(context).load(url).into(iv);
            addTile(llOverlays, iv, url, size);
        }
    }

    private void addTile(LinearLayout llOverlays, View content, String url, int size) {
        LinearLayout ll = new LinearLayout(view.getContext());
        // Padding is 4 raw pixels, not dp; the highlight background shows in this band around the
        // content.
        ll.setPadding(4, 4, 4, 4);
        ll.setTag(url);
        ll.addView(content, new LinearLayout.LayoutParams(size, size));
        ll.setOnClickListener(this);
        llOverlays.addView(ll);
        listLL.add(ll);
    }

    @Override
    public void onClick(View v) {
        // Clears every tile before marking the tapped one, so only one stays highlighted.
        for (View ll : listLL) {
            ll.setBackgroundResource(R.drawable.background_empty);
        }
        v.setBackgroundResource(R.drawable.border_while_2);
        // The tag is the url stored by addTile; the int progress widens to float.
        mOnOverlayChange.onChanged((String) v.getTag(), sbOpacity.getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires on every change, including progress set from code, since fromUser is not checked.
        mOnOverlayChange.onChangedAlpha(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
