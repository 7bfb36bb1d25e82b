/*
 * Routes a view's touches through a GestureDetector and calls onTap once a single tap is
 * confirmed.
 */
package videos.para.whatsapp;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that tells a single tap apart from the other gestures; subclasses override onTap.
 */
public class OnTouchListenerController implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public OnTouchListenerController(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down event lets this listener keep the gesture, so the
                // view's own click handling never sees it.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout passes with no second tap. As a result,
                // onTap comes slightly late, and two quick taps do not call it.
                onTap();
                return true;
            }
        });
    }

    /**
     * Runs once per confirmed single tap; does nothing here.
     */
    public void onTap() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
