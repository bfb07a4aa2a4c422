/*
 * Builds the playlist section of the settings screen: two toggles (exclude duplicates, add the
 * current song to the playlist) and two menu rows (insert position, play type), each of which
 * opens a RadioSelectDialog. getAddStatus and getPlayStatus turn stored ConfigDataUtils values
 * into label strings and also record the matching list index, so each dialog opens with the
 * current choice preselected. getAddType and getPlayType turn a chosen index back into the stored
 * constant. initData must load the label arrays before those lookups, since the lookups index into
 * them.
 */
package com.cj.android.mnet.setting.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cj.android.mnet.common.widget.dialog.ListDialog;
import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.config.ConfigDataUtils;

/**
 * The class itself listens to the duplicate toggle through onChangedChecked.
 */
public class SettingPlaylistLayout extends LinearLayout implements SettingToggleView.OnChangeChecked {

    private Context                mContext                        = null;
    private SettingTitleView       mTitle                          = null;
    private SettingToggleView      mPlaylistDuplicate              = null;
    private SettingToggleView      mPlaylistSongPlaylist           = null;
    private SettingMenuView        mPlaylistInsertType             = null;
    private SettingMenuView        mPlaylistPlayType               = null;
    /**
     * Display labels loaded from string-array resources in initData. Their order must match the
     * index mapping in the get*Status and get*Type methods.
     */
    private String[]               playlistSort                    = null;
    private String[]               playlistAdd                     = null;
    private String[]               playlistPlay                    = null;
    private int                    mPlaylistSortSelect             = 0;
    /**
     * Index into playlistAdd of the current insert position. It is set by getAddStatus during
     * initData and by each dialog choice, and passed to the dialog as the preselected item.
     */
    private int                    mPlaylistAddSelect              = 0;
    /**
     * Index into playlistPlay of the current play type: 0 for select, 1 for list change.
     */
    private int                    mPlaylistPlaySelect             = 0;

    public SettingPlaylistLayout(Context context) {
        super(context);
        registerHandler(context);
    }

