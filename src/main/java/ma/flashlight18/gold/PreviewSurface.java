/*
 * SurfaceView that owns the legacy android.hardware.Camera and controls the flash by switching its
 * parameters between torch and off. Creating the surface opens the camera and binds the preview
 * display to it. surfaceChanged records the size, applies the preview size and starts the preview,
 * and destroying the surface stops and releases the camera. Most public methods check cameraOpened
 * first, and setCallback must run before the camera is opened so a failure can be reported.
 */
package ma.flashlight18.gold;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

public class PreviewSurface extends SurfaceView implements SurfaceHolder.Callback {

	private static boolean cameraAvailable;
	
	boolean cameraOpened;
	boolean previewStarted;
    SurfaceHolder surfaceHolder;
    Camera camera;
    Camera.Parameters cameraParams;
    CameraErrorListener callback;
    Activity activity;
    
    boolean useOptimalSize;
    int surfaceWidth, surfaceHeight;
    Context context;
    
    {
        useOptimalSize = false;
        cameraOpened = false;
        previewStarted = false;
    }
    
    static {
    	try {
    		checkClassAvailable();
    	} catch (NoClassDefFoundError error) {
    		cameraAvailable = false;
    	}
    }
    
    private static void checkClassAvailable() {
    }
    
    PreviewSurface(Context context) {
        super(context);
        this.context = context;
        setupSurfaceHolder();
    }

    public PreviewSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupSurfaceHolder();
    }

    public PreviewSurface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupSurfaceHolder();
    }
    
    private void setupSurfaceHolder() {
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // SURFACE_TYPE_PUSH_BUFFERS is the type older Android releases require for a camera
        // preview surface; newer releases set it automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
    
    /**
     * Picks the supported size whose width/height ratio is within 0.05 of the target and whose
     * height is nearest the target height, then falls back to nearest height alone if no ratio
     * matches. A null or empty list gives null. E.g. for a 1920x1080 target (ratio 1.78), 1280x720
     * qualifies while 1024x768 (1.33) is skipped in the first pass.
     */
    private Camera.Size chooseOptimalSize(List<Camera.Size> list, int width, int height) {
        final double ASPECT_TOLERANCE = 0.05;
        double targetRatio = (double) width / height;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        if (list == null) {
            return null;
        }

        for (Camera.Size size : list) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) <= ASPECT_TOLERANCE && Math.abs(size.height - height) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - height);
            }
        }

        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : list) {
                if (Math.abs(size.height - height) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - height);
                }
            }
        }
        return optimalSize;
    }
    
    private void applyPreviewSize(){
		// The fetched parameters are cached in cameraParams, which turnOnFlash and turnOffFlash
		// later modify and reapply.
		cameraParams = camera.getParameters();
		if (useOptimalSize) {
			// Surface height and width are passed in swapped order, so the target ratio is
			// surfaceHeight/surfaceWidth.
			Camera.Size size = chooseOptimalSize(cameraParams.getSupportedPreviewSizes(), surfaceHeight, surfaceWidth);
			cameraParams.setPreviewSize(size.width, size.height);
			camera.setParameters(cameraParams);
		}
    }

    public void openCamera() {
        if (!cameraOpened) {
            try {
                camera = android.hardware.Camera.open();
                cameraOpened = true;
            } catch (RuntimeException e) {
            	cameraOpened = false;
        		callback.onCameraError();
        		return;
            }

            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                // If the preview display cannot be bound, the camera is released and marked
                // closed, so a later openCamera can try again.
                camera.release();
                camera = null;
                cameraOpened = false;
            }
        }
    }

    public void turnOffFlash() {
        // previewStarted is only set in surfaceChanged after applyPreviewSize, so cameraParams is
        // already filled when this check passes.
        if (previewStarted && cameraOpened) {
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(cameraParams);
        }
    }
    

    public void turnOnFlash() {
        // When the view is hidden or the camera is closed, this call only tries to open the camera
        // and does not switch the flash on.
        if (isShown() && cameraOpened) {
            // cameraParams stays null until applyPreviewSize first runs, e.g. before
            // surfaceChanged.
            if (cameraParams == null)
                applyPreviewSize();
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(cameraParams);
        } else {
            openCamera();
        }
    }

    public void releaseCamera() {
        if (cameraOpened) {
            // The preview stops before release, and camera is nulled so no later call touches the
            // released object.
            camera.stopPreview();
            camera.release();
            camera = null;
            cameraOpened = false;
        }
    }

    public void startPreview() {
        if (cameraOpened) {
            applyPreviewSize();
            camera.setDisplayOrientation(90);
            camera.startPreview();
        }
    }

    public void setCallback(CameraErrorListener callbackSet) {
        callback = callbackSet;
        // The cast throws ClassCastException unless the listener is an Activity.
        activity = (Activity)callbackSet;
    }
    

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview starts only here, once the surface size is known; surfaceCreated has
        // normally opened the camera before this arrives.
        if (cameraOpened) {
        	surfaceWidth = width;
        	surfaceHeight = height;
            applyPreviewSize();
            camera.startPreview();
            previewStarted = true;
        }
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        openCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }
}
