/*
 * Backs the combined search-results list by turning a flat list of mixed data sets into rows.
 * getItemViewType asks each data set for its own view-type number, and doCreateViewHolder maps
 * that number to one of the nested holder classes. Each holder's onBind fills its row and wires
 * taps that open detail screens, start audio or video playback, or first make a network request
 * (artist radio, issue play). The constructor stores the context, the owning fragment and the
 * search keyword in static fields, which every nested static holder and the magazine grid adapter
 * read directly. Magazine rows embed a two-column grid backed by their own BaseAdapter.
 */
package com.cj.android.mnet.search.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.Common;
import com.cj.android.mnet.common.widget.AlbumImageView;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.cj.android.mnet.search.fragment.NewSearchResultAllFragment;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.presentation.CMPTActivity;
import com.cj.enm.chmadi.lib.widget.CMNetworkImageView;
import com.cj.enm.chmadi.lib.widget.CMTextView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.DetailArtistInfoDataSet;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.IssueDataSet;
import com.fenretra.app.lib.dataset.MagazineArrayDataSet;
import com.fenretra.app.lib.dataset.MagazineSearchResultItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicAlbumDataSet;
import com.fenretra.app.lib.dataset.MusicLyricsDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.TitleDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.parser.DetailArtistInfoDataParser;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The adapter adds only type dispatch on top of BasicListAdapter; all row content and click
 * handling live in the nested holders below.
 */
public class SearchAllAdapter extends BasicListAdapter
{
    /**
     * View-type numbers. getItemViewType returns whatever a data set's getCustomViewType reports,
     * so an item reporting a value outside 0 to 8 gets no holder from doCreateViewHolder.
     */
    public static final int HOLDER_TYPE_SEARCH_TITLE = 0;
    public static final int HOLDER_TYPE_SEARCH_SONG = 1;
    public static final int HOLDER_TYPE_SEARCH_ALBUM = 2;
    public static final int HOLDER_TYPE_SEARCH_ARTIST = 3;
    public static final int HOLDER_TYPE_SEARCH_VIDEO = 4;
    public static final int HOLDER_TYPE_SEARCH_LYRICS = 5;
    public static final int HOLDER_TYPE_SEARCH_PLAYLIST = 6;
    public static final int HOLDER_TYPE_SEARCH_MAGAGINE = 7;
    public static final int HOLDER_TYPE_SEARCH_ISSUE = 8;
    /**
     * These are static, so they are shared by every adapter instance: each constructor overwrites
     * all three, and holders bound or tapped later read whichever values were stored last.
     */
    static Context mContext;
    static NewSearchResultAllFragment mFragment;
    static String mKeyword;
    public static final String TAG = "SearchAllAdapter";

    /**
     * Must run before any holder binds or is tapped, because the nested static holders have no
     * other route to the context, fragment or keyword.
     */
    public SearchAllAdapter(Context context, NewSearchResultAllFragment fragment, String keyword)
    {
        super(context);
        mContext = context;
        mFragment = fragment;
        mKeyword = keyword;
    }

