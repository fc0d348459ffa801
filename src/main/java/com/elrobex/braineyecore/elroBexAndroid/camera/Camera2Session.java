/*
 * Opens one camera through Camera2 and runs a capture session whose frames go to an optional
 * TextureView preview, to a YUV2RGBProcessor input surface, and, when a recording path is given,
 * to a MediaRecorder. startPreviewSession calls openCamera, which takes the open/close semaphore,
 * reads the camera characteristics into a CameraFeatures object, picks the video size, builds the
 * processor and asks CameraManager to open the device. The device state callback then calls
 * startPreview to build the session, releases the semaphore, fits the preview transform and starts
 * recording. When the session is configured, updatePreview submits the repeating request and
 * ApplyZoom resubmits it with a crop region. Zoom, focus, flash and exposure controls all edit the
 * shared mPreviewBuilder and resubmit it to mPreviewSession on mBackgroundHandler, so they only
 * work once a session exists.
 */
package com.elrobex.braineyecore.elroBexAndroid.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * This class opens the camera and starts the Preview Session. <br/>
 * Behind the scenes it uses the YUV2RGBProcessor class for image processing; videos are saved with a MediaRecorder. <br/>
 * Required camera permissions.<br/>
 * If recording is passed a video of the recording will be saved.<br/>
 */
public class Camera2Session {

  private static final String TAG = "Camera2Session";
  /**
   * Each table maps a display rotation to a MediaRecorder orientation hint. setUpMediaRecorder
   * uses DEFAULT_ORIENTATIONS when the sensor orientation is 90 and INVERSE_ORIENTATIONS when it
   * is 270.
   */
  private static final SparseIntArray DEFAULT_ORIENTATIONS = new SparseIntArray();
  private static final SparseIntArray INVERSE_ORIENTATIONS = new SparseIntArray();
  private static final int SENSOR_ORIENTATION_DEFAULT_DEGREES = 90;
  private static final int SENSOR_ORIENTATION_INVERSE_DEGREES = 270;
  public static final int PREVIEW_WIDTH = 1920;
  public static final int PREVIEW_HEIGHT = 1080;
  /**
   * These are the bounds chooseOptimalSize measures candidate video sizes against.
   */
  public static final int HD_WIDTH = 1920;
  public static final int HD_HEIGHT = 1080;
  private static final int PREVIEW_MODE = 1;


  static {
    // Example: a sensor at 90 degrees with the display at ROTATION_90 gives an orientation hint of
    // 0.
    DEFAULT_ORIENTATIONS.append(Surface.ROTATION_0, 90);
    DEFAULT_ORIENTATIONS.append(Surface.ROTATION_90, 0);
    DEFAULT_ORIENTATIONS.append(Surface.ROTATION_180, 270);
    DEFAULT_ORIENTATIONS.append(Surface.ROTATION_270, 180);

    INVERSE_ORIENTATIONS.append(Surface.ROTATION_0, 270);
    INVERSE_ORIENTATIONS.append(Surface.ROTATION_90, 180);
    INVERSE_ORIENTATIONS.append(Surface.ROTATION_180, 90);
    INVERSE_ORIENTATIONS.append(Surface.ROTATION_270, 0);
  }

  private String mCameraID;
  private WeakReference<Context> mContext;

  private Camera2SessionListener mBioCoreListener;

  private CameraCaptureSession mPreviewSession;
  private CameraDevice mCameraDevice;
  /**
   * Single permit guarding open and close. openCamera takes it. The device state callback gives it
   * back, or openCamera's finally block does when the open was never issued. closeCamera takes it
   * and gives it back around teardown.
   */
  private Semaphore mCameraOpenCloseLock = new Semaphore(1);
  private CaptureRequest.Builder mPreviewBuilder;
  private MediaRecorder mMediaRecorder;
  /**
   * Set by chooseOptimalSize in openCamera. It sizes the processor input, the TextureView buffer,
   * the recorder output and the preview transform.
   */
  public Size mVideoSize;
  private boolean mFrontCamera = false;
  private TextureView mTextureView = null;

  /**
   * Filled by createCameraProperties, which also assigns this field itself.
   */
  private CameraFeatures<Size> mCameraFeatures;

  /**
   * Last crop region computed by ApplyZoom.
   */
  private Rect zoomRect;
  // Zoom contants
  private final double kMakZoom = 30;
  private final double kMinZoom = 10;
  /**
   * Index into mCameraFeatures.zoom_ratios, also passed to ApplyZoom as a zoom step. The
   * constructor overwrites this default.
   */
  private double _currentZoom = 20;

  /**
   * Output surfaces of the current session, rebuilt on every startPreview.
   */
  private ArrayList<Surface> mSurfaceList;
  private boolean mFlashOn = false;
  /**
   * Set by closePreviewSession and cleared in onConfigured. toggleFlashMode checks it before
   * resubmitting the request.
   */
  private boolean isPreviewSessionClosed = false;

  private CameraCharacteristics mCharacteristics;
  private Integer mSensorOrientation;
  private String mRecordingFile = null;

  /**
   * Temperature limits reported in CameraFeatures when manual white balance is allowed.
   */
  private static final int max_white_balance_temperature_c = 15000;
  private static final int min_white_balance_temperature_c = 1000;

  /**
   * Replaced by every startBackgroundThread call. Its handler is passed to session creation and to
   * every repeating request.
   */
  private HandlerThread mBackgroundThread;
  private Handler mBackgroundHandler;
  /**
   * Display rotation, read once in the constructor and used for the transform and the recorder
   * hint.
   */
  private int mRotation;

  private static final int USB_CAMERA_VENDOR_ID = 13028;

  int counter = 0;
  int startUsbCameraRetries = 0;

  /**
   * Handed to the YUV2RGBProcessor created in openCamera.
   */
  YUV2RGBProcessor.RGBMatCallback mRGBCallback;
  private YUV2RGBProcessor mProcessor;

  /**
   * Set by createCameraProperties; they are cleared again when the max face count is zero or the
   * face-priority scene mode is missing.
   */
  private boolean
          supports_face_detect_mode_simple,
          supports_face_detect_mode_full;

