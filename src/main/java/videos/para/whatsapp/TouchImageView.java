/*
 * Feeds every touch to a ScaleGestureDetector. Each scale step is clamped, applied to matrix about
 * the fingers' focus point and pushed to the view.
 */
package videos.para.whatsapp;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose image zooms with a pinch, from its fitted size up to four times; a tap still
 * reaches its click listener.
 */
public class TouchImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Total zoom applied since the first pinch, relative to the fitted image; it stays within 1 to
     * 4.
     */
    private float scale = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The first pinch starts from the matrix the layout's scale type drew with.
                if (getScaleType() != ScaleType.MATRIX) {
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // The target total is clamped, then divided back into a step. At scale 3.5 with a
                // detector factor of 1.5, the total 5.25 clamps to 4, so the step is 4 / 3.5,
                // about 1.14. At scale 1, pinching in clamps to 1, so the step is 1.
                float factor = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch is in progress the event is consumed, so no click fires. Otherwise the
        // ImageView's own handling, including its click listener, decides.
        return scaleDetector.isInProgress() || super.onTouchEvent(event);
    }
}
