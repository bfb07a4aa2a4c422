/*
 * Lets the user configure the home-screen music widget against a live preview drawn over the
 * current wallpaper. The user picks a size (small or large) in a dialog, a skin in a radio group
 * and a transparency on a seek bar. The fields curWidgetType, skinType and alpha hold the current
 * choice and are shared by setSkin and setBGAlpha. setWidgetSettingData reloads the stored skin
 * and alpha for the chosen size and rebuilds the preview through setWidgetComponants, which must
 * bind the image fields before setSkin touches them. Confirming saves skin and alpha for that
 * size, records it as the last updated type, broadcasts APPWIDGET_UPDATE and finishes the host
 * activity.
 */
package com.cj.android.mnet.setting.fragment;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.CustomRadioButton;
import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.cj.android.mnet.setting.SettingWidgetActivity;
import com.cj.android.mnet.setting.layout.SettingMenuView;
import com.cj.android.mnet.widget.WidgetConfig;
import com.fenretra.app.R;
import com.fenretra.app.lib.config.ConfigDataUtils;

import java.util.HashMap;

public class SettingWidgetFragment extends BaseRequestFragment{

    /** 사이즈 : 작은사이즈	 */
    private final static int WIDGET_TYPE_SMALL = 0;
    /** 사이즈 : 큰사이즈	 */
    private final static int WIDGET_TYPE_LARGE = 1;

    /**
     * Used to keep the skin background fully opaque when the album-art skin moves the transparency
     * onto the album image instead.
     */
    private final static int MAX_ALPHA = 255;
    private int DEFAULT_ALBUMART = R.drawable.setting_widget_image;

	/** 레이아웃 Inflater	 */
    private LayoutInflater mInflater;
    /** 사이즈 선택 Menu	 */
	private SettingMenuView mWidgetSizeMenu;
    /** 스킨 선택 Menu	 */
	private SettingMenuView mWidgetSkinMenu;
	/** 스킨 종료 버튼 Group	 */
	private RadioGroup mSkinTypeRadio;
	/** 스킨 앨범아트 선택 버튼 	 */
	private CustomRadioButton mBtnSkinTypeAlbumart;
	/** 투명도 선택 Menu 	 */
	private SettingMenuView mWidgetTransparencyMenu;
	/** 투명도 조절바 	 */
	private SeekBar mSkinAlphaSeek;
	/** Title Text View	 */
	private TextView mTextTitle= null;
	/** Artist Text View	 */
	private TextView mTextArtist= null;
	/** Album Text View	 */
	private TextView mTextAlbum= null;
	/** 설정 완료 버튼	 */
    private Button mRegWidgetSettings;

	/** 위젯 아이템 객체	 */
    private View mWidget;

    /** 사이즈 선택 아이템 Array (스트링)	 */
    private String[] mWidgetSize = null;
    /** 사이즈 선택 아이템 Layout	 */
    private LinearLayout mWidgetSmallLayout;
    /** 사이즈 선택 아이템 Layout	 */
    private LinearLayout mWidgetLargeLayout;
    /** 선택한 위젯 스킨	 */
    private int skinType = 0 ;
    /** 선택한 위젯 알파값	 */
    private int alpha = 255;
    /** 현재 저장되어 있는 위젯 타입 */
    private int curWidgetType = WIDGET_TYPE_SMALL;
    /** 선택한 사이즈 타입	 */
    private int mWidgetSelect = 0;

	/** 배경 ImageView	 */
	private ImageView mSkinImage;
	/** 설정 ImageView	 */
	private ImageView mSettingImage;
	/** 로고(프로필) ImageView	 */
	private ImageView mLogoImage;
	/** 앨범 커버 ImageView	 */
	private ImageView mAlbumartImage;
	/** 앨범 커버 배경 ImageView	 */
	private ImageView mSkinAlbumartImage;
	/** 반복 ImageView	 */
	private ImageView mRepeatImage;
	/** 이전곡 ImageView	 */
	private ImageView mPrevImage;
	/** 재생 ImageView	 */
	private ImageView mPlayImage;
	/** 다음곡 ImageView	 */
	private ImageView mNextImage;
	/** 셔플 ImageView	 */
	private ImageView mShuffleImage;
	
	/**
	 * Set in onAttach before onCreateView reads it. storeWidgetSettings casts it to
	 * SettingWidgetActivity, so the fragment must be hosted by that activity.
	 */
	private Context mContext = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		//noinspection ResourceType
		curWidgetType = ConfigDataUtils.getLastUpdateWidgetType();
		// Size index and widget type are the same number here, because position 0 of the size
		// array is small (0) and any other position is large (1).
		mWidgetSelect = curWidgetType;

