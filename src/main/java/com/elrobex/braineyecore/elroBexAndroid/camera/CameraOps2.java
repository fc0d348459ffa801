/*
 * Drives one camera through the Android camera2 API as a concrete CameraOps. openCamera takes
 * mCameraOpenCloseLock, issues an asynchronous open on mCameraHandler and fills cameraFeatures
 * from the device's characteristics; onOpened then stores the device and tries to start a capture
 * session. A session starts only once both the device and mSurfaces exist, so whichever of
 * onOpened or setSurfaces comes second starts it. Zoom, focus and metering all edit the shared
 * previewRequestBuilder and resubmit it as the repeating request. closeCameraAndWait takes the
 * same lock, tears down recorder, session and device, then waits for onClosed to open
 * mCloseWaiter.
 */
package com.elrobex.braineyecore.elroBexAndroid.camera;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.Range;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Most camera work is posted to or called back on mCameraHandler, while zoom, focus and close
 * calls may come from any caller thread and touch the same fields.
 */
public class CameraOps2 extends CameraOps {

    private static final String TAG = "YUV2RGB";
    /**
     * Set once in the constructor and never null afterwards, because the constructor rejects a
     * null manager.
     */
    private final CameraManager mCameraManager;
    /**
     * Set in onOpened and cleared on close, disconnect, error or a failed session. openCamera
     * refuses to run while it is non-null.
     */
    private CameraDevice mCameraDevice;
    /**
     * Output targets for the capture session. updatePreview targets entries 0 and 1, and
     * stopRecord removes entry 2, so a recording layout needs at least three entries in that
     * order.
     */
    private List<Surface> mSurfaces;
    private CameraCaptureSession mCameraSession;
    /**
     * Bounds reported in cameraFeatures as the manual white-balance temperature range when the
     * device allows AWB off.
     */
    private static final int max_white_balance_temperature_c = 15000;
    private static final int min_white_balance_temperature_c = 1000;
    /**
     * Filled by createCameraProperties. ApplyZoom, clearFocusAndMetering, getViewableRect and
     * isMeteringAreaAFSupported all read it, so it must be loaded before any of them runs.
     */
    private CameraCharacteristics cameraCharacteristics;
    /**
     * Rebuilt from the preview template in updatePreview for each new session. Every later zoom,
     * focus or metering change mutates this one builder, so each setting stays in all requests
     * built after it.
     */
    private CaptureRequest.Builder previewRequestBuilder;
    private StreamConfigurationMap map;
    /**
     * Last crop computed by ApplyZoom. updatePreview copies it into each new builder and setFocus
     * re-sets it, so zoom survives session restarts and focus requests. It stays null until
     * ApplyZoom first runs.
     */
    private Rect zoomRect;


