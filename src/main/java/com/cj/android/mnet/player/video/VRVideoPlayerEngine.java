/*
 * Renders a video onto a cube with OpenGL ES 2.0 through a Cardboard stereo renderer, and turns
 * head tracking, finger drags and pinches into the viewing orientation. The player's decoded
 * frames go into a Surface built on a SurfaceTexture whose external OES texture is created in
 * onSurfaceCreated. onNewFrame latches the newest video frame and reads the head quaternion;
 * onDrawEye, called per eye, builds the view matrix from that quaternion plus the touch angles and
 * zoom, then draws the cube. Touch callbacks write mXAngle, mYAngle, mScaleFactor and isTouch,
 * which the render callbacks read. The Cardboard view must be set before init runs, and
 * onSurfaceCreated must run before onNewFrame touches the SurfaceTexture.
 */
package com.cj.android.mnet.player.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.player.audio.exo.MPlayer;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.video.vr.OpenglUtil;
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

public class VRVideoPlayerEngine implements View.OnTouchListener,SensorConnection.SensorListener, CardboardView.StereoRenderer, ScaleGestureDetector.OnScaleGestureListener {

    private final String TAG = VRVideoPlayerEngine.class.getSimpleName();


    /**
     * Rotation modes. In gyro-plus-touch mode the drag angles are added to head tracking; in
     * touch-only mode onDrawEye recomputes the view only while a finger is down, so the picture
     * holds still between drags.
     */
    public static final int MODE_GYRO_TOUCH = 0;
    public static final int MODE_GYRO = 1;    // by gyro only
    public static final int MODE_TOUCH = 2;   // by touch panning only

    /**
     * Float approximation of pi used by rad2deg and deg2rad.
     */
    private final float PI = 3.1415927f;

    /**
     * Far and near clip planes for the eye perspective; Z_NEAR is also the camera's z position in
     * onNewFrame.
     */
    private final static float Z_FAR = 100.0f;
    private final static float Z_NEAR = 0.1f;
    private final static int COORDS_PER_VERTEX = 3;

    private CardboardView mCardboardView;


    private Context mContext;
    private FloatBuffer mCubeVertices;
    private int mCubeProgram;

    private int mCubePositionParam;


    private int mCubeModelViewProjectionParam;

    /**
     * Holds the single texture name produced by glGenTextures in onSurfaceCreated and deleted in
     * onRendererShutdown.
     */
    private int[] mTexture = new int[1];
    boolean mIsMultiTouch;

    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private int mTextureUniform;

    private float[] eulerAngle;
    private float[] camera;
    private float[] view;

    private float[] modelViewProjection;
    private float[] modelView;
    private float[] modelCube;

    private float[] headView;
    /**
     * Refilled from the head transform in every onNewFrame and read by onDrawEye, so a frame must
     * start before the first eye is drawn.
     */
    private float[] quaternion;

    /**
     * Z-axis scale applied in non-VR mode, changed by pinching and kept between 0.3 and 3.0.
     */
    private float mScaleFactor = 1f;
    /**
     * Accumulated drag angles: mXAngle is passed to Matrix.rotateM in degrees, and mYAngle is
     * passed to Quaternion.setFromAxis.
     */
    private float mXAngle, mYAngle;

    private ScaleGestureDetector mScaleDetector;
    private float mDownX, mDownY;
    private float mLastX, mLastY;
    /**
     * Movement in pixels, per axis, below which a touch counts as a tap and above which a drag
     * starts rotating.
     */
    private int mClickThreshold;

    private MPlayer mMediaPlayer;

    private boolean mIsVrMode = false;
    private int mRotationMode = MODE_GYRO;

    private final int DEFAULT_SCALE_TRIGGER_DISTANCE = 48;
    /**
     * The 48 dp trigger distance converted to pixels for this screen.
     */
    float mScaleTriggerDistance;

    float mInitialDistance;
    private boolean convertTapIntoTriggerEnabled = true;
    private boolean isTouch = false;
    private boolean mIsPortrait = true;
    private boolean mReverseLandscape = false;


    public VRVideoPlayerEngine(Context context, CardboardView cardboardView){
        // The view must be stored first because init calls initCardboard, which dereferences
        // mCardboardView.
        setCardboardView(cardboardView);
        init(context);
    }

    VideoControlView controlView;