    public SettingPlaylistLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerHandler(context);
    }

    public SettingPlaylistLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerHandler(context);
    }

    // BindView
    private void registerHandler(final Context context) {
        mContext = context;
        LayoutInflater.from(context)
                      .inflate(R.layout.setting_playlist_layout, this, true);

        mTitle = (SettingTitleView) findViewById(R.id.setting_playlist_title);
        mPlaylistDuplicate = (SettingToggleView) findViewById(R.id.setting_playlist_duplicate);
        mPlaylistDuplicate.setOnChangeChecked(this);
        mPlaylistInsertType = (SettingMenuView) findViewById(R.id.setting_playlist_storage);
        mPlaylistInsertType.setOnStatusClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog uses the same array resource as playlistAdd, so the chosen index is
                // valid for both.
                new RadioSelectDialog(mContext, R.array.setting_playlist_add, mPlaylistAddSelect, new RadioSelectDialog.OnSelectItemListener() {
                    @Override
                    public void onSelectItem(int selectItem) {
                        mPlaylistAddSelect = selectItem;
                        // For example, choosing index 2 stores PLAYLIST_INSERT_TYPE_NEXT and shows
                        // the label playlistAdd[2].
                        ConfigDataUtils.setPlaylistInsertType(getAddType(selectItem));
                        mPlaylistInsertType.setMenuStatus(playlistAdd[selectItem], true);
                    }
                }).show();
            }
        });
        mPlaylistPlayType = (SettingMenuView) findViewById(R.id.setting_playlist_playtype);
        mPlaylistPlayType.setOnStatusClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new RadioSelectDialog(mContext, R.array.setting_playlist_play, mPlaylistPlaySelect, new RadioSelectDialog.OnSelectItemListener() {
                    @Override
                    public void onSelectItem(int selectItem) {
                        mPlaylistPlaySelect = selectItem;
                        // Index 0 stores PLAYLIST_PLAY_TYPE_SELECT and index 1 stores
                        // PLAYLIST_PLAY_TYPE_LIST_CHANGE.
                        ConfigDataUtils.setPlaylistPlayType(getPlayType(selectItem));
                        mPlaylistPlayType.setMenuStatus(playlistPlay[selectItem], true);
                        // The description follows the choice. Index 0 shows the default play-type
                        // message, index 1 shows the list-change message, and any other index
                        // keeps the old text.
                        if(mPlaylistPlaySelect == 0 ) {
                        	mPlaylistPlayType.setMenuDescription(R.string.setting_playlist_playtype_msg);
                        }else if(mPlaylistPlaySelect == 1) {
                        	mPlaylistPlayType.setMenuDescription(R.string.setting_playlist_playtype_change_msg);
                        }
                    }
                }).show();
            }
        });
        
        mPlaylistSongPlaylist = (SettingToggleView) findViewById(R.id.setting_playlist_add_song_current_playlist);        
        mPlaylistSongPlaylist.setOnChangeChecked(new SettingToggleView.OnChangeChecked() {			
			@Override
			public void onChangedChecked(boolean isChecked) {			
				// Stored directly, with no mapping between the toggle state and the stored value.
				ConfigDataUtils.setAddCurrentMusicPlaylist(isChecked);
			}
		});
        
        initData();
    }

    /**
     * 초기 데이터 설정
     */
    protected void initData() {
        // Loaded first because getAddStatus and getPlayStatus, called further down, index into
        // these arrays.
        playlistSort = getResources().getStringArray(R.array.setting_playlist_sort);
        playlistAdd = getResources().getStringArray(R.array.setting_playlist_add);
        playlistPlay = getResources().getStringArray(R.array.setting_playlist_play);
        mTitle.setTitle(R.string.setting_playlist_title);
        mPlaylistDuplicate.setToggleTitle(R.string.setting_playlist_duplicate);
        // Checked means duplicates are excluded. The inclusion type, or any other value, shows as
        // unchecked.
        mPlaylistDuplicate.setChecked(ConfigDataUtils.getPlaylistDuplicateType() == ConfigDataUtils.PLAYLIST_DUPLICATION_TYPE_EXCLUDE);
        mPlaylistDuplicate.setToggleDescription(R.string.setting_playlist_duplicate_msg);
        mPlaylistInsertType.setMenuTitle(R.string.setting_playlist_storage, false);
        // getAddStatus also sets mPlaylistAddSelect as a side effect, so the insert dialog opens
        // on the stored choice.
        mPlaylistInsertType.setMenuStatus(getAddStatus(ConfigDataUtils.getPlaylistInsertType()), true);
        mPlaylistInsertType.setMenuDescription(R.string.setting_playlist_storage_msg);
        
        mPlaylistSongPlaylist.setToggleTitle(R.string.setting_playlist_add_song_playlist);
        mPlaylistSongPlaylist.setChecked(ConfigDataUtils.getAddCurrentMusicPlaylist());
        mPlaylistSongPlaylist.setToggleDescription(R.string.setting_playlist_add_playlist_msg);
        
        mPlaylistPlayType.setMenuTitle(R.string.setting_playlist_playtype, false);
        mPlaylistPlayType.setMenuStatus(getPlayStatus(ConfigDataUtils.getPlaylistPlayType()), true);
        
        // Picks the description from the stored value, the same way the dialog handler does, so
        // both paths show the same text.
        if(ConfigDataUtils.getPlaylistPlayType() == ConfigDataUtils.PLAYLIST_PLAY_TYPE_LIST_CHANGE) {
        	mPlaylistPlayType.setMenuDescription(R.string.setting_playlist_playtype_change_msg);
        }else {
        	mPlaylistPlayType.setMenuDescription(R.string.setting_playlist_playtype_msg);
        }        
    }

    /**
     * Builds a ListDialog from the given labels, attaches the listener and shows it at once.
     */
    protected void onListDialog(String[] list, ListDialog.ListDialogSelectListener listener) {
        ListDialog dialog = new ListDialog(mContext);
        dialog.addItem(list);
        dialog.setOnItemClickListener(listener);
        dialog.show();
    }

    /**
     * Status 정렬 설정
     */
    private String getSortStatus(int value) {
        // Turns a sort value into its label and records the index. Only 0 and 1 are recognised,
        // and anything else falls back to index 0.
        String data = this.playlistSort[0];
        switch(value) {
            case 0:
                data = playlistSort[0];
                mPlaylistSortSelect = 0;
                break;

            case 1:
                data = playlistSort[1];
                mPlaylistSortSelect = 1;
                break;

            default:
                data = playlistSort[0];
                mPlaylistSortSelect = 0;
        }
        return data;
    }

    /**
     * Status 추가 설정
     */
    private String getAddStatus(int value) {
        // Maps the stored insert type to a label and index: FRONT gives 0, REAR gives 1, NEXT
        // gives 2, and unknown values give 0. This is the inverse of getAddType.
        String data = this.playlistAdd[0];
        switch(value) {
            case ConfigDataUtils.PLAYLIST_INSERT_TYPE_REAR:
                // For example, a stored REAR gives playlistAdd[1] and index 1, and getAddType(1)
                // returns REAR again, so a round trip keeps the value.
                data = playlistAdd[1];
                mPlaylistAddSelect = 1;
                break;

            case ConfigDataUtils.PLAYLIST_INSERT_TYPE_NEXT:
                data = playlistAdd[2];
                mPlaylistAddSelect = 2;
                break;

            case ConfigDataUtils.PLAYLIST_INSERT_TYPE_FRONT:
                data = playlistAdd[0];
                mPlaylistAddSelect = 0;
                break;

            default:
                data = playlistAdd[0];
                mPlaylistAddSelect = 0;
        }
        return data;
    }

    /**
     * Status 재생 설정
     */
    private String getPlayStatus(int value) {
        // Maps the stored play type to a label and index: SELECT gives 0, LIST_CHANGE gives 1, and
        // unknown values give 0.
        String data = this.playlistPlay[0];
        switch(value) {
            case ConfigDataUtils.PLAYLIST_PLAY_TYPE_SELECT:
                data = playlistPlay[0];
                mPlaylistPlaySelect = 0;
                break;

            case ConfigDataUtils.PLAYLIST_PLAY_TYPE_LIST_CHANGE:
                data = playlistPlay[1];
                mPlaylistPlaySelect = 1;
                break;

            default:
                data = playlistPlay[0];
                mPlaylistPlaySelect = 0;
        }
        return data;
    }

    @Override
    public void onChangedChecked(boolean isChecked) {
        // Checked stores EXCLUDE and unchecked stores INCLUSION, the reverse of the mapping
        // initData reads.
        ConfigDataUtils.setPlaylistDuplicateType(isChecked ? ConfigDataUtils.PLAYLIST_DUPLICATION_TYPE_EXCLUDE : ConfigDataUtils.PLAYLIST_DUPLICATION_TYPE_INCLUSION);
    }

    /**
     * 추가 type get
     */
    private int getAddType(int value) {
        // Turns a dialog index into an insert type constant. Any index outside 0 to 2 keeps the
        // FRONT default.
        int type = ConfigDataUtils.PLAYLIST_INSERT_TYPE_FRONT;
        switch(value) {
            case 0:
                type = ConfigDataUtils.PLAYLIST_INSERT_TYPE_FRONT;
                break;

            case 1:
                type = ConfigDataUtils.PLAYLIST_INSERT_TYPE_REAR;
                break;

            case 2:
                type = ConfigDataUtils.PLAYLIST_INSERT_TYPE_NEXT;
                break;
        }
        return type;
    }

    /**
     * 재생 type get
     */
    private int getPlayType(int value) {
        // Turns a dialog index into a play type constant. Any index other than 1 gives SELECT.
        int type = ConfigDataUtils.PLAYLIST_PLAY_TYPE_SELECT;
        switch(value) {
            case 0:
                type = ConfigDataUtils.PLAYLIST_PLAY_TYPE_SELECT;
                break;

            case 1:
                type = ConfigDataUtils.PLAYLIST_PLAY_TYPE_LIST_CHANGE;
                break;
        }
        return type;
    }

    /**
     * 정렬 type get
     */
    private int getSortType(int value) {
        // Returns 0 or 1 unchanged. Any other value becomes 0.
        int type = 0;
        switch(value) {
            case 0:
                type = 0;
                break;

            case 1:
                type = 1;
                break;
        }
        return type;
    }
}
