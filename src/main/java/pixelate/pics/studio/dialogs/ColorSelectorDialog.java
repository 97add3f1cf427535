/*
 * Wraps an AlertDialog around three seek bars whose positions are the red, green and blue parts of
 * a colour. Every move of any bar repaints the swatch. OK passes the combined colour to the
 * callback, while cancel passes nothing.
 */
package pixelate.pics.studio.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import pixelate.pics.studio.R;

/**
 * Colour picker: red, green and blue bars with a swatch of the colour they make.
 */
public class ColorSelectorDialog implements SeekBar.OnSeekBarChangeListener {

    public interface OnSelectedColor {
        public void colorSelected(int color);
    }

    private AlertDialog dialog;
    private SeekBar sbRed, sbGreen, sbBlue;
    private View vColor;

    public ColorSelectorDialog(Context context, int color, final OnSelectedColor onSelectedColor) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_color_selector, null);
        vColor = view.findViewById(R.id.vColor);
        sbRed = (SeekBar) view.findViewById(R.id.sbRed);
        sbGreen = (SeekBar) view.findViewById(R.id.sbGreen);
        sbBlue = (SeekBar) view.findViewById(R.id.sbBlue);
        // The bars start at the components of the given colour. Its alpha is dropped, since
        // getColor builds the result with Color.rgb, which is always opaque.
        sbRed.setProgress(Color.red(color));
        sbGreen.setProgress(Color.green(color));
        sbBlue.setProgress(Color.blue(color));
        // Listeners are attached only after the starting positions are set, so the swatch is
        // painted by the single explicit call below.
        sbRed.setOnSeekBarChangeListener(this);
        sbGreen.setOnSeekBarChangeListener(this);
        sbBlue.setOnSeekBarChangeListener(this);
        // onProgressChanged ignores its arguments, so the null bar and zero progress have no
        // effect.
        onProgressChanged(null, 0, false);

        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The bars are read at the moment OK is pressed.
                        onSelectedColor.colorSelected(getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private int getColor() {
        // For example, bars at 255, 128 and 0 give the colour 0xFFFF8000.
        return Color.rgb(sbRed.getProgress(), sbGreen.getProgress(), sbBlue.getProgress());
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        vColor.setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
