/*
 * Plays a video on a cube whose coordinates come from WorldLayoutData, drawn with OpenGL ES
 * through a Cardboard stereo renderer, and steers the view with head rotation and touch drags. The
 * media player writes frames into a SurfaceTexture bound to an external OES texture, so
 * onSurfaceCreated must run before a new player is created, because the player's Surface is built
 * from that texture. Each frame, onNewFrame stores the head pose and latches the newest video
 * frame, then onDrawEye turns that pose plus the drag angles from onTouch into the view matrix. In
 * VR mode a Cardboard trigger toggles play and pause, and drag angles are not applied to the view.
 */
package com.cj.android.mnet.video.vr;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.nfc.NdefMessage;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.video.VideoPlayer;
import com.cj.android.mnet.video.vr.gdx.WorldLayoutData;
import com.cj.android.mnet.video.vr.gdx.math.Quaternion;
import com.google.vrtoolkit.cardboard.CardboardDeviceParams;
import com.google.vrtoolkit.cardboard.CardboardView;
import com.google.vrtoolkit.cardboard.Eye;
import com.google.vrtoolkit.cardboard.HeadTransform;
import com.google.vrtoolkit.cardboard.Viewport;
import com.google.vrtoolkit.cardboard.sensors.SensorConnection;
import com.fenretra.app.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;

public class VRVideoPlayer extends VideoPlayer implements View.OnTouchListener, SensorConnection.SensorListener, CardboardView.StereoRenderer
{
    private final String TAG = "VRVideoPlayer";

    /**
     * Kept so sensor lifecycle calls and controller toggling can check whether it is an Activity
     * or a VRPlayerActivity.
     */
    private Context mContext;

    private int mCubeProgram;

    private int mCubeModelViewProjectionParam;
    private int mCubePositionParam;
    private int mTextureUniform;

    private FloatBuffer mCubeVertices;

    /**
     * Reusable 4x4 matrices filled in place each frame. onNewFrame fills camera, onDrawEye fills
     * view and modelViewProjection, and draw uploads the last one.
     */
    private float[] camera;
    private float[] view;
    private float[] modelViewProjection;
    private float[] modelCube;
    private float[] modelView;
    private float[] eulerAngle;
    /**
     * Replaced by a new 4-element array in every onNewFrame call. onDrawEye reads it, which works
     * because the Cardboard renderer calls onNewFrame before drawing each eye.
     */
    private float[] quaternion;
    private float[] headView;

    /**
     * Accumulated drag angles from updateRotateData: mXAngle is the yaw, mYAngle the pitch. They
     * are applied only outside VR mode.
     */
    private float mXAngle;
    private float mYAngle;
    /**
     * mLastX/mLastY hold the previous move position, which drag deltas are measured from.
     * mDownX/mDownY hold the press position, which the tap test is measured from.
     */
    private float mLastX;
    private float mLastY;
    private float mDownX;
    private float mDownY;

    /**
     * Pixel distance from a dimension resource. A gesture that stays within it counts as a tap,
     * not a drag.
     */
    private int mClickThreshold;

    private final float PI = 3.1415927f;

    // projection clip planes
    private static final float Z_NEAR = 0.1f;
    private static final float Z_FAR = 100f;
    private static final int COORDS_PER_VERTEX = 3;

    private int[] mTexture = new int[1];
    private SurfaceTexture mSurfaceTexture;
    private VRCardboardView mCardboardView;
    private boolean mIsVrMode = false;

    public static final int MODE_GYRO_TOUCH = 0;
    public static final int MODE_GYRO = 1;
    public static final int MODE_TOUCH = 2;

    /**
     * Starts as MODE_GYRO. setTouchMode only ever switches to MODE_TOUCH or MODE_GYRO_TOUCH.
     */
    private int mRotationMode = MODE_GYRO;

    private final SensorConnection mSensorConnection = new SensorConnection(this);
    private boolean convertTapIntoTriggerEnabled = true;
    /**
     * True while a finger is down. In MODE_TOUCH it is what lets onDrawEye recompute the view.
     */
    private boolean isTouch = false;

    public VRVideoPlayer(Context context, VRCardboardView cardboardView) {
        super(context);
        // Sensor callbacks need an Activity. With any other Context the sensor lifecycle calls
        // here and in onResume, onPause and onDestroy do nothing.
        if(context instanceof Activity)
            mSensorConnection.onCreate((Activity) context);
        this.mCardboardView = cardboardView;
        init(context);
    }

