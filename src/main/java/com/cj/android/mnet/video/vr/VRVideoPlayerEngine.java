/*
 * Plays video as a texture inside a cube and renders it through a Cardboard stereo view. The
 * camera and view orientation follow the head tracker; outside VR mode they can also be steered by
 * dragging and zoomed by pinching. onSurfaceCreated builds the GL program, vertex buffer and an
 * external texture, and wraps that texture in a SurfaceTexture. Each frame, onNewFrame stores the
 * head quaternion and latches the newest video frame, then onDrawEye turns that quaternion plus
 * the touch angles into the view matrix and draws. Touch and scale callbacks only write the shared
 * angle, scale and flag fields that the render callbacks read.
 */
package com.cj.android.mnet.video.vr;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.nfc.NdefMessage;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.video.VideoPlayer;
import com.cj.android.mnet.video.VideoPlayerActivity;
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

/**
 * Acts as the Cardboard stereo renderer, the view's touch listener, the sensor listener and the
 * pinch listener at once, so touch-thread callbacks and GL-thread callbacks share the fields
 * below.
 */
public class VRVideoPlayerEngine implements View.OnTouchListener, SensorConnection.SensorListener, CardboardView.StereoRenderer, ScaleGestureDetector.OnScaleGestureListener{

	private final String TAG = VRVideoPlayerEngine.class.getSimpleName();

	public static final int MODE_GYRO_TOUCH = 0;
	public static final int MODE_GYRO = 1;
	public static final int MODE_TOUCH = 2;

	private static final int COORDS_PER_VERTEX = 3;
	private static final float Z_NEAR = 0.1f;
	private static final float Z_FAR = 100;


	private FloatBuffer mCubeVertices;
	private int mCubePositionParam;
	private int mCubeProgram;
	private int mCubeModelViewProjectionParam;

	private int mTextureUniform;
	private int[] mTexture = new int[1];

	/**
	 * The view to render stereo scenes.
	 */
	private VRCardboardView mCardboardView;


	private Context mContext;

	private float[] camera;

	private float[] view;

	/**
	 * Accumulated drag rotation in degrees, changed only by updateRotateData; mXAngle turns the
	 * view about the Y axis and mYAngle feeds the tilt quaternion in onDrawEye.
	 */
	private float mXAngle;
	private float mYAngle;

	private float mDownX;
	private float mDownY;
	private float mLastX;
	private float mLastY;

	private float[] eulerAngle;

	private float[] modelCube;

	private float[] modelView;

	private float[] modelViewProjection;

	/**
	 * Pixel distance from the touch-down point that separates a tap from a drag, read from a
	 * dimension resource in init.
	 */
	private int mClickThreshold;

	private boolean mIsVrMode = false;

	/**
	 * One of the MODE_ constants; only MODE_TOUCH changes rendering, by freezing the view matrix
	 * while no finger is down.
	 */
	private int mRotationMode = MODE_GYRO;

	private SurfaceTexture mSurfaceTexture;

	private final SensorConnection mSensorConnection = new SensorConnection(this);

	private final float PI = (float)Math.PI;

	private float[] quaternion;

	private float[] headView;

	private ScaleGestureDetector mScaleDetector;

	/**
	 * The pinch span in pixels must exceed this before a scale step is accepted; it is 48dp
	 * converted with the screen density.
	 */
	float mScaleTriggerDistance;
	private final int DEFAULT_SCALE_TRIGGER_DISTANCE = 48;
	private boolean convertTapIntoTriggerEnabled = true;

	private boolean isTouch = false;

	private boolean mIsPortrait = true;

	private boolean mReverseLandscape = false;

	/**
	 * Stretch applied to the Z axis of the view matrix outside VR mode, kept between 0.3 and 3.0
	 * by onScale.
	 */
	private float mScaleFactor = 1.0f;

	/**
	 * Set when a pinch begins and cleared only on a later single-pointer ACTION_UP, so drags are
	 * ignored until every finger has lifted.
	 */
	boolean mIsMultiTouch = false;
	float mInitialDistance = 0.0f;

	private VideoPlayer mMediaPlayer;

	public VRVideoPlayerEngine(Context context, VRCardboardView cardboardview)
	{
		if(context instanceof Activity)
		{
			mSensorConnection.onCreate((Activity)context);
		}

		mCardboardView = cardboardview;

		init(context);
	}



