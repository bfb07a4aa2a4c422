/*
 * Shows two audio-control panels and keeps them in step with their engines: a band equalizer
 * backed by AudioEffectManager and a sound-effect panel driven by belnefenCoreWrapper.
 * onCreateView inflates the layout, builds the effect panel, creates one HorizontalSeekBar per
 * equalizer band, splits the presets into a user grid and a system grid, and picks which panels to
 * show from the view-type argument. onActivityCreated applies the equalizer's enabled state to the
 * widgets 100 ms later. User drags and clicks are written straight to the manager or wrapper, and
 * checkBelnefenData and setHorizontalSeekBar read that state back into the widgets. The preset
 * buttons, grids and band bars all share mCurrentPresetSeq and mCurrentPresetType.
 */
package com.cj.android.mnet.player.audio.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.player.audio.audioeffect.AudioEffectManager;
import com.cj.android.metis.player.audio.audioeffect.BandData;
import com.cj.android.metis.player.audio.audioeffect.EqualizerData;
import com.cj.android.metis.player.audio.audioeffect.PresetData;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.HorizontalSeekBar;
import com.cj.android.mnet.common.widget.RotateSeekBar;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.R;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;
import com.belnefen.library.belnefenCoreWrapper;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class EqualizerFragment extends Fragment implements View.OnClickListener,
        HorizontalSeekBar.SeekBarCallback,
        RotateSeekBar.SeekBarCallback
{
    /**
     * View-type values stored by getInstance and read back in onCreateView, where they decide
     * which of the two panels is visible.
     */
    public static final int VIEW_TYPE_ALL = 0;
    public static final int VIEW_TYPE_EQUALIZER = 1;
    public static final int VIEW_TYPE_BELNEFEN = 2;

    /**
     * Raised from onClick right after the close button pops the back stack. Only one listener is
     * held, and a later setOnCloseListener call replaces it.
     */
    public interface OnCloseListener
    {
        void onClose();
    }

    /**
     * Holds the three mode buttons. setBelnefenEnable enables or disables all of its children
     * together, and checked ids map to wrapper modes 1 to 3.
     */
    RadioGroup mBelnefenModeGroup;

    /**
     * Set in onAttach. It is cast to BasePlayerActivity wherever analytics are sent, so the
     * fragment must be attached to that kind of activity.
     */
    private Context mContext;

    private LinearLayout mEqualizerLayout;
    private LinearLayout mBelnefenLayout;
    private LinearLayout mBandLayout;
    private ImageView mCloseButton;
    private GridView mUserPresetLayout;
    private GridView mSystemPresetLayout;
    private CheckBox mEqualizerCheck;

    private Button mUserPresetButton;
    private Button mSystemPresetButton;

    private AudioEffectManager mAudioEffectManager;
    private EqualizerData mEqualizerData;

    /**
     * -1 means no preset has been read yet; initEqualizerView replaces it from EqualizerData. The
     * value serves as a preset's identity and also as an index into getPresetData(), so the code
     * relies on each preset's seq matching its list position.
     */
    private int mCurrentPresetSeq;
    /**
     * Type 2 marks a user preset, whose band bars are editable (status 1). Any other type is
     * handled as a system preset, with bars at status 0. It stays 0 if no preset matches the
     * current seq.
     */
    private int mCurrentPresetType;
    /**
     * Filled once in initEqualizerView. The grid adapters hold these same list objects, and the
     * click handlers index them by grid position, so the two must stay in the same order.
     */
    private ArrayList<PresetData> mSystemPresetDataList;
    private ArrayList<PresetData> mUserPresetDataList;

    private OnCloseListener mOnCloseListener;

    private CheckBox mSoundEffectCheck;
    private RotateSeekBar rotateSeekBarEnhance;
    private RotateSeekBar rotateSeekBarSpacious;
    private RotateSeekBar rotateSeekBarBass;
    private RotateSeekBar rotateSeekBarMid;
    private RotateSeekBar rotateSeekBarTreble;
    private ImageButton mSoundEffectReset;

    /**
     * Its touch interception is switched off while any seek bar is being dragged, so vertical
     * finger movement turns the knob or bar instead of scrolling the page.
     */
    private ScrollView mScrollView;


    /**
     * Fragments need a public no-argument constructor so the framework can re-create them. The
     * view type reaches the instance through the arguments bundle, not through this constructor.
     */
    public EqualizerFragment()
    {
        mCurrentPresetSeq = -1;
        mCurrentPresetType = 0;
        mSystemPresetDataList = new ArrayList<PresetData>();
        mUserPresetDataList = new ArrayList<PresetData>();

    }

    static String VIEW_TYPE_PARAM_KEY = "EQUALIZER_VIEW_TYPE";
    /**
     * Puts viewType into the arguments bundle, which the framework keeps when it re-creates the
     * fragment. For example, getInstance(VIEW_TYPE_EQUALIZER) makes onCreateView hide the effect
     * panel and show only the equalizer.
     */
    public static EqualizerFragment getInstance(int viewType)
    {
        EqualizerFragment fragment = new EqualizerFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(VIEW_TYPE_PARAM_KEY, viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        MSMetisLog.d("onActivityCreated....");

        super.onActivityCreated(savedInstanceState);

        // The Handler is created on the main thread, so the runnable runs there.
        // mEqualizerData.isEnable() is read when the runnable runs, 100 ms later, and not at post
        // time. Passing false updates only the widgets and analytics and leaves the manager's
        // enabled flag untouched.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                setEnable(mEqualizerData.isEnable(), false);
            }
        }, 100);

        // getCastSession can return null, so the null test must come before isConnected. The toast
        // only tells the user about a connected Cast session and changes no audio state.
        if (getCastSession() != null && getCastSession().isConnected()) {
            CommonToast.showToastMessage(getActivity(), R.string.player_sound_effect_chrome_cast_message);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        MSMetisLog.d("onCreateView....");

        View view = inflater.inflate(R.layout.audio_player_equalizer_fragment, null);
        // The root view's id matches no case in onClick, so clicks on the background do nothing
        // there. Having a listener still makes the root clickable, so those touches do not reach
        // views underneath.
        view.setOnClickListener(this);

        mScrollView = (ScrollView)view.findViewById(R.id.scrollView);

        mCloseButton = (ImageView)view.findViewById(R.id.button_close);
        mCloseButton.setOnClickListener(this);

        mBelnefenLayout = (LinearLayout)view.findViewById(R.id.layout_belnefen);
        mEqualizerLayout = (LinearLayout)view.findViewById(R.id.layout_equalizer);

        // This must run after mBelnefenLayout is found, because every control it binds is looked up
        // inside that layout.
        initBelnefenView();

        mBandLayout = (LinearLayout)view.findViewById(R.id.layout_band);
        mUserPresetLayout = (GridView)view.findViewById(R.id.gridview_user_preset);
        mSystemPresetLayout = (GridView)view.findViewById(R.id.gridview_system_preset);
        mEqualizerCheck = (CheckBox)view.findViewById(R.id.check_equalizer);
        mSystemPresetButton = (Button)view.findViewById(R.id.button_system_preset);
        mUserPresetButton = (Button)view.findViewById(R.id.button_user_preset);

        // mEqualizerData has to be loaded before initEqualizerView, which reads its bands and
        // presets. The check box is set before its listener is attached, so this first setChecked
        // does not call setEnable or write to the manager.
        mAudioEffectManager = AudioEffectManager.getInstance(mContext);
        mEqualizerData = mAudioEffectManager.getEqualizerData();
        mEqualizerCheck.setChecked(mEqualizerData.isEnable());
        initEqualizerView();

        mEqualizerCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // true also writes the new state to the manager. The delayed startup call passes
                // false instead.
                setEnable(isChecked, true);
            }
        });

        mSystemPresetButton.setOnClickListener(this);
        mUserPresetButton.setOnClickListener(this);
        mEqualizerCheck.setSoundEffectsEnabled(true);
        
        // A null bundle means the fragment was built without getInstance, and then both panels are
        // shown. If the key is missing, getInt returns -1, no case matches, and the visibility
        // that initBelnefenView or the layout set is kept.
        Bundle bundle = this.getArguments();
        if (bundle != null)
        {
            int viewType  = bundle.getInt(VIEW_TYPE_PARAM_KEY, -1);
            switch (viewType)
            {
                case VIEW_TYPE_EQUALIZER:
                    mBelnefenLayout.setVisibility(View.GONE);
                    mEqualizerLayout.setVisibility(View.VISIBLE);
                    break;
                case VIEW_TYPE_BELNEFEN:
                    mBelnefenLayout.setVisibility(View.VISIBLE);
                    mEqualizerLayout.setVisibility(View.GONE);
                    break;

                case VIEW_TYPE_ALL:
                    mBelnefenLayout.setVisibility(View.VISIBLE);
                    mEqualizerLayout.setVisibility(View.VISIBLE);

            }
        } else
        {
            mBelnefenLayout.setVisibility(View.VISIBLE);
            mEqualizerLayout.setVisibility(View.VISIBLE);
        }
        GoogleAnalyticsTracker.getInstance().sendScreenName(mContext, getString(R.string.label_audio_player_eq));
        return view;
    }

    public void setOnCloseListener(OnCloseListener listener)
    {
        mOnCloseListener = listener;
    }

    //-------------------------------------------------- BELNEFEN

    final int[] progressColor = {R.color.color10, R.color.color10, R.color.color9, R.color.player_sound_effect_warm_select_color};
    /**
     * Created when the fragment object is constructed, from the application context, so it does
     * not depend on onAttach having run.
     */
    final belnefenCoreWrapper belnefenCoreLib = belnefenCoreWrapper.getInstance(MnetApplication.getContext());
    /**
     * Binds the effect panel to the wrapper. On API levels below 16 (JELLY_BEAN), or when the
     * device brand is huawei, it only hides the panel and returns, so the knob, check box and
     * reset fields stay null and no effect listeners are attached.
     */
    void initBelnefenView()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // BRAND is lower-cased before the comparison, so any casing of the brand name matches.
            // Only an exact match hides the panel.
            if ("huawei".equals(Build.BRAND.toLowerCase())) {
                mBelnefenLayout.setVisibility(View.GONE);
                return;
            }
            mBelnefenLayout.setVisibility(View.VISIBLE);

            mSoundEffectCheck = (CheckBox) mBelnefenLayout.findViewById(R.id.check_sound_effect);

            rotateSeekBarEnhance = (RotateSeekBar) mBelnefenLayout.findViewById(R.id.rotate_seekbar_enhance);
            rotateSeekBarSpacious = (RotateSeekBar) mBelnefenLayout.findViewById(R.id.rotate_seekbar_spacious);
            rotateSeekBarTreble = (RotateSeekBar) mBelnefenLayout.findViewById(R.id.rotate_seekbar_treble);
            rotateSeekBarMid = (RotateSeekBar) mBelnefenLayout.findViewById(R.id.rotate_seekbar_mid);
            rotateSeekBarBass = (RotateSeekBar) mBelnefenLayout.findViewById(R.id.rotate_seekbar_bass);

            rotateSeekBarEnhance.setTitleText(getString(R.string.player_sound_effect_control_enhance));
            rotateSeekBarSpacious.setTitleText(getString(R.string.player_sound_effect_control_spacious));
            rotateSeekBarTreble.setTitleText(getString(R.string.player_sound_effect_control_treble));
            rotateSeekBarMid.setTitleText(getString(R.string.player_sound_effect_control_mid));
            rotateSeekBarBass.setTitleText(getString(R.string.player_sound_effect_control_bass));
            mSoundEffectReset = (ImageButton) mBelnefenLayout.findViewById(R.id.imagebutton_sound_effect_reset);
            mBelnefenModeGroup = (RadioGroup) mBelnefenLayout.findViewById(R.id.radio_group_effect);

            // The check box starts from the library's own enabled flag, so reopening the screen
            // shows the stored state and not a default.
            boolean isFx = belnefenCoreLib.getEnable();
            mSoundEffectCheck.setChecked(isFx);
            // This runs before the check-box and radio-group listeners are attached, so the
            // initial mode check does not call setMode. setBelnefenEnable still sends an analytics
            // event here.
            setBelnefenEnable(isFx);

            // setBelnefenEnable(false) has already refreshed the knobs. This call also covers the
            // enabled case, where setBelnefenEnable does not call it directly.
            checkBelnefenData();

            rotateSeekBarEnhance.setCallBack(this);
            rotateSeekBarSpacious.setCallBack(this);
            rotateSeekBarBass.setCallBack(this);
            rotateSeekBarMid.setCallBack(this);
            rotateSeekBarTreble.setCallBack(this);
            mSoundEffectReset.setOnClickListener(this);

            // Attached only after the initial state is set. From here on, each user toggle writes
            // the library and also sends an on or off analytics event.
            mSoundEffectCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setBelnefenEnable(isChecked);
                }
            });

            // clearCheck in setBelnefenEnable(false) also fires this listener with an id that
            // matches no case, so setMode is skipped but the knobs are still refreshed. check() in
            // setBelnefenEnable(true) fires it too, and that writes the same mode back.
            mBelnefenModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.button_sound_effect_basic:
                            belnefenCoreLib.setMode(1);
                            break;
                        case R.id.button_sound_effect_bright:
                            belnefenCoreLib.setMode(2);
                            break;
                        case R.id.button_sound_effect_warm:
                            belnefenCoreLib.setMode(3);
                            break;
                    }
                    checkBelnefenData();
                }
            });
        } else {
            mBelnefenLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Writes the flag only when it differs from the library, then enables or disables the mode
     * buttons. When enabled, it checks the button for the stored mode and enables reset. When
     * disabled, it clears the selection, greys the knobs and disables reset. It sends the matching
     * analytics event to both trackers on every call, including the first call from
     * initBelnefenView.
     */
    private void setBelnefenEnable(boolean enable)
    {
        if (belnefenCoreLib.getEnable() != enable) {
            belnefenCoreLib.setEnable(enable);
        }
        for (int i = 0; i < mBelnefenModeGroup.getChildCount(); i++) {
            mBelnefenModeGroup.getChildAt(i).setEnabled(enable);
        }

        if (enable) {

            // A mode outside 1 to 3 checks no button, but the reset button is still enabled.
            int mode = belnefenCoreLib.getMode();
            switch (mode) {
                case 1:
                    mBelnefenModeGroup.check(R.id.button_sound_effect_basic);
                    break;

                case 2:
                    mBelnefenModeGroup.check(R.id.button_sound_effect_bright);
                    break;

                case 3:
                    mBelnefenModeGroup.check(R.id.button_sound_effect_warm);
                    break;
            }
            mSoundEffectReset.setEnabled(true);
            ((BasePlayerActivity)mContext).sendAnalyricsEvent(getString(R.string.category_audio_player_sound_effect), getString(R.string.action_click), getString(R.string.label_audio_player_sound_effection_on));
            GoogleAnalyticsTracker.getInstance().sendEvent(
                                                        mContext
                                                        , GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER
                                                        , getString(R.string.category_audio_player_sound_effect)
                                                        , getString(R.string.action_click)
                                                        , getString(R.string.label_audio_player_sound_effection_on)
            );
        } else {
            mBelnefenModeGroup.clearCheck();
            checkBelnefenData();
            mSoundEffectReset.setEnabled(false);
            ((BasePlayerActivity)mContext).sendAnalyricsEvent(getString(R.string.category_audio_player_sound_effect), getString(R.string.action_click), getString(R.string.label_audio_player_sound_effection_off));
            GoogleAnalyticsTracker.getInstance().sendEvent(
                    mContext
                    , GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER
                    , getString(R.string.category_audio_player_sound_effect)
                    , getString(R.string.action_click)
                    , getString(R.string.label_audio_player_sound_effection_off)
            );
        }
    }

    /**
     * Copies the wrapper's state into the five knobs. When the effect is off, every knob gets
     * status 2 and its progress is left as it was. When it is on, each knob's status is 1 or 0
     * depending on its feature flag, and its progress comes from control index 1 to 5 (bass, mid,
     * treble, spacious, enhance). That index must match the one used in onProgressChange.
     */
    void checkBelnefenData()
    {
        if (!belnefenCoreLib.getEnable()) {
            rotateSeekBarBass.setProgressStatus(2);
            rotateSeekBarMid.setProgressStatus(2);
            rotateSeekBarTreble.setProgressStatus(2);
            rotateSeekBarSpacious.setProgressStatus(2);
            rotateSeekBarEnhance.setProgressStatus(2);
            return;
        }
        int mode = belnefenCoreLib.getMode();

        // A single flag controls all three tone knobs, so bass, mid and treble are always switched
        // together.
        if (belnefenCoreLib.getEnableToneCtrl()) {
            rotateSeekBarBass.setProgressStatus(1);
            rotateSeekBarMid.setProgressStatus(1);
            rotateSeekBarTreble.setProgressStatus(1);
        } else {
            rotateSeekBarBass.setProgressStatus(0);
            rotateSeekBarMid.setProgressStatus(0);
            rotateSeekBarTreble.setProgressStatus(0);
        }
        rotateSeekBarBass.setProgress(belnefenCoreLib.getSeekBarControl(1));
        rotateSeekBarMid.setProgress(belnefenCoreLib.getSeekBarControl(2));
        rotateSeekBarTreble.setProgress(belnefenCoreLib.getSeekBarControl(3));


        // mode indexes progressColor directly, so it must lie between 0 and 3. For example, mode 2
        // picks the third entry. A larger mode would throw ArrayIndexOutOfBoundsException.
        rotateSeekBarBass.setProgressColor(getResources().getColor(progressColor[mode]));
        rotateSeekBarMid.setProgressColor(getResources().getColor(progressColor[mode]));
        rotateSeekBarTreble.setProgressColor(getResources().getColor(progressColor[mode]));

        if (belnefenCoreLib.getEnableReverb()) {
            rotateSeekBarSpacious.setProgressStatus(1);
        } else {
            rotateSeekBarSpacious.setProgressStatus(0);
        }
        rotateSeekBarSpacious.setProgress(belnefenCoreLib.getSeekBarControl(4));

        rotateSeekBarSpacious.setProgressColor(getResources().getColor(progressColor[mode]));

        if (belnefenCoreLib.getEnableCenterExp()) {
            rotateSeekBarEnhance.setProgressStatus(1);
        } else {
            rotateSeekBarEnhance.setProgressStatus(0);
        }
        rotateSeekBarEnhance.setProgress(belnefenCoreLib.getSeekBarControl(5));
        rotateSeekBarEnhance.setProgressColor(getResources().getColor(progressColor[mode]));
    }

    //-------------------------------------------------- EQUALIZER

    private void initEqualizerView()
    {
        // Creates one bar per band and gives it band index i with setSeq. The bars are added to
        // mBandLayout in band order, and setHorizontalSeekBar relies on that order to match child
        // i with band i.
        int[] bandCenterFreq = mEqualizerData.getBandCenterFreq();
        for (int i = 0; i < mEqualizerData.getBandCount(); i++)
        {
            HorizontalSeekBar horizontalSeekBar = new HorizontalSeekBar(mContext);
            horizontalSeekBar.setSeq(i);
            horizontalSeekBar.setCallBack(this);
            horizontalSeekBar.setProgressStatus(1);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)mContext.getResources().getDimension(
                    R.dimen.eq_horizontal_height_size));
            params.setMargins(0, (int)mContext.getResources().getDimension(R.dimen.eq_horizontal_top_margin_size), 0, 0);

            horizontalSeekBar.setLayoutParams(params);

            // The stored frequency is divided by 1000 before display. For example, 60000 gives
            // "60Hz" and 14000000 gives 14000, shown as "14.0kHz". A value that comes out at
            // exactly 1000 stays "1000Hz", because the test is strictly greater than.
            int bandFreq = bandCenterFreq[i] / 1000;
            String freqText = bandFreq + "Hz";
            if (bandFreq > 1000)
            {
                freqText = (bandFreq / 1000f) + "kHz";
            }
            horizontalSeekBar.setLeftTextValue(freqText);

            mBandLayout.addView(horizontalSeekBar);
        }

        // Presets of type 2 go to the user list, and type 1 or any other type goes to the system
        // list. The current type is taken from the preset whose seq equals the stored current seq.
        mCurrentPresetSeq = mEqualizerData.getCurrentPresetSeq();
        ArrayList<PresetData> presetDataList = mEqualizerData.getPresetData();
        for (PresetData presetData : presetDataList)
        {
            if (presetData.getPresetType() == 2)
            {
                mUserPresetDataList.add(presetData);
            } else if (presetData.getPresetType() == 1)
            {
                mSystemPresetDataList.add(presetData);
            } else
            {
                mSystemPresetDataList.add(presetData);
            }

            if (presetData.getSeq() == mCurrentPresetSeq)
            {
                mCurrentPresetType = presetData.getPresetType();
            }
        }

        mUserPresetLayout.setAdapter(new PresetAdapter(mUserPresetDataList));
        mSystemPresetLayout.setAdapter(new PresetAdapter(mSystemPresetDataList));
        // Applies the tapped preset, then refreshes both grids so the highlight moves from the old
        // preset to the new one, even across grids, and closes the grid that was open.
        mUserPresetLayout.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                PresetData presetData = mUserPresetDataList.get(position);
                setPreset(presetData);
                ((PresetAdapter)mSystemPresetLayout.getAdapter()).notifyDataSetChanged();
                ((PresetAdapter)mUserPresetLayout.getAdapter()).notifyDataSetChanged();
                mUserPresetLayout.setVisibility(View.GONE);
            }
        });
        mSystemPresetLayout.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                PresetData presetData = mSystemPresetDataList.get(position);
                setPreset(presetData);
                ((PresetAdapter)mSystemPresetLayout.getAdapter()).notifyDataSetChanged();
                ((PresetAdapter)mUserPresetLayout.getAdapter()).notifyDataSetChanged();
                mSystemPresetLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Records the preset's seq and type, tells the manager to apply it, then redraws the band bars
     * from that preset. setPresetButton then sets the button colours, arrows and labels. Bars are
     * editable (status 1) only for user presets.
     */
    private void setPreset(PresetData presetData)
    {
        mCurrentPresetSeq = presetData.getSeq();
        mCurrentPresetType = presetData.getPresetType();

        mAudioEffectManager.setEqualizerPreset(mCurrentPresetSeq);

        int horizontalSeekBarStatus = 1;
        if (mCurrentPresetType == 2)
        {
            mUserPresetButton.setSelected(true);
            mSystemPresetButton.setSelected(false);
            horizontalSeekBarStatus = 1;
            mSystemPresetButton.setText(R.string.player_equalizer_preset_system);
            // The label is looked up by using mCurrentPresetSeq as a list index, which is the
            // seq-equals-position rule noted on that field.
            mUserPresetButton.setText(mEqualizerData.getPresetData().get(mCurrentPresetSeq).getLabel());
        } else
        {
            mUserPresetButton.setSelected(false);
            mSystemPresetButton.setSelected(true);
            horizontalSeekBarStatus = 0;
            mUserPresetButton.setText(R.string.player_equalizer_preset_user);
            mSystemPresetButton.setText(mEqualizerData.getPresetData().get(mCurrentPresetSeq).getLabel());
        }
        setHorizontalSeekBar(horizontalSeekBarStatus);
        setPresetButton();
    }

    /**
     * Shows the current preset's stored band levels, with bar i showing band i. mCurrentPresetSeq
     * must be a valid index, and the preset must have at least as many bands as there are bars.
     * The level is shown divided by 100: -350 gives "-3.5dB", and 1000 gives "10dB" because "#.#"
     * drops a trailing .0.
     */
    private void setHorizontalSeekBar(int status)
    {
        ArrayList<BandData> bandDataList = mEqualizerData.getPresetData().get(mCurrentPresetSeq).getBandData();
        for (int i = 0; i < mBandLayout.getChildCount(); i++)
        {
            HorizontalSeekBar horizontalSeekBar = (HorizontalSeekBar)mBandLayout.getChildAt(i);
            short level = bandDataList.get(i).getBandLevel();
            horizontalSeekBar.setProgress(level);
            horizontalSeekBar.setProgressStatus(status);
            horizontalSeekBar.setRightTextValue(new DecimalFormat("#.#").format(((float)level) / (float)100) + "dB");
        }
    }

    private Drawable getArrowDrawable(int id){

        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to the
        // intrinsic size here. Without them the arrow would be drawn with zero size.
        Drawable drawable = mContext.getResources().getDrawable(id);
        int height = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), height);
        return drawable;
    }

    /**
     * Highlights the button for the current preset type with color2 and the selected arrow, and
     * shows the preset's label on it. The other button gets color1, the unselected arrow and its
     * default text.
     */
    private void setPresetButton()
    {
        if (mCurrentPresetType == 2)
        {
            mUserPresetButton.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
            mSystemPresetButton.setBackgroundColor(mContext.getResources().getColor(R.color.color1));
            mUserPresetButton.setCompoundDrawables(null, null, getArrowDrawable(R.drawable.eq_tabv_2_on_selct_1), null);
            mSystemPresetButton.setCompoundDrawables(null, null, getArrowDrawable(R.drawable.eq_tabv_2_on_nonselct_1), null);

            mUserPresetButton.setSelected(true);
            mSystemPresetButton.setSelected(false);
            mSystemPresetButton.setText(R.string.player_equalizer_preset_system);
            mUserPresetButton.setText(mEqualizerData.getPresetData().get(mCurrentPresetSeq).getLabel());
        } else
        {
            mSystemPresetButton.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
            mUserPresetButton.setBackgroundColor(mContext.getResources().getColor(R.color.color1));
            mUserPresetButton.setCompoundDrawables(null, null, getArrowDrawable(R.drawable.eq_tabv_2_on_nonselct_1), null);
            mSystemPresetButton.setCompoundDrawables(null, null, getArrowDrawable(R.drawable.eq_tabv_2_on_selct_1), null);
            mUserPresetButton.setSelected(false);
            mSystemPresetButton.setSelected(true);
            mUserPresetButton.setText(R.string.player_equalizer_preset_user);
            mSystemPresetButton.setText(mEqualizerData.getPresetData().get(mCurrentPresetSeq).getLabel());
        }
    }

    /**
     * Turns the equalizer controls on or off. Enabling re-enables both preset buttons and redraws
     * them and the bars, with status 1 for user presets and 0 otherwise. Disabling greys the
     * buttons, resets their texts and sets every bar to status 2. Both paths close the preset
     * grids and send an analytics event. Only setManager true writes the enabled flag to the
     * manager.
     */
    private void setEnable(boolean enable, boolean setManager)
    {
        if (enable)
        {
            ((BasePlayerActivity)mContext).sendAnalyricsEvent(getString(R.string.category_audio_player_sound_eq), getString(R.string.action_click), getString(R.string.label_audio_player_sound_eq_on));
            GoogleAnalyticsTracker.getInstance().sendEvent(
                                                        mContext
                                                        , GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER
                                                        , getString(R.string.category_audio_player_sound_eq)
                                                        , getString(R.string.action_click)
                                                        , getString(R.string.label_audio_player_sound_eq_on)
            );
            mSystemPresetButton.setEnabled(true);
            mUserPresetButton.setEnabled(true);

            int horizontalSeekBarStatus = 0;
            // Enabling puts the bars back in the same edit state that setPreset gives them:
            // editable only for a user preset.
            if (mCurrentPresetType == 2)
            {
                horizontalSeekBarStatus = 1;
            }
            setPresetButton();
            setHorizontalSeekBar(horizontalSeekBarStatus);
        } else
        {
            mSystemPresetButton.setEnabled(false);
            mUserPresetButton.setEnabled(false);

            mSystemPresetButton.setText(R.string.player_equalizer_preset_system);
            mUserPresetButton.setText(R.string.player_equalizer_preset_user);

            mUserPresetButton.setBackgroundColor(mContext.getResources().getColor(R.color.audio_player_equalizer_preset_button_disable));
            mSystemPresetButton.setBackgroundColor(mContext.getResources().getColor(R.color.audio_player_equalizer_preset_button_disable));
            mUserPresetButton.setCompoundDrawables(null, null, getArrowDrawable(R.drawable.eq_tabv_1_off), null);
            mSystemPresetButton.setCompoundDrawables(null, null, getArrowDrawable(R.drawable.eq_tabv_1_off), null);


            ((BasePlayerActivity)mContext).sendAnalyricsEvent(getString(R.string.category_audio_player_sound_eq), getString(R.string.action_click), getString(R.string.label_audio_player_sound_eq_off));
            GoogleAnalyticsTracker.getInstance().sendEvent(
                    mContext
                    , GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER
                    , getString(R.string.category_audio_player_sound_eq)
                    , getString(R.string.action_click)
                    , getString(R.string.label_audio_player_sound_eq_off)
            );


            // Only the bar status changes here. Progress values and dB labels are kept, so
            // re-enabling shows the same levels again.
            for (int i = 0; i < mBandLayout.getChildCount(); i++)
            {
                HorizontalSeekBar horizontalSeekBar = (HorizontalSeekBar)mBandLayout.getChildAt(i);
                horizontalSeekBar.setProgressStatus(2);
            }
        }
        mUserPresetLayout.setVisibility(View.GONE);
        mSystemPresetLayout.setVisibility(View.GONE);

        // The manager is written only for a user toggle, and only if it has been obtained.
        if (setManager && mAudioEffectManager != null)
            mAudioEffectManager.setEnableEqualizer(enable);
    }

    /**
     * Works as a toggle. If the user grid is hidden, it marks the user button as active with the
     * open arrow and shows the grid. Otherwise setPresetButton restores the normal look and the
     * grid is hidden. The system grid is always closed, so at most one grid is open.
     */
    private void showUserPreset()
    {
        if (mUserPresetLayout.getVisibility() == View.GONE)
        {
            mUserPresetButton.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
            mSystemPresetButton.setBackgroundColor(mContext.getResources().getColor(R.color.color1));
            mUserPresetButton.setSelected(true);
            mSystemPresetButton.setSelected(false);
            mUserPresetButton.setCompoundDrawables(null, null, getArrowDrawable(R.drawable.eq_tabv_2_on_selct_2), null);
            mSystemPresetButton.setCompoundDrawables(null, null, getArrowDrawable(R.drawable.eq_tabv_2_on_nonselct_1), null);
            mUserPresetLayout.setVisibility(View.VISIBLE);
        } else
        {
            setPresetButton();
            mUserPresetLayout.setVisibility(View.GONE);
        }
        mSystemPresetLayout.setVisibility(View.GONE);
    }

    /**
     * Mirror of showUserPreset for the system grid. It always closes the user grid.
     */
    private void showSystemPreset()
    {
        if (mSystemPresetLayout.getVisibility() == View.GONE)
        {
            mUserPresetButton.setBackgroundColor(mContext.getResources().getColor(R.color.color1));
            mSystemPresetButton.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
            mUserPresetButton.setSelected(false);
            mSystemPresetButton.setSelected(true);
            mUserPresetButton.setCompoundDrawables(null, null, getArrowDrawable(R.drawable.eq_tabv_2_on_nonselct_1), null);
            mSystemPresetButton.setCompoundDrawables(null, null, getArrowDrawable(R.drawable.eq_tabv_2_on_selct_2), null);
            mSystemPresetLayout.setVisibility(View.VISIBLE);
        } else
        {
            setPresetButton();
            mSystemPresetLayout.setVisibility(View.GONE);
        }
        mUserPresetLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.button_close:
                // The back stack is popped before the listener is notified.
                getFragmentManager().popBackStack();
                if (mOnCloseListener != null)
                    mOnCloseListener.onClose();
                break;
            case R.id.button_user_preset:
                showUserPreset();
                break;
            case R.id.button_system_preset:
                showSystemPreset();
                break;
            case R.id.imagebutton_sound_effect_reset: 
                // Resets the wrapper's values, then reads them back into the knobs. The case then
                // falls through into the empty default, so nothing more runs.
                belnefenCoreLib.resetData();
                checkBelnefenData();
            default:
        }
    }

    /**
     * Only user drags are sent to the manager. The value is cast to short, so a value outside the
     * short range would wrap around. A false result shows an error toast, but the dB label still
     * shows the new value. For example, a value of 1200 shows "12dB". Exceptions are logged and
     * not rethrown.
     */
    @Override
    public void onHorizontalProgressChange(HorizontalSeekBar horizontalSeekBar, int id, int from, int value, boolean user)
    {
        if (user)
        {
            short level = (short)value;
            try
            {
                if (mAudioEffectManager != null)
                {
                    if (!mAudioEffectManager.setBandLevel(id, level))
                    {
                        CommonToast.showToastMessage(mContext, R.string.player_equalizer_error, Toast.LENGTH_SHORT);
                    }
                }
                horizontalSeekBar.setRightTextValue(new DecimalFormat("#.#").format(((float)value) / (float)100) + "dB");
            } catch (Exception e)
            {
                MSMetisLog.e(getClass().getName(), e);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(HorizontalSeekBar horizontalSeekBar)
    {
        // Stops the ScrollView from taking over the gesture while this bar is being dragged.
        changeScrollLock(horizontalSeekBar, true);
    }

    @Override
    public void onStopTrackingTouch(HorizontalSeekBar horizontalSeekBar)
    {
        changeScrollLock(horizontalSeekBar, false);
    }

    @Override
    public void onProgressChange(RotateSeekBar rotateSeekBar, int value, boolean user)
    {
        if (user) {
            // The knob is identified by its view id. Any other id matches no case and is ignored.
            switch (rotateSeekBar.getId()) {
                case R.id.rotate_seekbar_bass:
                    // Only changes made by the user are sent to the library. The control index
                    // must match the one read back in checkBelnefenData.
                    belnefenCoreLib.setSeekBarControl(1, value);
                    break;
                case R.id.rotate_seekbar_enhance:
                    belnefenCoreLib.setSeekBarControl(5, value);
                    break;
                case R.id.rotate_seekbar_mid:
                    belnefenCoreLib.setSeekBarControl(2, value);
                    break;
                case R.id.rotate_seekbar_spacious:
                    belnefenCoreLib.setSeekBarControl(4, value);
                    break;
                case R.id.rotate_seekbar_treble:
                    belnefenCoreLib.setSeekBarControl(3, value);
                    break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(RotateSeekBar rotateSeekBar)
    {
        changeScrollLock(rotateSeekBar, true);
    }

    @Override
    public void onStopTrackingTouch(RotateSeekBar rotateSeekBar)
    {
        changeScrollLock(rotateSeekBar, false);
    }

    /**
     * Holds the seek bars that are currently being dragged. The scroll view stays locked until
     * this list is empty again, so releasing one bar does not unlock scrolling while another is
     * still held. remove takes out one occurrence, so a view added twice needs two releases.
     */
    ArrayList<View> scrollLockViewList = new ArrayList<View>();

    /**
     * Each lock adds the view and disallows interception again. Each unlock removes one entry and
     * gives scrolling back only when no entries remain.
     */
    void changeScrollLock(View view, boolean isLock)
    {
        if (isLock) {
            scrollLockViewList.add(view);
            mScrollView.requestDisallowInterceptTouchEvent(true);
        } else {
            scrollLockViewList.remove(view);
            if (scrollLockViewList.size() == 0) { //잠긴리스트가 없으면 스크롤 다시 가능하게...
                mScrollView.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    /**
     * Shows one preset label per grid cell from the list it was given. A cell is marked selected
     * when its seq equals mCurrentPresetSeq, so calling notifyDataSetChanged after setPreset is
     * enough to move the highlight.
     */
    private class PresetAdapter extends BaseAdapter
    {
        private ArrayList<PresetData> presetDataList;
        LayoutInflater mInflater = null;

        public PresetAdapter(ArrayList<PresetData> presetDataList)
        {
            this.mInflater = LayoutInflater.from(mContext);
            this.presetDataList = presetDataList;
        }

        @Override
        public int getCount()
        {
            return presetDataList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return presetDataList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The position serves as the id, so ids are stable only while the list is unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;

            // A new row is inflated only when there is no view to recycle. A recycled row gets its
            // TextView back from the holder stored in its tag, which saves another findViewById.
            if (convertView == null)
            {
                convertView = mInflater.inflate(R.layout.audio_player_equalizer_preset_item, null);
                holder = new ViewHolder();
                holder.presetNameText = (TextView)convertView.findViewById(R.id.text_preset_name);
                convertView.setTag(holder);
            } else
            {
                holder = (ViewHolder)convertView.getTag();
            }

            PresetData presetData = presetDataList.get(position);
            holder.presetNameText.setText(presetData.getLabel());
            holder.presetNameText.setSelected(mCurrentPresetSeq == presetData.getSeq());

            return convertView;
        }
    }

    class ViewHolder
    {
        TextView presetNameText;
    }

    /**
     * Returns null when the fragment has no context or there is no session manager. Otherwise it
     * returns the manager's current session, which can itself be null, so callers still check it.
     */
    private CastSession getCastSession() {
        if (getContext() == null || CastContext.getSharedInstance(getContext()).getSessionManager() == null) {
            return null;
        }
        return CastContext.getSharedInstance(getContext()).getSessionManager().getCurrentCastSession();
    }
}
