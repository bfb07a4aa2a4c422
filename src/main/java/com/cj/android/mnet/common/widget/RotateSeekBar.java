/*
 * Draws a circular gauge whose filled wedge sweeps mRotation degrees from START_ANGLE, and lets
 * the user turn it by dragging when touch is enabled. Progress and rotation are two forms of one
 * value, linked by the linear maps getRotationValue and getProgressValue between min..max and
 * ROTATE_MIN..ROTATE_MAX. A drag updates rotation and progress together. On release the rotation
 * is recomputed from the rounded progress, so the wedge snaps to a whole step. The status value
 * decides whether a touch listener is installed and which layers onDraw paints, and
 * SeekBarCallback hears of value changes and of each drag's start and end.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.R;

@SuppressWarnings( "unused" )
/**
 * 회전이 가능한 progressBar
 */
public class RotateSeekBar extends AppCompatImageView {

    /**
     * progress default status
     */
    public static final int PROGRESS_DEFAULT_STATUS = 0;

    /**
     * progress control status
     */
    public static final int PROGRESS_CONTROL_STATUS = 1;

    /**
     * progress lock status
     */
    public static final int PROGRESS_LOCK_STATUS = 2;

    /**
     * SeekBarCallback
     */
    SeekBarCallback mCallback;

    /**
     * Canvas angle where the wedge starts, measured clockwise from three o'clock, so -90 is twelve
     * o'clock. initView replaces it, together with ROTATE_MIN and ROTATE_MAX, when the progress
     * range is not symmetric about zero, which is why these three are not final.
     */
    int START_ANGLE = -90;

    /**
     * Bounds for mRotation during a drag; their 270-degree span is the denominator of both
     * progress maps.
     */
    int ROTATE_MIN = -135;

    int ROTATE_MAX = 135;

    /**
     * This and the next three are fractions of the view width; for a 200 px wide view they give an
     * 18 px ring, 40 px value text, 20 px title text and a 40 px focus size.
     */
    final float PROGRESS_GAP = 0.09f;

    final float PROGRESS_TEXT_GAP = 0.2f;

    final float PROGRESS_TEXT_TITLE_GAP = 0.1f;

    final float PROGRESS_FOCUS_SIZE = 0.2f;

    final int BASE_COLOR = Color.BLACK;

    final int BASE_PROGRESS_COLOR = -16725296;

    final int BASE_PROGRESS_STANDARD_COLOR = -2368293;

    final int BASE_BACKGROUND_PROGRESS_COLOR = -2368293;

    final int BASE_TEXT_COLOR = Color.WHITE;

    final int BASE_TEXT_TITLE_COLOR = -1291845633;

    final String BASE_TEXT_TITLE = "default title";

    /**
     * Shared by drawBackGround and drawBackGroundProgress, each of which sets its colour just
     * before drawing, so the two layers can use one paint.
     */
    final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    final Paint mFocusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    final Paint mTextTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    int mBackgroundColor = BASE_COLOR;

    int mProgressColor = BASE_PROGRESS_COLOR;

    int mTextColor = BASE_TEXT_COLOR;

    int mTitleTextColor = BASE_TEXT_TITLE_COLOR;

    int mBackgroundProgressColor = BASE_PROGRESS_STANDARD_COLOR;

    /**
     * The default range 0..1 sums to 1, not zero, so a view without attributes uses the 270-degree
     * gauge.
     */
    int mMaxProgress = 1;

    int mMinProgress = 0;

    int mProgress = 0;

    /**
     * Angle of the last touch reading, as returned by calculation; each move adds only the change
     * since this reading.
     */
    int mStartDegree = 0;

    /**
     * Sweep of the progress wedge in degrees from START_ANGLE, kept in step with mProgress by the
     * two linear maps.
     */
    int mRotation = 0;

    /**
     * Holds one of the three status constants; any other value changes no listener and draws only
     * the track and the disc.
     */
    int mProgressStatus = 0;

    String mTitleText = "";


    public RotateSeekBar( Context context ) {
        this( context , null );
    }

    /**
     * Both constructors end in initView, so attributes are read once, and because no setter
     * changes the range, the angle mode chosen there stays fixed.
     */
    public RotateSeekBar( Context context , AttributeSet attrs ) {
        super( context , attrs );
        initView( attrs );
    }