	protected void init(Context context)
	{
		mContext = context;
		mClickThreshold = mContext.getResources().getDimensionPixelOffset(R.dimen.vr_player_click_threshold);

		mScaleDetector = new ScaleGestureDetector(mContext, VRVideoPlayerEngine.this);
		mScaleTriggerDistance = MSDensityScaleUtil.dipToPixel(mContext, DEFAULT_SCALE_TRIGGER_DISTANCE);

		initCardboard();
		initData();
	}

	public void setMediaPlayer(VideoPlayer mp)
	{
		mMediaPlayer = mp;
	}

	public VideoPlayer getVRMediaPlayer()
	{
		return mMediaPlayer;
	}

	private void initCardboard()
	{
		// The renderer is set first, then the field is cleared so that setCardboardView sees a
		// different view and runs its trigger, NFC and magnet setup instead of returning early.
		mCardboardView.setRenderer(this);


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
	 * Swaps the attached view: the old one loses the trigger listener, and the new one gets it
	 * along with device parameters from any NFC tag and the tap-to-trigger setting. Passing the
	 * current view again does nothing.
	 */
	public void setCardboardView(VRCardboardView cardboardView)
	{
		if(mCardboardView != cardboardView)
		{
			if(mCardboardView != null)
			{
				mCardboardView.setOnCardboardTriggerListener(null);
			}
			mCardboardView = cardboardView;

			if(mCardboardView != null)
			{
				mCardboardView.setOnCardboardTriggerListener(new Runnable() {
					@Override
					public void run() {
						onCardboardTrigger();
					}
				});

				NdefMessage tag = mSensorConnection.getNfcSensor().getTagContents();
				if(tag != null)
				{
					updateCardboardDeviceParams(CardboardDeviceParams.createFromNfcContents(tag));
				}

				// When the view handles magnet input itself, the sensor connection's own magnet
				// sensor is turned off.
				if(mCardboardView.handlesMagnetInput())
				{
					mSensorConnection.disableMagnetSensor();
				}

				mCardboardView.setConvertTapIntoTrigger(convertTapIntoTriggerEnabled);
			}
		}
	}

	@Override
	public void onCardboardTrigger()
	{
		Log.e(TAG, "onCardboardTrigger()");
		// Only in VR mode does a trigger toggle playback; it needs setMediaPlayer to have been
		// called, as mMediaPlayer is dereferenced without a check.
		if(mIsVrMode)
		{

			if(mMediaPlayer.isPlaying())
			{
				mMediaPlayer.pause();
			}
			else
			{
				mMediaPlayer.start();
			}
		}
	}

	@Override
	public void onInsertedIntoCardboard(CardboardDeviceParams cardboardDeviceParams)
	{
		updateCardboardDeviceParams(cardboardDeviceParams);
	}

	protected void updateCardboardDeviceParams(CardboardDeviceParams cardboardDeviceParams)
	{
		if(mCardboardView != null)
		{
			mCardboardView.updateCardboardDeviceParams(cardboardDeviceParams);
		}
	}

	@Override
	public void onFinishFrame(Viewport viewport)
	{

	}

	@Override
	public void onNewFrame(HeadTransform headTransform)
	{
		// Puts the eye at (0, 0, Z_NEAR) looking toward the origin with +Y up, so the cube is seen
		// from just inside its centre.
		Matrix.setLookAtM(camera, 0, 0.0f, 0.0f, Z_NEAR, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);

		// Fresh arrays are made each frame; onDrawEye reads quaternion, so it relies on onNewFrame
		// having run at least once.
		headView = new float[16];
		quaternion = new float[4];

		headTransform.getHeadView(headView, 0);
		headTransform.getQuaternion(quaternion, 0);
		headTransform.getEulerAngles(eulerAngle, 0);

		// Copies the newest decoded video frame into the external texture; it must run on the GL
		// thread after onSurfaceCreated has made mSurfaceTexture.
		synchronized (this) {
			mSurfaceTexture.updateTexImage();
		}
	}

	/**
	 * Logs the values converted to degrees, starting a new line every four values when the array
	 * is longer than four so a 16-value matrix prints as four rows.
	 */
	private void logDgreeArray(String comment, float[] array)
	{
		String result = new String();

		for(int i = 0 ; i < array.length ; i++)
		{
			if(array.length > 4)
			{
				if(i % 4 ==0)
				{
					result += "\n";
				}
			}
			float f = rad2deg(array[i]);
			result += "" + f + " ";
		}

		Log.e(TAG, comment + result);
	}

	private void logRadian(String comment, float[] array)
	{
		String result = new String();

		for(int i = 0 ; i < array.length ; i++)
		{
			if(array.length > 4)
			{
				if(i % 4 ==0)
				{
					result += "\n";
				}
			}
			float f = array[i];
			result += "" + f + " ";
		}

		Log.e(TAG, comment + result);
	}


	/**
	 * Radians to degrees, e.g. PI/2 gives 90.
	 */
	float rad2deg(float radVal)
	{
		return radVal * 180 / PI;
	}

	float deg2rad(float degVal)
	{
		return degVal * PI / 180;
	}

	@Override
	public void onSurfaceChanged(int i, int i1) {

	}

	@Override
	public void onDrawEye(Eye eye)
	{
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		OpenglUtil.checkGLError("colorParam");

		// In touch-only mode the view is only updated while the user is touching
		if(mRotationMode != MODE_TOUCH || isTouch)
		{
			// Rebuilds the head rotation stored by onNewFrame; the conjugate of a unit quaternion
			// is its inverse, so the scene turns opposite to the head.
			Quaternion headQuaternion = new Quaternion(quaternion[0], quaternion[1], quaternion[2], quaternion[3]);
			headQuaternion.conjugate();

			float pitch = headQuaternion.getAngleAround(1.0f, 0.0f, 0.0f);
			float yaw = headQuaternion.getAngleAround(0.0f, 1.0f, 0.0f);

			// Outside VR the drag tilt, about Y in portrait or X in landscape, is applied first,
			// then a fixed roll of 270 degrees in portrait or 180 in reverse landscape, so the
			// picture matches the screen orientation.
			if(!mIsVrMode)
			{
				Quaternion tilt = new Quaternion();

				if(mIsPortrait)
					tilt.setFromAxis(0.0f, 1.0f, 0.0f, mYAngle);
				else
					tilt.setFromAxis(1.0f, 0.0f, 0.0f, mYAngle);

				headQuaternion.mulLeft(tilt);

				if(mIsPortrait)
				{
					Quaternion degree270 = new Quaternion();
					degree270.setFromAxis(0.0f, 0.0f, 1.0f, 270.0f);
					headQuaternion.mulLeft(degree270);
				}
				else if(mReverseLandscape)
				{
					Quaternion degree180 = new Quaternion();
					degree180.setFromAxis(0.0f, 0.0f, 1.0f, 180.0f);
					headQuaternion.mulLeft(degree180);
				}
			}

			// 카메라 결정( headQuaternion -> Angle )
			float[] m = new float[16];
			Matrix.setIdentityM(m, 0);

			// The horizontal drag and the pinch zoom are applied on top of the head matrix only
			// outside VR, so in headset mode only head tracking moves the view.
			headQuaternion.toMatrix(m);
			if(!mIsVrMode)
			{
				if(mIsPortrait)
					Matrix.rotateM(m, 0, mXAngle, 0, 1.0f, 0.0f);
				else
					Matrix.rotateM(m, 0, mXAngle, 0, 1.0f, 0.0f);

				Matrix.scaleM(m, 0, 1.0f, 1.0f, mScaleFactor);
			}

			// Writes the shared view matrix; when this block is skipped the previous view is
			// reused, which keeps the picture still in touch-only mode.
			Matrix.multiplyMM(view, 0, m, 0, camera, 0);
		}

		// Each eye gets its own projection from the Cardboard library, combined with the same view
		// matrix.
		float[] perspective = eye.getPerspective(Z_NEAR, Z_FAR);
		Matrix.multiplyMM(modelViewProjection, 0, perspective, 0, view, 0);
		draw();
	}

	public void draw()
	{
		GLES20.glUseProgram(mCubeProgram);

		// The vertex buffer is passed from client memory on every draw; the attribute array was
		// enabled once in onSurfaceCreated.
		GLES20.glVertexAttribPointer(mCubePositionParam, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, 0, mCubeVertices);

		GLES20.glUniformMatrix4fv(mCubeModelViewProjectionParam, 1, false, modelViewProjection, 0);

		// Set the active texture unit to texture unit 0.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		OpenglUtil.checkGLError("Activate Texture");

		// Bind the texture to this unit.
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTexture[0]);
		OpenglUtil.checkGLError("Bind Texture");

		OpenglUtil.checkGLError("Set texture uniform");

		// 36 vertices is 12 triangles, two for each of the cube's six faces.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 36);

		OpenglUtil.checkGLError("drawing cube");
	}