  /**
   * Finishes the asynchronous open started in openCamera, which left the semaphore held for this
   * callback.
   */
  private CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
    @Override
    public void onOpened(CameraDevice cameraDevice) {
      mCameraDevice = cameraDevice;
      // startPreview runs before the permit is released, so a concurrent closeCamera waits until
      // the session request has been issued.
      startPreview();
      mCameraOpenCloseLock.release();
      if (mTextureView != null) {
        // The transform needs the view size, so it is only fitted when a TextureView was given.
        configureTransform(mTextureView.getWidth(), mTextureView.getHeight());
      }
      // Runs after startPreview, which prepares the recorder when recording is on.
      startVideoCapture();
    }
    @Override
    public void onDisconnected(CameraDevice cameraDevice) {
      // The permit is released and the device dropped, so later calls that check mCameraDevice for
      // null do nothing.
      mCameraOpenCloseLock.release();
      cameraDevice.close();
      mCameraDevice = null;
    }
    @Override
    public void onError(CameraDevice cameraDevice, int error) {
      mCameraOpenCloseLock.release();
      cameraDevice.close();
      mCameraDevice = null;
    }
  };

  /**
   * Constructor. Passes reference to Activity as context is used for getting camera and it's characteristics.
   *
   * @param context
   */
  public Camera2Session(Context context, YUV2RGBProcessor.RGBMatCallback cb, float zoom) {
    Log.v(TAG, "Camera2Session Constructor");
    // The context must be an AppCompatActivity, otherwise this cast throws ClassCastException. The
    // rotation is not read again later.
    mRotation = ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getRotation();
    // Only the application context is kept, behind a WeakReference; openCamera and
    // setUpMediaRecorder return early once it is gone.
    mContext = new WeakReference<>(context.getApplicationContext());
    mRGBCallback = cb;
    _currentZoom = zoom;


    // Creates a USBCamera folder in external storage when it is absent; the result of mkdirs is
    // not checked.
    File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "USBCamera");
    if(!dir.exists()){
      dir.mkdirs();
    }

  }

  public double get_currentZoom(){
    return(_currentZoom);
  }

  /**
   * Used to start Camera Preview Session. Based on the parameters it opens the corresponding camera and starts the session.
   *
   * @param ctx
   * @param recordingFilePath - Path of the file to record video into. If null not video will be recorded.
   */
  public void startPreviewSession(Context ctx, String recordingFilePath, TextureView textureView, boolean isFrontCamera, Camera2SessionListener startCallback) {
    // A null or empty path turns recording off; startPreview and startVideoCapture both test it
    // the same way.
    mRecordingFile = recordingFilePath;
    Log.i(TAG, "startPreviewSession: " + mRecordingFile);
    mTextureView = textureView;
    mFrontCamera = isFrontCamera;
    mBioCoreListener = startCallback;
    // Opening is asynchronous; the preview starts later from mStateCallback.onOpened.
    openCamera(isFrontCamera);
  }

  /**
   * This method closes the Preview Session.
   */
  public void EndPreviewSession() {
    Log.i(TAG, "EndPreviewSession");
    // closeCamera does nothing unless openCamera got as far as creating the processor.
    closeCamera();
  }

  /**
   * Trying to open a camera and initialize the YUV2RGBProcessor
   *
   * @param isFrontCamera
   */
  private void openCamera(boolean isFrontCamera) {

    if (mContext.get() == null) {
      return;
    }

    // The thread is started before the lock is taken. The finally block stops it again if the open
    // is never issued.
    startBackgroundThread("CameraBackground");
    CameraManager manager = (CameraManager) mContext.get().getSystemService(Context.CAMERA_SERVICE);
    boolean locked = false;
    boolean opening = false;
    try {
      Log.d(TAG,"tryAcquire");
      // Waits up to 2.5 seconds for the single permit; on timeout the RuntimeException leaves
      // locked false, so finally releases nothing.
      if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
        throw new RuntimeException("Time out waiting to lock camera opening.");
      }
      locked = true;

      // The number from getCameraID is used as an index into the id list. When no camera faces the
      // requested way it is -1, and the ArrayIndexOutOfBoundsException is caught below.
      String cameraId = manager.getCameraIdList()[getCameraID(isFrontCamera)];
      mCharacteristics = manager.getCameraCharacteristics(cameraId);
      StreamConfigurationMap map = mCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
      mSensorOrientation = mCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
      if (map == null) {
        throw new RuntimeException("Cannot get available preview/video sizes");
      }

      mCameraFeatures = createCameraProperties(mCharacteristics,map);
      // Picks the largest video size that fits within 1920x1080.
      mVideoSize = chooseOptimalSize(VideoQuality.HD,mCameraFeatures.video_sizes);
      // A fresh recorder is made on every open; it is only configured, in setUpMediaRecorder, when
      // recording is on.
      mMediaRecorder = new MediaRecorder();
      // With a null handler the state callbacks run on the calling thread's looper.
      manager.openCamera(cameraId, mStateCallback, null);
      // Set only after openCamera returns without throwing; from then on mStateCallback owns
      // releasing the permit.
      opening = true;

      // startPreview reads mProcessor.getInputSurface, so the processor must exist by the time
      // onOpened runs.
      Size yuvSize = new Size(mVideoSize.getWidth(), mVideoSize.getHeight());
      mProcessor = new YUV2RGBProcessor(yuvSize, mRGBCallback, 30, isFrontCamera, ImageFormat.YUV_420_888);

    } catch (CameraAccessException e) {
      Log.d(TAG,"Cannot access the camera.");
    } catch (NullPointerException e) {
      // ignored
    } catch (InterruptedException e) {
      // An interrupt during the wait is rethrown unchecked; the permit was not taken, so finally
      // releases nothing.
      throw new RuntimeException("Interrupted while trying to lock camera opening.");
    } catch (CameraControllerException e){
      e.printStackTrace();
    }
    catch (ArrayIndexOutOfBoundsException e) { //SUPRESS THIS EXCEPTION
      Log.d(TAG,"Cannot access the camera.");
      e.printStackTrace();
    }
    catch(SecurityException e){ //SUPRESS THIS EXCEPTION
      Log.d(TAG,"Cannot access the camera. no permission - security exception");
      e.printStackTrace();
    }
    finally {
      // If the open was never issued, no state callback will release the lock.
      if (locked && !opening) {
        mCameraOpenCloseLock.release();
        stopBackgroundThread();
      }
    }
  }

  /**
   * Closes the camera preview session.
   */
  private void closeCamera() {
    if(mProcessor != null) {
      try {
        // Processing stops before waiting on the lock and tearing down the session and device.
        mProcessor.stopProcessing();

        // Blocks with no timeout until any pending open has released its permit.
        mCameraOpenCloseLock.acquire();
        // closePreviewSession also stops the background thread.
        closePreviewSession();

        if (null != mCameraDevice) {
          mCameraDevice.close();
          mCameraDevice = null;
        }
        if (null != mMediaRecorder) {
          mMediaRecorder.release();
          mMediaRecorder = null;
        }
      } catch (InterruptedException e) {
        throw new RuntimeException("Interrupted while trying to lock camera closing.");
      } finally {
        // Giving the permit back here leaves it free for the next openCamera.
        mCameraOpenCloseLock.release();
        Log.i(TAG, "camera close");
      }

      // Drops the processor, view, listener and surfaces, so a later closeCamera call does nothing
      // until a new openCamera creates a processor.
      cleanReferences();
    }
  }

  /**
   * Can be called from outside as well; the surface list is emptied before the reference is
   * dropped.
   */
  public void cleanReferences(){
    mProcessor = null;
    mTextureView = null;
    mBioCoreListener = null;
    if(mSurfaceList != null){
      mSurfaceList.clear();
      mSurfaceList = null;
    }
  }
  /**
   * Extracting the camera's features
   * @param map
   */
  private CameraFeatures<Size> createCameraProperties(CameraCharacteristics characteristics, StreamConfigurationMap map){
    Log.d(TAG,"createCameraProperties function");

    // Replaces the shared field and returns the same object, which openCamera stores again.
    mCameraFeatures = new CameraFeatures<>();

    // The float maximum digital zoom is truncated to an int, for example 4.0 becomes 4. Any value
    // of 1 or more counts as zoom support.
    mCameraFeatures.maximumZoomLevel = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM).intValue();

    // get zoom
    {
      mCameraFeatures.is_zoom_supported = mCameraFeatures.maximumZoomLevel > 0.0f;
      Log.d(TAG,"max_zoom: " + mCameraFeatures.maximumZoomLevel);
      if(mCameraFeatures.is_zoom_supported) {


        // The number of steps is log2(max zoom) times 20, truncated. For max 4 that gives 40 steps
        // and a per-step scale of 4^(1/40), about 1.0353. The tiny epsilon keeps an exact power of
        // two from being truncated one step short by rounding.
        int n_steps = (int) ((Math.log(mCameraFeatures.maximumZoomLevel + 1.0e-11) * 20.0 / Math.log(2.0)));
        double scale = Math.pow(mCameraFeatures.maximumZoomLevel, 1.0 / n_steps);
        Log.d(TAG, "n_steps: " + n_steps);
        Log.d(TAG, "scale_factor: " + scale);

        mCameraFeatures.zoom_ratios = new ArrayList<>();
        // Ratios are stored times 100. For max 4 the list runs from 100 through 39 geometric
        // values to 400, 41 entries in all. For max 1 the loop never runs and the list is [100,
        // 100].
        mCameraFeatures.zoom_ratios.add((int) (100));
        double zoom = 1.0;
        for (int i = 0; i < n_steps - 1; i++) {
          zoom *= scale;
          mCameraFeatures.zoom_ratios.add((int) (100 * zoom));
        }
        mCameraFeatures.zoom_ratios.add((int) (100 * mCameraFeatures.maximumZoomLevel));

        // From here on maximumZoomLevel holds the last index of zoom_ratios, 40 in the example,
        // not the zoom factor; zoomTo clamps to it and ApplyZoom scales by it.
        mCameraFeatures.maximumZoomLevel = mCameraFeatures.zoom_ratios.size() - 1;
      }
      else {
        mCameraFeatures.zoom_ratios = null;
      }
    }

    // get face detection supported
    {
      // Face detection stays supported only if a simple or full mode exists, the max face count is
      // positive, and the face-priority scene mode is listed.
      int[] face_modes = characteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES);
      mCameraFeatures.supports_face_detection = false;
      supports_face_detect_mode_simple = false;
      supports_face_detect_mode_full = false;
      for(int face_mode : face_modes) {
        Log.d(TAG,"face detection mode: " + face_mode);
        if( face_mode == CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE ) {
          mCameraFeatures.supports_face_detection = true;
          supports_face_detect_mode_simple = true;
          Log.d(TAG,"supports simple face detection mode");
        }
        else if( face_mode == CaptureRequest.STATISTICS_FACE_DETECT_MODE_FULL ) {
          mCameraFeatures.supports_face_detection = true;
          supports_face_detect_mode_full = true;
          Log.d(TAG,"supports full face detection mode");

        }
      }

      if( mCameraFeatures.supports_face_detection ) {
        int max_faces = characteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT);
        if( max_faces <= 0 ) {
          Log.d(TAG,"can't support face detection, as zero max face count");
          mCameraFeatures.supports_face_detection = false;
          supports_face_detect_mode_simple = false;
          supports_face_detect_mode_full = false;
        }
      }

      if( mCameraFeatures.supports_face_detection ) {
        int [] control_scene_modes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES);
        boolean has_face_priority = false;
        for(int control_scene_mode : control_scene_modes) {
          if (control_scene_mode == CaptureRequest.CONTROL_SCENE_MODE_FACE_PRIORITY) {
            has_face_priority = true;
            break;
          }
        }

        Log.d(TAG,"has_face_priority: " + has_face_priority);
        if( !has_face_priority ) {
          Log.d(TAG,"can't support face detection, as no CONTROL_SCENE_MODE_FACE_PRIORITY");
          mCameraFeatures.supports_face_detection = false;
          supports_face_detect_mode_simple = false;
          supports_face_detect_mode_full = false;
        }
      }
    }

    // get ois supported
    {
      // Optical stabilization modes are only logged; no feature flag is set from them.
      int[] ois_modes = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
      if( ois_modes != null ) {
        for(int ois_mode : ois_modes) {
          Log.d(TAG,"ois mode: " + ois_mode);
          if( ois_mode == CaptureResult.LENS_OPTICAL_STABILIZATION_MODE_ON ) {
            Log.d(TAG,"supports ois");
          }
        }
      }
    }

    // get high speed fps
    {
      int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
      for(int capability : capabilities) {
        // A capability value of 9 on API 23 or later sets supports_video_high_speed, which makes
        // the high-speed size list below be collected.
        if (capability == 9 &&
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
          mCameraFeatures.supports_video_high_speed = true;
          Log.d(TAG,"capabilities_high_speed_video?: " + mCameraFeatures.supports_video_high_speed);
        }
      }
    }

    // get preview and video resolutions
    {
      // Sizes larger than 4096 in width or 2160 in height are skipped. Each kept size is a new
      // Size copy.
      Size[] raw_video_sizes = map.getOutputSizes(MediaRecorder.class);
      mCameraFeatures.video_sizes = new ArrayList<>();
      for(Size b : raw_video_sizes) {
        Log.d(TAG,"video size: " + b.getWidth() + " x " + b.getHeight());
        if( b.getWidth() > 4096 || b.getHeight() > 2160 )
          continue;
        mCameraFeatures.video_sizes.add( new Size(b.getWidth(), b.getHeight()) );
      }
      if( mCameraFeatures.supports_video_high_speed ) {
        raw_video_sizes = map.getHighSpeedVideoSizes();
        mCameraFeatures.video_sizes_high_speed = new ArrayList<>();
        for(Size b : raw_video_sizes) {
          Log.d(TAG,"high speed video size: " + b.getWidth() + " x " + b.getHeight());
          if( b.getWidth() > 4096 || b.getHeight() > 2160 )
            continue;
          mCameraFeatures.video_sizes_high_speed.add( new Size(b.getWidth(), b.getHeight()) );
        }
      }
      Size[] preview_sizes = map.getOutputSizes(SurfaceTexture.class);
      mCameraFeatures.preview_sizes = new ArrayList<>();
      for(Size b : preview_sizes) {
        Log.d(TAG,"preview size: " + b.getWidth() + " x " + b.getHeight());
        mCameraFeatures.preview_sizes.add(new Size(b.getWidth(), b.getHeight()) );
      }

    }

    // get minimum focus distance
    {
      // A missing value becomes 0, which stops convertFocusModesToValues from offering
      // focus_mode_manual2.
      Float minimum_focus_distance = characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
      if( minimum_focus_distance != null ) {
        mCameraFeatures.minimum_focus_distance = minimum_focus_distance;
        Log.d(TAG,"minimum_focus_distance: " + mCameraFeatures.minimum_focus_distance);
      }
      else {
        mCameraFeatures.minimum_focus_distance = 0.0f;
      }
    }

    // get supported focus modes
    {
      int[] camera_focus_modes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
      mCameraFeatures.supported_focus_values = convertFocusModesToValues(camera_focus_modes, mCameraFeatures.minimum_focus_distance);
    }

    // get max number of focus areas
    {
      // This count is stored as reported; clearFocusAndMetering reads the same key again from
      // mCharacteristics.
      int max_num_focus_areas = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
      mCameraFeatures.max_num_focus_areas = max_num_focus_areas;
    }

    // get exposure lock supported
    {
      // This flag and the video stabilization flag below are set to true without querying the
      // camera.
      mCameraFeatures.is_exposure_lock_supported = true;
    }

    // get video stabilization supported
    {
      mCameraFeatures.is_video_stabilization_supported = true;
    }

    // get manual white blance supported
    {
      // The loop stops at the first AWB_MODE_OFF. Manual white balance is then reported, with the
      // 1000 to 15000 range, only when allowManualWB permits it.
      int[] awb_modes = characteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
      if(awb_modes != null) {
        for (int awb_mode : awb_modes) {
          if (awb_mode == CaptureRequest.CONTROL_AWB_MODE_OFF) {
            if (allowManualWB()) {
              mCameraFeatures.supports_white_balance_temperature = true;
              mCameraFeatures.min_temperature = min_white_balance_temperature_c;
              mCameraFeatures.max_temperature = max_white_balance_temperature_c;

            }
            break;
          }
        }
      }
    }

    // get supported iso ranges
    {
      // The exposure time range is only read when an ISO range exists; bracketing support is tied
      // to it.
      Range<Integer> iso_range = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
      if(iso_range != null ) {
        mCameraFeatures.supports_iso_range = true;
        mCameraFeatures.min_iso = iso_range.getLower();
        mCameraFeatures.max_iso = iso_range.getUpper();

        // get supported exposure times (if iso ranges is supported)
        Range<Long> exposure_time_range = characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
        if(exposure_time_range != null ) {
          mCameraFeatures.supports_exposure_time = true;
          mCameraFeatures.supports_expo_bracketing = true;
          mCameraFeatures.min_exposure_time = exposure_time_range.getLower();
          mCameraFeatures.max_exposure_time = exposure_time_range.getUpper();

        }
      }
    }

    // get supported exposures
    Range<Integer> exposure_range = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
    // Exposure compensation bounds are in compensation steps; setExposure values are expected to
    // fall in this range.
    mCameraFeatures.min_exposure = exposure_range.getLower();
    mCameraFeatures.max_exposure = exposure_range.getUpper();


    // get supported exposure compensation
    {
      // Size of one compensation step in EV, as returned by CONTROL_AE_COMPENSATION_STEP.
      mCameraFeatures.exposure_step = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP).floatValue();
    }

    Log.i(TAG, mCameraFeatures.toString());
    return mCameraFeatures;
  }

  // Returns a list of supported focus values.
  /**
   * Converts the the list of integers returned by {@link CameraCharacteristics#CONTROL_AF_AVAILABLE_MODES} into a list of strings.
   * @param camera_focus_modes List of integers returned by {@link CameraCharacteristics#CONTROL_AF_AVAILABLE_MODES}.
   * @return List of strings that map to the integers in camera_focus_modes.
   * @param minimum_focus_distance Used to determine whether focus at infinity is supported.
   */
  private List<String> convertFocusModesToValues(int[] camera_focus_modes, float minimum_focus_distance) {
    Log.d(TAG,"convertFocusModesToValues()");
    List<String> output_modes = new ArrayList<>();

    // An empty mode array returns null rather than an empty list.
    if( camera_focus_modes.length == 0 )
      return null;

    List<Integer> available_camera_focus_modes = new ArrayList<>();
    for(int mode : camera_focus_modes) {
      available_camera_focus_modes.add(mode);
    }

    // Names are added in a fixed order. For modes {AUTO, CONTINUOUS_VIDEO} the result is
    // [focus_mode_auto, focus_mode_locked, focus_mode_continuous_video].
    if( available_camera_focus_modes.contains(CaptureRequest.CONTROL_AF_MODE_AUTO) ) {
      output_modes.add("focus_mode_auto");
      Log.d(TAG," supports focus_mode_auto");
    }

    if( available_camera_focus_modes.contains(CaptureRequest.CONTROL_AF_MODE_MACRO) ) {
      output_modes.add("focus_mode_macro");
      Log.d(TAG," supports focus_mode_macro");
    }

    // focus_mode_locked uses the same AUTO test as focus_mode_auto, so the two always appear
    // together.
    if( available_camera_focus_modes.contains(CaptureRequest.CONTROL_AF_MODE_AUTO) ) {
      output_modes.add("focus_mode_locked");
      Log.d(TAG," supports focus_mode_locked");
    }

    // AF_MODE_OFF adds focus_mode_infinity, plus focus_mode_manual2 when the lens reports a
    // positive minimum focus distance.
    if( available_camera_focus_modes.contains(CaptureRequest.CONTROL_AF_MODE_OFF) ) {
      output_modes.add("focus_mode_infinity");
      if( minimum_focus_distance > 0.0f ) {
        output_modes.add("focus_mode_manual2");
        Log.d(TAG," supports focus_mode_manual2");
      }
    }

    if( available_camera_focus_modes.contains(CaptureRequest.CONTROL_AF_MODE_EDOF) ) {
      output_modes.add("focus_mode_edof");
      Log.d(TAG," supports focus_mode_edof");
    }

    if( available_camera_focus_modes.contains(CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE) ) {
      output_modes.add("focus_mode_continuous_picture");
      Log.d(TAG," supports focus_mode_continuous_picture");
    }

    if( available_camera_focus_modes.contains(CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO) ) {
      output_modes.add("focus_mode_continuous_video");
      Log.d(TAG," supports focus_mode_continuous_video");
    }

    return output_modes;
  }



  /**
   * Choosing Best Resolution for the chosen camera
   *
   * @param choices
   * @return
   */
  public Size chooseOptimalSize(VideoQuality videoQuality, List<Size> choices) {

    // bigEnough gets sizes within 1920x1080 in both dimensions, and notBigEnough gets sizes
    // exceeding either one. The videoQuality argument does not change the bound.
    Size desiredSize = new Size(HD_WIDTH, HD_HEIGHT);

    List<Size> notBigEnough = new ArrayList<>();
    List<Size> bigEnough = new ArrayList<>();
    for (Size option : choices) {
      if (option.getWidth() <= desiredSize.getWidth() && option.getHeight() <= desiredSize.getHeight()) {
        bigEnough.add(option);
      } else {
        notBigEnough.add(option);
      }
    }

    // Pick the largest of those that fit within the desired size. If none fits, pick the
    // smallest of those larger than it.
    if (bigEnough.size() > 0) {
      // Sizes are compared by area through CompareSizesByArea. Example: from 3840x2160, 1920x1080
      // and 1280x720 the result is 1920x1080. From only 3840x2160 and 2560x1440 it is 2560x1440.
      return Collections.max(bigEnough, new CompareSizesByArea());
    } else if (notBigEnough.size() > 0) {
      return Collections.min(notBigEnough, new CompareSizesByArea());
    } else {
      Log.e(TAG, "Couldn't find any suitable preview size");
      // Reached only when choices is empty, so get(0) throws IndexOutOfBoundsException.
      return choices.get(0);
    }
  }

  /**
   * Starts Preview Session. Creates new lists for the surface for previewing. Also sets up a mediaRecorder if recording is passed during initialization.
   */
  private void startPreview() {
    Log.i(TAG, "mCameraDevice: " + mCameraDevice.toString());
    if (mCameraDevice == null) {
      return;
    }
    try {

      // Any earlier session is closed first; when one existed, this also stops the background
      // thread.
      closePreviewSession();

      boolean isRecording = false;
      if(mRecordingFile != null && !mRecordingFile.isEmpty()) {
        isRecording = true;
      }
      Log.i(TAG, "startPreview. Recording: " + mRecordingFile);

      if(mSurfaceList != null) {
        mSurfaceList.clear();
        mSurfaceList = null;
      }

      mSurfaceList = new ArrayList<>();

      // A single TEMPLATE_RECORD request feeds every surface, for preview and recording alike.
      mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
      if (isRecording) {
        // The recorder is prepared here because its surface, read further down, can only be
        // obtained after prepare.
        setUpMediaRecorder();
      }


      if (mTextureView != null) {
        // Main Preview Add
        Log.i(TAG, "add textureView to surface");
        SurfaceTexture texture = mTextureView.getSurfaceTexture();

        // If the view's texture is not ready the method returns with no session created, so
        // onCameraStarted is never raised.
        if (mTextureView.isAvailable() && texture != null) {
          Log.i(TAG, "texture " + texture);
          // Sizes the texture buffer to the chosen video size so camera output matches it.
          texture.setDefaultBufferSize(mVideoSize.getWidth(), mVideoSize.getHeight());
          Surface previewSurface = new Surface(texture);
          mSurfaceList.add(previewSurface);
          mPreviewBuilder.addTarget(previewSurface);
        }
        else{
          Log.e(TAG, "texture is null");
          return;
        }
      }

      // YUV Processor surface
      mSurfaceList.add(mProcessor.getInputSurface());
      mPreviewBuilder.addTarget(mProcessor.getInputSurface());
      if (isRecording) {
        Surface recordingSurface = mMediaRecorder.getSurface();
        mSurfaceList.add(recordingSurface);
        mPreviewBuilder.addTarget(recordingSurface);
      }

      mCameraDevice.createCaptureSession(mSurfaceList, new CameraCaptureSession.StateCallback() {

        @Override
        public void onConfigured(CameraCaptureSession cameraCaptureSession) {
          Camera2Session.this.mPreviewSession = cameraCaptureSession;
          // When the session is ready, we start displaying the preview.
          Camera2Session.this.isPreviewSessionClosed = false;
          // updatePreview registers the capture callback that raises onCameraStarted. ApplyZoom
          // then resubmits the request with the crop region and no callback, replacing it.
          updatePreview();

          try {
            ApplyZoom(_currentZoom);
          } catch (IllegalStateException e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
          // A configure failure is only logged; the listener is not told.
          Log.i(TAG, "mCameraDevice.createCaptureSession failed");
        }
      }, mBackgroundHandler);
    } catch (CameraAccessException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Closes current preview session.
   */
  private void closePreviewSession() {
    // The session reference is kept after closing; isPreviewSessionClosed records that it is
    // closed.
    if(this.mPreviewSession != null) {
      this.isPreviewSessionClosed = true;
      this.mPreviewSession.close();
      stopBackgroundThread();
    }
  }

  /**
   * Updates the current Preview Session.
   */
  private void updatePreview() {
    if (mCameraDevice == null) return;
    try {
      // These settings stay in the shared builder, so every later request built from it inherits
      // them.
      mPreviewBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
      mPreviewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);

      // Starts a fresh thread and handler, stopping any previous one; later repeating requests use
      // this handler.
      startBackgroundThread("CameraPreview");

      mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureStarted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, long timestamp, long frameNumber) {
          super.onCaptureStarted(session, request, timestamp, frameNumber);
          // Runs for each capture started by this request, on the background thread;
          // mBioCoreListener must still be set, which cleanReferences undoes.
          mBioCoreListener.onCameraStarted();
        }
      }, mBackgroundHandler);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Checking if model of the Android device is allowed to allow for manual WhiteBalance
   *
   * @return - true for allowed.
   */
  private boolean allowManualWB() {
    Boolean allowed = true;
    // Manual white balance is refused for device models whose name, lowercased, contains the
    // string checked here.
    if (android.os.Build.MODEL.toLowerCase(Locale.US).contains("nexus 6")) {
      allowed = false;
    }
    return allowed;
  }

  /**
   * Applies zoom onto image session.
   * TODO change zoom function
   * @param zoom
   */
  private void ApplyZoom(double zoom) {

    Log.i(TAG, "zoom was: " + zoom);

    {
      // zoomTo is ten times the last zoom index, for example 400 for a 41-entry ratio list. On a
      // 4000x3000 active array, cropW starts at 10 and cropH at 7, giving sizeW 3990 and sizeH
      // 2993.
      float zoomTo = mCameraFeatures.maximumZoomLevel * 10;

      Rect rect = mCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
      int cropW = (int) (rect.width() / zoomTo);
      int cropH = (int) (rect.height() / zoomTo);

      int sizeW = rect.width() - cropW;
      int sizeH = rect.height() - cropH;

      // One zoom unit trims about one hundredth of the remaining size from each side. In the
      // example the steps are 39 and 29, so zoom 15 gives a crop of 585 by 435.
      int cropWStep = sizeW / 100;
      int cropHStep = sizeH / 100;

      cropW = cropWStep * (int) zoom;
      cropH = cropHStep * (int) zoom;

      // Masking the low two bits rounds each margin down to a multiple of 4, so 585 becomes 584
      // and 435 becomes 432.
      cropW -= (cropW & 3);
      cropH -= (cropH & 3);

      // The margins are applied to both sides, giving (584, 432, 3416, 2568) in the example. The
      // region is written into the shared builder, so later requests keep it.
      zoomRect = new Rect(cropW, cropH, rect.width() - cropW, rect.height() - cropH);
      mPreviewBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomRect);

      try {
            mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), null, mBackgroundHandler);
      } catch (CameraAccessException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Calculating Transformation matrix to fit the image size to desired surface.
   *
   * @param viewWidth
   * @param viewHeight
   */
  private void configureTransform(int viewWidth, int viewHeight) {
    // Does nothing without a view, a chosen video size or a live context.
    if (null == mTextureView || null == mVideoSize || null == mContext.get()) {
      return;
    }

    Log.i(TAG, "configureTransform " + viewWidth + ", " + viewHeight);

    Matrix matrix = new Matrix();
    RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
    // The buffer rectangle uses the video height as its width and the video width as its height.
    RectF bufferRect = new RectF(0, 0, mVideoSize.getHeight(), mVideoSize.getWidth());
    float centerX = viewRect.centerX();
    float centerY = viewRect.centerY();
    // Only ROTATION_90 and ROTATION_270 build a transform. For 0 and 180 the identity matrix is
    // set, clearing any earlier transform.
    if (Surface.ROTATION_90 == mRotation || Surface.ROTATION_270 == mRotation) {
      bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
      matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
      // The larger ratio fills the view and crops the overflow. Example: a 2340x1080 view with
      // 1920x1080 video gives max(1.0, 1.21875) = 1.21875.
      float scale = Math.max((float) viewHeight / mVideoSize.getHeight(), (float) viewWidth / mVideoSize.getWidth());
      matrix.postScale(scale, scale, centerX, centerY);
      // ROTATION_90 (value 1) rotates by -90 degrees and ROTATION_270 (value 3) by 90 degrees.
      matrix.postRotate(90 * (mRotation - 2), centerX, centerY);
    }
    mTextureView.setTransform(matrix);
  }

  /**
   * Starts thread with the following name.
   *
   * @param threadName
   */

  private void startBackgroundThread(String threadName) {
    // Stopping first keeps at most one background thread alive per instance.
    stopBackgroundThread();
    mBackgroundThread = new HandlerThread(threadName);
    mBackgroundThread.setPriority(Thread.MAX_PRIORITY);
    mBackgroundThread.start();
    mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
  }

  /**
   * Release background thread resources.
   */
  private void stopBackgroundThread() {
    if (mBackgroundThread != null) {
      try {
        // Pending work is dropped before the looper quits. Any exception is swallowed, and the
        // fields are cleared either way.
        mBackgroundHandler.removeCallbacksAndMessages(null);
        mBackgroundThread.quitSafely();
      }
      catch(Exception e){
      }
      mBackgroundThread = null;
      mBackgroundHandler = null;
    }
  }

  /**
   * Initializing media recorder to start recording.
   *
   * @throws IOException
   */
  private void setUpMediaRecorder() throws IOException {

    // Without a context the recorder is left unconfigured and unprepared.
    if (mContext.get() == null) {
      return;
    }

    // MediaRecorder requires this order: video source, then output format, then file, encoder and
    // size settings, and prepare last.
    mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
    mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
    Log.i(TAG, "Recording file name: " + mRecordingFile);
    mMediaRecorder.setOutputFile(mRecordingFile);
    // Records H.264 into MPEG-4 at 10 Mbit/s and 30 frames per second, at the chosen video size.
    mMediaRecorder.setVideoEncodingBitRate(10000000);
    mMediaRecorder.setVideoFrameRate(30);
    mMediaRecorder.setVideoSize(mVideoSize.getWidth(), mVideoSize.getHeight());
    mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

    // Only sensor orientations of 90 and 270 set a hint; any other value leaves the recorder's
    // default.
    switch (mSensorOrientation) {
      case SENSOR_ORIENTATION_DEFAULT_DEGREES:
        mMediaRecorder.setOrientationHint(DEFAULT_ORIENTATIONS.get(mRotation));
        break;
      case SENSOR_ORIENTATION_INVERSE_DEGREES:
        mMediaRecorder.setOrientationHint(INVERSE_ORIENTATIONS.get(mRotation));
        break;
    }
    mMediaRecorder.prepare();
  }


  /**
   * Sets the current zoom level, based on gestures scale factor.
   *
   * @param scale_factor the scaling ratio we've zoomed; if between 0 and 1, we zoom out (reducing zoom factor), if > 1 we zoom in (increasing zoom factor)
   */
  public void scaleZoom(float scale_factor) {

    // The target ratio is the ratio at the current index times the gesture scale. Example with max
    // zoom 4: index 20 holds about 2.0, and a scale of 1.1 gives 2.2.
    if (mCameraFeatures != null) {
      int new_zoom = (int) _currentZoom;
      float zoom_ratio = mCameraFeatures.zoom_ratios.get(new_zoom) / 100.0f;
      zoom_ratio *= scale_factor;
      Log.d(TAG, "setZoom() " + scale_factor);
      Log.d(TAG, "zoom_ratio() " + zoom_ratio);
      // A target at or below 1.0 leaves the zoom unchanged.
      if (zoom_ratio <= 1.0f) {
        // at or below the lowest ratio: zoom is left unchanged
        return;
      } else if (zoom_ratio >= mCameraFeatures.zoom_ratios.get(mCameraFeatures.maximumZoomLevel / 100)) {
        // at or above the highest ratio: zoom is left unchanged
        return;
      } else {
        if (scale_factor > 1.0f) {
          // zooming in
          for (int i = new_zoom; i < mCameraFeatures.zoom_ratios.size(); i++) {
            if (mCameraFeatures.zoom_ratios.get(i) / 100.0f >= zoom_ratio) {
              Log.d(TAG, "zoom int, found new zoom by comparing " + (mCameraFeatures.zoom_ratios.get(i) / 100.0f) + " >= " + zoom_ratio);
              new_zoom = i;
              break;
            }
          }
        } else {
          // zooming out
          for (int i = new_zoom; i >= 0; i--) {
            if (mCameraFeatures.zoom_ratios.get(i) / 100.0f <= zoom_ratio) {
              Log.d(TAG, "zoom out, found new zoom by comparing " + (mCameraFeatures.zoom_ratios.get(i) / 100.0f) + " <= " + zoom_ratio);
              new_zoom = i;
              break;
            }
          }
        }
      }

      Log.d(TAG, "ScaleListener.onScale zoom_ratio is now " + zoom_ratio);
      Log.d(TAG, "    old zoom_factor " + (int) _currentZoom + " ratio " + (mCameraFeatures.zoom_ratios.get((int) _currentZoom) / 100.0f));
      Log.d(TAG, "    chosen new zoom_factor " + new_zoom + " ratio " + (mCameraFeatures.zoom_ratios.get(new_zoom) / 100.0f));
      // An index outside the open range 10 to 30 is dropped silently; index 23 in the example
      // passes.
      if (new_zoom < kMakZoom && new_zoom > kMinZoom) {
        zoomTo(new_zoom);
      }
    }
  }


  /**
   * Zoom to with zoom index
   * @param value
   */
  public void zoomTo(int value)
  {
    Log.d(TAG, "ZoomTo(): " + value);
    // The index is clamped to 0 through the last zoom index. Nothing happens when the camera is
    // closed or the list has only one step.
    if( value < 0 )
      value = 0;
    else if( value > mCameraFeatures.maximumZoomLevel )
      value = mCameraFeatures.maximumZoomLevel;
    if (mCameraDevice == null) return;
    if( mCameraFeatures.maximumZoomLevel > 0 ) {
      _currentZoom = value;
      ApplyZoom(_currentZoom);
    }
  }

  /**
   * Clear focus areas
   */
  public void clearFocusAreas() {

    Log.d(TAG, "clearFocusAreas()");
    if( mCameraDevice == null ) {
      Log.d(TAG,"camera not opened!");
    }
    else {
      try {
        // The CameraAccessException thrown by clearFocusAndMetering is caught here and only
        // printed.
        clearFocusAndMetering();
      } catch (CameraAccessException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Clears current focus.
   *
   * @throws CameraAccessException
   */
  public void clearFocusAndMetering() throws CameraAccessException {
    {
      // Sets a single whole-view AF region and a single whole-view AE region, each with weight 0,
      // and only for kinds the camera supports. The request is resubmitted only when at least one
      // region was set.
      boolean request = false;
      Rect sensor_rect = getViewableRect();
      MeteringRectangle [] af_regions = null;
      MeteringRectangle [] ae_regions = null;
      if( sensor_rect.width() > 0 && sensor_rect.height() > 0 ) {
        if( mCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) > 0 ) {
          request = true;
          // The rectangle starts at the origin and spans the viewable width and height minus one.
          MeteringRectangle af_rectangle = new MeteringRectangle(0, 0, sensor_rect.width()-1, sensor_rect.height()-1, 0);
          af_regions = new MeteringRectangle[1];
          af_regions[0] = af_rectangle;
          mPreviewBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, af_regions);
        }
        if( mCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) > 0 ) {
          request = true;
          MeteringRectangle ae_rectangle = new MeteringRectangle(0, 0, sensor_rect.width()-1, sensor_rect.height()-1, 0);
          ae_regions = new MeteringRectangle[1];
          ae_regions[0] = ae_rectangle;
          mPreviewBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, ae_regions);
        }
      }
      if( request ) {
        mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), null, mBackgroundHandler);
      }
    }
  }


  /** Returns the crop region set on the preview request, or the full
   * sensor active array (moved to the origin) when none is set.
   */
  private Rect getViewableRect() {
    if( mPreviewBuilder != null ) {
      Rect rect = mPreviewBuilder.get(CaptureRequest.SCALER_CROP_REGION);
      if( rect != null ) {
        return rect;
      }
    }
    Rect rect = mCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
    // Moves the active array to the origin, for example (8, 8, 4008, 3008) becomes (0, 0, 4000,
    // 3000).
    rect.right -= rect.left;
    rect.left = 0;
    rect.bottom -= rect.top;
    rect.top = 0;
    return rect;
  }

  /**
   * Returns the camera ID based on it's location.
   *
   * @param front
   * @return
   */
  private int getCameraID(boolean front) throws CameraControllerException {
    try {
      // Returns the first camera whose lens faces the requested way, with its id parsed as an int.
      // The result is -1 when none matches, and an access failure becomes
      // CameraControllerException.
      CameraManager cameraManager = (CameraManager) mContext.get().getSystemService(Context.CAMERA_SERVICE);
      String[] cameraIdList = cameraManager.getCameraIdList();
      for (String camId : cameraIdList) {
        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(camId);
        Integer camLensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
        if ((front && camLensFacing == CameraCharacteristics.LENS_FACING_FRONT)
                || (!front && camLensFacing == CameraCharacteristics.LENS_FACING_BACK))
          return Integer.parseInt(camId);
      }
    } catch (CameraAccessException e) {
      throw new CameraControllerException();
    }
    return -1;
  }

  /**
   * Toggle the flash mode.
   *
   * @param toggleFlashOn: make it on / off
   * @param listener
   */
  public void toggleFlashMode(boolean toggleFlashOn, OnFlashToggled listener) {
    try {

      if (toggleFlashOn) {
        // Turning on sets torch mode and locks white balance and exposure. Turning off only sets
        // FLASH_MODE_OFF, so the locks stay in the builder.
        mPreviewBuilder.set(CaptureRequest.CONTROL_AWB_LOCK, true);
        mPreviewBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
        mPreviewBuilder.set(CaptureRequest.CONTROL_AE_LOCK, true);
      } else {
        mPreviewBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
      }

      // When the session is closed the builder still keeps the new flash settings for the next
      // request built from it.
      if (!isPreviewSessionClosed) {
        mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), new CameraCaptureSession.CaptureCallback() {
          @Override
          public void onCaptureStarted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, long timestamp, long frameNumber) {
            super.onCaptureStarted(session, request, timestamp, frameNumber);

            // mFlashOn makes the listener fire once per change. "On" is reported at the first
            // capture start after turning on, and "off" at the first completed capture after
            // turning off, both on the background thread.
            if (toggleFlashOn) {
              if (Camera2Session.this.mFlashOn == false) {
                listener.flashToggled(true);
                Camera2Session.this.mFlashOn = true;
              }
            }

          }

          @Override
          public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);

            if (!toggleFlashOn) {
              if (Camera2Session.this.mFlashOn == true) {
                listener.flashToggled(false);
                Camera2Session.this.mFlashOn = false;
              }
            }
          }
        }, mBackgroundHandler);
      }
    }
    catch (CameraAccessException e) {
      Log.d(TAG, "toggleFlashOn : " + toggleFlashOn + ", " + e.getMessage());
    }
  }

  /**
   * Release all of the cameras resources
   */

  public void release() {
    if(mProcessor != null){
      // Frees the processor and drops the context; openCamera and setUpMediaRecorder depend on
      // that context.
      mProcessor.releaseResources();
      mProcessor = null;
    }
    mContext = null;
  }

  /**
   * Interface for starting callback event for LiveFeedCoreManager class.
   */
  public interface Camera2SessionListener {
    /**
     * Called on the camera background thread for each capture started by the request from
     * updatePreview.
     */
    void onCameraStarted();
  }

  public interface OnFlashToggled {
    void flashToggled(boolean isActive);
  }

  public void startVideoCapture(){
    // start recording
    if(mRecordingFile != null && !mRecordingFile.isEmpty()) {
      // The recorder start is posted to the main looper; any failure is only logged.
      Handler mainHandler = new Handler(Looper.getMainLooper());

      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          Log.i(TAG, "mMediaRecorder.start()");
          try {
            mMediaRecorder.start();
          }
          catch(Exception e){

            Log.d(TAG, e.getMessage());
          }
        }
      });
    }
  }

  public void setExposure(int exposure){
    // Locks auto exposure, then sets the compensation in units of exposure_step, expected within
    // min_exposure to max_exposure.
    mPreviewBuilder.set(CaptureRequest.CONTROL_AE_LOCK, true);

    mPreviewBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, (exposure));

    try {
      mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), null, mBackgroundHandler);
    } catch (Exception e) {
      e.printStackTrace();
    }


  }

  public void lockAutoFocus(){
    // The trigger is only written into the builder; it takes effect when a later call such as
    // ApplyZoom, setExposure or toggleFlashMode resubmits the request.
    mPreviewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,  CaptureRequest.CONTROL_AF_TRIGGER_START);
  }
}