    /**
     * Order matters: resource-based thresholds and the scale detector are set up before the view
     * starts delivering touches, and initData allocates the matrices that the render callbacks
     * fill.
     */
    protected void init(Context context) {

        this.mContext = context;
        mClickThreshold = mContext.getResources().getDimensionPixelOffset(R.dimen.vr_player_click_threshold);
        mScaleDetector = new ScaleGestureDetector(mContext, this);

        mScaleTriggerDistance = MSDensityScaleUtil.dipToPixel(mContext, DEFAULT_SCALE_TRIGGER_DISTANCE);

        initCardboard();

        initData();
    }

    public void setMediaPlayer(MPlayer player){
        this.mMediaPlayer = player;
    }

    public MPlayer getVRMediaPlayer(){
        return mMediaPlayer;
    }

    public void setControlView(VideoControlView vrControlView){
        this.controlView = vrControlView;
    }

    /**
     * 카드보드 설정
     */
    public void initCardboard() {
        mCardboardView.setRenderer(this);

        /* 자이로 바이어스 추정을 사용한다 */
        mCardboardView.setGyroBiasEstimationEnabled(true);

        // Only the shown VR mode flag decides stereo; the view starts in mono because mIsVrMode is
        // false until setVRMode is called.
        mCardboardView.setSettingsButtonEnabled(false);

        mCardboardView.setOnTouchListener(this);

        mCardboardView.setClickable(true);
        mCardboardView.setEnabled(true);
        mCardboardView.setFocusable(true);
        mCardboardView.setFocusableInTouchMode(true);
        mCardboardView.setVRModeEnabled(mIsVrMode);
    }

    private void initData(){
        camera = new float[16];
        view = new float[16];
        modelViewProjection = new float[16];
        eulerAngle = new float[3];
        modelCube = new float[16];
        modelView = new float[16];
    }

    public void setCardboardView(final CardboardView cardboardView) {
        // Reassigning the same view is a no-op; otherwise the old view's trigger listener is
        // cleared so it can no longer call into this engine.
        if (mCardboardView != cardboardView) {
            if (mCardboardView != null) {
                mCardboardView.setOnCardboardTriggerListener(null);
            }

            mCardboardView = cardboardView;

            if (mCardboardView != null) {
                mCardboardView.setOnCardboardTriggerListener(new Runnable() {
                    @Override
                    public void run() {
                        // Forwards to onCardboardTrigger, which only logs.
                        onCardboardTrigger();
                    }
                });
            }
        }
    }

    /**
     * Called when the Cardboard trigger is pulled.
     */
    @Override
    public void onCardboardTrigger() {
        Log.e(TAG, "onCardboardTrigger()");
    }

    /**
     * @param params the device param
     * @see com.google.vrtoolkit.cardboard.CardboardView.StereoRenderer#onInsertedIntoCardboard(CardboardDeviceParams)
     */
    @Override
    public void onInsertedIntoCardboard(final CardboardDeviceParams params) {
        updateCardboardDeviceParams(params);
    }

    @Override
    public void onRemovedFromCardboard() {

    }

    protected void updateCardboardDeviceParams(final CardboardDeviceParams params) {
        // Ignored when no view is attached.
        if(mCardboardView != null)
            mCardboardView.updateCardboardDeviceParams(params);
    }

    //cardboard update
    @Override
    public void onNewFrame(HeadTransform headTransform) {
        // Camera sits at z = Z_NEAR looking at the origin with +y up, so rotations in onDrawEye
        // turn the scene around the viewer.
        Matrix.setLookAtM(camera, 0,  0.0f, 0.0f,Z_NEAR, 0f, 0f, 0f, 0f, 1f, 0f);
        headView = new float[16];
        quaternion = new float[4];
        headTransform.getHeadView(headView, 0);
        headTransform.getQuaternion(quaternion, 0);
        headTransform.getEulerAngles(eulerAngle, 0);


        // Latches the newest decoded video frame into the external texture; this needs
        // onSurfaceCreated to have created mSurfaceTexture, and runs on the renderer's GL thread.
        synchronized (VRVideoPlayerEngine.this) {
            mSurfaceTexture.updateTexImage();
        }
    }