	@Override
	public void onSurfaceCreated(EGLConfig eglConfig)
	{
		MSMetisLog.i(TAG, "onSurfaceCreated");
		GLES20.glClearColor(0.1f, 0.1f, 0.1f, 0.5f);
		// Four bytes per float in a direct buffer with native byte order, as GL needs for client
		// vertex data.
		ByteBuffer bbVertices = ByteBuffer.allocateDirect(WorldLayoutData.CUBE_COORDS.length * 4);
		bbVertices.order(ByteOrder.nativeOrder());
		mCubeVertices = bbVertices.asFloatBuffer();
		mCubeVertices.put(WorldLayoutData.CUBE_COORDS);
		mCubeVertices.position(0);

		int vertexShader = OpenglUtil.loadGLShader(mContext, GLES20.GL_VERTEX_SHADER, R.raw.vertex);
		int fragmentShader = OpenglUtil.loadGLShader(mContext, GLES20.GL_FRAGMENT_SHADER, R.raw.fragment);

		mCubeProgram = GLES20.glCreateProgram();
		GLES20.glAttachShader(mCubeProgram, vertexShader);
		GLES20.glAttachShader(mCubeProgram, fragmentShader);

		GLES20.glLinkProgram(mCubeProgram);
		GLES20.glUseProgram(mCubeProgram);

		OpenglUtil.checkGLError("Cube program");

		// These names must match the attribute and uniform declared in the vertex shader resource;
		// a missing name yields -1.
		mCubePositionParam = GLES20.glGetAttribLocation(mCubeProgram, "a_Position");
		mCubeModelViewProjectionParam = GLES20.glGetUniformLocation(mCubeProgram, "u_MVP");

		GLES20.glEnableVertexAttribArray(mCubePositionParam);
		OpenglUtil.checkGLError("Cube program params");


		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glGenTextures(1, mTexture, 0);
		OpenglUtil.checkGLError("Gen Texture");

		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTexture[0]);
		OpenglUtil.checkGLError("Texture Bind");