    /**
     * Only logs each stage of a capture and calls the base method. No result is read back to drive
     * focus, exposure or any field here.
     */
    private final CameraCaptureSession.CaptureCallback previewCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
            Log.d(TAG, "onCaptureStarted: capture");
            Log.d(TAG, "frameNumber: " + frameNumber);
            Log.d(TAG, "exposure time: " + request.get(CaptureRequest.SENSOR_EXPOSURE_TIME));
            super.onCaptureStarted(session, request, timestamp, frameNumber);
        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            super.onCaptureProgressed(session, request, partialResult);
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            Log.d(TAG, "onCaptureCompleted: capture");
            Log.d(TAG, "sequenceId: " + result.getSequenceId());
            Log.d(TAG, "frameNumber: " + result.getFrameNumber());
            Log.d(TAG, "exposure time: " + request.get(CaptureRequest.SENSOR_EXPOSURE_TIME));
            Log.d(TAG, "frame duration: " + request.get(CaptureRequest.SENSOR_FRAME_DURATION));
            super.onCaptureCompleted(session, request, result);
        }

        @Override
        public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
            Log.e(TAG, "onCaptureFailed: " + failure);
            Log.d(TAG, "reason: " + failure.getReason());
            Log.d(TAG, "was image captured?: " + failure.wasImageCaptured());
            Log.d(TAG, "sequenceId: " + failure.getSequenceId());
            super.onCaptureFailed(session, request, failure);
        }

        @Override
        public void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
            Log.d(TAG, "onCaptureSequenceCompleted");
            Log.d(TAG, "sequenceId: " + sequenceId);
            Log.d(TAG, "frameNumber: " + frameNumber);
            super.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
        }

        @Override
        public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
            Log.d(TAG, "onCaptureSequenceAborted");
            Log.d(TAG, "sequenceId: " + sequenceId);
            super.onCaptureSequenceAborted(session, sequenceId);
        }

        @Override
        public void onCaptureBufferLost(CameraCaptureSession session, CaptureRequest request, Surface target, long frameNumber) {
            super.onCaptureBufferLost(session, request, target, frameNumber);
        }
    };

    /**
     * Completes the asynchronous open started by openCamera or openCameraTask. Each of onOpened,
     * onDisconnected and onError releases the open/close semaphore, so a later open or close is
     * not left waiting.
     */
    private CameraDevice.StateCallback mCameraDeviceListener = new CameraDevice.StateCallback() {
        // Captured when this listener is created, so it refers to the semaphore object held at
        // construction time.
        final Semaphore con = mCameraOpenCloseLock;

        @Override
        public void onOpened(CameraDevice mCameraDevice) {
            Log.i(TAG, "onOpened");
            con.release();

            // The parameter shadows the field name, so the outer instance is named explicitly.
            CameraOps2.this.mCameraDevice = mCameraDevice;
            // If setSurfaces has not run yet, mSurfaces is null and this returns at once. The
            // session then starts later from setSurfaces.
            startCameraSession(false);
        }

        @Override
        public void onClosed(CameraDevice device) {
            Log.i(TAG, "onClosed");
            // Unblocks closeCameraAndWait, which waits on mCloseWaiter after calling close on the
            // device.
            CameraOps2.this.mCloseWaiter.open();

            try {
                // An interruption here is logged and swallowed, so onClosed never throws back into
                // the camera callback.
                quitSafely();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDisconnected(CameraDevice device) {
            Log.i(TAG, "onDisconnected");
            mErrorDisplayer.showErrorDialog("The camera device has been disconnected.");
            con.release();
            // Closing and clearing the field lets openCamera accept a fresh open, since it rejects
            // a non-null device.
            device.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(CameraDevice device, int errorCode) {
            Log.i(TAG, "onError");
            mErrorDisplayer.showErrorDialog("The camera encountered an error:" + errorCode);
            con.release();
            device.close();
            mCameraDevice = null;
        }
    };

    /**
     * Appends to the list passed to setSurfaces, so it needs that list to exist first. A surface
     * added here reaches the camera only when startCameraSession runs again and builds a new
     * session.
     */
    public void addSurface(Surface surface) {
        mSurfaces.add(surface);
    }

    /**
     * The base receives the value first. Without a session nothing is applied yet, and
     * onConfigured calls ApplyZoom with getCurrentZoom once a session exists.
     */
    @Override
    public void set_zoom_value(double zoom)
    {
        super.set_zoom_value(zoom);

        if (mCameraSession != null) {
            ApplyZoom(zoom);
        }
    }
    /**
     * zoom is an index into zoom_ratios, whose entries are ratios in hundredths, so index 0 gives
     * 100 and a ratio of 1.0. Without zoom_ratios the ratio is 1.0 and the crop spans the full
     * sensor.
     */
    private void ApplyZoom(double zoom) {
        Log.i(TAG, "zoom was: " + zoom);
        Rect sensor_rect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        // The inset on each side comes from the zoom ratio at this index, so the crop is 1/ratio
        // of the sensor size. With a width of 4000 and a ratio of 4x, the inset is 1500.
        double zoom_ratio = getCameraFeatures().zoom_ratios != null ? getCameraFeatures().zoom_ratios.get((int) zoom) / 100.0 : 1.0;
        int left_x = (int) (sensor_rect.width() * (1.0 - 1.0 / zoom_ratio) / 2);
        int left_y = (int) (sensor_rect.height() * (1.0 - 1.0 / zoom_ratio) / 2);

        // Clears the two low bits, rounding each inset down to a multiple of 4. An inset of 1503
        // becomes 1500, which makes the crop slightly wider, never narrower.
        left_x = left_x - (left_x&3);
        left_y = left_y - (left_y&3);
        // The crop is centred by using the same inset on both sides. With a 4000 by 3000 array and
        // a 2x ratio the insets are 1000 and 750, giving (1000, 750, 3000, 2250). Coordinates
        // start at 0, not at the active array's own left and top.
        zoomRect = new Rect(left_x, left_y, sensor_rect.width() - left_x, sensor_rect.height() - left_y);
        previewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomRect);

        try {
            // Called directly rather than through the posted helper, so when this runs on the
            // camera thread the new crop takes effect before any request posted earlier is sent.
            mCameraSession.setRepeatingRequest(previewRequestBuilder.build(), previewCaptureCallback, mCameraHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a one-shot autofocus at focusRect. It stops the repeating request, queues an AF cancel
     * with AF off, sets the region and AUTO mode, sends one START trigger, and then resumes
     * repeating with an IDLE trigger. Each request is built at call time, so each queued request
     * keeps the trigger value it had when it was built.
     */
    @Override
    public void setFocus(View view, MotionEvent event, Rect focusRect, boolean is_continuous) {
        Log.i(TAG, "set focus on rect: " + focusRect.toString());
        // This is weighted just below the maximum. The rectangle is built from the top-left corner
        // plus width and height.
        MeteringRectangle rectangle = new MeteringRectangle(focusRect.left, focusRect.top, focusRect.width(), focusRect.height(), MeteringRectangle.METERING_WEIGHT_MAX - 1);

        try {
            // Runs synchronously on the caller's thread. The requests that follow are posted to
            // mCameraHandler and run later, in the order they were posted.
            mCameraSession.stopRepeating();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
        // The value 0 is CONTROL_AF_MODE_OFF in camera2, so this request cancels any running scan
        // and disables AF before the new region is set.
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, 0);
        setRepeatingRequest(previewRequestBuilder.build(), previewCaptureCallback, mCameraHandler);

        // Without metering-area support the AF region is left as it was, and the triggered scan
        // uses the device's default area.
        if (isMeteringAreaAFSupported()) {
            Log.i(TAG, "isMeteringAreaAFSupported : " + true);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{rectangle});
        } else Log.i(TAG, "isMeteringAreaAFSupported : " + false);

        previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
        previewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomRect);
        // The tag stays on the builder, so every request built from it afterwards carries the same
        // tag.
        previewRequestBuilder.setTag("FOCUS_TAG");
        // The start trigger goes out once on the camera thread. Then the trigger is set back to
        // IDLE for the repeating request.
        final CaptureRequest focusRequest = previewRequestBuilder.build();
        // Posting keeps this single capture behind the cancel request posted above and ahead of
        // the IDLE repeating request posted below, because all three go through the same handler.
        mCameraHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mCameraSession.capture(focusRequest, previewCaptureCallback, mCameraHandler);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        });
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        setRepeatingRequest(previewRequestBuilder.build(), previewCaptureCallback, mCameraHandler);

    }

    /**
     * Sends one request from the current builder. A null handler means camera2 delivers callbacks
     * on the calling thread's looper. Only cancelAutoFocus calls this, which is why the log text
     * mentions cancelling autofocus.
     */
    private void capture() {
        try {
            mCameraSession.capture(previewRequestBuilder.build(), previewCaptureCallback, null);
        } catch (CameraAccessException e2) {
            Log.e(TAG, "failed to cancel autofocus [capture]");
            Log.e(TAG, "reason: " + e2.getReason());
            Log.e(TAG, "message: " + e2.getMessage());
            e2.printStackTrace();
        }
    }

    /**
     * Fails fast with IllegalArgumentException when the manager or the displayer is null. The
     * context is only passed to the base.
     */
    public CameraOps2(CameraManager _mCameraManager, Context context, ErrorDisplayer displayer) {
        super(context, displayer);

        Log.i(TAG, "CameraOps2");

        if (_mCameraManager == null || displayer == null)
            throw new IllegalArgumentException("Need valid displayer, listener, handler");

        mCameraManager = _mCameraManager;
    }

    /**
     * The CANCEL trigger is sent once through capture(), and the builder is then set back to IDLE
     * before repeating. Without this reset, every repeated frame would cancel AF again.
     */
    @Override
    public void cancelAutoFocus()
    {
        Log.d(TAG, "cancelAutoFocus");
        if(mCameraDevice != null && mCameraSession != null)
        {
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            capture();
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            setRepeatingRequest(previewRequestBuilder.build(), previewCaptureCallback, mCameraHandler);
        }
        else
        {
            Log.d(TAG, "no camera or capture session");
        }
    }

    /**
     * Sets the AF and AE regions, where each is supported, to a single rectangle over the whole
     * viewable area with weight DONT_CARE. With a 4000 by 3000 area, each rectangle starts at 0,0
     * and spans 3999 by 2999. A new repeating request is sent only if at least one region type was
     * changed.
     */
    @Override
    public void clearFocusAndMetering()
    {
        boolean usingCamera2AFRegions = false;
        boolean usingCamera2AERegions = false;
        Rect sensor_rect = getViewableRect();
        // A zero-sized area changes nothing and sends no request.
        if( sensor_rect.width() > 0 && sensor_rect.height() > 0 )
        {
            if( cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) > 0 )
            {
                MeteringRectangle [] areas = new MeteringRectangle[1];
                areas[0] = new MeteringRectangle(0, 0, sensor_rect.width()-1, sensor_rect.height()-1, MeteringRectangle.METERING_WEIGHT_DONT_CARE);
                previewRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, areas);
                usingCamera2AFRegions = true;
            }
            if( cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) > 0 )
            {
                MeteringRectangle [] areas = new MeteringRectangle[1];
                areas[0] = new MeteringRectangle(0, 0, sensor_rect.width()-1, sensor_rect.height()-1, MeteringRectangle.METERING_WEIGHT_DONT_CARE);
                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, areas);
                usingCamera2AERegions = true;
            }
        }
        if( usingCamera2AFRegions || usingCamera2AERegions )
        {
            setRepeatingRequest(previewRequestBuilder.build(), previewCaptureCallback, mCameraHandler);
        }
    }

    /**
     * With an active array of (8, 8, 4008, 3008) and no crop set, this returns (0, 0, 4000, 3000).
     */
    private Rect getViewableRect() {
        // prefer the current crop region; otherwise fall back to the sensor's active array moved to the origin
        Rect sensor_rect = null;
        if( this.previewRequestBuilder != null && this.previewRequestBuilder.get(CaptureRequest.SCALER_CROP_REGION) != null ) {
            sensor_rect = previewRequestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
        }
        if( sensor_rect == null )
        {
            sensor_rect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            sensor_rect.right -= sensor_rect.left;
            sensor_rect.left = 0;
            sensor_rect.bottom -= sensor_rect.top;
            sensor_rect.top = 0;
        }
        return sensor_rect;
    }

    /**
     * True when the device accepts at least one AF region. setFocus uses this to decide whether to
     * pass its rectangle.
     */
    private boolean isMeteringAreaAFSupported(){
        return cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) >= 1;
    }

    /**
     * Reads the characteristics for mCameraId into cameraFeatures and uses only the manager, not
     * an open device. It throws RuntimeException when the stream configuration map is missing.
     */
    @Override
    public void createCameraProperties() throws CameraAccessException {
        Log.i(TAG, "create camera and createCameraProperties - CameraOps2");

        cameraCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId);
        map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null) {
            throw new RuntimeException("Cannot get available preview/video sizes");
        }

        // The float maximum digital zoom is truncated to an int, so 4.0 becomes 4 and 1.5 becomes
        // 1. Any truncated value of 1 or more counts as supported.
        cameraFeatures.maximumZoomLevel = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM).intValue();
        cameraFeatures.is_zoom_supported = cameraFeatures.maximumZoomLevel > 0.0f;
        Log.d(TAG, "max_zoom: " + cameraFeatures.maximumZoomLevel);
        if( cameraFeatures.is_zoom_supported )
        {
            // Twenty steps per doubling of zoom. For a maximum of 4 this gives 20 × log2(4) = 40.
            // The tiny offset lifts the logarithm slightly, so an exact power of two is not
            // truncated one step short by rounding.
            final int n_steps = (int)( (20.0f * Math.log(cameraFeatures.maximumZoomLevel+1.0e-11)) / Math.log(2.0) );
            double zoom_ratio_c = 1.0;
            // Each step multiplies the ratio by the same factor. For a maximum of 4 the factor is
            // 4^(1/40), about 1.0353, so the list runs 100, 103, 107 and so on.
            final double zoom_c = Math.pow(cameraFeatures.maximumZoomLevel, 1.0/n_steps);
            Log.d(TAG, "n_steps: " + n_steps);
            Log.d(TAG, "scale_factor: " + zoom_c);

            // set of zoom ratios should be in increasing order
            cameraFeatures.zoom_ratios = new ArrayList<>();
            cameraFeatures.zoom_ratios.add(100);
            // Adds n_steps−1 intermediate ratios. The exact maximum is appended after the loop, so
            // the last entry is exactly max×100 rather than a rounded product.
            for(int i=0;i<n_steps-1;i++)
            {
                zoom_ratio_c *= zoom_c;
                cameraFeatures.zoom_ratios.add((int)(zoom_ratio_c*100));
            }
            cameraFeatures.zoom_ratios.add(cameraFeatures.maximumZoomLevel*100);
            // From here on maximumZoomLevel is the highest index into zoom_ratios, not a ratio.
            // For a maximum of 4 the list has 41 entries and the level becomes 40.
            cameraFeatures.maximumZoomLevel = cameraFeatures.zoom_ratios.size()-1;
        }
        else
        {
            cameraFeatures.zoom_ratios = null;
        }

        // Face detection is reported only if a simple or full mode is listed, the maximum face
        // count is above zero and the FACE_PRIORITY scene mode exists. Each later check that fails
        // clears all three flags together.
        int []face_modes = cameraCharacteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES);
        cameraFeatures.supports_face_detection = false;
        supports_face_detect_mode_simple = false;
        supports_face_detect_mode_full = false;
        for(int i=0;i<face_modes.length;i++)
        {
            Log.d(TAG, "face detection mode: " + face_modes[i]);
            if( face_modes[i] == CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE )
            {
                cameraFeatures.supports_face_detection = true;
                supports_face_detect_mode_simple = true;
                Log.d(TAG, "supports simple face detection mode");
            }
            else if( face_modes[i] == CaptureRequest.STATISTICS_FACE_DETECT_MODE_FULL )
            {
                cameraFeatures.supports_face_detection = true;
                supports_face_detect_mode_full = true;
                Log.d(TAG, "supports full face detection mode");
            }
        }
        if( cameraFeatures.supports_face_detection )
        {
            if( cameraCharacteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT) <= 0 ) {
                Log.d(TAG, "can't support face detection, as zero max face count");
                cameraFeatures.supports_face_detection = false;
                supports_face_detect_mode_simple = false;
                supports_face_detect_mode_full = false;
            }
        }
        if( cameraFeatures.supports_face_detection )
        {
            boolean has_face_priority = false;
            for(int scene_mode : cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES) )
            {
                if( scene_mode == CameraMetadata.CONTROL_SCENE_MODE_FACE_PRIORITY )
                {
                    has_face_priority = true;
                    break;
                }
            }
            Log.d(TAG, "has_face_priority: " + has_face_priority);
            if( !has_face_priority ) {
                Log.d(TAG, "can't support face detection, as no CONTROL_SCENE_MODE_FACE_PRIORITY");
                cameraFeatures.supports_face_detection = false;
                supports_face_detect_mode_simple = false;
                supports_face_detect_mode_full = false;
            }
        }

        int []ois_modes = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
        if( ois_modes != null ) {
            for(int ois_mode : ois_modes )
            {
                Log.d(TAG, "ois mode: " + ois_mode);
                if( ois_mode == CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_ON ) {
                    Log.d(TAG, "supports ois");
                }
            }
        }

        // The high-speed flag is set only on API 23 or later, where getHighSpeedVideoSizes, used
        // below, is available.
        for(int capability : cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES) ) {
            if( capability == CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO ) {
                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                    cameraFeatures.supports_video_high_speed = true;
                    Log.d(TAG, "capabilities_high_speed_video?: " + cameraFeatures.supports_video_high_speed);
                }
            }
        }

        // Sizes wider than 4096 or taller than 2160 are skipped. For example 3840×2160 is kept and
        // 4160×3120 is dropped. setUpMediaRecorder chooses its size from this list.
        android.util.Size[] sizes = map.getOutputSizes(MediaRecorder.class);
        cameraFeatures.video_sizes = new ArrayList<>();
        for (android.util.Size size : sizes) {
            Log.d(TAG, "video size: " + size.getWidth() + " x " + size.getHeight());
            if( size.getWidth() > 4096 || size.getHeight() > 2160 ) {
                continue;
            }
            cameraFeatures.video_sizes.add(new CameraOps.Size(size.getWidth(), size.getHeight()));
        }
        if( cameraFeatures.supports_video_high_speed ) {
            sizes = map.getHighSpeedVideoSizes();
            cameraFeatures.video_sizes_high_speed = new ArrayList<>();
            for(android.util.Size size : sizes) {
                Log.d(TAG, "high speed video size: " + size.getWidth() + " x " + size.getHeight());
                if( size.getWidth() > 4096 || size.getHeight() > 2160 ) {
                    // same limit as for the normal video sizes
                    continue;
                }
                cameraFeatures.video_sizes_high_speed.add(new CameraOps.Size(size.getWidth(), size.getHeight()));
            }
        }

        // Preview sizes are taken as reported, with no size cap.
        sizes = map.getOutputSizes(SurfaceTexture.class);
        cameraFeatures.preview_sizes = new ArrayList<>();
        for (android.util.Size size : sizes) {
            Log.d(TAG, "preview size: " + size.getWidth() + " x " + size.getHeight());
            cameraFeatures.preview_sizes.add(new CameraOps.Size(size.getWidth(), size.getHeight()));
        }

        // Missing means 0, which also keeps focus_mode_manual2 out of the focus list built below.
        Float minimum_focus_distance = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        if( minimum_focus_distance != null ) {
            cameraFeatures.minimum_focus_distance = minimum_focus_distance.floatValue();
            Log.d(TAG, "minimum_focus_distance: " + cameraFeatures.minimum_focus_distance);
        }
        else
        {
            cameraFeatures.minimum_focus_distance = 0.0f;
        }
        int [] camera2_focus_modes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        cameraFeatures.supported_focus_values = convertFocusModesToValues(camera2_focus_modes,cameraFeatures.minimum_focus_distance);
        cameraFeatures.max_num_focus_areas = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);

        cameraFeatures.is_exposure_lock_supported = true;
        cameraFeatures.is_video_stabilization_supported = true;
        int[] wb_modes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);

        if( wb_modes != null ) {
            for(int i : wb_modes) {
                // The temperature range is reported only when AWB can be turned off and the device
                // model passes allowManualWB.
                if( i == CameraCharacteristics.CONTROL_AWB_MODE_OFF && allowManualWB() ) {
                    // only bother setting the range if manual mode is supported
                    cameraFeatures.supports_white_balance_temperature = true;
                    cameraFeatures.min_temperature = min_white_balance_temperature_c;
                    cameraFeatures.max_temperature = max_white_balance_temperature_c;
                }
            }
        }

        // Exposure-time support is checked only when an ISO range exists. Exposure bracketing is
        // tied to the same exposure-time range.
        Range<Integer> iso_range = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
        if( iso_range != null ) {
            cameraFeatures.supports_iso_range = true;
            cameraFeatures.min_iso = iso_range.getLower();
            cameraFeatures.max_iso = iso_range.getUpper();
            Range<Long> exposure_time_range = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
            if( exposure_time_range != null ) {
                cameraFeatures.supports_exposure_time = true;
                cameraFeatures.supports_expo_bracketing = true;
                cameraFeatures.min_exposure_time = exposure_time_range.getLower();
                cameraFeatures.max_exposure_time = exposure_time_range.getUpper();
            }
        }

        // The compensation range is in steps, and exposure_step is the EV per step. A range of −12
        // to 12 with a step of 1/6 covers −2 to +2 EV.
        Range<Integer> exposure_compensation_range = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        cameraFeatures.min_exposure = exposure_compensation_range.getLower();
        cameraFeatures.max_exposure = exposure_compensation_range.getUpper();
        cameraFeatures.exposure_step = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP).floatValue();
        Log.i(TAG, cameraFeatures.toString());
    }

    /**
     * The model name is lowercased with Locale.US so the substring match does not depend on the
     * device's locale. Any model whose name contains the tested substring is refused manual white
     * balance.
     */
    private boolean allowManualWB()
    {
        String model = Build.MODEL.toLowerCase(Locale.US);
        if( model.contains("nexus 6") )
        {
            return false;
        }
        return true;
    }

    /**
     * Maps camera2 AF modes to string names in a fixed order set by these checks, not by the input
     * order. An empty array gives null. For modes AUTO, CONTINUOUS_PICTURE and OFF with a minimum
     * distance of 10, the result is auto, locked, infinity, manual2, continuous_picture.
     */
    private List<String> convertFocusModesToValues(int [] camera2_focus_modes, float minimum_focus_distance) {
        Log.d(TAG, "convertFocusModesToValues()");
        if( camera2_focus_modes.length == 0 )
            return null;
        // The ints are boxed into a list so that contains can test each mode.
        List<Integer> camera2_focus_modes_list = new ArrayList<Integer>();
        for(int value : camera2_focus_modes)
            camera2_focus_modes_list.add(value);
        List<String> output_modes = new ArrayList<String>();
        // also resort as well as converting
        if( camera2_focus_modes_list.contains(CaptureRequest.CONTROL_AF_MODE_AUTO) ) {
            output_modes.add("focus_mode_auto");
            Log.d(TAG, " supports focus_mode_auto");
        }
        if( camera2_focus_modes_list.contains(CaptureRequest.CONTROL_AF_MODE_MACRO) ) {
            output_modes.add("focus_mode_macro");
            Log.d(TAG, " supports focus_mode_macro");
        }
        // Locked is offered whenever AUTO exists, so it has no camera2 mode of its own.
        if( camera2_focus_modes_list.contains(CaptureRequest.CONTROL_AF_MODE_AUTO) ) {
            output_modes.add("focus_mode_locked");
            Log.d(TAG, " supports focus_mode_locked");
        }
        // Infinity and manual focus both depend on being able to turn AF off.
        if( camera2_focus_modes_list.contains(CaptureRequest.CONTROL_AF_MODE_OFF) ) {
            output_modes.add("focus_mode_infinity");
            if( minimum_focus_distance > 0.0f ) {
                // only offer focus_mode_manual2 mode if closest distance > 0
                output_modes.add("focus_mode_manual2");
                Log.d(TAG, " supports focus_mode_manual2");
            }
        }
        if( camera2_focus_modes_list.contains(CaptureRequest.CONTROL_AF_MODE_EDOF) ) {
            output_modes.add("focus_mode_edof");
            Log.d(TAG, " supports focus_mode_edof");
        }
        if( camera2_focus_modes_list.contains(CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE) ) {
            output_modes.add("focus_mode_continuous_picture");
            Log.d(TAG, " supports focus_mode_continuous_picture");
        }
        if( camera2_focus_modes_list.contains(CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO) ) {
            output_modes.add("focus_mode_continuous_video");
            Log.d(TAG, " supports focus_mode_continuous_video");
        }
        return output_modes;
    }

    /**
     * The index becomes the camera id as a decimal string, so 1 becomes "1". The id is stored
     * before the already-open check. Access errors show a dialog, and an interrupted wait is only
     * logged.
     */
    @Override
    public void openCamera(int cameraIndex) {
        Log.i(TAG, "CameraOps2 - open camera ");
        mCameraId = Integer.valueOf(cameraIndex).toString();

        if (mCameraDevice != null)
            throw new IllegalStateException("Camera already open");

        try {
            // Waits up to 2500 ms for any open or close still in progress. A timeout throws
            // RuntimeException, which the catches below do not handle.
            if (!mCameraOpenCloseLock.tryAcquire(2500L, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            // The open is asynchronous. The semaphore taken above is released in onOpened,
            // onDisconnected or onError, which run later on mCameraHandler, or here if the request fails.
            try {
                mCameraManager.openCamera(mCameraId, mCameraDeviceListener, mCameraHandler);
            } catch (CameraAccessException ex) {
                mCameraOpenCloseLock.release();
                throw ex;
            }

            // Runs right after the open request is issued, without waiting for onOpened. It needs
            // only the id and the manager.
            createCameraProperties();

        } catch (CameraAccessException ex) {
            String err = mErrorDisplayer.getErrorString(ex);
            mErrorDisplayer.showErrorDialog(err);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as openCamera, deferred into a Runnable. It opens whatever mCameraId holds when
     * it runs, and it does not set the id itself.
     */
    public Runnable openCameraTask(){

        // The semaphore and handler are captured when the task is built, so the task uses those
        // objects even if it runs later.
        Semaphore con = mCameraOpenCloseLock;
        Handler cameraHandler = mCameraHandler;

        return new Runnable() {
            @Override
            public void run() {
                if (mCameraDevice != null)
                    throw new IllegalStateException("Camera already open");

                try {
                    if (!con.tryAcquire(2500L, TimeUnit.MILLISECONDS)) {
                        throw new RuntimeException("Time out waiting to lock camera opening.");
                    }
                    try {
                        mCameraManager.openCamera(mCameraId, mCameraDeviceListener, cameraHandler);
                    } catch (CameraAccessException ex) {
                        con.release();
                        throw ex;
                    }
                    createCameraProperties();

                } catch (CameraAccessException ex) {

                    String err = mErrorDisplayer.getErrorString(ex);
                    mErrorDisplayer.showErrorDialog(err);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Unlike opening, this acquire has no timeout, so it blocks until any pending open releases
     * the lock through a device callback. The finally block always gives the lock back.
     */
    @Override
    public void closeCameraAndWait() {
        Log.i(TAG, "closeCameraAndWait");

        try {
            mCameraOpenCloseLock.acquire();
            // Closing the waiter first means the block below waits for this close's onClosed, not
            // for an earlier one.
            mCloseWaiter.close();

            // release the recorder before closing the session
            if (null != mMediaRecorder) {
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }

            // The session is closed before the device that owns it.
            closePreviewSession();

            if (null != mCameraDevice) {
                mCameraDevice.close();
            }

            mCameraDevice = null;
            mCameraSession = null;
            // With the surfaces cleared, reopening needs setSurfaces again before a session can
            // start.
            mSurfaces = null;

            // If no device was open, onClosed never fires and this waits until its timeout. A
            // timeout is only logged.
            if (!mCloseWaiter.block(2000)) {
                Log.e(TAG, "Timeout closing camera");
            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        } finally {
            mCameraOpenCloseLock.release();
        }
    }

    /**
     * Posting puts the assignment and session start on the camera thread, in order with the device
     * callbacks. The list is stored, not copied, so later addSurface and stopRecord calls change
     * the caller's list.
     */
    public void setSurfaces(final List<Surface> surfaces) {

        mCameraHandler.post(new Runnable() {
            @Override
            public void run() {
                mSurfaces = surfaces;
                startCameraSession(false);
            }
        });

    }

    /**
     * The request is built by the caller before posting, so it records the builder's settings at
     * that moment. mCameraSession is read only when the runnable runs, so the request goes to
     * whatever session is current then.
     */
    private void setRepeatingRequest(final CaptureRequest request, final CameraCaptureSession.CaptureCallback listener, final Handler handler) {

        Log.i(TAG, "setRepeatingRequest");

        mCameraHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "start session - setRepeatingRequest");
                    mCameraSession.setRepeatingRequest(request, listener, handler);
                } catch (CameraAccessException ex) {
                    String err = mErrorDisplayer.getErrorString(ex);
                    mErrorDisplayer.showErrorDialog(err);
                }
            }
        });
    }

    /**
     * Each call closes any previous session and configures a new one over all of mSurfaces.
     * if_record is passed to updatePreview, which then adds the recorder surface and starts
     * recording.
     */
    @Override
    public void startCameraSession(final boolean if_record) {
        Log.i(TAG, "startCameraSession");
        if (mCameraDevice == null || mSurfaces == null) {
            if(mCameraDevice == null)
                Log.i(TAG, "mCameraDevice is null");

            if(mSurfaces == null)
                Log.i(TAG, "mSurfaces is null");
            return;
        }

            try {
                closePreviewSession();

                mCameraDevice.createCaptureSession(
                        mSurfaces,
                        new CameraCaptureSession.StateCallback() {

                            @Override
                            public void onConfigured(CameraCaptureSession session) {
                                Log.i(TAG, "createCaptureSession - onConfigured");
                                // The session is stored before updatePreview, because its posted
                                // repeating request reads mCameraSession when it runs.
                                mCameraSession = session;
                                updatePreview(if_record);
                                // Must follow updatePreview, because ApplyZoom writes into the
                                // builder that updatePreview has just created.
                                ApplyZoom(getCurrentZoom());
                            }

                            @Override
                            public void onConfigureFailed(CameraCaptureSession session) {
                                Log.i(TAG, "createCaptureSession - onConfigureFailed");
                                mErrorDisplayer.showErrorDialog("Unable to configure the capture session");
                                // A failed configuration also drops the device, so a new
                                // openCamera is needed to recover.
                                mCameraDevice.close();
                                mCameraDevice = null;
                            }
                        },
                        mCameraHandler);
            } catch (CameraAccessException ex) {
                String err = mErrorDisplayer.getErrorString(ex);
                mErrorDisplayer.showErrorDialog(err);
                mCameraDevice.close();
                mCameraDevice = null;
            }
    }

    /**
     * Each call makes a fresh preview-template builder, so earlier focus and metering settings are
     * dropped. Only zoomRect is carried over. The first two surfaces are always targets, so
     * mSurfaces needs at least two entries.
     */
    private void updatePreview(boolean is_video) {

        Log.i(TAG, "updatePreview");
        if (null == mCameraDevice) {
            return;
        }

        try {
            previewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

            if(zoomRect != null)
                previewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomRect);

            previewRequestBuilder.addTarget(mSurfaces.get(0));
            previewRequestBuilder.addTarget(mSurfaces.get(1));
            previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);

            if(is_video) {
                // Camera2 accepts a target only if its surface was part of the session, so the
                // recorder surface must already be in mSurfaces when the session is created.
                previewRequestBuilder.addTarget(getMediaRecorderSurface());

                // Posting lets the recorder start after the current callback returns, once the
                // repeating request that feeds it has been queued.
                mCameraHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mMediaRecorder.start();
                    }
                });

                Log.i(TAG, "on video Opened");
            }

            setRepeatingRequest(previewRequestBuilder.build(), previewCaptureCallback, mCameraHandler);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry 2 is taken to be the recording surface, so the list must hold at least three entries.
     * The running session is not rebuilt here.
     */
    @Override
    public void stopRecord()
    {
        super.stopRecord();
        mSurfaces.remove(2);
    }

    @Override
    public void closePreviewSession() {

        Log.i(TAG, "closePreviewSession");
        // Safe to call repeatedly. Clearing the field makes later focus, zoom and cancel calls see
        // that no session exists.
        if (mCameraSession != null) {
            mCameraSession.close();
            mCameraSession = null;
        }
    }

    /**
     * MediaRecorder needs the video source and output format set before the encoder and size. The
     * bit rate is 10,000,000 bits per second at 30 frames per second. The orientation hint tells
     * players to rotate the video 270 degrees.
     */
    @Override
    public void setUpMediaRecorder(String out_path, VideoQuality quality, Surface prev_surf) {
        Log.i(TAG, "setUpMediaRecorder");

        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setVideoEncodingBitRate(10000000);
        mMediaRecorder.setVideoFrameRate(30);
        // The size comes from video_sizes, which createCameraProperties caps at 4096×2160. The
        // result is stored in videoRecordSize.
        videoRecordSize = chooseOptimalSize(quality, cameraFeatures.video_sizes);
        Log.i(TAG, "record size width = " + videoRecordSize.width + " height = " + videoRecordSize.height);
        mMediaRecorder.setVideoSize(videoRecordSize.width, videoRecordSize.height);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
        mMediaRecorder.setOrientationHint(270);
        mMediaRecorder.setOutputFile(out_path);
        mMediaRecorder.setPreviewDisplay(prev_surf);

        try {
            mMediaRecorder.prepare();
        } catch (IOException e) {
            Log.d(TAG, "IllegalStateException preparing MediaRecorder: " + e.getMessage());
            // The recorder is released and the field is cleared.
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }
}