    @Override
    public void onDrawEye(Eye eye)
    {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        OpenglUtil.checkGLError("colorParam");


            // In touch-only mode without an active touch the view matrix is left from the previous
            // frame.
            if(mRotationMode != MODE_TOUCH || isTouch) {

                float[] sensorQuaternion = this.quaternion;

                Quaternion qn = new Quaternion(sensorQuaternion[0], sensorQuaternion[1], sensorQuaternion[2], sensorQuaternion[3]);
                // Conjugating the unit head quaternion inverts the head rotation, so the scene
                // turns opposite to the head.
                qn.conjugate();

                //debug purpose
                qn.getAngleAround(1f, 0, 0);
                qn.getAngleAround(0, 1f, 0);

                // Outside VR the drag pitch is composed in, about y in portrait and about x in
                // landscape, followed by a 270-unit turn about z for portrait or a 180-unit turn
                // for reverse landscape to match the screen rotation.
                if(!mIsVrMode){
                    Quaternion qx = new Quaternion();
                    if(mIsPortrait){
                        qx.setFromAxis(0,1,0,mYAngle);
                    }else{
                        qx.setFromAxis(1,0,0,mYAngle);
                    }
                    qn.mulLeft(qx);

                    if(mIsPortrait){
                        Quaternion qValue = new Quaternion();
                        qValue.setFromAxis(0,0,1,270);
                        qn.mulLeft(qValue);
                    }else{
                        if(mReverseLandscape){
                            Quaternion qValue = new Quaternion();
                            qValue.setFromAxis(0,0,1,180);
                            qn.mulLeft(qValue);
                        }
                    }
                }

                float[] convert = new float[16];
                Matrix.setIdentityM(convert,0);
                qn.toMatrix(convert);


                // Outside VR the horizontal drag angle rotates about y in both orientations, and
                // the z scale applies the pinch zoom.
                if(!mIsVrMode){
                    if(mIsPortrait){
                        Matrix.rotateM(convert, 0, mXAngle, 0.0f, 1.0f, 0.0f);
                    }else{
                        Matrix.rotateM(convert, 0, mXAngle, 0.0f, 1.0f, 0.0f);
                    }
                    Matrix.scaleM(convert,0, 1.0f, 1.0f, mScaleFactor);
                }
                // Combined rotation times camera gives the view; there is no separate model
                // matrix, so the MVP below is just perspective times view.
                Matrix.multiplyMM(view, 0, convert, 0, camera, 0);
            }


        // Each eye has its own projection, so the MVP is rebuilt per eye even when the view is
        // unchanged.
        float[] perspective = eye.getPerspective(Z_NEAR, Z_FAR);

        Matrix.multiplyMM(modelViewProjection, 0, perspective, 0, view, 0);

        draw();
    }

    /**
     * Uses the program, attribute and uniform locations and the texture set up in
     * onSurfaceCreated, so it must not run before that.
     */
    public void draw()
    {
        GLES20.glUseProgram(mCubeProgram);

        /* cube setting START */
        GLES20.glVertexAttribPointer(mCubePositionParam, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, 0, mCubeVertices);
        GLES20.glUniformMatrix4fv(mCubeModelViewProjectionParam, 1, false, modelViewProjection, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        OpenglUtil.checkGLError("Activate Texture");
        // The video frame lives in an external OES texture, so it is bound to that target on
        // texture unit 0 rather than GL_TEXTURE_2D.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTexture[0]);
        OpenglUtil.checkGLError("Bind Texture");
        OpenglUtil.checkGLError("Set texture uniform");

        // 36 vertices form 12 triangles, two for each of the cube's six faces.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 36);
        OpenglUtil.checkGLError("drawing cube");

    }

    @Override
    public void onFinishFrame(Viewport viewport) {
        MSMetisLog.i(TAG, "onFinishFrame");
    }

    @Override
    public void onSurfaceChanged(int i, int i1) {
        MSMetisLog.i(TAG, "onSurfaceChanged");
    }

    @Override
    public void onSurfaceCreated(EGLConfig eglConfig) {
        MSMetisLog.i(TAG, "onSurfaceCreated");

        // Clear colour seen wherever the cube does not cover the viewport.
        GLES20.glClearColor(0.1f, 0.1f, 0.1f, 0.5f); // Dark background.

        // make a floating point buffer of cube vertices
        ByteBuffer bbVertices = ByteBuffer.allocateDirect(WorldLayoutData.CUBE_COORDS.length * 4);
        // GL reads the buffer directly, so it must be a direct buffer in native byte order, with 4
        // bytes per float.
        bbVertices.order(ByteOrder.nativeOrder());
        mCubeVertices = bbVertices.asFloatBuffer();
        mCubeVertices.put(WorldLayoutData.CUBE_COORDS);
        // Rewinds after put so glVertexAttribPointer reads from the first vertex.
        mCubeVertices.position(0);

        int vertexShader = OpenglUtil.loadGLShader(mContext, GLES20.GL_VERTEX_SHADER, R.raw.vertex);
        int passthroughShader = OpenglUtil.loadGLShader(mContext, GLES20.GL_FRAGMENT_SHADER, R.raw.fragment);

        mCubeProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mCubeProgram, vertexShader);
        GLES20.glAttachShader(mCubeProgram, passthroughShader);
        GLES20.glLinkProgram(mCubeProgram);
        GLES20.glUseProgram(mCubeProgram);

        OpenglUtil.checkGLError("Cube program");

        mCubePositionParam = GLES20.glGetAttribLocation(mCubeProgram, "a_Position");
        mCubeModelViewProjectionParam = GLES20.glGetUniformLocation(mCubeProgram, "u_MVP");

        // The position attribute is enabled once here and left enabled for every draw.
        GLES20.glEnableVertexAttribArray(mCubePositionParam);


        //prepare texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glGenTextures(1, mTexture, 0);
        OpenglUtil.checkGLError("Gen Texture");

        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTexture[0]);
        OpenglUtil.checkGLError("Texture Bind");