		// A SurfaceTexture is bound to one GL texture, so a recreated surface gets a new one and
		// the old is released; any reference from getSurfaceTexture taken earlier is then stale.
		if(mSurfaceTexture != null)
		{
			mSurfaceTexture.release();
		}
		mSurfaceTexture = new SurfaceTexture(mTexture[0]);
	}

	@Override
	public void onRendererShutdown()
	{
		MSMetisLog.i(TAG, "onRendererShutdown");
		if(mSurfaceTexture != null)
		{
			mSurfaceTexture.release();
			mSurfaceTexture = null;
		}
		// Deletes the external texture made in onSurfaceCreated, after the SurfaceTexture that
		// used it has been released.
		GLES20.glDeleteTextures(1, mTexture, 0);
	}



	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// In VR mode touches never rotate or zoom; only a finger lift is forwarded as a tap.
		if(mIsVrMode)
		{
			if(event.getAction() == MotionEvent.ACTION_UP && mContext instanceof VideoPlayerActivity)
			{
				((VideoPlayerActivity)mContext).onSingleTapUp(event);
			}
			return false;
		}

		// Two or more pointers go only to the pinch detector, which sets mIsMultiTouch in
		// onScaleBegin.
		if (event.getPointerCount() > 1)
		{
			mScaleDetector.onTouchEvent(event);
		}
		else
		{
			if (mIsMultiTouch)
			{
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					mIsMultiTouch = false;
					isTouch = false;
				}
			}
			else
			{
				if (!mIsMultiTouch)
				{
					// Distance from the down point; it uses the old mDownX/mDownY, which only
					// matters for MOVE and UP.
					float xDiff = mDownX - event.getRawX();
					float yDiff = mDownY - event.getRawY();

					switch (event.getAction())
					{
						case MotionEvent.ACTION_DOWN:
							mDownX = event.getRawX();
							mDownY = event.getRawY();
							mLastX = mDownX;
							mLastY = mDownY;
							isTouch = true;
							break;

						case MotionEvent.ACTION_MOVE:
						{
							// Rotation starts only once the finger has left a threshold-sized box
							// around the down point; after that each MOVE rotates by the distance
							// since the last MOVE.
							if (Math.abs(xDiff) > mClickThreshold || Math.abs(yDiff) > mClickThreshold)
							{
								int viewWidth = mCardboardView.getWidth();
								int viewHeight = mCardboardView.getHeight();

								// Guards the divisions below against a view that has not been laid
								// out yet.
								if (viewWidth != 0 && viewHeight != 0)
								{

									float xPos = event.getRawX();
									float yPos = event.getRawY();

									// Movement as a fraction of the view size; e.g. a 540px drag
									// on a 1080px-wide view gives 0.5, which updateRotateData
									// turns into -90 degrees.
									float mxAngle = (xPos - mLastX) / viewWidth;
									float myAngle = (yPos - mLastY) / viewHeight;

									updateRotateData(mxAngle, mReverseLandscape ? -myAngle : myAngle);

									mLastX = event.getRawX();
									mLastY = event.getRawY();
								}
							}

							break;
						}
						case MotionEvent.ACTION_UP:
						{
							isTouch = false;
							// A lift within the threshold of the down point counts as a tap for
							// the hosting activity.
							if (Math.abs(xDiff) < mClickThreshold && Math.abs(yDiff) < mClickThreshold)
							{
								if (mContext instanceof VideoPlayerActivity)
								{
									((VideoPlayerActivity) mContext).onSingleTapUp(event);
								}
							}
							break;
						}
					}
				}
			}
		}
		// Returning false leaves the event to the view's own onTouchEvent as well.
		return false;
	}


	private float setYDegree(float degree)
	{
		// 상하 터치 각도는 제한하지 않음
		return degree;
	}

	private void updateRotateData(float x, float y)
	{
		// A full view width or height of drag maps to 180 degrees, reversed in sign; the vertical
		// angle passes through setYDegree and is not clamped.
		mXAngle += x * -1.0f * 180.0f;
		mYAngle += y * -1.0f * 180.0f;

		mYAngle = setYDegree(mYAngle);
	}

	public void onResume()
	{
		if(mContext instanceof Activity)
		{
			mSensorConnection.onResume((Activity)mContext);
		}
	}

	public void onPause()
	{
		if(mContext instanceof Activity)
		{
			mSensorConnection.onPause((Activity)mContext);
		}
	}

	public void onDestroy()
	{
		if(mContext instanceof Activity)
		{
			mSensorConnection.onDestroy((Activity)mContext);
		}
	}

	public SensorConnection getSeonsor()
	{
		return mSensorConnection;
	}


	public void setVRMode(boolean isVR)
	{
		mIsVrMode = isVR;
		// Entering VR forces gyro-only rotation; leaving it always returns to gyro plus touch,
		// dropping any earlier touch-only choice.
		mCardboardView.setVRModeEnabled(mIsVrMode);

		if (mIsVrMode)
			mRotationMode = MODE_GYRO;
		else
			mRotationMode = MODE_GYRO_TOUCH;
	}

	public void setTouchMode(boolean isTouch)
	{
		if (!mIsVrMode)
		{
			if (isTouch)
				mRotationMode = MODE_TOUCH;
			else
				mRotationMode = MODE_GYRO_TOUCH;

			// Clearing isTouch makes touch-only mode hold the current view until the next
			// touch-down.
			this.isTouch = false;
		}
	}

	public SurfaceTexture getSurfaceTexture() {
		return mSurfaceTexture;
	}



	public void changeOrientation(boolean isPortrait)
	{

		mIsPortrait = isPortrait;

	}

	public void reverseOrientation(int rotation)
	{
		// Only 1 and 3 change the flag; any other value keeps the previous setting.
		if(rotation == 1)
		{
			mReverseLandscape = false;
		}
		else if(rotation == 3)
		{
			mReverseLandscape = true;
		}
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {

		if (gestureTolerance(detector)) {

			// Dividing by the detector's factor makes spreading fingers shrink the Z scale, e.g.
			// 1.0 / 1.25 = 0.8.
			mScaleFactor /= detector.getScaleFactor();
			mScaleFactor = Math.max(0.3f, Math.min(mScaleFactor, 3.0f));
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {

		mIsMultiTouch = true;
		mInitialDistance = detector.getCurrentSpan();
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	private boolean gestureTolerance(ScaleGestureDetector detector) {

		// Overwrites mInitialDistance with the current span on every scale event, so the test
		// compares the present finger spread, not the spread at the start.
		mInitialDistance = detector.getCurrentSpan();
		return Math.abs(mInitialDistance) > mScaleTriggerDistance;
	}


	@Override
	public void onRemovedFromCardboard() {
	}
}
