/*
 * Supplies album-art pages for a ViewPager in the music player, one page per entry of the list
 * given to setDataSetList. Each page is a square frame sized from the fragment passed to
 * setFragment, so setFragment must be called before the pager builds any page. Taps on the artwork
 * are forwarded to that same fragment. Artwork loads asynchronously through Picasso into a Target,
 * which shows a default drawable if loading fails.
 */
package com.cj.android.mnet.player.audio.fragment.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.home.main.view.RoundImageView;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.audio.fragment.MainPlayerTypeMusicFragment;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class AudioPlayerPagerAdapter extends PagerAdapter {
    protected Context mContext = null;
    protected LayoutInflater mInflater = null;
    protected ArrayList<MSBaseDataSet> mDataList = null;

    protected MainPlayerTypeMusicFragment mFragment;

    public AudioPlayerPagerAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setFragment(MainPlayerTypeMusicFragment fragment){
        mFragment = fragment;
    }

    public void setDataSetList(ArrayList<MSBaseDataSet> list) {
        mDataList = list;
    }

    /**
     * Returns null only when no list is set; an out-of-range position still throws from
     * ArrayList.get.
     */
    public MSBaseDataSet getData(int position) {
        MSBaseDataSet data = null;
        if( mDataList != null ) {
            data = mDataList.get(position);
        }
        return data;
    }

    public int getCount() {
        int count = 0;
        if(mDataList != null) {
            count = mDataList.size();
        }
        return count;
    }

    /**
     * Entries are cast to MusicPlayItem, so the list must hold only that type.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.audio_player_album_layout, null);
        MusicPlayItem currentDS = (MusicPlayItem)mDataList.get(position);

        Uri thumbURI = AudioPlayerUtil.getAlbumArtURI(currentDS, "480");

        FrameLayout frameLayout = (FrameLayout)view.findViewById(R.id.layout);
        final RoundImageView thumbView = (RoundImageView)frameLayout.findViewById(R.id.image);
        LinearLayout.LayoutParams innerFrameLP=  (LinearLayout.LayoutParams)frameLayout.getLayoutParams();

        // Width and height both take the fragment's album height, which keeps the frame square.
        int albumSize=mFragment.getAlbumHeightSize();
        innerFrameLP.height =albumSize;
        innerFrameLP.width =albumSize;

        Target imageLoadListener=new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                thumbView.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                thumbView.setImageResource(R.drawable.n_album_default_player);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orientation is read when the tap happens, so the same page opens full lyrics in
                // portrait and the landscape controller in any other orientation.
                if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                    mFragment.showFullLyrics();
                else mFragment.showLandControllerLayout();
            }
        });

        // Picasso holds Targets only weakly, so storing the anonymous Target as the view's tag
        // keeps it reachable until the bitmap arrives.
        thumbView.setTag(imageLoadListener);
        Picasso.with(mContext).cancelRequest(imageLoadListener);
        Picasso.with(mContext).load(thumbURI)
                .into(imageLoadListener);

        // The returned view is the key object for the page: isViewFromObject compares it by
        // identity, and destroyItem removes it.
        container.addView(view, 0);
        return view;
    }

    public void destroyItem(ViewGroup container, int position, Object object ) {
        View view = (View) object;
        container.removeView(view);
    }

    /**
     * On notifyDataSetChanged, ViewPager treats every page as gone, then destroys and re-creates
     * each page from the current list.
     */
    @Override
    public int getItemPosition(Object object) {
        // redraw를 위해서 POSITION_NONE을 리턴한다
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
