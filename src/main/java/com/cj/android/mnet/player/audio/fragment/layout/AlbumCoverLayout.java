/*
 * Shows the album cover of a play-list item in an ImageSwitcher that cross-fades over one second,
 * loading it through Picasso and falling back to a placeholder image. Both setMusicItemId variants
 * end in onImageDownloadCompleted, which stores the bitmap in baseAlbumCover, passes it to the
 * optional AlbumImageCallback and, in background mode, copies it to a faint overlay. startBooklet
 * fetches an album's booklet images, and the inner BookletTimer rotates them on a Handler every
 * five seconds. stopBooklet cancels that work and puts the stored cover back. The outer class and
 * the timer share mBookletDataList and mAlbumId as a cache of the last booklet fetched.
 */
package com.cj.android.mnet.player.audio.fragment.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.widget.transformation.CircleTransformation;
import com.cj.android.mnet.common.widget.RoundedDrawable;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.audio.callback.AlbumImageCallback;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.CommonPhotoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.parser.BookletDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;

public class AlbumCoverLayout extends LinearLayout implements ViewSwitcher.ViewFactory {

    public static final String TAG = "AlbumCoverLayout";

    /**
     * RECT and RECT_BACKGROUND_ON both fit the image centered. OVAL also fits centered, but adds a
     * circle transform and a rounded placeholder. RECT_CENTER_CROP crops the image to fill the
     * view.
     */
    public static final int VIEW_TYPE_RECT = 1;
    public static final int VIEW_TYPE_RECT_CENTER_CROP = 2;
    public static final int VIEW_TYPE_OVAL = 3;
    public static final int VIEW_TYPE_RECT_BACKGROUND_ON = 4;

    private int mImageViewType = VIEW_TYPE_RECT;

    private Context mContext = null;
    protected ImageView mAlphaCoverImage;
    protected ImageSwitcher mImageSwitcher;
    Animation mInAnimation;
    Animation mOutAnimation;
    private int mPlayListId;
    private Bitmap baseAlbumCover;

    ArrayList<MSBaseDataSet> mBookletDataList;
    String mAlbumId;

    /**
     * Kept as a field so the same instance can be handed to cancelRequest before each new load.
     */
    private final Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            onImageDownloadCompleted(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
            // Picasso has already swapped in the no_album_225 error drawable, so the switcher
            // shows the placeholder. The callback is told there is no cover, and
            // getCurrentDrawable returns null from then on.
            baseAlbumCover = null;
            mImageSwitcher.setImageDrawable(drawable);
            if (mAlbumImageCallback != null) {
                mAlbumImageCallback.onAlbumImage(null);
            }
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {

        }
    };

    private AlbumImageCallback mAlbumImageCallback;

    /**
     * registerHandler must come first: it inflates the layout and creates the switcher's children
     * with the default RECT scale type. setImageViewType then re-applies the scale type to those
     * existing children.
     */
    public AlbumCoverLayout(Context context, int albumImageType) {
        super(context);
        registerHandler(context);
        setImageViewType(albumImageType);
    }

    public AlbumCoverLayout(Context context, int albumImageType, AlbumImageCallback albumImageCallback) {
        super(context);
        registerHandler(context);
        setImageViewType(albumImageType);
        mAlbumImageCallback = albumImageCallback;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posted booklet runnable so the Handler no longer fires against a detached
        // view.
        if (mBookletTimer.mIsRunning) {
            mBookletTimer.stop();
        }
        super.onDetachedFromWindow();
    }