    protected void init(Context context)
    {
        // init must run after the cardboard view is stored, since initCardboard configures that
        // view.
        mContext = context;
        mClickThreshold = mContext.getResources().getDimensionPixelOffset(R.dimen.vr_player_click_threshold);

        initCardboard();
        initData();
    }

    @Override
    protected void newMediaPlayer() {
        // Resets the head tracker before each new video, so the view direction starts over from
        // the reset head pose.
        mCardboardView.resetHeadTracker();

        try
        {
            if (mMediaPlayer != null)
            {
                mMediaPlayer.reset();

            }
            else
            {
                mMediaPlayer 	= new MediaPlayer();

                // Needs mSurfaceTexture, which is created only in onSurfaceCreated. A reused
                // player keeps this surface (until onSurfaceCreated hands it a new one) and its
                // listeners, because reset() clears only its playback state.
                mMediaPlayer.setSurface(new Surface(mSurfaceTexture));

                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setOnPreparedListener(this);
                mMediaPlayer.setOnErrorListener(this);
                mMediaPlayer.setOnSeekCompleteListener(this);
                mMediaPlayer.setOnBufferingUpdateListener(this);
                mMediaPlayer.setOnVideoSizeChangedListener(this);
                mMediaPlayer.setScreenOnWhilePlaying(true);
            }
        }
        catch (Exception e)
        {
            MSMetisLog.e(this.getClass().getName(), e);
        }
    }

