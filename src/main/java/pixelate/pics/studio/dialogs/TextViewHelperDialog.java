/*
 * Lets the user turn typed text into a picture. The user picks a font from the asset fonts listed
 * by StaticApi and a colour through ColorSelectorDialog, and on OK drawText renders the text into
 * a bitmap that goes to the callback. Fonts are loaded once in the constructor into listTypeface,
 * in the same order as the spinner's names, so one spinner position indexes both lists. The color
 * field is written by the colour picker callback and read by drawText.
 */
package pixelate.pics.studio.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.fxpro.library.Toaster;

import java.util.ArrayList;

import pixelate.pics.studio.R;
import pixelate.pics.studio.adapters.SpinnerTextAdapter;
import pixelate.pics.studio.api.StaticApi;
import pixelate.pics.studio.helpers.UIHelper;

/**
 * Text dialog: the text, its font and colour are drawn onto a transparent bitmap just big enough
 * for the text, which is handed back through OnResult.
 */
public class TextViewHelperDialog {

    public interface OnResult {
        public void onBitmap(Bitmap bitmap);
    }

    private Context mContext;
    private AlertDialog dialog;
    private EditText etText;
    private Spinner spFont;
    private ArrayList<Typeface> listTypeface = new ArrayList<>();
    /**
     * Starts as black; the colour dialog opens on the current value, and its OK replaces it.
     */
    private int color = Color.BLACK;

    public TextViewHelperDialog(final Context context, final OnResult onResult) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_text, null);
        etText = (EditText) view.findViewById(R.id.etText);
        spFont = (Spinner) view.findViewById(R.id.spFont);

        ArrayList<String> fonts = StaticApi.getListFont(context);
        for (String font : fonts) {
            // Each font name is looked up under the fonts folder of the assets.
            listTypeface.add(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
        }
        spFont.setAdapter(new SpinnerTextAdapter(context, R.layout.item_spinner, R.id.tvFontName, fonts, listTypeface));

        view.findViewById(R.id.btColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ColorSelectorDialog(context, color, new ColorSelectorDialog.OnSelectedColor() {
                    @Override
                    public void colorSelected(int selected) {
                        color = selected;
                        // The edit box also takes the colour, as a preview.
                        etText.setTextColor(selected);
                    }
                }).show();
            }
        });

        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String text = etText.getText().toString();
                        // Empty text only shows a message and passes no bitmap; the dialog still
                        // closes, as usual for an AlertDialog button.
                        if (text.length() == 0) {
                            Toaster.make(mContext, R.string.text_empty);
                        } else {
                            onResult.onBitmap(drawText(text));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private Bitmap drawText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // The text size is 40 dp in pixels, for example 120 px at density 3.
        paint.setTextSize(UIHelper.getPxFromDp(mContext, 40));
        // A position below zero, as when nothing is selected, keeps the default typeface.
        if (spFont.getSelectedItemPosition() >= 0) {
            paint.setTypeface(listTypeface.get(spFont.getSelectedItemPosition()));
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the measured text advance rounded up, and height is the span from ascent to
        // descent rounded up. A width of 200.4 and a span of 46.9 give a 201 by 47 bitmap.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        // Ascent is negative, so drawing at y = -ascent puts the tops of the tallest glyphs at row
        // 0; the rest of the ARGB_8888 bitmap stays transparent.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }

    public void show() {
        dialog.show();
    }
}