		// 위젯 사이즈 설정
		mWidgetSize = mContext.getResources().getStringArray(
				R.array.setting_widget_size);

		// create inflatter
		View view = inflater
				.inflate(R.layout.setting_widget_fragment, container, false);

        // Layout 초기화
        mWidgetSmallLayout = (LinearLayout)view.findViewById(R.id.widget_small_layout);
        mWidgetLargeLayout = (LinearLayout)view.findViewById(R.id.widget_large_layout);

        // 배경화면 미리보기 초기화 --- START --------------------------------------------
        final ImageView imgWallpaper = (ImageView)view.findViewById(R.id.wallpaper);
        // If the wallpaper drawable cannot be read, the error is logged and the preview simply
        // shows no wallpaper behind it.
        try	{
            imgWallpaper.setImageDrawable(WallpaperManager.getInstance(mContext).getDrawable());
		}catch(Exception e)	{
            MSMetisLog.e(getClass().getName(), e);
		} 
        // 배경화면 미리보기 초기화 ---- END ---------------------------------------------
		
        // 크기 설정 Menu 생성
		mWidgetSizeMenu = (SettingMenuView)view.findViewById(R.id.setting_widget_size_menu);
		mWidgetSizeMenu.setMenuTitle(R.string.setting_widget_size_title, false);
		// The stored type is used directly as an index into the size labels, so it must be 0 or 1.
		mWidgetSizeMenu.setMenuStatus(mWidgetSize[curWidgetType], true);
		mWidgetSizeMenu.setOnStatusClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new RadioSelectDialog(mContext, R.array.setting_widget_size,
						mWidgetSelect, new RadioSelectDialog.OnSelectItemListener() {
							public void onSelectItem(int position) {
								// Position 0 maps to small and every other position to large.
								// setWidgetSettingData then reloads the saved skin and alpha for
								// that size, so unsaved skin or alpha edits made for the previous
								// size are discarded.
								mWidgetSelect = position;
								mWidgetSizeMenu.setMenuStatus(mWidgetSize[position], true);
								if (position == 0) {
									curWidgetType = WIDGET_TYPE_SMALL;
								} else {
									curWidgetType = WIDGET_TYPE_LARGE;
								}
								setWidgetSettingData();
							}
						}).show();
			}
		});

        // 스킨 설정
		mWidgetSkinMenu = (SettingMenuView)view.findViewById(R.id.setting_widget_skin_menu);
		mWidgetSkinMenu.setMenuTitle(R.string.setting_widget_color_title, false);
		mSkinTypeRadio = (RadioGroup)view.findViewById(R.id.widget_skin_group);
        mBtnSkinTypeAlbumart = (CustomRadioButton)view.findViewById(R.id.widget_skin_06);
		mSkinTypeRadio
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Looks for the child whose id was checked and parses its tag as the skin
						// index. A non-numeric tag would throw NumberFormatException.
						for (int i = 0; i < group.getChildCount(); i++) {
							if (group.getChildAt(i).getId() == checkedId) {
								setSkin(Integer.parseInt(group.getChildAt(i)
										.getTag().toString())); // 라디오 버튼의
																// tag가 all skin의
																// index
								break;
							}
						}
					}
				});

        // Global Layout Listener 추가 ( RadioButton Size가 바뀌더라도 정확하게 계산하여 적용함)
        mSkinTypeRadio.getViewTreeObserver().addOnGlobalLayoutListener(mRadioGroupGlobalLayoutListener);

        // 투명도 설정
        mWidgetTransparencyMenu = (SettingMenuView)view.findViewById(R.id.setting_widget_transparency_menu);
        mWidgetTransparencyMenu.setMenuTitle(R.string.setting_widget_transparency_title, false);
        mSkinAlphaSeek = (SeekBar)view.findViewById(R.id.widget_skin_alpha);
        mSkinAlphaSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Also fires when setWidgetSettingData calls setProgress, so alpha and the
				// percentage label are recomputed from the restored position.
				setSkinAlpha(progress);
			}
		});

        // 위젯 설정 저장 버튼
		mRegWidgetSettings = (Button) view.findViewById(R.id.btn_confirm);
		mRegWidgetSettings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                storeWidgetSettings();
			}
		});
		
		// 현재 위젯 설정값 보여주기
		mInflater = LayoutInflater.from(mContext);

        // get extra data
		if (getArguments() != null) {
			// An explicit WIDGET_TYPE argument overrides the last updated type read from the
			// config above.
			curWidgetType = getArguments().getInt("WIDGET_TYPE", WIDGET_TYPE_SMALL);
            mWidgetSelect = curWidgetType;
			mWidgetSizeMenu.setMenuStatus(mWidgetSize[mWidgetSelect], true);
		}
			
		// 현재 위젯 설정값 가져오기
		setWidgetSettingData();

        return view;
	}

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled before the view hierarchy is torn down.
        cancelRequest();
        super.onDestroyView();
    }

    /**
	 * 위젯 설정 저장하기
	 */
	private void storeWidgetSettings() {

		// 위젯 설정 스킨, 투명도 저장
		if (curWidgetType == WIDGET_TYPE_SMALL) {
			// Skin and alpha are stored separately per size, so the small and large widgets keep
			// independent looks.
			ConfigDataUtils.setSmallWidgetSkin(skinType);
			ConfigDataUtils.setSmallWidgetAlpha(alpha);
		} else {
			ConfigDataUtils.setLargeWidgetSkin(skinType);
			ConfigDataUtils.setLargeWidgetAlpha(alpha);
		}

		// 마지막 위젯 업데이트 타입 저장
		ConfigDataUtils.setLastUpdateWidgetType(curWidgetType);

		// send broadcast
		mContext.sendBroadcast(new Intent("android.appwidget.action.APPWIDGET_UPDATE"));
        ((SettingWidgetActivity)mContext).finish();
	}
	
	/**
	 * 스킨 변경하기
	 */
	private void setSkin(int type) {
		// skinType indexes every WidgetConfig table below, so it must be within their length.
		skinType = type;

		mSkinImage
				.setBackgroundColor(mContext.getResources().getColor(WidgetConfig.WIDGET_SKIN_COLOR[skinType]));
        // Runs after the new background colour is set so the current transparency is applied to
        // the new background instead of being lost on a skin change.
        setBGAlpha(alpha);

		mLogoImage.setImageResource(WidgetConfig.WIDGET_LOGO[skinType]);
		mRepeatImage.setImageResource(WidgetConfig.WIDGET_REPEAT_OFF[skinType]);
		mShuffleImage.setImageResource(WidgetConfig.WIDGET_SHUFFLE_OFF[skinType]);
		mSettingImage.setImageResource(WidgetConfig.WIDGET_SETTING_BUTTON[skinType]);
		mPrevImage.setImageResource(WidgetConfig.WIDGET_PREV_BUTTON[skinType]);
		mPlayImage.setImageResource(WidgetConfig.WIDGET_PLAY_BUTTON[skinType]);
		mNextImage.setImageResource(WidgetConfig.WIDGET_NEXT_BUTTON[skinType]);
		mTextTitle.setTextColor(mContext.getResources().getColor(WidgetConfig.WIDGET_ALBUM_TITLE_TEXT[skinType]));

		// 위젯 종류가 클때만 설정하기
		if (curWidgetType == WIDGET_TYPE_LARGE) {
			// The artist and album views exist only in the large layout, so they are coloured only
			// for the large type.
			mTextArtist.setTextColor(mContext.getResources().getColor(WidgetConfig.WIDGET_ARTIST_TEXT[skinType]));
			mTextAlbum.setTextColor(mContext.getResources().getColor(WidgetConfig.WIDGET_ALBUM_TITLE_TEXT[skinType]));
		}
	}
	
	/**
	 * 투명도 설정하기
	 */
	private void setSkinAlpha(int seekAlpha) {
		// Progress measures transparency. For example, progress 128 shows 128*100/255 = 50
		// (integer division) as "50%" and gives alpha 255-128 = 127. For progress 0..255, Math.abs
		// changes nothing.
		mWidgetTransparencyMenu.setMenuStatus((seekAlpha * 100 / 255) + "%", false);
		int setAlpha = Math.abs(255 - seekAlpha);

        alpha = setAlpha;
		setBGAlpha(alpha);
	}

	/**
	 * 위젯 설정 정보를 가져와 설정한다.
	 */
	private void setWidgetSettingData() {
		// 위젯 설정 스킨 가져오기
		if (curWidgetType == WIDGET_TYPE_SMALL) {
			// Loads the saved look for the small widget. The large branch below does the same for
			// the large widget.
			skinType = ConfigDataUtils.getSmallWidgetSkin();
			alpha = ConfigDataUtils.getSmallWidgetAlpha();
			mWidgetSmallLayout.setVisibility(View.VISIBLE);
			mWidgetLargeLayout.setVisibility(View.GONE);
            // The album-art skin button is offered only for the large widget.
            mBtnSkinTypeAlbumart.setVisibility(View.GONE);
        } else {
			skinType = ConfigDataUtils.getLargeWidgetSkin();
			alpha = ConfigDataUtils.getLargeWidgetAlpha();
			mWidgetSmallLayout.setVisibility(View.GONE);
			mWidgetLargeLayout.setVisibility(View.VISIBLE);
            mBtnSkinTypeAlbumart.setVisibility(View.VISIBLE);
        }

		// A stored skin index above the number of skin buttons falls back to skin 0.
		if (skinType > mSkinTypeRadio.getChildCount()) {
			skinType = 0;
		}

		// 기존 View Detach
		mWidgetSmallLayout.removeAllViews();
		mWidgetLargeLayout.removeAllViews();
		
		// Bind Widget
		setWidgetComponants();
		// The new preview goes into the container made visible for the current size.
		if (curWidgetType == WIDGET_TYPE_SMALL) {
			mWidgetSmallLayout.addView(mWidget);
		} else {
			mWidgetLargeLayout.addView(mWidget);
		}

		// Checking the button whose tag equals skinType fires the group's listener when the
		// checked id changes, which calls setSkin again with the same index.
		for (int i = 0; i < mSkinTypeRadio.getChildCount(); i++) {
			// 선택한 위젯 스킨 번호와 현재 View의 스킨 번호와 비교하여 스킨 설정
			if (Integer.parseInt(mSkinTypeRadio
					.getChildAt(i).getTag().toString()) == skinType) {
				((RadioButton) mSkinTypeRadio.getChildAt(i)).setChecked(true);
				break;
			}
		}

		// 선택한 알파값 설정
		mSkinAlphaSeek.setProgress(Math.abs(255 - alpha));
		// This is the inverse of setSkinAlpha. A stored alpha of 255 (opaque) gives progress 0 and
		// "0%", and alpha 0 gives progress 255 and "100%".
		mWidgetTransparencyMenu.setMenuStatus((Math.abs(255 - alpha) * 100 / 255) + "%", false);
	}

	/**
	 * 위젯 아이템을 설정한다.
	 */
	private void setWidgetComponants() {
		// Inflate
		if (curWidgetType == WIDGET_TYPE_SMALL) {
			// Inflated without a parent. Layout params are supplied when setWidgetSettingData adds
			// the view to its container.
			mWidget = mInflater.inflate(R.layout.widget_small, null);
		} else {
			mWidget = mInflater.inflate(R.layout.widget_large, null);
            // These views are looked up only for the large layout. After a small inflate these
            // fields still refer to the last large preview, or are null if none was built.
            mTextArtist = (TextView) mWidget.findViewById(R.id.text_artist);
            mTextAlbum = (TextView) mWidget.findViewById(R.id.text_album);
            mAlbumartImage = (ImageView) mWidget.findViewById(R.id.imageAlbum);
            mSkinAlbumartImage = (ImageView) mWidget.findViewById(R.id.viewBgAlbumart);
            // The album-art overlay is shown only when the skin's colour is the album-art cover
            // colour.
            if(WidgetConfig.WIDGET_SKIN_COLOR[skinType] == R.color.widget_bg_color_albumart_cover) {
                mSkinAlbumartImage.setVisibility(View.VISIBLE);
            }
            else{
                mSkinAlbumartImage.setVisibility(View.GONE);
            }
        }
        mTextTitle = (TextView) mWidget.findViewById(R.id.text_song);
        mSkinImage = (ImageView) mWidget.findViewById(R.id.viewBgSkin);
        mSettingImage = (ImageView) mWidget.findViewById(R.id.image_setting);
        mLogoImage = (ImageView) mWidget.findViewById(R.id.image_logo);
        mRepeatImage = (ImageView) mWidget.findViewById(R.id.image_repeat);
        mPrevImage = (ImageView) mWidget.findViewById(R.id.image_prev);
        mPlayImage = (ImageView) mWidget.findViewById(R.id.image_play);
        mNextImage = (ImageView) mWidget.findViewById(R.id.image_next);
        mShuffleImage = (ImageView) mWidget.findViewById(R.id.image_suffle);
		// Called last so the skin is applied to the views just bound, not to a detached earlier
		// preview.
		setSkin(skinType);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        // Registers the sizing listener again so the skin buttons are re-measured against the new
        // screen width after rotation.
        if(mSkinTypeRadio != null) {
            mSkinTypeRadio.getViewTreeObserver().addOnGlobalLayoutListener(mRadioGroupGlobalLayoutListener);
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener mRadioGroupGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Acts only once children exist, so a layout pass before the buttons are added leaves
            // the listener registered.
            if(mSkinTypeRadio != null && mSkinTypeRadio.getChildCount() > 0) {
                // remove listener
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)   {
                    mSkinTypeRadio.getViewTreeObserver().removeGlobalOnLayoutListener(mRadioGroupGlobalLayoutListener);
                } else {
                    mSkinTypeRadio.getViewTreeObserver().removeOnGlobalLayoutListener(mRadioGroupGlobalLayoutListener);
                }

                // check screen width
                int screenWidth = MSDensityScaleUtil.getScreenWidth(mContext);
                int itemDefaultSize = getResources().getDimensionPixelSize(R.dimen.setting_widget_skin_btn_size);
                
                // Total width is n*size + (n*margin - 1). For example, 6 buttons of 48px with an
                // 8px margin give 288 + 47 = 335px.
                int buttonTotalWidth = (itemDefaultSize * mSkinTypeRadio.getChildCount()) +
                        ((getResources().getDimensionPixelSize(R.dimen.setting_widget_skin_btn_margin) * mSkinTypeRadio.getChildCount()) - 1);

                // 화면 안에 들어가면 기본 크기로 설정
                if(buttonTotalWidth < screenWidth) {
                    for (int i = 0; i < mSkinTypeRadio.getChildCount(); i++) {
                        RadioGroup.LayoutParams params = (RadioGroup.LayoutParams)mSkinTypeRadio.getChildAt(i).getLayoutParams();
                        params.width = itemDefaultSize;
                        params.height = itemDefaultSize;
                        mSkinTypeRadio.getChildAt(i).setLayoutParams(params);
                    }
                    return;
                }

                // Otherwise each button gets an equal share minus one margin. For example, a 300px
                // screen with 6 buttons and an 8px margin gives 50-8 = 42px, and scale = 42/48 =
                // 0.875 applied to both the view scale and the layout size.
                int itemScaledSize = (screenWidth/ mSkinTypeRadio.getChildCount());
                itemScaledSize -= getResources().getDimensionPixelSize(R.dimen.setting_widget_skin_btn_margin);
                float scale = itemScaledSize / (float)itemDefaultSize;
                for (int i = 0; i < mSkinTypeRadio.getChildCount(); i++) {
                    mSkinTypeRadio.getChildAt(i).setScaleX(scale);
                    mSkinTypeRadio.getChildAt(i).setScaleY(scale);
                    RadioGroup.LayoutParams params = (RadioGroup.LayoutParams)mSkinTypeRadio.getChildAt(i).getLayoutParams();
                    params.width = itemScaledSize;
                    params.height = itemScaledSize;
                    mSkinTypeRadio.getChildAt(i).setLayoutParams(params);
                }
            }
        }
    };

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

    @Override
    protected void showLoading() {

    }

    @Override
    protected void hideLoading() {

    }

    @Override
    public void onLowMemory() {
    }

	/**
	 * 배경이미지를 생성한다.
	 * @param alpha == 알파값( 0 ~ 255 )
	 */
	public void setBGAlpha(int alpha) {
		// For the album-art skin the transparency goes onto the album image overlay and the skin
		// background stays opaque. The null checks skip this when no large preview has been built.
		if(WidgetConfig.WIDGET_SKIN_COLOR[skinType] == R.color.widget_bg_color_albumart_cover){
            if(mAlbumartImage != null && mSkinAlbumartImage != null){
                mAlbumartImage.setImageResource(DEFAULT_ALBUMART);
                mSkinAlbumartImage.setImageResource(DEFAULT_ALBUMART);
                mSkinAlbumartImage.setVisibility(View.VISIBLE);
                mSkinAlbumartImage.setAlpha(alpha);
                // 투명도는 앨범아트 배경 이미지에 적용하고 배경은 불투명하게 유지한다.
                mSkinImage.getBackground().setAlpha(MAX_ALPHA);
            }
		} else {
            // For the other skins the placeholder album image is restored and the overlay hidden,
            // so it does not linger from a previous album-art skin.
            if(mAlbumartImage != null && mSkinAlbumartImage != null) {
                mAlbumartImage.setImageResource(R.drawable.no_album_widget);
                mSkinAlbumartImage.setVisibility(View.GONE);
            }
			// Without the album-art overlay, the transparency is applied directly to the skin
			// background drawable.
			mSkinImage.getBackground().setAlpha(alpha);
		}
	}

    @Override
    public String onGetDataRequestUrl() {
        // The request hooks return null or 0, because this screen only reads and writes local
        // config.
        return null;
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        return null;
    }

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }
}
