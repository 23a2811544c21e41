/*
 * Shows a panorama through SphereRenderer and steers the view either from the device's
 * rotation-vector sensor or, in manual mode, from one-finger drags, while a two-finger pinch
 * changes the field of view in both modes. Touch events and sensor events both feed the same
 * renderer: drags send incremental pitch/yaw deltas, and sensor events send a smoothed 4x4
 * rotation matrix remapped for the display rotation read at construction. The fovy field holds the
 * committed field of view; pinch moves only preview a scaled value, and pointer-up stores it.
 */
package com.melrorel.fragment.panorama;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

public class SphereSurface extends GLSurfaceView implements SensorEventListener {

    /**
     * Gesture state for onTouchEvent: DRAG starts on the first finger down, ZOOM on a second
     * finger at least 10 px away, and NONE after a second pointer lifts.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * When true, drags rotate the view and onSensorChanged returns at once; when false, drags are
     * ignored and the sensor drives rotation.
     */
    private boolean manualMethod = false;

    private int mode = NONE;

    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;

    private SphereRenderer mRenderer;
    /**
     * Scratch matrices reused on every sensor event: the raw rotation matrix goes in, and the
     * matrix remapped to the screen's axes comes out.
     */
    private float[] inOrientMatrix = new float[16];
    private float[] outOrientMatrix = new float[16];
    /**
     * Display rotation read once in the constructor; onSensorChanged chooses its axis remap from
     * this value.
     */
    private int mRotoation = 0;
    /**
     * Committed field of view, kept within 40..120 each time a pinch ends; move events scale from
     * this value without changing it.
     */
    private float fovy = 70f;
    /**
     * Drag sensitivity: 200 / screen width, so a drag across the full width always gives 200
     * rotation units. A 1080 px wide screen gives about 0.185 units per pixel.
     */
    private float rotationAspect = 1.0f;

    /**
     * Starts as the 4x4 identity and then holds the low-pass-filtered orientation that is handed
     * to the renderer.
     */
    private float mLastOrient[] = { 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f };

    private boolean init = false;
    /**
     * Filter weight: each new sensor matrix contributes 5% and the running value 95%, which trades
     * lag for less jitter.
     */
    private float mAccOrient = 0.05f;

    public SphereSurface(Context context) {
        super(context);

        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mRotoation = window.getDefaultDisplay().getRotation();

        mRenderer = new SphereRenderer();
        setRenderer(mRenderer);
        setRenderMode(RENDERMODE_CONTINUOUSLY);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        rotationAspect = 200f / metrics.widthPixels;
    }

    public void setManualMethod(boolean manual) {
        manualMethod = manual;
        // Passes null to the renderer on entering manual mode, so drags start from the renderer's
        // own rotation rather than the last sensor matrix.
        if (manualMethod)
            mRenderer.setRotate(null);
    }

    public boolean isManualMethod() {
        return manualMethod;
    }

    public void setBitmap(Bitmap bitmap) {
        mRenderer.setBitmap(bitmap);
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits, so second-finger down and up events match
        // ACTION_POINTER_DOWN/UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Below 10 px the fingers are treated as one point; mode stays DRAG, which keeps
                // the later ratio away from a near-zero start distance.
                if (oldDist > 10f) {
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == ZOOM) {
                    // The ratio is start distance over current distance, so spreading fingers
                    // zooms in. Example: 100 px to 200 px gives 0.5, so 70 becomes 35, which is
                    // clamped to 40.
                    float scale = oldDist / spacing(event);
                    fovy *= scale;
                    if (fovy > 120){
                        fovy = 120;
                    }
                    else if (fovy < 40){
                        fovy = 40;
                    }
                    mRenderer.setFovy(fovy);
                }
                // Reset after any second-finger lift, so the remaining finger does not drag until
                // a new ACTION_DOWN.
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == ZOOM) {
                    // preview only; fovy is committed when the pointer goes up
                    float scale = oldDist / spacing(event);
                    float previewFovy = fovy * scale;
                    if (previewFovy > 120){
                        previewFovy = 120;
                    }
                    else if (previewFovy < 40){
                        previewFovy = 40;
                    }
                    mRenderer.setFovy(previewFovy);

                } else if (mode == DRAG && manualMethod) {
                    mRenderer.setRotate(
                            (start.y - event.getY()) * rotationAspect,
                            (start.x - event.getX()) * rotationAspect
                    );
                    // Moving the anchor to the current point makes each setRotate call a delta
                    // since the previous move, not since the finger went down.
                    start.set(event.getX(), event.getY());
                }
                break;
        }
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (manualMethod)
            return;

        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(inOrientMatrix, event.values);
            // Remaps the device axes to the screen axes for the stored display rotation, so a
            // rotated screen tilts the view the way the user sees it.
            switch (mRotoation) {
                case Surface.ROTATION_90:
                    SensorManager.remapCoordinateSystem(inOrientMatrix,
                            SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X,
                            outOrientMatrix);
                    break;
                case Surface.ROTATION_180:
                    SensorManager.remapCoordinateSystem(inOrientMatrix,
                            SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y,
                            outOrientMatrix);
                    break;
                case Surface.ROTATION_270:
                    SensorManager.remapCoordinateSystem(inOrientMatrix,
                            SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X,
                            outOrientMatrix);
                    break;
                case Surface.ROTATION_0:
                default:
                    SensorManager.remapCoordinateSystem(inOrientMatrix,
                            SensorManager.AXIS_X, SensorManager.AXIS_Y,
                            outOrientMatrix);
                    break;
            }

            // low-pass filter the orientation matrix
            if (init) {
                for (int i = 0; i < 16; i++)
                    mLastOrient[i] = outOrientMatrix[i] * mAccOrient + mLastOrient[i] * (1 - mAccOrient);
            } else {
                // The first sample is copied as is, so the view does not fade in slowly from the
                // identity matrix.
                for (int i = 0; i < 16; i++)
                    mLastOrient[i] = outOrientMatrix[i];
                init = true;
            }

            // Passes the same mLastOrient array every time, so the renderer sees the filtered
            // matrix and never the raw one.
            mRenderer.setRotate(mLastOrient);
            float[] orientVals = new float[3];
            SensorManager.getOrientation(outOrientMatrix, orientVals);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }
}