    @Override
    protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType)
    {
        MSMetisLog.d(TAG, "doCreateViewHolder %s", viewType);
        switch (viewType)
        {
            case HOLDER_TYPE_SEARCH_TITLE:
                return new TitleTypeViewHolder(inflateLayout(parent, TitleTypeViewHolder.TITLE_LAYOUT));
            case HOLDER_TYPE_SEARCH_SONG:
                return new SongTypeViewHolder(inflateLayout(parent, SongTypeViewHolder.MUSIC_LAYOUT));
            case HOLDER_TYPE_SEARCH_ALBUM:
                return new AlbumTypeViewHolder(inflateLayout(parent, AlbumTypeViewHolder.ALBUM_LAYOUT));
            case HOLDER_TYPE_SEARCH_ARTIST:
                return new ArtistTypeViewHolder(inflateLayout(parent, ArtistTypeViewHolder.ARTIST_LAYOUT));
            case HOLDER_TYPE_SEARCH_VIDEO:
                return new VideoTypeViewHolder(inflateLayout(parent, VideoTypeViewHolder.VIDEO_LAYOUT));
            case HOLDER_TYPE_SEARCH_LYRICS:
                // Only the lyrics holder receives the keyword at creation time and keeps its own
                // lowercased copy, so it keeps the keyword that was current when the holder was
                // created.
                return new LyricsTypeViewHolder(inflateLayout(parent, LyricsTypeViewHolder.LYRICS_LAYOUT), mKeyword);
            case HOLDER_TYPE_SEARCH_PLAYLIST:
                return new PlaylistTypeViewHolder(inflateLayout(parent, PlaylistTypeViewHolder.PLAYLIST_LAYOUT));
            case HOLDER_TYPE_SEARCH_MAGAGINE:
                return new MagazineTypeViewHolder(inflateLayout(parent, MagazineTypeViewHolder.MAGAZINE_LAYOUT));
            case HOLDER_TYPE_SEARCH_ISSUE:
                return new IssueTypeViewHolder(inflateLayout(parent, IssueTypeViewHolder.ISSUE_LAYOUT));
            // Any unlisted type, including the -1 that getItemViewType gives unknown items,
            // produces no holder.
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // Tests run in a fixed order and the first matching class wins. The class does not choose
        // the row type; each data set supplies its own number. VideoTypeViewHolder.onBind handles
        // both HDLiveDataSet and MusicVideoDataSet items.
        MSBaseDataSet baseData = (MSBaseDataSet) getItem(position);
        if (baseData instanceof TitleDataSet)
            return ((TitleDataSet) baseData).getCustomViewType();
        if (baseData instanceof MusicSongDataSet)
            return ((MusicSongDataSet) baseData).getCustomViewType();
        if (baseData instanceof MusicAlbumDataSet)
            return ((MusicAlbumDataSet) baseData).getCustomViewType();
        if (baseData instanceof ArtistItem)
            return ((ArtistItem) baseData).getCustomViewType();
        if (baseData instanceof HDLiveDataSet)
            return ((HDLiveDataSet) baseData).getCustomViewType();
        if (baseData instanceof MusicVideoDataSet)
            return ((MusicVideoDataSet) baseData).getCustomViewType();
        if (baseData instanceof MusicLyricsDataSet)
            return ((MusicLyricsDataSet) baseData).getCustomViewType();
        if (baseData instanceof PlaylistDataSet)
            return ((PlaylistDataSet) baseData).getCustomViewType();
        if (baseData instanceof MagazineArrayDataSet)
            return ((MagazineArrayDataSet) baseData).getCustomViewType();
        if (baseData instanceof IssueDataSet)
            return ((IssueDataSet) baseData).getCustomViewType();
        // Unrecognised items get -1, which doCreateViewHolder turns into null.
        return -1;
    }

    /**
     * Section header row: title text, a "more" link that opens the per-category search screen, and
     * an optional spacer above the section.
     */
    public static class TitleTypeViewHolder extends BasicViewHolder<MSBaseDataSet>
    {
        public static int TITLE_LAYOUT = R.layout.common_title_item;
        private TextView mTitle = null;
        private TextView mMore = null;
        private View mMarginView = null;

        public TitleTypeViewHolder(View itemView)
        {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mMore = (TextView) itemView.findViewById(R.id.tv_more);
            mMarginView = itemView.findViewById(R.id.view_margin);
        }

        @Override
        public void onBind(MSBaseDataSet item, int position, List<Object> payloads)
        {
            // Casting null succeeds, so a null item reaches the check below and skips binding
            // entirely, leaving the views as the previous bind set them.
            final TitleDataSet titleData = (TitleDataSet) item;
            MSMetisLog.d(TAG, "" + titleData);
            if (item != null)
            {
                mTitle.setText(titleData.getTitle());
                mMore.setText(titleData.getMoretext());
                // A new listener is attached on each bind so that it captures this row's titleData
                // rather than that of an earlier row shown in a recycled holder.
                mMore.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // A null or empty moremove makes the link do nothing.
                        if (titleData.getMoremove() == null || titleData.getMoremove().equals(""))
                        {
                            return;
                        }

                        // Each category string maps to the tab number passed as the second
                        // argument, together with the static keyword: SONG 1, ALBUM 2, ARTIST 3,
                        // VIDEO 4, LYRICS 5, PLAYLIST 6, MAGAZINE 8. Any other string does
                        // nothing.
                        if ("SONG".equals(titleData.getMoremove()))
                        {
                            NavigationUtils.goto_SearchActivity(mContext, 1, 0, mKeyword);
                        } else if ("ALBUM".equals(titleData.getMoremove()))
                        {
                            NavigationUtils.goto_SearchActivity(mContext, 2, 0, mKeyword);
                        } else if ("ARTIST".equals(titleData.getMoremove()))
                        {
                            NavigationUtils.goto_SearchActivity(mContext, 3, 0, mKeyword);
                        } else if ("VIDEO".equals(titleData.getMoremove()))
                        {
                            NavigationUtils.goto_SearchActivity(mContext, 4, 0, mKeyword);
                        } else if ("LYRICS".equals(titleData.getMoremove()))
                        {
                            NavigationUtils.goto_SearchActivity(mContext, 5, 0, mKeyword);
                        } else if ("PLAYLIST".equals(titleData.getMoremove()))
                        {
                            NavigationUtils.goto_SearchActivity(mContext, 6, 0, mKeyword);
                        } else if ("MAGAZINE".equals(titleData.getMoremove()))
                        {
                            NavigationUtils.goto_SearchActivity(mContext, 8, 0, mKeyword);
                        }
                    }
                });

                // Both branches set visibility because a recycled holder would otherwise keep the
                // previous header's spacer state.
                if (titleData.getIsmargin() == true)
                {
                    mMarginView.setVisibility(View.VISIBLE);
                } else
                {
                    mMarginView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Song row with a tap-to-play thumbnail, title and album sub-title, an adult badge, a menu of
     * song, album, artist and video buttons, and a top separator shown only for the first song.
     */
    public static class SongTypeViewHolder extends BasicViewHolder<MSBaseDataSet>
    {
        public static int MUSIC_LAYOUT = R.layout.common_music_item;
        DownloadImageView thumbView;
        TextView mTitle;
        TextView mSubTitle;
        ImageView mInfoIcon;
        ImageView mAdultIcon;
        LinearLayout mButtonInfoSong;
        LinearLayout mButtonInfoAlbum;
        LinearLayout mButtonInfoArtist;
        LinearLayout mButtonInfoVideo;
        private ImageView mButtonInfoAlbumImg = null;
        private TextView mButtonInfoAlbumTxt = null;
        private ImageView mButtonInfoArtistImg = null;
        private TextView mButtonInfoArtistTxt = null;
        private ImageView mButtonInfoVideoImg = null;
        private TextView mButtonInfoVideoTxt = null;
        private View mFirstLine = null;
        LinearLayout mItemTextLayout;

        public SongTypeViewHolder(View itemView)
        {
            super(itemView);
            mItemTextLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_content);
            thumbView = (DownloadImageView) itemView.findViewById(R.id.image_icon);
            mTitle = (TextView) itemView.findViewById(R.id.main_text);
            mSubTitle = (TextView) itemView.findViewById(R.id.sub_text);
            mInfoIcon = (ImageView) itemView.findViewById(R.id.image_item_info);
            mAdultIcon = (ImageView) itemView.findViewById(R.id.image_adult_icon);
            mButtonInfoSong = (LinearLayout) itemView.findViewById(R.id.button_info_song);
            mButtonInfoAlbum = (LinearLayout) itemView.findViewById(R.id.button_info_album);
            mButtonInfoArtist = (LinearLayout) itemView.findViewById(R.id.button_info_artist);
            mButtonInfoVideo = (LinearLayout) itemView.findViewById(R.id.button_info_video);
            mButtonInfoAlbumImg = (ImageView) itemView.findViewById(R.id.button_info_album_ic);
            mButtonInfoAlbumTxt = (TextView) itemView.findViewById(R.id.button_info_album_txt);
            mButtonInfoArtistImg = (ImageView) itemView.findViewById(R.id.button_info_artist_ic);
            mButtonInfoArtistTxt = (TextView) itemView.findViewById(R.id.button_info_artist_txt);
            mButtonInfoVideoImg = (ImageView) itemView.findViewById(R.id.button_info_video_ic);
            mButtonInfoVideoTxt = (TextView) itemView.findViewById(R.id.button_info_video_txt);
            mFirstLine = itemView.findViewById(R.id.view_first_line);
        }

        @Override
        public void onBind(MSBaseDataSet item, final int position, List<Object> payloads)
        {
            final MusicSongDataSet musicSongDataSet = (MusicSongDataSet) item;
            MSMetisLog.d(TAG, "" + musicSongDataSet.toString());
            if (item instanceof MusicSongDataSet)
            {
                // The thumbnail URL is built from the album id, size "125" and the image date.
                thumbView.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(musicSongDataSet.getAlbumid(), "125", musicSongDataSet.getImg_dt()), R.drawable.no_album_115);
                // Tapping the thumbnail passes a one-item list holding only this song, built by
                // AudioPlayerUtil, to the audio play-list manager's playPlayList.
                thumbView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        ArrayList<MusicPlayItem> contentArrayList = new ArrayList<MusicPlayItem>(1);
                        contentArrayList.add(AudioPlayerUtil.makeMusicPlayItem(musicSongDataSet));
                        AudioPlayListManager.getInstance(mContext).playPlayList(contentArrayList);
                    }
                });
                mTitle.setText(musicSongDataSet.getSongnm());
                // The title is dimmed when andstgb is "0" or the adult check refuses the song. A
                // null andstgb on its own does not dim it. The video holder applies the same rule
                // with the same three flags.
                if (((musicSongDataSet.getAndstgb() != null && musicSongDataSet.getAndstgb().equals("0")) || !MusicUtils.isAdultSongUseEnable(mContext, musicSongDataSet.getAdultflg(), false, false, true)))
                {
                    mTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
                } else
                {
                    mTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
                }
                mSubTitle.setText(MusicUtils.getAlbumInfo(musicSongDataSet));
                // The adult icon appears only for exactly "Y"; any other value, including null,
                // hides it.
                if ("Y".equals(musicSongDataSet.getAdultflg()))
                {
                    mAdultIcon.setVisibility(View.VISIBLE);
                } else
                {
                    mAdultIcon.setVisibility(View.GONE);
                }
                // The text area and the song-info button both open the song detail screen with the
                // same song id.
                mItemTextLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        NavigationUtils.goto_DetailSongActivity(mContext, musicSongDataSet.getSongid());
                    }
                });
                // Asks the statically stored fragment to open the menu for the adapter position
                // captured at bind time.
                mInfoIcon.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View arg0)
                    {
                        mFragment.setSmoothOpenMenu(position);
                    }
                });
                mButtonInfoSong.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        NavigationUtils.goto_DetailSongActivity(mContext, musicSongDataSet.getSongid());
                    }
                });
                // The album listener is attached unconditionally here and then cleared below when
                // there is no album id. Swapping these two steps would leave an active button on
                // rows without an album.
                mButtonInfoAlbum.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        NavigationUtils.goto_DetailAlbumActivity(mContext, musicSongDataSet.getAlbumid());
                    }
                });

                // The enabled look uses the selector icon and color2. A null or empty album id
                // gets the dim icon, color7 and no listener. Each branch sets all three because
                // holders are recycled.
                if (musicSongDataSet.getAlbumid() != null && !musicSongDataSet.getAlbumid().equals(""))
                {
                    mButtonInfoAlbumImg.setImageResource(R.drawable.selector_list_album_ic);
                    mButtonInfoAlbumTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                } else
                {
                    mButtonInfoAlbumImg.setImageResource(R.drawable.list_album_dim_ic);
                    mButtonInfoAlbumTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                    mButtonInfoAlbum.setOnClickListener(null);
                }

                // ARTIST_IDS enables the button when it is non-empty and not exactly "2407".
                // Otherwise the first entry of the artist list gets the same test, so ARTIST_IDS
                // "2407" together with a first list id of "100" still enables it.
                if (musicSongDataSet.getARTIST_IDS() != null && !musicSongDataSet.getARTIST_IDS().equals("") &&
                        !musicSongDataSet.getARTIST_IDS().equals("2407"))
                {
                    mButtonInfoArtistImg.setImageResource(R.drawable.selector_list_artist_ic);
                    mButtonInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                    mButtonInfoArtist.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // More than one artist opens a chooser dialog, and a single artist
                            // opens its page directly. Without a list, or with an empty one, the
                            // raw ARTIST_IDS string is passed as the id.
                            if (musicSongDataSet.getArtistItemList() != null && musicSongDataSet.getArtistItemList().size() > 0)
                            {
                                if (musicSongDataSet.getArtistItemList().size() > 1)
                                {
                                    Common.showArtistListDialog(mContext, musicSongDataSet.getArtistItemList());
                                } else
                                {
                                    if (musicSongDataSet.getArtistItemList().get(0).getArtistid() != null)
                                    {
                                        NavigationUtils.goto_DetailArtistActivity(mContext, musicSongDataSet.getArtistItemList().get(0).getArtistid());
                                    }
                                }
                            } else
                            {
                                if (musicSongDataSet.getARTIST_IDS() != null && musicSongDataSet.getARTIST_IDS().length() > 0)
                                {
                                    NavigationUtils.goto_DetailArtistActivity(mContext, musicSongDataSet.getARTIST_IDS());
                                }
                            }
                        }
                    });

                } else
                {
                    // This branch is reached when ARTIST_IDS is null, empty or "2407". The button
                    // is enabled only if the list's first artist id is non-empty and not "2407".
                    if (musicSongDataSet.getArtistItemList() != null && musicSongDataSet.getArtistItemList().size() > 0)
                    {
                        if (musicSongDataSet.getArtistItemList().get(0).getArtistid() != null && !musicSongDataSet.getArtistItemList().get(0).getArtistid().equals("") &&
                                !musicSongDataSet.getArtistItemList().get(0).getArtistid().equals("2407"))
                        {
                            mButtonInfoArtistImg.setImageResource(R.drawable.selector_list_artist_ic);
                            mButtonInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                            mButtonInfoArtist.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // In this branch the list was non-empty at bind time, so a
                                    // single entry opens that artist directly and a longer list
                                    // opens the chooser dialog.
                                    if (musicSongDataSet.getArtistItemList() != null)
                                    {
                                        if (musicSongDataSet.getArtistItemList().size() > 1)
                                        {
                                            Common.showArtistListDialog(mContext, musicSongDataSet.getArtistItemList());
                                        } else
                                        {
                                            if (musicSongDataSet.getArtistItemList().get(0).getArtistid() != null)
                                            {
                                                NavigationUtils.goto_DetailArtistActivity(mContext, musicSongDataSet.getArtistItemList().get(0).getArtistid());
                                            }
                                        }
                                    } else
                                    {
                                        if (musicSongDataSet.getARTIST_IDS() != null && musicSongDataSet.getARTIST_IDS().length() > 0)
                                        {
                                            NavigationUtils.goto_DetailArtistActivity(mContext, musicSongDataSet.getARTIST_IDS());
                                        }
                                    }
                                }
                            });
                        } else
                        {
                            // Both failing cases (a bad first id, or no list at all) reset the
                            // icon, colour and listener to the disabled state.
                            mButtonInfoArtistImg.setImageResource(R.drawable.list_artist_dim_ic);
                            mButtonInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                            mButtonInfoArtist.setOnClickListener(null);
                        }

                    } else
                    {
                        mButtonInfoArtistImg.setImageResource(R.drawable.list_artist_dim_ic);
                        mButtonInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                        mButtonInfoArtist.setOnClickListener(null);
                    }
                }

                // The related-video button is enabled for any non-null flag other than "N", so "Y"
                // or "1" both enable it and null disables it. The video detail screen is opened by
                // song id under the "song_id" key.
                if (musicSongDataSet.getRelvodflg() != null && !musicSongDataSet.getRelvodflg().equals("N"))
                {
                    mButtonInfoVideoImg.setImageResource(R.drawable.selector_list_video_ic);
                    mButtonInfoVideoTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                    mButtonInfoVideo.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            NavigationUtils.goto_DetailVideoActivity(mContext, "song_id", musicSongDataSet.getSongid(), "");
                        }
                    });
                } else
                {
                    mButtonInfoVideoImg.setImageResource(R.drawable.list_video_dim_ic);
                    mButtonInfoVideoTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                    mButtonInfoVideo.setOnClickListener(null);
                }

                // Only the row flagged first gets the top separator; the others hide it explicitly
                // so that recycled rows do not keep it.
                if (musicSongDataSet.isFirst())
                {
                    mFirstLine.setVisibility(View.VISIBLE);
                } else
                {
                    mFirstLine.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Album row with cover, title, artists, an optional album-type and release-date line, and a
     * bottom line for the last album.
     */
    public static class AlbumTypeViewHolder extends BasicViewHolder<MSBaseDataSet>
    {
        public static int ALBUM_LAYOUT = R.layout.album_list_item;
        private LinearLayout mLayoutAlbum = null;
        private DownloadImageView mImageAlbumThumb = null;
        private ImageView mImageAdult = null;
        private TextView mTextTitle = null;
        private TextView mTextSubTitle = null;
        private LinearLayout mLine = null;
        private LinearLayout mLastLine = null;
        private LinearLayout mLinearAlbumType = null;
        private TextView mTextAlbumType = null;
        private ImageView mImageDivisionBar = null;
        private TextView mTextAlbumRelease = null;

        public AlbumTypeViewHolder(View itemView)
        {
            super(itemView);
            mLayoutAlbum = (LinearLayout) itemView.findViewById(R.id.layout_album_item_main);
            mImageAlbumThumb = (DownloadImageView) itemView.findViewById(R.id.image_album_thumb);
            mImageAdult = (ImageView) itemView.findViewById(R.id.image_adult_icon);
            // The adult icon is hidden once here, and this holder never makes it visible.
            mImageAdult.setVisibility(View.GONE);
            mTextTitle = (TextView) itemView.findViewById(R.id.text_item_title);
            mTextSubTitle = (TextView) itemView.findViewById(R.id.text_item_sub_title);
            mLine = (LinearLayout) itemView.findViewById(R.id.layout_list_line);
            mLastLine = (LinearLayout) itemView.findViewById(R.id.layout_list_last_line);
            mLinearAlbumType = (LinearLayout) itemView.findViewById(R.id.ll_album_layout);
            mTextAlbumType = (TextView) itemView.findViewById(R.id.tv_album_type);
            mImageDivisionBar = (ImageView) itemView.findViewById(R.id.iv_info_0_division);
            mTextAlbumRelease = (TextView) itemView.findViewById(R.id.tv_album_release_date);
        }

        @Override
        public void onBind(MSBaseDataSet item, int position, List<Object> payloads)
        {
            if (item instanceof MusicAlbumDataSet)
            {
                final MusicAlbumDataSet musicAlbumDataSet = (MusicAlbumDataSet) item;
                if (musicAlbumDataSet != null)
                {
                    // Album art is requested at size "160" from the album id and image date.
                    mImageAlbumThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(musicAlbumDataSet.getAlbumid(), "160", musicAlbumDataSet.getImg_dt()));
                    mTextTitle.setText(musicAlbumDataSet.getAlbumnm());
                    mTextSubTitle.setText(MusicUtils.getArtistName(musicAlbumDataSet.getArtinfo()));

                    // The type line shows whenever albumtype is non-null, even if it is empty. The
                    // divider and date appear only when releaseymd is also non-null, and are
                    // cleared otherwise so a recycled row carries no old date.
                    if(musicAlbumDataSet.getAlbumtype() != null)
                    {
                        mLinearAlbumType.setVisibility(View.VISIBLE);
                        mTextAlbumType.setText(musicAlbumDataSet.getAlbumtype());
                        if(musicAlbumDataSet.getReleaseymd() != null)
                        {
                            mImageDivisionBar.setVisibility(View.VISIBLE);
                            mTextAlbumRelease.setText(getDataParser(musicAlbumDataSet.getReleaseymd()));
                        }else{
                            mImageDivisionBar.setVisibility(View.GONE);
                            mTextAlbumRelease.setText("");
                        }
                    }else{
                        mLinearAlbumType.setVisibility(View.GONE);
                    }

                    // The whole album row opens the album detail screen for this album id.
                    mLayoutAlbum.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            NavigationUtils.goto_DetailAlbumActivity(mContext, musicAlbumDataSet.getAlbumid());
                        }
                    });

                    // Only the album flagged last shows the bottom line.
                    if (musicAlbumDataSet.isLast())
                    {
                        mLastLine.setVisibility(View.VISIBLE);
                    } else
                    {
                        mLastLine.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Formats a compact date by length: 8 characters become year.month.day, 6 become
         * year.month and 4 become the year alone. Any other length leaves the year at "0000" and
         * returns "". A part equal to zeros cuts the output short: "12345678" gives "1234.56.78",
         * "12340078" gives "1234" and "123456" gives "1234.56". The input must be non-null.
         */
        public String getDataParser(String srcDate)
        {
            if (srcDate.equals(""))
                return "";

            // These values act as "absent" markers: a parsed part equal to one of them ends the
            // output at that point.
            String nullDate = "0000";
            String nullData = "00";

            String year = nullDate;         // yyyy
            String month = nullData;        // MM
            String day = nullData;          // dd

            if (srcDate.length() == 8)
            {
                year = srcDate.substring(0, 4);
                month = srcDate.substring(4, 6);
                day = srcDate.substring(6, 8);
            } else if (srcDate.length() == 6)
            {
                year = srcDate.substring(0, 4);
                month = srcDate.substring(4, 6);
            } else if (srcDate.length() == 4)
            {
                year = srcDate.substring(0, 4);
            }

            StringBuilder sb = new StringBuilder();

            if (!year.equals(nullDate))
            {
                sb.append(year);

                if (!month.equals(nullData))
                {
                    sb.append(".");
                    sb.append(month);

                    if (!day.equals(nullData))
                    {
                        sb.append(".");
                        sb.append(day);
                    }
                }
            }
            return sb.toString();
        }
    }

    /**
     * Artist row with a circular photo, name and details. Tapping the row opens the artist page,
     * and the radio icon starts an artist radio built from the artist's delegate songs.
     */
    public static class ArtistTypeViewHolder extends BasicViewHolder<MSBaseDataSet>
    {
        public static int ARTIST_LAYOUT = R.layout.search_artist_list_item;
        RelativeLayout mLayoutArtist = null;
        DownloadImageView mArtistImage = null;
        TextView mArtistName = null;
        TextView mArtistPeriod = null;
        TextView mArtistCountry = null;
        TextView mArtistType = null;
        ImageView mArtistRadio = null;

        public ArtistTypeViewHolder(View itemView)
        {
            super(itemView);
            mLayoutArtist = (RelativeLayout) itemView.findViewById(R.id.layout_artist);
            mArtistImage = (DownloadImageView) itemView.findViewById(R.id.image_search_artist);
            mArtistName = (TextView) itemView.findViewById(R.id.text_search_artist_name);
            mArtistPeriod = (TextView) itemView.findViewById(R.id.text_search_artist_period);
            mArtistCountry = (TextView) itemView.findViewById(R.id.text_search_artist_country);
            mArtistType = (TextView) itemView.findViewById(R.id.text_search_artist_type);
            mArtistRadio = (ImageView) itemView.findViewById(R.id.iv_search_artist_radio);
        }

        @Override
        public void onBind(MSBaseDataSet item, int position, List<Object> payloads)
        {
            if (item instanceof ArtistItem)
            {
                final ArtistItem artistItem = (ArtistItem) item;
                mArtistName.setText(artistItem.getArtistNm());
                mArtistPeriod.setText(artistItem.getCountry());
                mArtistCountry.setText(artistItem.getGender());
                mArtistType.setText(artistItem.getArtisttype());
                // The circular photo URL is built from the artist id, size "130" and the image
                // date.
                mArtistImage.downloadImageCircle(MSMnetImageUrlGen.getArtistImageUrl(artistItem.getArtistId(), "130", artistItem.getIMG_DT()));

                mLayoutArtist.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Artist id "2407" shows the no-artist-info dialog instead of opening a
                        // detail page; every other id opens the page. The id must be non-null
                        // here.
                        if(artistItem.getArtistId().equals("2407"))
                        {
                            CommonMessageDialog.show(mContext, mContext.getResources().getString(R.string.search_result_no_artist_info), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                        }else{
                            NavigationUtils.goto_DetailArtistActivity(mContext, artistItem.getArtistId());
                        }
                    }
                });

                mArtistRadio.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The radio starts at index 0 of the filtered play list that
                        // playForPlaylist builds.
                        playForPlaylist(artistItem.getArtistId(), artistItem.getArtistNm(), 0);
                    }
                });
            }
        }

        /**
         * Fetches the artist detail by GET, parses it, keeps the delegate songs that
         * isStreamEnable allows, and passes them to the audio play-list manager under the radio
         * subject string. A null or rejected response, a null parse result or a refused play all
         * end in the same no-songs dialog; success shows a toast naming the artist. The callback
         * runs later and reads the static context as it stands at that time.
         */
        private void playForPlaylist(String id, final String name, final int startPosition)
        {
            String url = MnetApiSetEx.getInstance().getDetailArtistUrl(id);
            new MnetSimpleRequestor(Request.Method.GET, null, url).request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback()
            {
                public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet)
                {
                    // Null is tested first so that checkData is never handed a null data set.
                    if (mnetJsonDataSet == null || !ResponseDataCheck.checkData(mContext, mnetJsonDataSet, true))
                    {
                        CommonMessageDialog.show(mContext, mContext.getResources().getString(R.string.radio_artist_song_none), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                        return;
                    }

                    DetailArtistInfoDataSet temp = new DetailArtistInfoDataSet();
                    temp = (DetailArtistInfoDataSet) new DetailArtistInfoDataParser().parseData(mnetJsonDataSet);

                    if (temp != null)
                    {
                        ArrayList<MusicPlayItem> playlist = new ArrayList<MusicPlayItem>();

                        // i is the position in the delegate list, not in the filtered list, so
                        // skipped songs leave gaps in the item ids: if only songs 0 and 2 are
                        // playable, the ids are 0 and 2.
                        for (int i = 0; i < temp.getArtistDelegateSong().size(); i++)
                        {
                            MusicSongDataSet data = temp.getArtistDelegateSong().get(i);

                            if (data != null)
                            {
                                if (isStreamEnable(data) == true)
                                {
                                    // Multi-artist strings are cut to their first token before the
                                    // play item is built. This changes the parsed song data set
                                    // itself.
                                    data.setARTIST_IDS(getFirstTokenString(data.getARTIST_IDS()));
                                    data.setARTIST_NMS(getFirstTokenString(data.getARTIST_NMS()));

                                    MusicPlayItem playlistItem = AudioPlayerUtil.makeMusicPlayItemArtist(data);
                                    playlistItem.setID(i);
                                    playlist.add(playlistItem);
                                }
                            }
                        }

                        PlaylistDataSet pl = new PlaylistDataSet();
                        pl.setPLAY_NO(String.valueOf(-30));

                        String mSubject = mContext.getResources().getString(R.string.detail_content_function_radio_artist);
                        // The name goes through getTextToken, so a separator-delimited name string
                        // reads as a comma list in the toast.
                        String mMessage = mContext.getResources().getString(R.string.playlist_listen_favorite_artist, getTextToken(name));

                        pl.setLIST_CNT(String.valueOf(playlist.size()));

                        // The manager's boolean result decides between the success toast and the
                        // no-songs dialog.
                        if (AudioPlayListManager.getInstance(mContext).playIndivisualPlayList(4, -30, mSubject, playlist, startPosition) == true)
                        {
                            CommonToast.showToastMessage(mContext, mMessage);
                        } else
                        {
                            CommonMessageDialog.show(mContext, mContext.getResources().getString(R.string.radio_artist_song_none), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                        }
                    } else
                    {
                        CommonMessageDialog.show(mContext, mContext.getResources().getString(R.string.radio_artist_song_none), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                    }
                }
            });
        }

        String getFirstTokenString(String str)
        {
            String result = "";
            try
            {
                if (str == null)
                    return result;

                String arr[] = str.split("\u2669");

                if (arr == null)
                    return result;

                result = arr[0];
            } catch (Exception e)
            {
                MSMetisLog.e(getClass().getName(), e);
            }
            return result;
        }

        /**
         * andstgb "0" refuses the song. Songs flagged adult with "Y" need adult authentication for
         * the current user, and everything else passes. andstgb must be non-null.
         */
        boolean isStreamEnable(MusicSongDataSet data)
        {
            if (data.getAndstgb().equals("0"))
                return false;

            if ("Y".equals(data.getAdultflg()))
            {
                if (CNAuthUserUtil.isAdultAuth(mContext) == true)
                    return true;
                else
                    return false;
            }
            return true;
        }

        String getTextToken(String msg)
        {
            if (msg == null)
                return "";

            String token[] = msg.split("\u2669");

            if (token == null)
                return "";

            String msg2 = "";
            for (int i1 = 0; i1 < token.length; ++i1)
            {
                if (i1 == 0)
                    msg2 += token[i1];
                else
                    msg2 += (", " + token[i1]);
            }
            return msg2;
        }
    }

    /**
     * Lyrics row showing the song name, the artists and the lyric text with every match of the
     * search keyword coloured. Tapping the row opens the song detail screen.
     */
    public static class LyricsTypeViewHolder extends BasicViewHolder<MSBaseDataSet>
    {
        public static int LYRICS_LAYOUT = R.layout.search_lyrics_list_item;
        RelativeLayout mLayoutLyrics = null;
        TextView mLyricsSongName = null;
        TextView mLyricsArtistName = null;
        TextView mLyrics = null;
        private String keyword = null;

        public LyricsTypeViewHolder(View itemView, String keyword)
        {
            super(itemView);
            // lowercased once, as the lyrics are lowercased for matching
            this.keyword = keyword.toLowerCase();
            mLayoutLyrics = (RelativeLayout) itemView.findViewById(R.id.layout_lyrics);
            mLyricsSongName = (TextView) itemView.findViewById(R.id.text_lyrics_song_name);
            mLyricsArtistName = (TextView) itemView.findViewById(R.id.text_lyrics_artist);
            mLyrics = (TextView) itemView.findViewById(R.id.text_lyrics);
        }

        @Override
        public void onBind(MSBaseDataSet item, int position, List<Object> payloads)
        {
            final MusicLyricsDataSet data = (MusicLyricsDataSet) item;

            mLyricsSongName.setText(data.getSongnm());

            if (data.getARTIST_NMS() != null && data.getARTIST_NMS().length() > 0)
            {
                mLyricsArtistName.setText(data.getARTIST_NMS().replace("\u2669", ", "));
            } else
            {
                mLyricsArtistName.setText("");
            }

            // The lyrics are converted from HTML to plain text. Any exception is logged and the
            // unconverted string is used instead.
            String substanceStr = data.getLyrics();
            try
            {
                substanceStr = Html.fromHtml(substanceStr.replaceAll("s/<(.*?)>//g", "")).toString();
            } catch (Exception e)
            {
                MSMetisLog.e(getClass().getName(), e);
            }

            // Offsets are found in a lowercase copy and applied to the original text. Both the
            // lyrics and the keyword are lowercased before matching.
            SpannableStringBuilder sp = new SpannableStringBuilder(substanceStr);

            String temp = substanceStr.toLowerCase();
            // len is the width of each coloured range: every match is coloured from its start to
            // start + len.
            int len = keyword.length();
            int position1 = temp.indexOf(keyword);

            if (position1 > -1)
            {
                // Walks the matches left to right and stops when indexOf returns -1 or the
                // position passes the last occurrence. Each search restarts after the current
                // match, so matches never overlap: "la" in "la la la" is coloured at 0, 3 and 6,
                // while "aa" in "aaa" is coloured only from 0 to 2.
                while (position1 < temp.lastIndexOf(keyword) + 1 && position1 > -1)
                {
                    // A new span object is made for each match, because setting the same span
                    // object again would move it rather than add a second range.
                    ForegroundColorSpan mBG = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color10));
                    sp.setSpan(mBG, position1, position1 + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    position1 = temp.indexOf(keyword, position1 + len);
                }
            }

            mLyrics.setText(sp);

            // The whole row opens the song detail screen for this lyric's song id.
            mLayoutLyrics.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    NavigationUtils.goto_DetailSongActivity(mContext, data.getSongid());
                }
            });

        }
    }

    /**
     * Playlist row that shows either an album-cover mosaic or a video thumbnail, along with the
     * title, owner nickname, item count, favourite and lock icons, and hashtag lines for theme and
     * tags.
     */
    public static class PlaylistTypeViewHolder extends BasicViewHolder<MSBaseDataSet>
    {
        public static int PLAYLIST_LAYOUT = R.layout.search_playlist_list_item;
        private LinearLayout mLayoutPlaylist = null;
        private ImageView mImageDefault = null;
        private AlbumImageView mAlbumImagePlaylist = null;
        private DownloadImageView mVideoImagePlaylist = null;
        private TextView mTextPlaylistTitle = null;
        private TextView mTextPlaylistSubTitle = null;
        private TextView mTextPlaylistTheme = null;
        private TextView mTextPlaylistTag = null;
        private TextView mTextSongCnt = null;
        private ImageView mImageFavorite = null;
        private ImageView mImageLock = null;
        private ImageView mImageVideo = null;
        private ImageView mLastLine = null;

        public PlaylistTypeViewHolder(View itemView)
        {
            super(itemView);
            mLayoutPlaylist = (LinearLayout) itemView.findViewById(R.id.layout_playlist);
            mImageDefault = (ImageView) itemView.findViewById(R.id.image_playlist_default);
            mAlbumImagePlaylist = (AlbumImageView) itemView.findViewById(R.id.image_playlist_album);
            mVideoImagePlaylist = (DownloadImageView) itemView.findViewById(R.id.image_playlist_video);
            mTextPlaylistTitle = (TextView) itemView.findViewById(R.id.text_playlist_title);
            mTextSongCnt = (TextView) itemView.findViewById(R.id.text_playlist_items);
            mImageFavorite = (ImageView) itemView.findViewById(R.id.image_playlist_favorite);
            mImageLock = (ImageView) itemView.findViewById(R.id.image_playlist_lock);
            mImageVideo = (ImageView) itemView.findViewById(R.id.image_playlist_video_icon);
            mLastLine = (ImageView) itemView.findViewById(R.id.list_line_last);
            mTextPlaylistSubTitle = (TextView) itemView.findViewById(R.id.text_playlist_sub_title);
            mTextPlaylistTheme = (TextView) itemView.findViewById(R.id.text_playlist_theme);
            mTextPlaylistTag = (TextView) itemView.findViewById(R.id.text_playlist_tag);
            // Every optional view starts hidden with a count of "0", and onBind switches on only
            // the views a given row needs.
            mImageDefault.setVisibility(View.GONE);
            mAlbumImagePlaylist.setVisibility(View.GONE);
            mAlbumImagePlaylist.setIsPlaying(false);
            mVideoImagePlaylist.setVisibility(View.GONE);
            mImageFavorite.setVisibility(View.GONE);
            mImageLock.setVisibility(View.GONE);
            mImageVideo.setVisibility(View.GONE);
            mTextPlaylistTitle.setText("");
            mTextSongCnt.setText("0");
        }

        @Override
        public void onBind(MSBaseDataSet item, int position, List<Object> payloads)
        {
            final PlaylistDataSet dataSet = (PlaylistDataSet) item;

            // Four "0" entries are the defaults used when ids or image dates are missing, which
            // gives a four-tile mosaic built from placeholder ids.
            String album_ids[] = {"0", "0", "0", "0"};
            String albumImgDates[] = {"0", "0", "0", "0"};
            String albumImgSizes[] = null;

            if (dataSet.getALBUM_IDS() != null && dataSet.getALBUM_IDS().length() > 0)
            {
                album_ids = dataSet.getALBUM_IDS().split("\u2669");
            }


            if (dataSet.getIMG_DT() != null && dataSet.getIMG_DT().length() > 0)
            {
                albumImgDates = dataSet.getIMG_DT().split("\u2669");
            }

            // Tile size depends on the number of ids: 1 or 2 ids all get "240"; with 3 ids the
            // first gets "240" and the rest "95"; 4 ids all get "95". With 5 or more ids the sizes
            // stay null.
            albumImgSizes = new String[album_ids.length];

            for (int i1 = 0; i1 < album_ids.length; i1++)
            {
                if (album_ids.length == 1 || album_ids.length == 2)
                {
                    albumImgSizes[i1] = "240";
                } else if (album_ids.length == 3)
                {
                    if (i1 == 0)
                    {
                        albumImgSizes[i1] = "240";
                    } else
                    {
                        albumImgSizes[i1] = "95";
                    }
                } else if (album_ids.length == 4)
                {
                    albumImgSizes[i1] = "95";
                }
            }

            // PLAY_GB "01" builds an album mosaic with one URL per id, which needs at least as
            // many image dates as ids. Any other value shows the first id's video thumbnail at
            // "327_184" over a color2 background, with the video icon.
            if (dataSet.getPLAY_GB().equals("01"))
            {
                mVideoImagePlaylist.setVisibility(View.GONE);
                mImageVideo.setVisibility(View.GONE);
                mAlbumImagePlaylist.setVisibility(View.VISIBLE);

                String[] arrImgUrl = new String[album_ids.length];

                for (int i1 = 0; i1 < album_ids.length; i1++)
                {
                    arrImgUrl[i1] = MSMnetImageUrlGen.getAlbumImageUrl(album_ids[i1], albumImgSizes[i1], albumImgDates[i1]);
                }

                mAlbumImagePlaylist.setImage(arrImgUrl);
            } else
            {
                mAlbumImagePlaylist.setVisibility(View.GONE);
                mImageDefault.setVisibility(View.VISIBLE);
                mImageDefault.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
                mVideoImagePlaylist.setVisibility(View.VISIBLE);
                mImageVideo.setVisibility(View.VISIBLE);

                String strThumbnailSize = "327_184";

                mVideoImagePlaylist.downloadImage(MSMnetImageUrlGen.getVodImageUrl(album_ids[0], strThumbnailSize));
            }


            mTextSongCnt.setVisibility(View.VISIBLE);

            // The count is shown exactly as LIST_CNT gives it.
            mTextSongCnt.setText(dataSet.getLIST_CNT());

            // The favourite icon shows for "Y" in either case and hides for null or any other
            // value.
            if (dataSet.getFAVORITE_FLG() != null && dataSet.getFAVORITE_FLG().equalsIgnoreCase("Y"))
                mImageFavorite.setVisibility(View.VISIBLE);
            else
                mImageFavorite.setVisibility(View.GONE);

            // The lock icon is hidden only when PLAY_CD from index 2 onward equals "01": "0101"
            // hides it and "0102" shows it. PLAY_CD needs at least two characters.
            if (dataSet.getPLAY_CD().substring(2, dataSet.getPLAY_CD().length()).equals("01"))
                mImageLock.setVisibility(View.GONE);
            else
                mImageLock.setVisibility(View.VISIBLE);

            // The title may contain HTML markup, so it is rendered through Html.fromHtml.
            mTextPlaylistTitle.setText(Html.fromHtml(dataSet.getTITLE()));

            // Opens the playlist detail screen with the playlist number and PLAY_GB, passing true
            // for both flags.
            mLayoutPlaylist.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    NavigationUtils.goto_PlaylistDetailListActivity(mContext, dataSet.getPLAY_NO(), dataSet.getPLAY_GB(), true, true);
                }
            });

            mTextPlaylistSubTitle.setText(dataSet.getNICKNAME());

            // Comma lists become hashtags separated by spaces in two separate views. THEME
            // "pop,rock" shows "#pop #rock", and TAG "live" then shows " #live", because tag text
            // gets a leading space whenever theme text exists.
            String themeText = "";
            String tagText = "";

            if (dataSet.getTHEME() != null && !dataSet.getTHEME().equals(""))
            {
                String theme[] = dataSet.getTHEME().split(",");

                for (int i = 0; i < theme.length; i++)
                {
                    if (i > 0)
                        themeText += " ";

                    themeText += ("#" + theme[i]);
                }
                mTextPlaylistTheme.setText(themeText);
            } else
            {
                mTextPlaylistTheme.setText("");
            }

            if (dataSet.getTAG() != null && !dataSet.getTAG().equals(""))
            {
                if (themeText.length() > 0)
                {
                    tagText += " ";
                }

                String tag[] = dataSet.getTAG().split(",");

                for (int i = 0; i < tag.length; i++)
                {
                    if (i > 0)
                        tagText += " ";

                    tagText += ("#" + tag[i]);
                }
                mTextPlaylistTag.setText(tagText);
            } else
            {
                mTextPlaylistTag.setText("");
            }

        }
    }

    /**
     * Row shared by music videos and clips. The holder is its own click listener and tells taps
     * apart by view id and by the class of the data set stored as the view's tag.
     */
    public static class VideoTypeViewHolder extends BasicViewHolder<MSBaseDataSet> implements View.OnClickListener
    {
        public static int VIDEO_LAYOUT = R.layout.video_list_item;
        private LinearLayout mLayoutMain = null;
        private RelativeLayout mLayoutItemInfoMain = null;
        private DownloadImageView mImageRightThumb = null;
        private DownloadImageView mImageThumb = null;
        private TextView mTextRunningTime = null;
        private LinearLayout mLayoutPlayBtn = null;
        private ImageView mImageAdult = null;
        private ImageView mImageVR = null;
        private TextView mTextTitle = null;
        private TextView mTextSubTitle = null;
        private TextView mTextSubTitle2 = null;
        private ImageView mImageInfo = null;
        private ImageView mImageBackLine = null;
        private LinearLayout mImageLine = null;
        private LinearLayout mImageFirstLine = null;
        private LinearLayout mImageLastLine = null;
        private LinearLayout mLayoutItemContent = null;
        private ImageView mImageMask = null;
        private LinearLayout mLayoutInfoSong = null;
        private LinearLayout mLayoutInfoAlbum = null;
        private LinearLayout mLayoutInfoArtist = null;
        private LinearLayout mLayoutInfoVideo = null;
        private TextView mTextBadge = null;

        public VideoTypeViewHolder(View itemView)
        {
            super(itemView);
            mLayoutMain = (LinearLayout) itemView.findViewById(R.id.layout_video_main);
            mLayoutItemContent = (LinearLayout) itemView.findViewById(R.id.layout_item_contents);
            mLayoutItemInfoMain = (RelativeLayout) itemView.findViewById(R.id.list_item_info_main);
            mImageRightThumb = (DownloadImageView) itemView.findViewById(R.id.image_info_right_thumb);
            mImageThumb = (DownloadImageView) itemView.findViewById(R.id.image_video_thumb);
            mTextRunningTime = (TextView) itemView.findViewById(R.id.text_video_running_time);
            mLayoutPlayBtn = (LinearLayout) itemView.findViewById(R.id.ll_video_running_time);
            mImageAdult = (ImageView) itemView.findViewById(R.id.image_adult_icon);
            mImageAdult.setVisibility(View.GONE);
            mImageVR = (ImageView) itemView.findViewById(R.id.image_vr_icon);
            mImageVR.setVisibility(View.GONE);
            mTextTitle = (TextView) itemView.findViewById(R.id.text_item_title);
            mTextSubTitle = (TextView) itemView.findViewById(R.id.text_item_sub_title);
            mTextSubTitle2 = (TextView) itemView.findViewById(R.id.text_item_sub_title2);
            mImageInfo = (ImageView) itemView.findViewById(R.id.image_item_info);
            mImageMask = (ImageView) itemView.findViewById(R.id.image_mask);
            mImageBackLine = (ImageView) itemView.findViewById(R.id.image_back_line);
            mImageLine = (LinearLayout) itemView.findViewById(R.id.image_line);
            mImageFirstLine = (LinearLayout) itemView.findViewById(R.id.image_first_line);
            mImageLastLine = (LinearLayout) itemView.findViewById(R.id.image_last_line);
            mTextBadge = (TextView) itemView.findViewById(R.id.content_badge);
        }

        @Override
        public void onBind(MSBaseDataSet item, int position, List<Object> payloads)
        {
            if (item instanceof MusicVideoDataSet)
            {
                final MusicVideoDataSet data = (MusicVideoDataSet) item;

                // The content area, thumbnail and info icon each carry the data set as their tag
                // so that onClick can branch on its class.
                mLayoutItemContent.setTag(data);

                // The image URL is written back into data.imgurl, preferring imgid over IMG_ID. If
                // both are empty, whatever imgurl already holds is downloaded.
                if (data.getImgid() != null && !data.getImgid().equals(""))
                {
                    data.imgurl = MSMnetImageUrlGen.getVodImageUrl(data.getImgid(), "327_184", data.getIMG_DT());
                } else if (data.getIMG_ID() != null && !data.getIMG_ID().equals(""))
                {
                    data.imgurl = MSMnetImageUrlGen.getVodImageUrl(data.getIMG_ID(), "327_184", data.getIMG_DT());
                }

                mImageThumb.downloadImage(data.imgurl);
                mImageThumb.setTag(data);
                mImageThumb.setOnClickListener(this);

                mTextTitle.setText(data.getMvtitle());
                // The raw running time is shortened by getRunningTimeType, for example "00:03:45"
                // becomes "03:45".
                mTextRunningTime.setText(getRunningTimeType(data.runningtime));

                // A non-empty artist list supplies the sub-title; otherwise mvsubtitle is used as
                // it is.
                if (data.artistItemList != null && data.artistItemList.size() > 0)
                {
                    mTextSubTitle.setText(MusicUtils.getArtistName(data.artistItemList));
                } else
                {
                    mTextSubTitle.setText(data.mvsubtitle);
                }

                String date = data.releaseymd;
                // The date line is hidden for null, empty or the literal string "null"; otherwise
                // getDataType adds the dots.
                if (date != null && !date.equals("") && !date.equals("null"))
                {
                    mTextSubTitle2.setVisibility(View.VISIBLE);
                    mTextSubTitle2.setText(getDataType(date));
                } else
                {
                    mTextSubTitle2.setVisibility(View.GONE);
                }

                if ((data.getAndstgb() != null && data.getAndstgb().equals("0")) || !MusicUtils.isAdultSongUseEnable(mContext, data.getAdultflg(), false, false, true))
                {
                    mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
                } else
                {
                    mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
                }

                if ("Y".equals(data.getAdultflg()))
                {
                    mImageAdult.setVisibility(View.VISIBLE);
                } else
                {
                    mImageAdult.setVisibility(View.GONE);
                }

                if ("Y".equals(data.getVrFlag()))
                {
                    mImageVR.setVisibility(View.VISIBLE);
                } else
                {
                    mImageVR.setVisibility(View.GONE);
                }

                // Music-video rows always show this fixed badge text, while clip rows show their
                // cliptype.
                mTextBadge.setVisibility(View.VISIBLE);
                mTextBadge.setText("\ubba4\uc9c1\ube44\ub514\uc624");

                // Only the item flagged last shows the bottom line.
                if (data.isLast())
                {
                    mImageLastLine.setVisibility(View.VISIBLE);
                } else
                {
                    mImageLastLine.setVisibility(View.GONE);
                }

                mImageInfo.setTag(data);
                mImageInfo.setOnClickListener(this);

            } else if (item instanceof HDLiveDataSet)
            {
                final HDLiveDataSet data = (HDLiveDataSet) item;

                mLayoutItemContent.setTag(data);

                // Integer.toString never returns null, so this test comes down to imgid != 0. The
                // IMG_ID string is the fallback.
                if (Integer.toString(data.imgid) != null && !Integer.toString(data.imgid).equals("0"))
                {
                    data.imgurl = MSMnetImageUrlGen.getVodImageUrl(Integer.toString(data.imgid), "327_184", data.IMG_DT);
                } else if (data.IMG_ID != null && !data.IMG_ID.equals(""))
                {
                    data.imgurl = MSMnetImageUrlGen.getVodImageUrl(data.IMG_ID, "327_184", data.IMG_DT);
                }

                mImageThumb.downloadImage(data.imgurl);
                mImageThumb.setTag(data);
                mImageThumb.setOnClickListener(this);

                // Clips fall back from brorun to runningtime when brorun is null or empty.
                String time = data.brorun;

                if (time == null || time.equals(""))
                {
                    time = data.runningtime;
                }

                mTextRunningTime.setText(getRunningTimeType(time));

                // The date is taken from the first non-empty of broymd, boardymd and releaseymd;
                // the literal "null" still hides the line below.
                String date = data.broymd;

                if (date == null || date.equals(""))
                {
                    date = data.boardymd;
                }

                if (date == null || date.equals(""))
                {
                    date = data.releaseymd;
                }

                if (date != null && !date.equals("") && !date.equals("null"))
                {
                    mTextSubTitle2.setVisibility(View.VISIBLE);
                    mTextSubTitle2.setText(getDataType(date));
                } else
                {
                    mTextSubTitle2.setVisibility(View.GONE);
                }

                mTextTitle.setText(data.cliptitle);

                mTextSubTitle.setText(data.programtitle);

                // For clips andstgb is an int, and 0 dims the title just as "0" does for music
                // videos.
                if ((data.andstgb == 0) || !MusicUtils.isAdultSongUseEnable(mContext, data.adultflg, false, false, true))
                {
                    mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
                } else
                {
                    mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
                }

                if ("Y".equals(data.adultflg))
                {
                    mImageAdult.setVisibility(View.VISIBLE);
                } else
                {
                    mImageAdult.setVisibility(View.GONE);
                }

                if ("Y".equals(data.vrFlag))
                {
                    mImageVR.setVisibility(View.VISIBLE);
                } else
                {
                    mImageVR.setVisibility(View.GONE);
                }

                mImageInfo.setTag(data);
                mImageInfo.setOnClickListener(this);

                mTextBadge.setVisibility(View.VISIBLE);
                mTextBadge.setText(data.cliptype);

                if (data.isLast())
                {
                    mImageLastLine.setVisibility(View.VISIBLE);
                } else
                {
                    mImageLastLine.setVisibility(View.GONE);
                }
            }

            // This is attached after either branch, so the content-area tap is wired for every
            // bound item.
            mLayoutItemContent.setOnClickListener(this);
        }

        /**
         * Thumbnail taps start playback when isCheckAllow passes. Taps on the content area or the
         * info icon open the detail screen, keyed "mv_id" with the music-video id or "clip_id"
         * with the clip id. Other view ids are ignored.
         */
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            if (id == R.id.image_video_thumb)
            {
                if (v.getTag() instanceof MusicVideoDataSet)
                {
                    if (isCheckAllow(((MusicVideoDataSet) v.getTag())) == true)
                    {
                        ArrayList<Object> contents = new ArrayList<>(1);
                        contents.add(v.getTag());
                        // The tagged data set is wrapped in a one-item list for conversion, and
                        // only the first converted entry's video id and type are passed to
                        // getVideoDataList.
                        ArrayList<VideoDataSet> contentArrayList = VideoPlayListManager.getInstance().makeVideoDataSet(contents);

                        if (contentArrayList != null)
                        {
                            VideoPlayerListManager.getInstance().getVideoDataList(mContext, contentArrayList.get(0).getVideoID(), contentArrayList.get(0).getVideoGB(), true);
                        }
                    }
                } else if (v.getTag() instanceof HDLiveDataSet)
                {
                    if (isCheckAllow(((HDLiveDataSet) v.getTag())) == true)
                    {
                        ArrayList<Object> contents = new ArrayList<>(1);
                        contents.add(v.getTag());
                        ArrayList<VideoDataSet> contentArrayList = VideoPlayListManager.getInstance().makeVideoDataSet(contents);

                        if (contentArrayList != null)
                        {
                            VideoPlayerListManager.getInstance().getVideoDataList(mContext, contentArrayList.get(0).getVideoID(), contentArrayList.get(0).getVideoGB(), true);
                        }
                    }
                }
            } else if (id == R.id.layout_item_contents || id == R.id.image_item_info)
            {
                if (v.getTag() instanceof MusicVideoDataSet)
                {
                    NavigationUtils.goto_DetailVideoActivity(mContext, "mv_id", ((MusicVideoDataSet) v.getTag()).getMvid(), "");
                } else if (v.getTag() instanceof HDLiveDataSet)
                {
                    NavigationUtils.goto_DetailVideoActivity(mContext, "clip_id", String.valueOf(((HDLiveDataSet) v.getTag()).clipid), "");
                }
            }

        }

        /**
         * Drops a zero hour: "00:03:45" becomes "03:45", while "01:03:45" and "03:45" are
         * unchanged. null, empty or "null" in any case gives "--:--". With three parts, the hour
         * must parse as an integer.
         */
        public String getRunningTimeType(String RunningTime)
        {
            String result = "--:--";
            if (RunningTime != null && !RunningTime.equals("") && !RunningTime.equalsIgnoreCase("null"))
            {
                result = RunningTime;

                String t_start[] = result.split(":");

                if (t_start.length == 3)
                {
                    int h_start = Integer.valueOf(t_start[0]);

                    if (h_start == 0)
                    {
                        result = t_start[1] + ":" + t_start[2];
                    }
                }
            }

            return result;
        }

        /**
         * Inserts dots after the fourth and sixth characters when the string has 8 or more:
         * "12345678" gives "1234.56.78". Everything past position 6 stays in the last part, so
         * "1234567890" gives "1234.56.7890". Shorter strings come back unchanged, and null or
         * blank gives "".
         */
        public String getDataType(String Date)
        {
            String result = "";
            if (Date == null || Date.trim().equals(""))
            {
                return result;
            }

            result = Date;
            int len = Date.length();

            if (len < 8)
                return result;

            String year = Date.substring(0, 4);
            String month = Date.substring(4, 6);
            String day = Date.substring(6);

            result = year + "." + month + "." + day;

            return result;
        }

        /**
         * andstgb "0" blocks playback; otherwise the adult check decides. andstgb and adultflg
         * must be non-null.
         */
        public boolean isCheckAllow(MusicVideoDataSet mItem)
        {
            if (mItem.getAndstgb().equals("0"))
                return false;

            return checkAdult(mItem);
        }

        /**
         * Non-"Y" items pass. "Y" items are checked with the same flags used to dim the title, so
         * a dimmed adult title and a refused play go together.
         */
        public boolean checkAdult(MusicVideoDataSet mItem)
        {
            return (mItem.getAdultflg().equals("Y")) ? MusicUtils.isAdultSongUseEnable(mContext, mItem.getAdultflg(), false, false, true) : true;
        }

        /**
         * The clip version uses the int andstgb, where 0 blocks playback.
         */
        public boolean isCheckAllow(HDLiveDataSet mItem)
        {
            if (mItem.andstgb == 0)
                return false;

            return checkAdult(mItem);
        }

        public boolean checkAdult(HDLiveDataSet mItem)
        {
            return (mItem.adultflg.equals("Y")) ? MusicUtils.isAdultSongUseEnable(mContext, mItem.adultflg, false, false, true) : true;
        }
    }

    /**
     * Row that holds a grid of magazine results.
     */
    public static class MagazineTypeViewHolder extends BasicViewHolder<MSBaseDataSet>
    {
        public static int MAGAZINE_LAYOUT = R.layout.search_magazine_grid_layout;
        GridView mGridView;

        public MagazineTypeViewHolder(View itemView)
        {
            super(itemView);
            mGridView = (GridView) itemView.findViewById(R.id.grid_list);
        }

        @Override
        public void onBind(MSBaseDataSet item, int position, List<Object> payloads)
        {
            // A new grid adapter is made on every bind, so the grid always shows this item's list,
            // with the columns fixed at 2.
            MagazineArrayDataSet data = (MagazineArrayDataSet) item;
            ArrayList<MagazineSearchResultItem> mList = data.getArraylist();
            MagazineGridAdapter mAdapter = new MagazineGridAdapter(mContext, mList);
            mGridView.setAdapter(mAdapter);
            mGridView.setNumColumns(2);
        }
    }

    /**
     * Issue row showing the first album of an issue. Its cover and title open the album, and its
     * play button fetches and plays the album's songs.
     */
    public static class IssueTypeViewHolder extends BasicViewHolder<MSBaseDataSet>
    {
        public static int ISSUE_LAYOUT = R.layout.common_issue_item;

        DownloadImageView mIssueThumb;
        TextView mTitle;
        TextView mSubTitle;
        TextView mPlayButton;

        public IssueTypeViewHolder(View itemView)
        {
            super(itemView);
            mIssueThumb = (DownloadImageView) itemView.findViewById(R.id.di_issue_thumb);
            mTitle = (TextView) itemView.findViewById(R.id.tv_issue_title);
            mSubTitle = (TextView) itemView.findViewById(R.id.tv_issue_sub_title);
            mPlayButton = (TextView) itemView.findViewById(R.id.tv_issue_play);
        }

        @Override
        public void onBind(MSBaseDataSet item, int position, List<Object> payloads)
        {

            if (item instanceof IssueDataSet)
            {
                IssueDataSet data = (IssueDataSet) item;
                // Only the first album is used; an empty list binds nothing.
                if (data.getAlbumlist().size() > 0)
                {
                    final MusicAlbumDataSet musicAlbumDataSet = data.getAlbumlist().get(0);
                    mIssueThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(musicAlbumDataSet.getAlbumid(), "160", musicAlbumDataSet.getImg_dt()));
                    mIssueThumb.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            NavigationUtils.goto_DetailAlbumActivity(mContext, musicAlbumDataSet.getAlbumid());
                        }
                    });
                    mTitle.setText(musicAlbumDataSet.getAlbumnm());
                    mTitle.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            NavigationUtils.goto_DetailAlbumActivity(mContext, musicAlbumDataSet.getAlbumid());
                        }
                    });
                    mSubTitle.setText(MusicUtils.getArtistName(musicAlbumDataSet.getArtinfo()));
                    mPlayButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            String reqParam = musicAlbumDataSet.getSongid().replaceAll("\u2669", ",");
                            playAod(reqParam);
                        }
                    });
                }
            }
        }

        /**
         * Requests song data for the given ids and plays every returned song as the new play list.
         * The callback reads the static context when the response arrives.
         */
        public void playAod(String param)
        {
            String url = MnetApiSetEx.getInstance().getMusicUrl();
            HashMap<String, String> requestParams = new HashMap<>();
            try
            {
                // The id list is URL-decoded before it goes into song_ids. A decoding failure is
                // logged and the request is sent without song_ids.
                requestParams.put("song_ids", URLDecoder.decode(param, "UTF-8"));
            } catch (Exception e)
            {
                MSMetisLog.e(getClass().getName(), e);
            }
            new MnetSimpleRequestor(Request.Method.GET, requestParams, url).request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback()
            {
                public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet)
                {
                    try
                    {
                        // A failed check shows a short server-error toast and nothing is played.
                        if (!ResponseDataCheck.checkData(mContext, mnetJsonDataSet, true))
                        {
                            CommonToast.showToastMessage(mContext, mContext.getString(R.string.alert_server_error), Toast.LENGTH_SHORT);
                            return;
                        }

                        // Every parsed entry is cast to MusicSongDataSet and turned into a play
                        // item in server order. Any exception in parsing or playback is logged and
                        // swallowed.
                        ArrayList<MSBaseDataSet> arrayList = new MusicSongDataParser().parseArrayData(mnetJsonDataSet);
                        ArrayList<MusicPlayItem> playlist = new ArrayList<MusicPlayItem>();

                        for (int i = 0; i < arrayList.size(); i++)
                        {
                            MusicSongDataSet data = (MusicSongDataSet) arrayList.get(i);
                            playlist.add(AudioPlayerUtil.makeMusicPlayItem(data));
                        }

                        AudioPlayListManager.getInstance(mContext).playPlayList(playlist);
                    } catch (Exception e)
                    {
                        MSMetisLog.e(this.getClass().getName(), e);
                    }
                }
            });
        }
    }

    /**
     * Grid adapter for magazine results: it inflates or recycles a cell, fills the title, series
     * name and a fixed-size thumbnail, and opens the content on tap.
     */
    public static class MagazineGridAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater = null;
        private Context context = null;
        /**
         * Replaced by the constructor's list, which is used directly; getCount and getView need it
         * to be non-null.
         */
        private ArrayList<MagazineSearchResultItem> mList = new ArrayList<MagazineSearchResultItem>();

        public MagazineGridAdapter(Context context, ArrayList<MagazineSearchResultItem> list)
        {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this.mList = list;
        }

        @Override
        public int getCount()
        {
            return mList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Fills a ViewHolder with the three cell views, once per newly inflated cell.
         */
        public void createViewHolder(View v, ViewHolder holder)
        {
            holder.mIvThumbnail = (CMNetworkImageView) v.findViewById(R.id.iv_thumbnail);
            holder.mTvTitle = (CMTextView) v.findViewById(R.id.tv_title);
            holder.mTvSubTitle = (CMTextView) v.findViewById(R.id.tv_sub_title);
        }

        /**
         * Caches a cell's views in the view tag so that recycled cells skip findViewById.
         */
        private class ViewHolder
        {
            CMNetworkImageView mIvThumbnail;
            CMTextView mTvTitle;
            CMTextView mTvSubTitle;
        }

        /**
         * Reuses convertView when one is given and reads its ViewHolder from the tag set at first
         * inflation. New cells are inflated without a parent.
         */
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View v = null;
            ViewHolder holder = null;

            if (convertView == null)
            {
                v = mInflater.inflate(R.layout.cm_item_search_result, null);
                holder = new ViewHolder();
                createViewHolder(v, holder);
                v.setTag(holder);
            } else
            {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            holder.mTvTitle.setText(mList.get(position).getTitle());
            holder.mTvSubTitle.setText(mList.get(position).getSeriesName());
            // The thumbnail size comes from dimension resources read through the adapter-wide
            // static context, not this adapter's own context field; images are centre-cropped to
            // that size.
            int thumbnailWidth = mContext.getResources().getDimensionPixelSize(R.dimen.item_search_thumbnail_width);
            int thumbnailHeight = mContext.getResources().getDimensionPixelSize(R.dimen.item_search_thumbnail_height);
            holder.mIvThumbnail.downloadListItemImageFixResize(mList.get(position).getThumbnailUrl(), thumbnailWidth, thumbnailHeight, CMNetworkImageView.ViewMode.CENTER_CROP, true);
            // A new listener is made on each getView call so that it captures this cell's
            // position.
            v.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // When CMSDK's app check returns true, the SDK adaptor opens the content by
                    // id. Otherwise CMPTActivity is started with a "contentId" extra and
                    // FLAG_ACTIVITY_CLEAR_TOP.
                    if (CMSDK.getInstance().isMnetApp())
                    {
                        CMSDK.getInstance().getAdaptor().gotoMnetPTView(mContext, mList.get(position).getContentId());
                    } else
                    {
                        Intent it = new Intent(mContext, CMPTActivity.class);
                        it.putExtra("contentId", mList.get(position).getContentId());
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(it);
                    }
                }
            });
            return v;
        }

    }
}