    @Override
    protected void setDataSource(String dataPath)
    {
        MSMetisLog.d(TAG, "setDataSource = " + dataPath);

        this.mPlayPath = dataPath;

        try
        {
            // mCreateSurfaceView comes from the base class. When it is false, the existing
            // mMediaPlayer is used as it is.
            if (mCreateSurfaceView)
                newMediaPlayer();

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // If setting the source fails, the error is logged only at debug level and
            // prepareAsync is still attempted.
            try
            {
                mMediaPlayer.setDataSource(dataPath);

                // SurfaceTexture.setDefaultBufferSize exists only from API 15. It sizes the
                // texture's buffers to the width and height the player reports.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                {
                    mSurfaceTexture.setDefaultBufferSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
                }
            }
            catch (Exception e)
            {
                if (MSMetisLog.isDebugLevel()) MSMetisLog.e(this.getClass().getName(), e);
            }

            mMediaPlayer.prepareAsync();
        }
        catch (Exception e)
        {
            if (MSMetisLog.isDebugLevel()) MSMetisLog.e(this.getClass().getName(), e);
        }
    }

    private void initCardboard()
    {
        mCardboardView.setRenderer(this);
        // mCardboardView is cleared first so the same-instance check in setCardboardView does not
        // return early. Without this, the trigger listener, NFC parameters and tap conversion
        // would never be set up.
        VRCardboardView cardboardView = mCardboardView;
        mCardboardView = null;
        setCardboardView(cardboardView);
        mCardboardView.setGyroBiasEstimationEnabled(true);
        mCardboardView.setSettingsButtonEnabled(false);

        mCardboardView.setOnTouchListener(this);
        mCardboardView.setClickable(true);
        mCardboardView.setEnabled(true);
        mCardboardView.setFocusable(true);
        mCardboardView.setFocusableInTouchMode(true);
        mCardboardView.setVRModeEnabled(mIsVrMode);
    }

    private void initData()
    {
        camera = new float[16];
        view = new float[16];
        modelViewProjection = new float[16];
        eulerAngle = new float[3];
        modelCube = new float[16];
        modelView = new float[16];
    }

    /**
     * Moves the trigger listener from the old view to the new one. It then applies Cardboard
     * device parameters from an NFC tag the sensor already holds, and disables the separate magnet
     * sensor when the view handles magnet input itself. Passing null only detaches the old view.
     */
    public void setCardboardView(VRCardboardView cardboardView) {
        if (this.mCardboardView == cardboardView) {
            return;
        }

        if (this.mCardboardView != null) {
            mCardboardView.setOnCardboardTriggerListener(null);
        }

        this.mCardboardView = cardboardView;
        if (this.mCardboardView != null) {
            mCardboardView.setOnCardboardTriggerListener(
                    new Runnable() {
                        @Override
                        public void run() {
                            VRVideoPlayer.this.onCardboardTrigger();
                        }
                    });

            NdefMessage contents = mSensorConnection.getNfcSensor().getTagContents();
            if (contents != null) {
                updateCardboardDeviceParams(CardboardDeviceParams.createFromNfcContents(contents));
            }

            if (mCardboardView.handlesMagnetInput()) {
                mSensorConnection.disableMagnetSensor();
            }

            mCardboardView.setConvertTapIntoTrigger(convertTapIntoTriggerEnabled);
        }
    }

    @Override
    public void onCardboardTrigger() {
        Log.e(TAG, "onCardboardTrigger()");
        if (mIsVrMode) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            } else {
                mMediaPlayer.start();
            }
        }
    }

    @Override
    public void onRemovedFromCardboard() {
    }

    @Override
    public void onInsertedIntoCardboard(CardboardDeviceParams deviceParams) {
        updateCardboardDeviceParams(deviceParams);
    }

    @Override
    public void onFinishFrame(Viewport viewport) {}

    /**
     * Ignored while no cardboard view is attached.
     */
    protected void updateCardboardDeviceParams(CardboardDeviceParams deviceParams) {
        if (mCardboardView != null) {
            mCardboardView.updateCardboardDeviceParams(deviceParams);
        }
    }

    @Override
    public void onNewFrame(HeadTransform headTransform)
    {
        // Places the eye at z = 0.1 looking at the origin with +y up. The head rotation is
        // multiplied in front of this in onDrawEye.
        Matrix.setLookAtM(camera, 0, 0f, 0f, 0.1f, 0f, 0f, 0f, 0f, 1f, 0f);

        headView = new float[16];

        quaternion = new float[4];

        headTransform.getHeadView(headView, 0);
        headTransform.getQuaternion(quaternion, 0);
        headTransform.getEulerAngles(eulerAngle, 0);

        // updateTexImage latches the newest video frame into the external texture and must run on
        // the GL thread. The lock pairs it with any other code that synchronizes on this player.
        synchronized (this) {
            mSurfaceTexture.updateTexImage();
        }
    }

    /**
     * Converts each value to degrees and joins them with spaces. Arrays longer than four get a
     * newline before every fourth value, so a 16-value matrix prints as four rows.
     */
    private void logDgreeArray(String tag, float[] radian)
    {
        String str = new String();

        for (int i = 0; i < radian.length; i++)
        {
            if (radian.length > 4)
            {
                if (i % 4 == 0)
                    str += "\n";
            }

            str += (rad2deg(radian[i]) + " ");
        }

        Log.e(TAG, tag + str);
    }

    /**
     * Same layout as logDgreeArray, but prints the raw values without conversion.
     */
    private void logRadian(String tag, float[] radian)
    {
        String str = new String();

        for (int i = 0; i < radian.length; i++)
        {
            if (radian.length > 4)
            {
                if (i % 4 == 0)
                    str += "\n";
            }

            str += (radian[i] + " ");
        }

        Log.e(TAG, tag + str);
    }

    @Override
    public void onDrawEye(Eye eye)
    {
        // Clears for every eye, because each eye is drawn into its own viewport.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        OpenglUtil.checkGLError("colorParam");

        // In MODE_TOUCH the view is recomputed only while a finger is down. Otherwise the view
        // matrix from the previous frame is reused, so the picture stays still.
        if (mRotationMode != MODE_TOUCH || isTouch) {
            Quaternion quatern = new Quaternion(quaternion[0], quaternion[1], quaternion[2], quaternion[3]);
            quatern.conjugate(); // Reverse the rotation

            quatern.getAngleAround(1, 0, 0);
            quatern.getAngleAround(0, 1, 0);

            // apply the touch-dragged pitch
            if (!mIsVrMode) {
                // Outside VR mode the dragged pitch is multiplied in on the left, applying it
                // after the head rotation.
                Quaternion q2 = new Quaternion();
                q2.setFromAxis(1, 0, 0, mYAngle);
                quatern.mulLeft(q2);
            }

            float[] mat = new float[16];

            Matrix.setIdentityM(mat, 0);
            quatern.toMatrix(mat);


            // Yaw is applied last, around the y axis, with Matrix.rotateM, which takes degrees.
            // For example, mXAngle = -90 turns the view a quarter turn.
            if (!mIsVrMode) {
                // drag
                Matrix.rotateM(mat, 0, mXAngle, 0, 1, 0);
            }

            Matrix.multiplyMM(view, 0, mat, 0, camera, 0);


        }

        float[] perspective = eye.getPerspective(Z_NEAR, Z_FAR);

        // The model matrix is left out, so the cube is drawn in world coordinates with only the
        // perspective and view transforms.
        Matrix.multiplyMM(modelViewProjection, 0, perspective, 0, view, 0);
        draw();
    }

    /**
     * Relies on the vertex attribute array enabled in onSurfaceCreated. Draws 36 vertices, that is
     * 6 faces × 2 triangles × 3 vertices, sampling the video texture bound to unit 0.
     */
    public void draw()
    {
        GLES20.glUseProgram(mCubeProgram);

        GLES20.glVertexAttribPointer(mCubePositionParam, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, 0,
                mCubeVertices);

        GLES20.glUniformMatrix4fv(mCubeModelViewProjectionParam, 1, false, modelViewProjection, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        OpenglUtil.checkGLError("Activate Texture");

        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTexture[0]);

        OpenglUtil.checkGLError("Bind Texture");

        OpenglUtil.checkGLError("Set texture uniform");

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6 * 6);

        OpenglUtil.checkGLError("drawing cube");
    }

    @Override
    public void onSurfaceChanged(int width, int height)
    {
    }

    @Override
    public void onSurfaceCreated(EGLConfig config)
    {
        MSMetisLog.i(TAG, "onSurfaceCreated");

        GLES20.glClearColor(0.1f, 0.1f, 0.1f, 0.5f); // Dark background

        // Each float takes 4 bytes. OpenGL needs a direct buffer in native byte order, and the
        // position is rewound to 0 so glVertexAttribPointer reads from the first vertex.
        ByteBuffer bbVertices = ByteBuffer.allocateDirect(WorldLayoutData.CUBE_COORDS.length * 4);
        bbVertices.order(ByteOrder.nativeOrder());
        mCubeVertices = bbVertices.asFloatBuffer();
        mCubeVertices.put(WorldLayoutData.CUBE_COORDS);
        mCubeVertices.position(0);

        // The raw vertex and fragment shader resources are compiled by OpenglUtil. The attribute
        // and uniform names below must match those shaders.
        int vertexShader 	= OpenglUtil.loadGLShader(mContext, GLES20.GL_VERTEX_SHADER, R.raw.vertex);
        int fragmentShader	= OpenglUtil.loadGLShader(mContext, GLES20.GL_FRAGMENT_SHADER, R.raw.fragment);

        mCubeProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mCubeProgram, vertexShader);
        GLES20.glAttachShader(mCubeProgram, fragmentShader);
        GLES20.glLinkProgram(mCubeProgram);
        GLES20.glUseProgram(mCubeProgram);

        OpenglUtil.checkGLError("Cube program");

        mCubePositionParam = GLES20.glGetAttribLocation	(mCubeProgram, "a_Position");
        mCubeModelViewProjectionParam = GLES20.glGetUniformLocation(mCubeProgram, "u_MVP");

        // Enabled once here and never disabled, so each draw call only has to repoint the
        // attribute.
        GLES20.glEnableVertexAttribArray(mCubePositionParam);

        OpenglUtil.checkGLError("Cube program params");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glGenTextures(1, mTexture, 0);

        OpenglUtil.checkGLError("Gen Texture");

        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTexture[0]);

        OpenglUtil.checkGLError("Texture Bind");

        // Bound to the texture generated above. The media player draws its frames into this
        // texture through a Surface; an existing player is handed the new one, the old is released.
        if (mSurfaceTexture != null)
            mSurfaceTexture.release();
        mSurfaceTexture = new SurfaceTexture(mTexture[0]);
        if (mMediaPlayer != null)
            mMediaPlayer.setSurface(new Surface(mSurfaceTexture));
    }

    /**
     * Frees the frame receiver and the GL texture. A later onSurfaceCreated creates both again and
     * hands the player a new Surface.
     */
    @Override
    public void onRendererShutdown()
    {
        MSMetisLog.i(TAG,"onRendererShutdown");

        if (mSurfaceTexture != null)
        {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        GLES20.glDeleteTextures(1, mTexture, 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // In VR mode any lifted finger toggles the controllers and stops there. Down and move
        // events still pass through and change the drag angles, which are only applied outside VR
        // mode.
        if(mIsVrMode) {
            if(event.getAction() == MotionEvent.ACTION_UP)  {
                if (mContext instanceof VRPlayerActivity)
                    ((VRPlayerActivity)mContext).changeControllerVisibility();
                return false;
            }
        }

        // Distances from the last press point. On ACTION_DOWN they come from the previous gesture
        // but are not used.
        float xDiff, yDiff;
        xDiff = mDownX - event.getRawX();
        yDiff = mDownY - event.getRawY();

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN :
                mDownX = event.getRawX();
                mDownY = event.getRawY();

                mLastX = mDownX;
                mLastY = mDownY;

                isTouch = true;
                break;
            case MotionEvent.ACTION_MOVE :

                // Movement is ignored until the finger leaves a square of half-width
                // mClickThreshold around the press point (the limit itself still counts as
                // inside).
                if (Math.abs(xDiff) <= mClickThreshold && Math.abs(yDiff) <= mClickThreshold)
                    break;

                int xOffsetHeightThreehold = mCardboardView.getWidth();
                int yOffsetWidthThreehold = mCardboardView.getHeight();

                // Guards against dividing by zero before the view has been laid out.
                if (xOffsetHeightThreehold == 0 || yOffsetWidthThreehold == 0)
                    break;

                // Measured from the previous position, so the first move past the threshold also
                // includes the distance travelled inside it.
                float numeratoryDiffX = event.getRawX() - mLastX;
                float numeratoryDiffY = event.getRawY() - mLastY;

                float deltaSumX = numeratoryDiffX / xOffsetHeightThreehold;
                float deltaSumY = numeratoryDiffY / yOffsetWidthThreehold;

                updateRotateData(deltaSumX, deltaSumY);

                mLastX = event.getRawX();
                mLastY = event.getRawY();

                break;
            case MotionEvent.ACTION_UP :
                isTouch = false;
                // A tap is a release strictly within the threshold of the press point. It toggles
                // the player controls.
                if (Math.abs(xDiff) < mClickThreshold && Math.abs(yDiff) < mClickThreshold) {
                    if(mContext instanceof VRPlayerActivity)
                        ((VRPlayerActivity)mContext).changeControllerVisibility();
                }
                break;
        }

        // Returning false lets the view's own touch handling, such as turning taps into triggers,
        // still run.
        return false;
    }



    /**
     * Deltas are fractions of the view size, and a drag across the full view turns 180 degrees the
     * opposite way. For example, dragging 540 px right on a 1080 px-wide view gives deltaX = 0.5,
     * which lowers mXAngle by 90.
     */
    private void updateRotateData(float deltaX, float deltaY)
    {
        mXAngle += deltaX * -1 * 180;
        mYAngle = setYDegree(mYAngle + deltaY * -1  * 180);
    }

    /**
     * The owner must forward its Activity's onResume, onPause and onDestroy to these methods so
     * the sensor connection follows the Activity lifecycle.
     */
    public void onResume() {
        if(mContext instanceof Activity)
            mSensorConnection.onResume((Activity)mContext);
    }

    public void onPause() {
        if(mContext instanceof Activity)
            mSensorConnection.onPause((Activity)mContext);
    }

    public void onDestroy() {
        if(mContext instanceof Activity)
            mSensorConnection.onDestroy((Activity)mContext);
    }

    public SensorConnection getSeonsor() {
        return mSensorConnection;
    }

    /**
     * Changes both the stereo rendering and which input applies: triggers and taps act in VR mode,
     * drag angles outside it.
     */
    public void setVRMode(boolean isEnabled) {
        mIsVrMode = isEnabled;
        mCardboardView.setVRModeEnabled(mIsVrMode);
    }

    /**
     * Has no effect in VR mode. Passing false selects MODE_GYRO_TOUCH, not the initial MODE_GYRO,
     * and any gesture in progress stops counting as a touch.
     */
    public void setTouchMode(boolean isEnabled) {
        if (!mIsVrMode) {
            if (isEnabled) {
                mRotationMode = MODE_TOUCH;
            } else {
                mRotationMode = MODE_GYRO_TOUCH;
            }
            isTouch = false;
        }
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    /**
     * Returns its argument unchanged, so the accumulated pitch has no limit.
     */
    private float setYDegree(float degree)
    {
        return degree;
    }

    /**
     * Uses the float PI field. For example, 180 degrees gives PI and PI radians gives 180.
     */
    float deg2rad(float deg)
    {
        return deg * PI / 180.f;
    }

    float rad2deg(float rad)
    {
        return rad * 180.0f / PI;
    }
}
