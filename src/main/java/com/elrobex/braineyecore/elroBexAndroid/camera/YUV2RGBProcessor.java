/*
 * Turns camera frames delivered to an ImageReader surface into a single-channel OpenCV Mat that
 * holds the Y plane followed by the two chroma planes. It passes that Mat, with two formatted time
 * strings, to an RGBMatCallback. All frame work runs on one private HandlerThread, whose handler
 * must exist before the reader's listener is registered. The AtomicBoolean stop flag, set by
 * stopProcessing, is checked before conversion and before each callback; releaseResources then
 * closes the reader and quits the looper. When posted as a Runnable, the class re-delivers the
 * latest Mat and resets the pending-frame count under the object lock.
 */
package com.elrobex.braineyecore.elroBexAndroid.camera;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Size;
import android.view.Surface;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class YUV2RGBProcessor implements Runnable {
    private static final String TAG = YUV2RGBProcessor.class.getSimpleName();
    int frame_id = 0;
    /**
     * Frames converted since run() last took a snapshot; processImage increments it and run()
     * resets it to zero inside synchronized(this).
     */
    public int mPendingFrames = 0;
    /**
     * Wall-clock time of the latest image's sensor timestamp, as produced by
     * convertTimestampToDate.
     */
    public String time =null;
    /**
     * Local time at which processImage started on the latest frame, formatted with df.
     */
    public String mTimeStampOfMostRecentFrame;
    private Size mSizeVideoCall;
    private byte[] mOutBufferByte;
    private Mat mYUVMat;
    private Mat mRGBMatR;
    private Bitmap mBitmap;
    private boolean mFrontCamera;
    private RGBMatCallback mFrameCallback;
    private Handler mProcessingHandler;
    private ImageReader mImageReader;
    int mYuvFormat;
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    /**
     * Written from any thread by stopProcessing and read on the handler thread; once true, no
     * further frames are converted or delivered.
     */
    private AtomicBoolean _stopProcess = new AtomicBoolean(false);

    public YUV2RGBProcessor(Size sizeVideoCall, RGBMatCallback frameCallback, int rotationMatChecking, boolean frontCamera, int yuvFormat) {
        mSizeVideoCall = sizeVideoCall;
        mFrameCallback = frameCallback;
        mFrontCamera = frontCamera;
        mYuvFormat = yuvFormat;
        // createAllocations must run first because the reader's listener is bound to the handler
        // it creates.
        createAllocations();
        createImageReader();
        mOutBufferByte = new byte[(mSizeVideoCall.getWidth() * mSizeVideoCall.getHeight()) * 3];
    }

    private void createAllocations() {
        if (mYuvFormat == ImageFormat.YUV_420_888) {
            // A 4:2:0 frame needs height*3/2 rows of width bytes: for 640x480 that is 720 rows of
            // 640.
            mYUVMat = new Mat(mSizeVideoCall.getHeight() * 3 / 2, mSizeVideoCall.getWidth(), CvType.CV_8UC1);
        } else {
            // Other formats leave mYUVMat null; run() allocates it on demand.
            Log.i(TAG, "Invalid frame format: ");
        }

        HandlerThread handlerThread = new HandlerThread(YUV2RGBProcessor.class.getSimpleName());
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        handlerThread.start();
        mProcessingHandler = new Handler(handlerThread.getLooper());
    }

    private void createImageReader() {
        // Up to two images can be held at once, and each must be closed before the reader can hand
        // out more.
        mImageReader = ImageReader.newInstance(1920, 1080, ImageFormat.YUV_420_888, 2);

        mImageReader.setOnImageAvailableListener(reader -> {
            if(!_stopProcess.get()){
                // acquireLatestImage discards older queued images, so frames are dropped rather
                // than queued when conversion falls behind.
                Image image = reader.acquireLatestImage();
                if(image != null) {
                    processImage(image);
                    // Closing returns the buffer to the reader; without it, delivery would stall
                    // once two images are held.
                    image.close();
                }
            }
            }, mProcessingHandler);
    }

    public Surface getInputSurface() {
        return mImageReader.getSurface();
    }


    private void processImage(Image image) {
        if(_stopProcess.get()){
            return;
        }
        frame_id++;
        mTimeStampOfMostRecentFrame = getCurrentLocalDateTimeStamp();
        time = convertTimestampToDate(image.getTimestamp());
        Log.e("riley","frame_id: "+frame_id+ " TimeStampOfMostRecentFrame: "+mTimeStampOfMostRecentFrame );
        Log.e("riley","time: "+ time);
        mPendingFrames++;
        // A new Mat replaces the previous one for every frame, so the callback receives a fresh
        // object each time.
        mYUVMat = imageToMat(image);
        // Checked again because stopProcessing may have been called during the copy.
        if (!_stopProcess.get()) {
            if (mFrameCallback != null) {
                mFrameCallback.onNewRGBMat(mYUVMat, time ,mTimeStampOfMostRecentFrame);
            }
        }

    }
    /**
     * Shifts a nanosecond timestamp counted on the elapsedRealtime clock onto the wall clock by
     * adding the current gap between the two clocks. Example: wall clock 1,000,000 ms and elapsed
     * 400,000 ms give a gap of 600,000; a timestamp of 399,950,000,000 ns becomes 399,950 +
     * 600,000 = 999,950 ms.
     */
    private String convertTimestampToDate(long timestampNanos) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsedRealTimeMillis = SystemClock.elapsedRealtimeNanos() / 1000000; // להמרה לממילישניות

        long timeDifferenceMillis = currentTimeMillis - elapsedRealTimeMillis;
        long timestampMillis = (timestampNanos / 1000000) + timeDifferenceMillis; // הוספת הפרש הזמן

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        return sdf.format(new Date(timestampMillis));
    }

    /**
     * Packs the three planes back to back, dropping row padding and chroma interleaving. For
     * YUV_420_888 getBitsPerPixel is 12, so the buffer is width*height*12/8 bytes: 1920x1080 gives
     * 3,110,400, exactly the 1620x1920 Mat built at the end.
     */
    public static Mat imageToMat(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();

        Image.Plane[] planes = image.getPlanes();
        byte[] outBuffer = new byte[image.getWidth() * image.getHeight() * ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8];
        // Scratch buffer for one row of the interleaved path, sized from the Y plane's row stride.
        byte[] rawRow = new byte[planes[0].getRowStride()];
        int currentIndexOBuffer = 0;
        for (int i = 0; i < planes.length; i++) {
            ByteBuffer byteBuffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();
            int pixelStride = planes[i].getPixelStride();
            // Chroma planes are subsampled by two in both directions.
            int planeWidth = i == 0 ? width : width / 2;
            int planeHeight = i == 0 ? height : height / 2;
            for (int row = 0; row < planeHeight; row++) {
                int numBytesData;
                // 12/8 is 1 in integer division, so this branch handles tightly packed samples
                // with pixel stride 1.
                if (pixelStride == ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8) {
                    numBytesData = planeWidth * (ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8);
                    byteBuffer.get(outBuffer, currentIndexOBuffer, numBytesData);
                    // Padding after the last row may be absent from the buffer, so the skip is
                    // done only between rows.
                    if (planeHeight - row != 1) { // not last row
                        ((Buffer) byteBuffer).position(byteBuffer.position() + rowStride - numBytesData);
                    }
                    currentIndexOBuffer = currentIndexOBuffer + numBytesData;
                } else {
                    // The final interleaved row ends at its last sample, so only
                    // width-(pixelStride-1) bytes are read; with width 1920 and stride 2 that is
                    // 1919 bytes, covering indices 0 to 1918.
                    if (planeHeight - row == 1) {
                        byteBuffer.get(rawRow, 0, width - (pixelStride - 1));
                    } else {
                        byteBuffer.get(rawRow, 0, rowStride);
                    }
                    for (int col = 0; col < planeWidth; col++) {
                        // Takes every pixelStride-th byte, skipping the other chroma component
                        // interleaved in the row.
                        outBuffer[currentIndexOBuffer] = rawRow[col * pixelStride];
                        currentIndexOBuffer++;
                    }
                }
            }
        }

        // height+height/2 rows of width bytes match the buffer length, so put fills the Mat
        // completely.
        Mat mat = new Mat(height+height/2, width, CvType.CV_8UC1);
        mat.put(0, 0, outBuffer);
        return mat;
    }

    /**
     * Only sets the flag; resources stay allocated until releaseResources runs.
     */
    public void stopProcessing() {
        _stopProcess.set(true);
    }
    public void releaseResources() {
        Log.i(TAG, "releaseResources");

        // Closing the reader first stops new image callbacks from being posted.
        if (mImageReader != null) {
            mImageReader.close();
        }

        if (mProcessingHandler != null) {
            try {
                mProcessingHandler.removeCallbacksAndMessages(null);
                // quitSafely lets messages that are already due finish, then ends the
                // HandlerThread.
                mProcessingHandler.getLooper().quitSafely();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mProcessingHandler = null;
        }

        mOutBufferByte = null;

        if (mBitmap != null) {
            try {
                mBitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mBitmap = null;
            mYUVMat = null;
            mFrameCallback = null;
        }
    }

    @Override
    public void run() {
        // A stopped processor cleans up instead of delivering.
        if (_stopProcess.get()) {
            releaseResources();
            return;
        }
        if(mYUVMat==null) {
            mYUVMat = new Mat(mSizeVideoCall.getHeight() * 3 / 2, mSizeVideoCall.getWidth(), CvType.CV_8UC1);
        }
        String TimeStampOfMostRecentFrame;
        int pendingFrames;
        // The snapshot and reset happen together under the lock, so no count is lost between
        // reading and zeroing; removing queued posts of this runnable collapses repeated requests
        // into this one run.
        synchronized (this) {
            TimeStampOfMostRecentFrame = this.mTimeStampOfMostRecentFrame;
            pendingFrames = mPendingFrames;
            mPendingFrames = 0;
            if (mProcessingHandler != null) {
                mProcessingHandler.removeCallbacks(this);
            }
        }

        if (mYUVMat != null && !_stopProcess.get()) {
            if (mFrameCallback != null) {
                // Passes the field time directly, alongside the snapshotted local timestamp.
                mFrameCallback.onNewRGBMat(mYUVMat, time,TimeStampOfMostRecentFrame);
            }
        }
        Log.i(TAG, "YUV2RGB: Pending Frames: " + pendingFrames);

        if (_stopProcess.get()) {
            releaseResources();
        }
    }

    // Callback interface for new RGB Mat
    public interface RGBMatCallback {
        /**
         * rgbMat carries the planar YUV data built by imageToMat; time is the frame's wall-clock
         * timestamp and timeStamp the local time its processing began.
         */
        void onNewRGBMat(Mat rgbMat, String time, String timeStamp);
    }
    /**
     * Formats the current local time with the shared df pattern, down to milliseconds.
     */
    private String getCurrentLocalDateTimeStamp() {
        Calendar calendar = Calendar.getInstance();
        return df.format(calendar.getTime());
    }
}
