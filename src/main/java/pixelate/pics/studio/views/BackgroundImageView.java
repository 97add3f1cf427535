/*
 * Builds a picker of background photos and loads the tapped one into the image view passed to the
 * constructor. The constructor inflates the tool layout, then posts a task that adds one 80 dp
 * thumbnail per URL returned by StaticApi.getNicePhotos. Each thumbnail's wrapper is tagged with
 * its URL and uses this object as its click listener. onClick clears the highlight on every
 * thumbnail kept in listLL, outlines the tapped one, and loads its tag URL with Picasso. Callers
 * place the public view field on screen.
 */
package pixelate.pics.studio.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pixelate.pics.studio.R;
import pixelate.pics.studio.api.StaticApi;
import pixelate.pics.studio.helpers.UIHelper;

/**
 * Background photo view
 */
public class BackgroundImageView implements View.OnClickListener{
    /**
     * Holds the wrappers of all thumbnails, in the order they were added, so cleanSelected can
     * reset each highlight.
     */
    private List<View> listLL;
    /**
     * The platform API level is read once here and compared on every background change.
     */
    private int sdk;
    public View view;
    private LinearLayout llViewOverlayTools;
    private ImageView imageViewHandle;
    private Context mContext;

    /**
     * Constructor
     * @param context
     * @param iv image view that receives the selected background
     */
    @SuppressLint("NewApi")
    public BackgroundImageView(Context context, ImageView iv) {
        mContext = context;
        imageViewHandle = iv;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_image_background_tool, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        llViewOverlayTools = (LinearLayout) view.findViewById(R.id.llViewOverlayTools);
        listLL = new ArrayList<>();
        sdk = Build.VERSION.SDK_INT;
        // The thumbnails are built in a posted task, so listLL and the container stay empty until
        // that task runs on the view's message queue.
        view.post(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> overlays = StaticApi.getNicePhotos(mContext);
                int size = UIHelper.getPxFromDp(mContext, 80);

                for (int i = 0; i < overlays.size(); i++) {
                    LinearLayout ll = new LinearLayout(mContext);
                    ll.setLayoutParams(new ViewGroup.LayoutParams(size, size));

                    ImageView iv = new ImageView(mContext);
                    iv.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv.setBackgroundResource(R.mipmap.bg_empty);
                    Picasso.with(mContext).load(overlays.get(i)).into(iv);
                    // onClick later loads the URL stored in this tag; the wrapper, not the inner
                    // image, receives the highlight.
                    ll.setTag(overlays.get(i));
                    ll.addView(iv);
                    llViewOverlayTools.addView(ll);
                    listLL.add(ll);
                    ll.setOnClickListener(BackgroundImageView.this);
                }
            }
        });
    }



    /**
     * Clean selected
     */
    @SuppressLint("NewApi")
    private void cleanSelected() {
        for (int i = 0; i < listLL.size(); i++) {
            // setBackground exists only from API 16 (Jelly Bean), so older devices use the
            // deprecated setBackgroundDrawable; the NewApi lint suppression relies on this branch.
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                listLL.get(i).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_empty));
            } else {
                listLL.get(i).setBackground(mContext.getResources().getDrawable(R.drawable.background_empty));
            }

        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Clearing every thumbnail first keeps at most one of them outlined.
        cleanSelected();
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.border_while_2));
        } else {
            v.setBackground(mContext.getResources().getDrawable(R.drawable.border_while_2));
        }

        // Exceptions thrown here, such as from a missing tag, are ignored, and the target image
        // stays as it was.
        try {
            Picasso.with(mContext).load(v.getTag().toString()).into(imageViewHandle);
        } catch (Exception ex) {

        }
    }
}