    protected void registerHandler(Context context) {
        MSMetisLog.d(TAG,"registerHandler");
        mContext = context;
        mInAnimation = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
        mInAnimation.setDuration(1000);
        mOutAnimation = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out);
        mOutAnimation.setDuration(1000);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.audio_player_album_cover_layout, this, true);

        mAlphaCoverImage = (ImageView) findViewById(R.id.image_alpha);
        mImageSwitcher = (ImageSwitcher) findViewById(R.id.image_album_switcher);

        // setFactory builds the switcher's two child views right away through makeView, so the
        // fade animations must be set before any image is shown.
        mImageSwitcher.setFactory(this);
        mImageSwitcher.setInAnimation(mInAnimation);
        mImageSwitcher.setOutAnimation(mOutAnimation);
    }

    public void setMusicItemId(int itemId) {
        // An id of -1, or an id the play-list manager cannot resolve, shows the placeholder
        // through onImageDownloadCompleted(null).
        if (itemId == -1) {
            onImageDownloadCompleted(null);
            return;
        }
        MusicPlayItem playItem = AudioPlayListManager.getInstance(mContext).getPlayItem(itemId);
        if (playItem == null) {
            onImageDownloadCompleted(null);
            return;
        }
        Uri albumArtUri = AudioPlayerUtil.getAlbumArtURI(playItem, "480");

        // Cancels any load still pending for an earlier item, so a slow earlier download cannot
        // replace the new cover.
        Picasso.with(mContext)
                .cancelRequest(target);

        if(mImageViewType == VIEW_TYPE_OVAL){
            Picasso.with(mContext).load(albumArtUri).error(R.drawable.no_album_225).transform(new CircleTransformation()).into(target);
        } else {
            Picasso.with(mContext).load(albumArtUri).error(R.drawable.no_album_225).into(target);
        }

        // Only reached after a load has started, so the two early returns leave the previous id in
        // place.
        mPlayListId = itemId;
    }

    /**
     * Uses an already-loaded bitmap without any download. A null bitmap leads to the placeholder,
     * just as a failed load does.
     */
    public void setMusicItemId(int itemId, Bitmap bitmap) {
        mPlayListId = itemId;
        baseAlbumCover = bitmap;
        onImageDownloadCompleted(baseAlbumCover);
    }

    public Bitmap getCurrentDrawable() {
        return baseAlbumCover;
    }

    /**
     * A null bitmap goes to removeAlbumCover, which also drops the cached booklet list and album
     * id. The callback is called only for a non-null bitmap.
     */
    public void onImageDownloadCompleted(Bitmap bm) {
        baseAlbumCover = bm;
        if (baseAlbumCover != null) {
            mImageSwitcher.setImageDrawable(new BitmapDrawable(getResources(), baseAlbumCover));
            if (mAlbumImageCallback != null) {
                mAlbumImageCallback.onAlbumImage(baseAlbumCover);
            }
        } else {
            removeAlbumCover();
        }
        checkBackgroundAlpha();
    }

    public void setImageViewType(int imageViewType) {
        this.mImageViewType = imageViewType;

        if (mImageSwitcher != null) {
            for (int i = 0; i < mImageSwitcher.getChildCount(); i++) {
                ImageView imageView = (ImageView) mImageSwitcher.getChildAt(i);
                imageView.setScaleType(getImageScaleType());
            }
        }
    }

    private ImageView.ScaleType getImageScaleType() {
        switch (mImageViewType) {
            case VIEW_TYPE_OVAL:
                return ImageView.ScaleType.FIT_CENTER;
            case VIEW_TYPE_RECT_CENTER_CROP:
                return ImageView.ScaleType.CENTER_CROP;
            default:
                return ImageView.ScaleType.FIT_CENTER;

        }
    }

    /**
     * Only background mode draws the cover a second time, at 0.15 alpha. When the cover is null,
     * setImageBitmap(null) clears that overlay.
     */
    private void checkBackgroundAlpha() {
        if (mImageViewType == VIEW_TYPE_RECT_BACKGROUND_ON) {
            Utils.setAlpha(mAlphaCoverImage, 0.15f);
            mAlphaCoverImage.setImageBitmap(getCurrentDrawable());
        }
    }

    public int getItemId() {
        return mPlayListId;
    }

    public void removeAlbumCover() {

        // Clearing mAlbumId means isBooklet no longer matches the previous album, so the next
        // startBooklet fetches the list again.
        baseAlbumCover = null;
        mBookletDataList = null;
        mAlbumId = "";
        if (mImageViewType == VIEW_TYPE_OVAL) {
            mImageSwitcher.setImageDrawable(new RoundedDrawable(getContext(), R.drawable.no_album_225));
        } else {
            mImageSwitcher.setImageResource(R.drawable.no_album_225);
        }
    }

    private MnetSimpleRequestor bookletRequest;

    public void startBooklet(final String albumId) {
        // stopBooklet cancels any pending request and timer and redraws the stored cover. If that
        // cover is null, the booklet cache is cleared along the way, so the same album is fetched
        // again.
        stopBooklet();
        isBookletRun = true;
        // For the album already cached, the timer restarts from the first image without a network
        // call.
        if (mBookletTimer.isBooklet(albumId)) {
            if (!mBookletTimer.mIsRunning) {
                mBookletTimer.start();
            }
        } else {
            String url = MnetApiSetEx.getInstance().getAlbumBookletUrl(albumId);
            HashMap<String, String> param = new HashMap<>();
            // Requests booklet images at size 1024.
            param.put("size", "1024");
            bookletRequest = new MnetSimpleRequestor(Request.Method.GET, param, url);
            bookletRequest.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
                @Override
                public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
                    if (ResponseDataCheck.checkData(getContext(), jsonData, true)) {
                        BookletDataParser parser = new BookletDataParser();
                        ArrayList<MSBaseDataSet> imageList = parser.parseArrayData(jsonData);
                        if (imageList != null && imageList.size() > 0) {
                            // setImageUrls resets index and caches the list. start then posts the
                            // first image after 5000 ms, so the cover stays on screen until then.
                            mBookletTimer.setImageUrls(albumId, imageList);
                            mBookletTimer.start();
                        } else {
                            // 넘어온 데이터가 없으면,,,,,
                            mBookletDataList = null;
                            mAlbumId = "";
                        }
                    }
                }
            });
        }
    }

    boolean isBookletRun = false;

    public boolean isBookletRun() {
        return isBookletRun;
    }

    public void stopBooklet() {
        // The flag is cleared before the rest of the cleanup runs, so isBookletRun reports false
        // from this point on.
        isBookletRun = false;
        if (bookletRequest != null) {
            bookletRequest.cancelRequest();
        }
        mBookletTimer.stop();
        // Drops an in-flight booklet image load so it cannot overwrite the cover restored on the
        // next line.
        Picasso.with(mContext)
                .cancelRequest(mBookletTimer.bookletTarget);
        // Redraws the stored cover, which also calls the callback again when the cover is not
        // null.
        onImageDownloadCompleted(baseAlbumCover);
    }

    BookletTimer mBookletTimer = new BookletTimer();

    private class BookletTimer implements Runnable {

        /**
         * Delay, in milliseconds, before the first booklet image and between each later one.
         */
        final long UPDATE_TIME = 5000; // 5초 마다 리프레시
        private Handler mHandler = new Handler();
        private boolean mIsRunning = false;
        int index = 0;

        private void setImageUrls(String albumId, ArrayList<MSBaseDataSet> list) {
            index = 0;
            mBookletDataList = list;
            mAlbumId = albumId;
        }

        private boolean isBooklet(String albumId) {
            return albumId.equals(mAlbumId);
        }

        /**
         * Restarting always begins again from the first image, because index is set back to 0.
         */
        private void start() {
            if (!mIsRunning) {
                index = 0;
                mIsRunning = true;
                mHandler.postDelayed(this, UPDATE_TIME);
            }
        }

        private void stop() {
            if (mIsRunning) {
                mIsRunning = false;
                mHandler.removeCallbacks(this);
            }
        }

        @Override
        public void run() {
            if (mIsRunning) {
                if (mBookletDataList != null && mBookletDataList.size() > 0) {
                    // Wraps the rotation. With 3 images, index takes the values 0, 1 and 2; at 3
                    // it resets to 0 and the first image is shown again.
                    if (mBookletDataList.size() == index) {
                        index = 0;
                    }
                    CommonPhotoDataSet photoDataSet = (CommonPhotoDataSet) mBookletDataList.get(index);
                    index++;

                    // Cancels the previous booklet load so images cannot arrive out of order.
                    Picasso.with(mContext)
                            .cancelRequest(bookletTarget);

                    if(mImageViewType == VIEW_TYPE_OVAL){
                        Picasso.with(mContext).load(photoDataSet.getImgUrl()).transform(new CircleTransformation()).into(bookletTarget);
                    } else {
                        Picasso.with(mContext).load(photoDataSet.getImgUrl()).into(bookletTarget);
                    }

                    // A single booklet image is loaded once and not scheduled again. Longer lists
                    // keep re-posting the runnable for as long as mIsRunning stays true.
                    if (mBookletDataList.size() > 1) {
                        mHandler.postDelayed(mBookletTimer, UPDATE_TIME);
                    }
                }
            }
        }

        /**
         * Shows booklet images without touching baseAlbumCover or calling the callback, so
         * stopBooklet can restore the real cover. A failed load leaves the previous image on
         * screen.
         */
        Target bookletTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                mImageSwitcher.setImageDrawable(drawable);
            }

            @Override
            public void onBitmapFailed(Drawable drawable) {

            }

            @Override
            public void onPrepareLoad(Drawable drawable) {

            }
        };
    }

    @Override
    public View makeView() {

        ImageView i = new ImageView(getContext());
        i.setScaleType(getImageScaleType());
        i.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return i;
    }

    /**
     * Returns the shared cached list itself, not a copy. It is null until a booklet is fetched and
     * again after removeAlbumCover.
     */
    public ArrayList<MSBaseDataSet> getmBookletDataList() {
        return mBookletDataList;
    }
}