    /**
     * 초기설정
     * 
     * @param attrs 설정값 셋팅
     */
    private void initView( AttributeSet attrs ) {

        // Attributes are read by index into the RotateSeekBar styleable: 0 background colour, 1
        // progress, 2 progress colour, 3 max, 4 min, 5 status, 6 text colour, 7 title colour.
        // After recycle the array must not be read again.
        if ( attrs != null ) {
            TypedArray a = getContext().obtainStyledAttributes( attrs , R.styleable.RotateSeekBar );
            mProgress = a.getInteger( 1 , 0 );
            mMaxProgress = a.getInteger( 3 , mMaxProgress );
            mMinProgress = a.getInteger( 4 , mMinProgress );
            mProgressStatus = a.getInteger( 5 , mProgressStatus );
            mProgressColor = a.getColor( 2 , mProgressColor );
            mBackgroundColor = a.getColor( 0 , mBackgroundColor );
            mTextColor = a.getColor( 6 , mTextColor );
            mTitleTextColor = a.getColor( 7 , mTitleTextColor );
            a.recycle();
        }

        // A range symmetric about zero, such as -5..5, keeps the wedge starting at twelve o'clock
        // and swinging up to 135 degrees either way, with progress 0 at rotation 0. Any other
        // range, such as 0..1 or -2..8 whose bounds sum to 6, switches to a 270-degree gauge that
        // starts at -225 (the same canvas position as the grey track's 135) and grows clockwise
        // from 0.
        if ( ( ( mMinProgress + mMaxProgress ) != 0 ) ) {
            START_ANGLE = -225;
            ROTATE_MIN = 0;
            ROTATE_MAX = 270;
        }

        if ( mProgressStatus == PROGRESS_DEFAULT_STATUS ) {
            setOnTouchSetting( false );
        } else if ( mProgressStatus == PROGRESS_CONTROL_STATUS ) {
            setOnTouchSetting( true );
        } else if ( mProgressStatus == PROGRESS_LOCK_STATUS ) {
            setOnTouchSetting( false );

        }

        mTitleText = BASE_TEXT_TITLE;
        // Computes mRotation from the attribute progress; mCallback is still null at this point,
        // so no change callback fires.
        setProgress( mProgress );

    }

    /**
     * on touch setting
     * 
     * @param setting setting이 가능하면 true
     */
    public void setOnTouchSetting( boolean setting ) {
        if ( setting ) {
            // In the layout editor preview no listener is installed.
            if ( isInEditMode() ) {
                return;
            }

            setOnTouchListener( new View.OnTouchListener() {
                // Angle of the point around the view centre in whole degrees: 0 straight up,
                // positive clockwise, within -180..180. On a 200x200 view, (200,100) gives
                // atan2(100,0) = 90 and (100,200) gives 180.
                private int calculation( float x , float y ) {
                    return ( int ) Math.toDegrees( Math.atan2( x - getWidth() / 2 , getHeight() / 2 - y ) );
                }

                @Override
                public boolean onTouch( View v , MotionEvent event ) {

                    try {
                        switch ( event.getAction() ) {
                            case MotionEvent.ACTION_DOWN:
                                // Only the starting angle is recorded; progress does not change
                                // until the first move.
                                mStartDegree = calculation( event.getX( 0 ) , event.getY( 0 ) );
                                sendCallbackStartTrackingTouch();
                                break;
                            case MotionEvent.ACTION_MOVE:

                                int mdegrees = calculation( event.getX( 0 ) , event.getY( 0 ) );
                                // Only the angle change since the last event is added: with
                                // mRotation 100, last reading 30 and new reading 45, current
                                // becomes 115.
                                int current = mRotation + ( mdegrees - mStartDegree );
                                mStartDegree = mdegrees;

                                // Direction and bounds are tested before clamping, so a step that
                                // would pass an end is dropped whole. At 260 on the 0..270 gauge,
                                // a +15 step gives 275, isMax is false, and mRotation stays 260.
                                // The clamp only matters for a value that is accepted, such as a
                                // downward step from a rotation that setProgress left above
                                // ROTATE_MAX.
                                boolean isRotUp = current > mRotation;
                                boolean isMax = current <= ROTATE_MAX;
                                boolean isMin = current >= ROTATE_MIN;

                                if ( current >= ROTATE_MAX ) {
                                    current = ROTATE_MAX;

                                } else if ( current <= ROTATE_MIN ) {
                                    current = ROTATE_MIN;
                                }

                                if ( ( isRotUp && isMax ) || ( !isRotUp && isMin ) ) {
                                    mRotation = current;
                                    // Progress is rounded from the unsnapped rotation, so during a
                                    // drag the wedge can sit between steps.
                                    mProgress = getProgressValue( mRotation );

                                }

                                break;
                            case MotionEvent.ACTION_UP:
                                // Snaps the wedge to the rounded progress: with range 0..10 on the
                                // 0..270 gauge, rotation 40 gives progress round(1.48) = 1 and the
                                // rotation returns to 27. onProgressChange is sent with fromUser
                                // true only here and on cancel, so moves alone report nothing.
                                mRotation = getRotationValue( mProgress );
                                sendCallback( true );
                                sendCallbackStopTrackingTouch();
                                break;

                            // A cancelled gesture is finished the same way as a release.
                            case MotionEvent.ACTION_CANCEL:
                                mRotation = getRotationValue( mProgress );
                                sendCallback( true );
                                sendCallbackStopTrackingTouch();
                                break;

                        }

                        // Redraws after every event, because a move can change the wedge.
                        invalidate();
                    } catch ( Exception e ) {
                        MSMetisLog.e( getClass().getName() , e );
                    }
                    // Returning true claims the gesture even after a logged exception, so move and
                    // up events keep arriving.
                    return true;
                }
            } );
        } else {
            setOnTouchListener( null );
        }
    }