        // When the surface is recreated, the new Surface is given to the player before the old
        // pair is released, so the player is switched away from the old surface before it is
        // freed.
        SurfaceTexture oldSurfaceTexture = mSurfaceTexture;
        Surface oldSurface = mSurface;
        mSurfaceTexture = new SurfaceTexture(mTexture[0]);
        mSurface = new Surface(mSurfaceTexture);

        if(mMediaPlayer != null){
            mMediaPlayer.setSurfaceView(mSurface);
        }
        if (oldSurface != null) {
            oldSurface.release();
        }
        if (oldSurfaceTexture != null) {
            oldSurfaceTexture.release();
        }
    }

    @Override
    public void onRendererShutdown() {
        MSMetisLog.i(TAG, "onRendererShutdown");
        if (mSurface != null) {
            mSurface.release();
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
        }
        GLES20.glDeleteTextures(1, mTexture, 0);
    }


    @Override
    public boolean onTouch(final View v, final MotionEvent event)
    {
        // In VR mode the screen only toggles the controls on each ACTION_UP; drags and pinches are
        // ignored.
        if(mIsVrMode){
            if(event.getAction() == MotionEvent.ACTION_UP && controlView != null){
                controlView.toggleView();
            }
        }else{

            // Events with two or more pointers go to the scale detector, whose onScaleBegin sets
            // mIsMultiTouch.
            if (event.getPointerCount() > 1) {
                //multi touch scale
                mScaleDetector.onTouchEvent(event);
            } else {

                // After a pinch the remaining finger is ignored until it lifts, so it does not
                // start a rotation.
                if (mIsMultiTouch) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mIsMultiTouch = false;
                        this.isTouch = false;
                    }

                } else {
                    // Offsets from the ACTION_DOWN point; on ACTION_DOWN itself they use the old
                    // point but are not read.
                    float dx = mDownX - event.getRawX();
                    float dy = mDownY - event.getRawY();

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mDownX = event.getRawX();
                            mDownY = event.getRawY();
                            mLastX = mDownX;
                            mLastY = mDownY;
                            this.isTouch = true;

                            break;
                        case MotionEvent.ACTION_UP:
                            this.isTouch = false;
                            // A tap is a release within the threshold on both axes; it toggles the
                            // control overlay.
                            if ((Math.abs(dx) < mClickThreshold) && (Math
                                    .abs(dy) < mClickThreshold)) {
                                if(controlView != null){
                                    controlView.toggleView();
                                }
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:

                            int width = mCardboardView.getWidth();
                            int height = mCardboardView.getHeight();

                            // Rotation starts only once the finger has left the tap zone on either
                            // axis.
                            if ((Math.abs(dx) > mClickThreshold) || (Math
                                    .abs(dy) > mClickThreshold)) {
                                if (width == 0 || height == 0) {
                                    //failsafe
                                    break;
                                }

                                float mx = event.getRawX();
                                float my = event.getRawY();

                                // The step since the last move is normalised by view size; for
                                // example, a 54 px move on a 1080 px wide view gives 0.05, which
                                // updateRotateData turns into −9 degrees.
                                float xPos = (mx - mLastX) / width;
                                float yPos = (my - mLastY) / height;

                                // Reverse landscape flips the vertical drag so up still means up
                                // on the rotated screen.
                                if (!mReverseLandscape) {
                                    updateRotateData(xPos, yPos);
                                } else {
                                    updateRotateData(xPos, -yPos);
                                }
                                mLastX = event.getRawX();
                                mLastY = event.getRawY();
                            }

                            break;
                    }

                }

            }
        }
        // Returning false does not consume the event here.
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (gestureTolerance(detector)) {
            // Dividing by the detector factor makes spreading the fingers shrink the z scale: 1.0
            // / 1.25 = 0.8.
            mScaleFactor /= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.3f, Math.min(mScaleFactor, 3.0f));
        }

        // Returning true marks the event consumed, so the next getScaleFactor is measured from
        // this event's span and the division does not compound.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Marks a pinch in progress so onTouch ignores single-finger events until the next
        // ACTION_UP.
        mIsMultiTouch = true;
        mInitialDistance = detector.getCurrentSpan();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /**
     * The pinch only counts while the current finger span exceeds the trigger distance;
     * mInitialDistance is overwritten with that span each time.
     */
    private boolean gestureTolerance(ScaleGestureDetector detector) {
        mInitialDistance = detector.getCurrentSpan();
        return (Math.abs(mInitialDistance) > mScaleTriggerDistance);
    }

    /**
     * A drag across the whole view width or height moves the angle by 180, with the sign reversed.
     */
    private void updateRotateData(float x, float y) {
        mXAngle += x * -1f * 180;

        mYAngle += y * -1f * 180;

        mYAngle = setYDegree(mYAngle);

    }

    // Resume the cardboard view.
    public void onResume() {
        // Both lifecycle calls are forwarded only when a view is attached.
        if( mCardboardView != null)
            mCardboardView.onResume();
    }

    // Pause the cardboard view.
    public void onPause() {
        if( mCardboardView != null)
            mCardboardView.onPause();
    }

    public void onDestroy() {
    }

    /**
     * @return whether VR mode is enabled
     */
    public boolean isVrMode() {
        return mIsVrMode;
    }

    /**
     * Requires an attached view; entering VR forces gyro-only rotation and leaving it restores
     * gyro plus touch.
     */
    public void setVRMode(boolean mIsVrStereoMode) {
        this.mIsVrMode = mIsVrStereoMode;
        mCardboardView.setVRModeEnabled(mIsVrMode);

        if(this.mIsVrMode){
            mRotationMode = MODE_GYRO;
        }else{
            mRotationMode = MODE_GYRO_TOUCH;
        }
    }

    public void setTouchMode(boolean isEnabled) {
        // Has no effect in VR mode; clearing isTouch makes touch-only mode wait for the next
        // ACTION_DOWN before redrawing the orientation.
        if(!mIsVrMode){
            if(isEnabled){
                mRotationMode = MODE_TOUCH;
            }else{
                mRotationMode = MODE_GYRO_TOUCH;
            }

            isTouch = false;
        }
    }

    public SurfaceTexture getSurfaceTexture(){
        return mSurfaceTexture;
    }

    public void changeOrientation(boolean isPortrait){
        this.mIsPortrait = isPortrait;
    }

    public void reverseOrientation(int orientation){
        // Any other value leaves the reverse-landscape flag unchanged.
        if(orientation == 1){ // landscape
            mReverseLandscape = false;
        }else if(orientation == 3){ // reverse landscape
            mReverseLandscape = true;
        }
    }

    // Vertical angle is currently not limited.
    private float setYDegree(float fAngle) {
        return fAngle;
    }

    float rad2deg(final float rad) {
        // Example: rad2deg(PI) gives 180.
        return rad * 180.0f / PI;
    }

    float deg2rad(final float deg) {
        // Example: deg2rad(90) gives PI / 2.
        return deg * PI / 180.0f;
    }

}
