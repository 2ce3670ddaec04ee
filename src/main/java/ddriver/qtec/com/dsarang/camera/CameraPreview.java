/*
 * Ties the preview of the camera held in mCamera to the SurfaceView's lifecycle through the holder
 * callback registered in the constructor. setCamera starts the preview at once only when the
 * surface is already valid; otherwise surfaceCreated starts it later. surfaceDestroyed stops the
 * preview but keeps the camera, so a new surface restarts it.
 */
package ddriver.qtec.com.dsarang.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows the camera's preview on the activity's SurfaceView: the camera given by setCamera is
 * attached to the surface while it exists, and setCamera(null) drops it.
 */
public class CameraPreview extends ViewGroup implements SurfaceHolder.Callback
{
    public Camera mCamera;
    private final SurfaceHolder mHolder;

    public CameraPreview(Context context, SurfaceView surfaceView)
    {
        super(context);
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);
    }

    public void setCamera(Camera camera)
    {
        mCamera = camera;
        if (mCamera != null && mHolder.getSurface() != null && mHolder.getSurface().isValid())
            startPreview();
    }

    private void startPreview()
    {
        try
        {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Left empty because ViewGroup requires it; this view places no children.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        if (mCamera != null)
            startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        if (mCamera != null)
        {
            // The preview is stopped before the holder is attached again after a size or format
            // change.
            mCamera.stopPreview();
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        if (mCamera != null)
            mCamera.stopPreview();
    }
}