    /**
     * 표시될 text setting
     * 
     * @param text text
     */
    public void setTitleText( String text ) {
        // No invalidate here, so the new title appears at the next redraw. The text must not be
        // null, since drawTextTitleValue reads its length.
        mTitleText = text;
    }

    /**
     * callback setting
     * 
     * @param mCallback callback
     */
    public void setCallBack( SeekBarCallback mCallback ) {
        this.mCallback = mCallback;
    }

    /**
     * setting progress color
     * 
     * @param color 설정할 컬러
     */
    public void setProgressColor( int color ) {
        // Like setTitleText, this does not invalidate; the colour is read at the next draw.
        this.mProgressColor = color;
    }

    /**
     * setting progress value
     * 
     * @param progress 현재값
     */
    public void setProgress( int progress ) {
        // The value is stored as given, with no clamp, so a progress outside min..max maps to a
        // rotation outside ROTATE_MIN..ROTATE_MAX and a longer or reversed wedge. The callback is
        // told fromUser false.
        mProgress = progress;
        mRotation = getRotationValue( mProgress );
        sendCallback( false );
        invalidate();
    }

    /**
     * 현재값 반환
     * 
     * @return return current value
     */
    public int getProgress() {
        return mProgress;
    }

    /**
     * send callback
     * 
     * @param fromUser 사용자 터치에의한 callback이면 true
     */
    private void sendCallback( boolean fromUser ) {
        // Skipped until setCallBack supplies a listener.
        if ( mCallback != null ) {
            mCallback.onProgressChange( this , mProgress , fromUser );
        }
    }

    /**
     * send Callback onStartTrackingTouch
     */
    private void sendCallbackStartTrackingTouch() {
        if ( mCallback != null ) {
            mCallback.onStartTrackingTouch( this );
        }
    }

    /**
     * send Callback onStopTrackingTouch
     */
    private void sendCallbackStopTrackingTouch() {
        if ( mCallback != null ) {
            mCallback.onStopTrackingTouch( this );
        }
    }

    /**
     * progress 값을 반환
     * 
     * @param rotation 설정한 각도 값
     * @return return (int)progress value
     */
    private int getProgressValue( int rotation ) {
        // Inverse of getRotationValue, rounded to a whole step. With the symmetric gauge and range
        // -5..5, rotation 0 gives round(0.5 * 10) - 5 = 0, and rotation 27 gives round(0.6 * 10) -
        // 5 = 1.
        return Math.round( ( ( float ) ( rotation - ROTATE_MIN ) / ( ROTATE_MAX - ROTATE_MIN ) ) * ( mMaxProgress - mMinProgress ) ) + mMinProgress;
    }

