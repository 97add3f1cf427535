/*
 * Moves and scales a picture by changing its image matrix in response to touch, and passes a
 * double tap on to a listener. Each move event changes the one shared matrix relative to the
 * previous event. A one-finger move shifts the picture by the distance the finger travelled. A
 * two-finger move scales it by how much the distance between the fingers changed, around the point
 * midway between them. The last finger position and the last finger distance carry over from one
 * event to the next, and a GestureDetector that sees every event finds the double tap.
 */
package pixelate.pics.studio.views;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * A layer picture that follows a one-finger drag, scales with a two-finger pinch and reports a
 * double tap. A disabled view lets touches pass to the views below it.
 */
public class ZoomImageView extends ImageView {

    /**
     * Callback for a double tap; it receives this view, so one listener can serve several
     * pictures.
     */
    public interface OnCustomTouch {
        public void onDoubleTouch(View view);
    }

    private OnCustomTouch mOnCustomTouch;
    /**
     * Builds up every move and scale for as long as the view lives; nothing here resets it.
     */
    private Matrix matrix = new Matrix();
    /**
     * lastX and lastY hold the position of the first pointer at the previous event, and lastSpan
     * holds the distance between the first two pointers at the previous two-finger event.
     */
    private float lastX, lastY, lastSpan;
    private GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mOnCustomTouch != null) {
                    mOnCustomTouch.onDoubleTouch(ZoomImageView.this);
                }
                // Returning true tells the detector the tap was handled, whether or not a listener
                // is set.
                return true;
            }
        });
    }

    public void setOnCustomTouch(OnCustomTouch onCustomTouch) {
        mOnCustomTouch = onCustomTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Fed before the switch so that it sees every event, including the pointer-up events that
        // return early, and can still detect the tap sequence.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // The second finger is down, so its distance is recorded now; otherwise the first
                // pinch move would divide by a distance left from an earlier pinch.
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down leads the drag from here on.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                // This case returns before the shared update below, because that update would
                // record the first pointer, which may be the finger being lifted; the next
                // one-finger move would then jump.
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    // A zero distance (both pointers at one point) is skipped so there is no
                    // division by zero. For example, a distance of 150 after 100 scales by 1.5.
                    if (lastSpan > 0) {
                        matrix.postScale(span / lastSpan, span / lastSpan,
                                (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastSpan = span;
                } else {
                    // Shifts by the change since the last event: from (10,10) to (15,12) moves the
                    // picture by (5,2).
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                setImageMatrix(matrix);
                break;
        }
        // Runs for down, move and second-finger-down events, so a drag starts from the point where
        // the finger first touched.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /**
     * The straight-line distance between the first two pointers; the event must hold at least two
     * pointers.
     */
    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
