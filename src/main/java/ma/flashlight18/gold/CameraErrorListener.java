/*
 * Callback that PreviewSurface calls when opening the camera fails.
 */
package ma.flashlight18.gold;

public interface CameraErrorListener {
    public void onCameraError();
}