    /**
     * progress 값에 해당하는 각도값 반환
     * 
     * @param progress 현재 value
     * @return 각도 값
     */
    private int getRotationValue( int progress ) {
        // Maps progress linearly onto ROTATE_MIN..ROTATE_MAX in float and rounds to whole degrees:
        // on the 0..270 gauge with range 0..10, progress 3 gives round(0.3 * 270) = 81. The
        // division is done in float, so equal min and max do not throw.
        return ( Math.round( ( ( ( float ) progress - mMinProgress ) / ( ( float ) mMaxProgress - mMinProgress ) ) * ( ROTATE_MAX - ROTATE_MIN ) ) + ROTATE_MIN );
    }

    /**
     * 차트로 보이는 circle의 width 값을 반환
     * 
     * @return 차트로 보이는 circle width size
     */
    private int getStrokeWidth() {
        // Also the inset drawBackGround applies to the disc, so it sets the visible ring
        // thickness; floor keeps it a whole pixel count.
        return ( int ) Math.floor( getWidth() * PROGRESS_GAP );
    }

    /**
     * event 지점에 표시되는 width size
     * 
     * @return 지점에 표시되는 width size
     */
    private int getFocusWidth() {
        return ( int ) ( getWidth() * PROGRESS_FOCUS_SIZE );
    }

    /**
     * progress 값 폰트 size
     * 
     * @return 폰트 size
     */
    private int getFontSize() {
        return ( int ) ( getWidth() * PROGRESS_TEXT_GAP );
    }

    /**
     * title 폰트 size
     * 
     * @return 폰트 size
     */
    private int getTitleFontSize() {
        return ( int ) ( getWidth() * PROGRESS_TEXT_TITLE_GAP );
    }

    /**
     * back ground 그리기
     * 
     * @param canvas canvas
     */
    void drawBackGround( Canvas canvas ) {

        int edgeWidth = getStrokeWidth();

        // The disc is painted over the wedge and the track and covers all but an outer ring
        // edgeWidth thick, which is what turns the filled wedges into a ring. It follows width and
        // height separately, so a non-square view gives an ellipse.
        RectF oval = new RectF( edgeWidth , edgeWidth , getWidth() - edgeWidth , getHeight() - edgeWidth );

        mBackgroundPaint.setColor( mBackgroundColor );
        canvas.drawOval( oval , mBackgroundPaint );

    }

    /**
     * progress 현재 값 지점 draw
     * 
     * @param canvas canvas
     */
    void drawProgressFocus( Canvas canvas ) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;

        // The tick runs from the outer edge for twice the ring thickness, so it crosses the ring
        // and reaches into the disc.
        int focus = getStrokeWidth() * 2;
        mFocusPaint.setColor( BASE_PROGRESS_STANDARD_COLOR );
        mFocusPaint.setStrokeWidth( 5.0f );
        canvas.save();
        // The line is drawn at twelve o'clock and rotated by START_ANGLE + 90 about the centre,
        // which turns it onto START_ANGLE: 0 degrees on the symmetric gauge, -135 on the
        // 270-degree gauge. It marks where the wedge starts, not the current value. save and
        // restore keep the rotation out of later layers.
        canvas.rotate( START_ANGLE + 90 , cx , cy );
        canvas.drawLine( cx , 0 , cx , focus , mFocusPaint );
        canvas.restore();

    }

    void drawBackGroundProgress( Canvas canvas ) {
        RectF mCircle = new RectF( 0 , 0 , getWidth() , getHeight() );

        mBackgroundPaint.setColor(  mBackgroundProgressColor );
        // Grey 270-degree track from canvas angle 135 clockwise, drawn as a wedge through the
        // centre so that it lines up with the 270-degree gauge.
        canvas.drawArc( mCircle , 135 , 270 , true , mBackgroundPaint );

    }

    /**
     * progress draw
     * 
     * @param canvas canvas
     */
    void drawProgress( Canvas canvas ) {

        RectF mCircle = new RectF( 0 , 0 , getWidth() , getHeight() );
        mArcPaint.setColor( mProgressColor );
        
        mArcPaint.setAntiAlias( true );

        // useCenter true draws a pie wedge; a negative mRotation sweeps counter-clockwise, which
        // is how the symmetric gauge shows values below zero.
        canvas.drawArc( mCircle , START_ANGLE , mRotation , true , mArcPaint );
    }

    /**
     * seekbar 의 현재 값 draw
     * 
     * @param canvas canvas
     */
    void drawTextValue( Canvas canvas ) {

        float padding = getWidth() * 0.02f;

        int cx = getWidth() / 2;
        int cy = getHeight() / 2;

        String mProgressText = Integer.toString( mProgress );

        Rect bounds = new Rect();

        mTextPaint.setColor( mTextColor );
        mTextPaint.setTextSize( getFontSize() );
        mTextPaint.getTextBounds( mProgressText , 0 , mProgressText.length() , bounds );

        // The baseline sits just above the centre, and x is shifted left by half the measured
        // width so the number is centred; the title goes below the centre.
        canvas.drawText( mProgressText , cx - bounds.width() / 2 , cy - padding , mTextPaint );

    }

    /**
     * seekbar 에 입력된 text를 draw
     * 
     * @param canvas canvas
     */
    void drawTextTitleValue( Canvas canvas ) {

        float padding = getWidth() * 0.02f;

        int cx = getWidth() / 2;
        int cy = getHeight() / 2;

        String mProgressText = mTitleText;

        Rect bounds = new Rect();

        mTextTitlePaint.setColor( mTitleTextColor );
        mTextTitlePaint.setTextSize( getTitleFontSize() );
        mTextTitlePaint.getTextBounds( mProgressText , 0 , mProgressText.length() , bounds );

        // The baseline is a title height plus padding below the centre, so the title's top sits
        // about padding below the centre line, under the value.
        canvas.drawText( mProgressText , cx - bounds.width() / 2 , cy + bounds.height() + padding , mTextTitlePaint );

    }

    public void setProgressStatus( int status ) {
        // Applies the same listener choice as initView and redraws, since onDraw picks its layers
        // from this status.
        mProgressStatus = status;

        if ( mProgressStatus == PROGRESS_DEFAULT_STATUS ) {
            setOnTouchSetting( false );
        } else if ( mProgressStatus == PROGRESS_CONTROL_STATUS ) {
            setOnTouchSetting( true );
        } else if ( mProgressStatus == PROGRESS_LOCK_STATUS ) {
            setOnTouchSetting( false );

        }

        invalidate();
    }

    public int getProgressStatus() {
        return mProgressStatus;
    }

    @Override
    protected void onDraw( Canvas canvas ) {

        // Layers are painted in order, each over the last. Default shows the wedge, the disc and
        // both texts with no track. Control adds the grey track first and the start tick after the
        // disc. Lock and any other status show only the track and the disc.
        if ( mProgressStatus == PROGRESS_DEFAULT_STATUS ) {
            drawProgress( canvas );
            drawBackGround( canvas );
            drawTextValue( canvas );
            drawTextTitleValue( canvas );

        } else if ( mProgressStatus == PROGRESS_CONTROL_STATUS ) {
            drawBackGroundProgress(  canvas );
            drawProgress(  canvas );
            drawBackGround(  canvas );
            drawProgressFocus( canvas );
            drawTextValue( canvas );
            drawTextTitleValue( canvas );

        } else {
            drawBackGroundProgress(  canvas );
            drawBackGround(  canvas );
        }

    }

    @Override
    protected void onLayout( boolean changed , int left , int top , int right , int bottom ) {
        super.onLayout( changed , left , top , right , bottom );

    }

    /**
     * seekbar callback
     */
    public interface SeekBarCallback {

        /**
         * on progress value change
         * 
         * @param mSeekBar mSeekBar
         * @param cur current value
         * @param user 사용자 터치에 의한 callback이면 true
         */
        void onProgressChange( RotateSeekBar mSeekBar , int cur , boolean user );

        /**
         * progress onTouch Action_Down
         * @param mSeekBar  mSeekBar
         */
        void onStartTrackingTouch(RotateSeekBar mSeekBar);

        /**
         * progress onTouch Action_up
         * @param mSeekBar  mSeekBar
         */
        void onStopTrackingTouch(RotateSeekBar mSeekBar);

    }

}
