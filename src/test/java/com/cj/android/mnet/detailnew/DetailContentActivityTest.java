package com.cj.android.mnet.detailnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.widget.dialog.DetailContentDialog;
import com.cj.android.mnet.music.BrowseScreens;
import com.cj.android.mnet.playlist.PlaylistScreens;
import com.cj.android.mnet.playlist.dialog.PlaylistMiniDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The song page (lyrics, artists, tabs, like, play, add, share), the album page
 * (tabs, booklet, banner, download check entry), the artist page (tabs, photos, related artists), the
 * video and program pages.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailContentActivityTest {

    /** No logged-in user, play queue or changed server table is left for the next test. */
    @After
    public void cleanUp() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        restore.run();
        com.fenretra.app.lib.auth.CNUserDataManager.getInstance().clearUserData(app);
        BrowseScreens.clearQueue(app);
    }

    private Application app;
    private Activity host;

    @Before
    public void setUp() {
        // the user taps the screen: the device is in touch mode (no view takes focus and scrolls a page by itself)
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.setupActivity(Activity.class);
        restore = TestServer.keep("playlists", "songs", "purchases");
    }

    private Runnable restore;

    static void login() {
        AppStart.login(Robolectric.buildActivity(Activity.class).setup().get(), "hana@example.com", "hana1234");
    }

    /** The page opened, once its title shows the name. */
    private DetailContentActivity page(String title) {
        DetailContentActivity page = AppStart.next(DetailContentActivity.class);
        TextView t = page.findViewById(R.id.detail_content_info_title);
        TestServer.idleUntil(() -> title.equals(t.getText().toString()), 10000);
        // the header the user sees, with its tabs
        AppStart.onScreen(page.findViewById(R.id.layout_detail_header_content_info));
        AppStart.onScreen(page.findViewById(R.id.layout_tabs));
        return page;
    }

    /** The texts a view shows, the rows of its lists included. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof AdapterView) {
            Adapter a = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++) {
                collect(a.getView(i, null, (ViewGroup) v), out);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The texts of tab i of the page. */
    static List<String> tab(Activity page, int i) {
        ViewPager pager = page.findViewById(R.id.pager_detail_content);
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        return f.getView() == null ? new ArrayList<>() : texts(f.getView());
    }

    /** Waits until each tab shows its text. */
    static void tabsShow(Activity page, String... textPerTab) {
        for (int i = 0; i < textPerTab.length; i++) {
            final int n = i;
            try {
                TestServer.idleUntil(() -> textPerTab[n] == null || tab(page, n).contains(textPerTab[n]), 10000);
            } catch (AssertionError e) {
                throw new AssertionError("tab " + n + " shows " + tab(page, n), e);
            }
        }
    }

    /** Taps the item of the page's more menu. */
    private static void more(Activity page, int item) {
        AppStart.tap(page.findViewById(R.id.detail_content_header_info_function_more));
        DetailContentDialog menu = (DetailContentDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < menu.listview.getAdapter().getCount(); i++) {
            if (menu.listItems.get(i).value == item) {
                menu.listview.performItemClick(menu.listview.getAdapter().getView(i, null, menu.listview), i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    @Test
    public void songDetailShowsItsTabsLikesPlaysAddsAndShares() {
        login();
        NavigationUtils.goto_DetailSongActivity(host, "1001");
        DetailContentActivity page = page("Blue Night");

        // info: the lyrics and a row for each of its artists; album songs, videos, similar songs, comments
        TextView lyrics = page.findViewById(R.id.tv_lyrics);
        TestServer.idleUntil(() -> "Blue Night\n(la la la)\nBlue Night again".equals(lyrics.getText().toString()), 10000);
        AppStart.onScreen(BrowseScreens.withText(((FragmentPagerAdapter) ((ViewPager) page.findViewById(R.id.pager_detail_content))
                .getAdapter()).getItem(0).getView(), "Genre"));
        tabsShow(page, "Blue Orbit", "Snowfall", "Blue Night (Official MV)", "Snowfall", "Love this song!");
        assertTrue(tab(page, 0).contains("Hana Yoon"));

        // hana likes the song already: a tap removes the like, a second tap adds it again
        TextView likes = page.findViewById(R.id.tv_like_count);
        TestServer.idleUntil(() -> "1".equals(likes.getText().toString()), 10000);
        AppStart.tap(page.findViewById(R.id.layout_content_function_like));
        TestServer.idleUntil(() -> "0".equals(likes.getText().toString()), 10000);
        // the mark beside the count reads Like, then Liked
        android.widget.ImageView mark = page.findViewById(R.id.iv_like_icon);
        assertEquals(R.drawable.detail_like_off, shadowOf(mark.getDrawable().getCurrent()).getCreatedFromResId());
        AppStart.tap(page.findViewById(R.id.layout_content_function_like));
        TestServer.idleUntil(() -> "1".equals(likes.getText().toString()), 10000);
        assertEquals(R.drawable.detail_like_on, shadowOf(mark.getDrawable().getCurrent()).getCreatedFromResId());

        // play: the song is queued
        AppStart.tap(page.findViewById(R.id.layout_detail_content_image));
        List<String> queue = BrowseScreens.queue(page);
        assertEquals("1001", queue.get(queue.size() - 1));

        // add: the playlist chooser opens with hana's playlists; the chosen one gets the song
        AppStart.tap(page.findViewById(R.id.iv_add_icon));
        BrowseScreens.waitFor(() -> PlaylistScreens.miniDialog() != null);
        PlaylistMiniDialog mini = PlaylistScreens.miniDialog();
        PlaylistScreens.tap(BrowseScreens.list(mini.getWindow().getDecorView(), R.id.playlist_mini_gridview, "Gym mix"), "Gym mix");
        BrowseScreens.waitFor(() -> TestServer.data().find("playlists", "PLAY_NO", "4002").getAsJsonArray("songs").toString().contains("\"1001\""));

        // share, from the more menu
        more(page, R.string.detail_content_more_share);
        AppStart.next(com.cj.android.mnet.common.widget.dialog.ShareDialog.class);
    }

    private static List<String> albumSongs(DetailContentActivity page) {
        List<String> out = new ArrayList<>();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.cj.android.mnet.detailnew.album.DetailAlbumSongFragment
                    && ((com.cj.android.mnet.detailnew.album.DetailAlbumSongFragment) f).getMusicDataList() != null) {
                for (MSBaseDataSet d : ((com.cj.android.mnet.detailnew.album.DetailAlbumSongFragment) f).getMusicDataList()) {
                    out.add(((com.fenretra.app.lib.dataset.MusicSongDataSet) d).getSongnm());
                }
            }
        }
        return out;
    }

    @Test
    public void albumDetailShowsItsTabsBookletBannerAndDownloadEntry() {
        login();
        NavigationUtils.goto_DetailAlbumActivity(host, "2002");
        DetailContentActivity page = page("Neon Skyline");
        TestServer.idleUntil(() -> albumSongs(page).size() == 3, 10000);
        assertEquals(Arrays.asList("Alone", "Falling Slowly", "City Lights"), albumSongs(page));
        tabsShow(page, "Fenretra Music", "Falling Slowly", "Alone (Official MV)", "Beautiful voice.");

        // the songs tab, as the user taps it: its rows on screen under the header
        BrowseScreens.tapTab(page.findViewById(R.id.layout_tabs), 1);
        ViewPager pager = page.findViewById(R.id.pager_detail_content);
        View songsTab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        // the page ends above the mini player: the user scrolls the list up to the second song
        android.widget.AbsListView songs = songsTab.findViewById(R.id.list_chart);
        BrowseScreens.scrolledTo(songs, "Falling Slowly");
        // and back to the top, where the header shows again
        songs.setSelection(0);

        // the album's banner shows once its image has come
        View banner = page.findViewById(R.id.layout_contents_banner);
        TestServer.idleUntil(() -> banner.getVisibility() == View.VISIBLE, 10000);
        AppStart.onScreen(banner);
        // a song picked: its bar shows beside the banner, not under it, and plays the song
        AppStart.tap(BrowseScreens.scrolledTo(songs, "Alone").findViewById(R.id.list_item_info_main));
        View picked = songsTab.findViewById(R.id.layout_item_select_option);
        AppStart.onScreen(picked);
        android.graphics.Rect bar = new android.graphics.Rect();
        android.graphics.Rect ad = new android.graphics.Rect();
        assertTrue(picked.getGlobalVisibleRect(bar) && banner.getGlobalVisibleRect(ad) && !android.graphics.Rect.intersects(bar, ad));
        AppStart.tap(picked.findViewById(R.id.button_select_listen));
        List<String> queue = BrowseScreens.queue(page);
        assertEquals("1002", queue.get(queue.size() - 1));
        songs.setSelection(0);
        BrowseScreens.idle();

        // the cover opens the picture viewer: the cover, then the two booklet pages
        AppStart.tap(page.findViewById(R.id.layout_detail_content_image));
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(3, ((List<?>) viewer.getSerializableExtra("array_photo_list")).size());

        // the album is sold as a whole: its bar asks the server, and as hana has not bought it, the buy page opens
        View buy = page.findViewById(R.id.rl_admin_message_button_layout);
        AppStart.tap(buy);
        TestServer.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(com.cj.android.mnet.webview.CommonWebView.class.getName(), web.getComponent().getClassName());
        String buyPage = java.net.URLDecoder.decode(web.getStringExtra("gotoUrl"));
        assertTrue(buyPage, buyPage.contains("buy_discount_goods.asp?ureferer") && buyPage.contains("albumid=2002"));
    }

    /** Back on the album page, the picture viewer shows the cover and each booklet page once. */
    @Test
    public void albumPicturesShowEachBookletPageOnceAfterTheUserComesBack() {
        Runnable booklets = TestServer.keep("album_booklets");
        try {
            NavigationUtils.goto_DetailAlbumActivity(host, "2002");
            org.robolectric.android.controller.ActivityController<DetailContentActivity> album =
                    Robolectric.buildActivity(DetailContentActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            DetailContentActivity page = album.get();
            TestServer.idleUntil(() -> page.mArrayPhotoList.size() == 2, 10000);

            // the user opens another screen; meanwhile the album gets a third booklet page; the user comes back
            album.pause().stop();
            com.google.gson.JsonObject third = new com.google.gson.JsonObject();
            third.addProperty("albumid", "2002");
            third.addProperty("page", "3");
            synchronized (TestServer.data()) {
                TestServer.data().table("album_booklets").add(third);
            }
            album.restart().start().resume();
            TestServer.idleUntil(() -> {
                for (MSBaseDataSet d : page.mArrayPhotoList) {
                    if (((com.fenretra.app.lib.dataset.CommonPhotoDataSet) d).getImgUrl().endsWith("/2002-3.png")) {
                        return true;
                    }
                }
                return false;
            }, 10000);

            // the cover opens the picture viewer: the cover, then the three booklet pages, each once
            AppStart.tap(page.findViewById(R.id.layout_detail_content_image));
            Intent viewer = shadowOf(app).getNextStartedActivity();
            assertEquals(4, ((List<?>) viewer.getSerializableExtra("array_photo_list")).size());
            album.pause().stop().destroy();
        } finally {
            booklets.run();
        }
    }

    @Test
    public void artistDetailShowsItsTabsPhotosAndRelatedArtists() {
        NavigationUtils.goto_DetailArtistActivity(host, "101");
        DetailContentActivity page = page("Blue Orbit");
        tabsShow(page, null, "Midnight Bus", "Falling Slowly", "Studio Live Session Ep.1 - Blue Orbit stage", "Their live stage is even better.");
        assertTrue(tab(page, 3).contains("Alone (Official MV)"));

        // the header picture opens the artist's photos
        AppStart.tap(page.findViewById(R.id.detail_content_header_info_image));
        Activity photos = AppStart.next(com.cj.android.mnet.detailnew.artist.ArtistDetailPhoto.class);
        TestServer.idleUntil(() -> ((AdapterView<?>) photos.findViewById(R.id.gv_artist_photo_gridview)).getAdapter() != null, 10000);
        // the header's own picture first, then the artist's three photos
        assertEquals(4, ((AdapterView<?>) photos.findViewById(R.id.gv_artist_photo_gridview)).getAdapter().getCount());

        // the info tab's button opens the artists of the same genre
        ViewPager pager = page.findViewById(R.id.pager_detail_content);
        // the user scrolls the info down to the related artists' button and taps it
        View info = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        View related = info.findViewById(R.id.fl_relation_artist_btn);
        info.findViewById(R.id.sv_detail_artist_info_scroll).scrollTo(0, related.getTop());
        AppStart.tap(related);
        Activity relatedArtists = AppStart.next(com.cj.android.mnet.detailnew.artist.RelationArtistActivity.class);
        View grid = relatedArtists.findViewById(R.id.gv_relation_artist_gridview);
        TestServer.idleUntil(() -> texts(grid).contains("Echo Seven"), 10000);
        BrowseScreens.shown((ViewGroup) grid, "Echo Seven");
        assertTrue(texts(grid).toString(), !texts(grid).contains("Blue Orbit") && !texts(grid).contains("Hana Yoon"));

        // the group's gender and genre, its members and the year it formed; a
        // member's picture opens her page: a solo artist's gender, genre and birthday
        for (String shown : new String[] {"Mixed", "Dance", "Dawon Cha", "Theo Han", "Yuri Seo", "2010"}) {
            reads(page, shown);
        }
        View members = info.findViewById(R.id.ic_multi_artist_all_layout_0);
        AppStart.tap(AppStart.scrollTo(members.findViewById(R.id.div_multiatist_img_0)));
        DetailContentActivity member = page("Dawon Cha");
        assertEquals("\uc5ec\uc131 \u00b7 Solo", ((TextView) member.findViewById(R.id.detail_content_info_subtitle)).getText().toString());
        for (String shown : new String[] {"Woman", "Dance", "1993.05.06"}) {
            reads(member, shown);
        }
    }

    /**
     * A page's info comes back before the pager has added its pages (the request
     * goes out as the page starts); the Info tab still shows it: the album's artist, genre and agency,
     * the song's artist, the artist's type, the program's introduction, the music video's album,
     * the text about the album; the artist row of a song and a video: gender and type.
     */
    @Test
    public void infoTabsShowTheirTextEvenWhenTheInfoComesBeforeThePage() {
        NavigationUtils.goto_DetailAlbumActivity(host, "2002");
        DetailContentActivity album = infoFirst("Neon Skyline");
        BrowseScreens.tapTab(album.findViewById(R.id.layout_tabs), 0);
        for (String shown : new String[] {"Blue Orbit", "Dance", "Fenretra Music",
                "Neon Skyline: a regular album by Blue Orbit, released 2026.02.03 with 3 songs. Title song: Alone."}) {
            reads(album, shown);
        }

        NavigationUtils.goto_DetailSongActivity(host, "1001");
        reads(infoFirst("Blue Night"), "Hana Yoon");
        NavigationUtils.goto_DetailSongActivity(host, "1002");
        DetailContentActivity song = infoFirst("Alone");
        // the artist row is above the page's end: the user scrolls to it
        AppStart.scrollTo(((FragmentPagerAdapter) ((ViewPager) song.findViewById(R.id.pager_detail_content)).getAdapter()).getItem(0)
                .getView().findViewById(R.id.ll_base_thumbnail_info_layout));
        reads(song, "Mixed");
        reads(song, "Group");

        NavigationUtils.goto_DetailArtistActivity(host, "101");
        reads(infoFirst("Blue Orbit"), "Group");

        NavigationUtils.goto_DetailMnetTVActivity(host, "P301", "program_info_tab");
        reads(infoFirst("M Countdown"), "M Countdown: live music show");

        NavigationUtils.goto_DetailVideoActivity(host, "mv_id", "5001", null);
        DetailContentActivity video = infoFirst("Blue Night (Official MV)");
        for (String shown : new String[] {"Morning Letters", "Woman", "Solo"}) {
            reads(video, shown);
        }
    }

    /** The page the app started, its info reply in (the header's title set from it) while nothing is laid out yet, then shown. */
    private DetailContentActivity infoFirst(String title) {
        org.robolectric.android.controller.ActivityController<DetailContentActivity> start =
                Robolectric.buildActivity(DetailContentActivity.class, shadowOf(app).getNextStartedActivity());
        DetailContentActivity page = start.create().start().get();
        TextView t = page.findViewById(R.id.detail_content_info_title);
        TestServer.idleUntil(() -> title.equals(t.getText().toString()), 10000);
        start.postCreate(null).resume().visible();
        return page;
    }

    /** The user reads the text on the Info tab (a scroll view), scrolling it up to its end if the text is not all in sight. */
    private static void reads(DetailContentActivity page, String text) {
        View info = ((FragmentPagerAdapter) ((ViewPager) page.findViewById(R.id.pager_detail_content)).getAdapter()).getItem(0).getView();
        BrowseScreens.waitFor(() -> {
            BrowseScreens.drawFrame(info);
            return BrowseScreens.withText(info, text) != null && BrowseScreens.withText(info, text).isShown();
        });
        TextView shown = BrowseScreens.withText(info, text);
        android.graphics.Rect r = new android.graphics.Rect();
        if (!shown.getGlobalVisibleRect(r) || r.height() < shown.getHeight()) {
            // the page ends above the mini player: the user scrolls the info up to its end to read the rest
            info.scrollTo(0, ((ViewGroup) info).getChildAt(0).getHeight());
        }
        AppStart.onScreen(shown);
    }

    @Test
    public void videoAndProgramDetailsShowTheirTabs() {
        NavigationUtils.goto_DetailVideoActivity(host, "mv_id", "5001", null);
        DetailContentActivity video = page("Blue Night (Official MV)");
        // the running time on the play button as minutes and seconds (the server keeps 185 seconds)
        assertEquals("03:05", ((TextView) video.findViewById(R.id.iv_thumbnail_video_playbtn)).getText().toString());
        tabsShow(video, null, null, "Best album this year.");

        NavigationUtils.goto_DetailMnetTVActivity(host, "P301", "program_info_tab");
        DetailContentActivity program = page("M Countdown");
        // the header: on air, then the program's genre
        TextView header = program.findViewById(R.id.detail_content_info_subtitle);
        assertEquals("\ubc29\uc601\uc911 \u00b7 Music show", header.getText().toString());
        AppStart.onScreen(header);
        tabsShow(program, null, "[1\ud654] M Countdown Ep.1 - North Lights stage");
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_message)).getText().toString();
    }

    @Test
    public void loginRightsAndPurchasesDecideWhatTheButtonsDo() {
        // logged out: a like asks to log in first, whose OK opens the login screen; the count stays
        NavigationUtils.goto_DetailSongActivity(host, "1001");
        DetailContentActivity song = page("Blue Night");
        TextView likes = song.findViewById(R.id.tv_like_count);
        TestServer.idleUntil(() -> "1".equals(likes.getText().toString()), 10000);
        song.findViewById(R.id.layout_content_function_like).performClick();
        assertEquals(app.getString(R.string.login_alert_need_to_login), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_ok).performClick();
        assertEquals(com.cj.android.mnet.login.LoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", likes.getText().toString());

        // a song kept off Android by its rights holder is not played: the copyright notice shows
        synchronized (TestServer.data()) {
            TestServer.data().find("songs", "songid", "1002").addProperty("andstgb", "0");
        }
        NavigationUtils.goto_DetailSongActivity(host, "1002");
        DetailContentActivity alone = page("Alone");
        TestServer.idleUntil(() -> tab(alone, 0).size() > 0, 10000);
        List<String> queued = BrowseScreens.queue(app);
        alone.findViewById(R.id.layout_detail_content_image).performClick();
        assertEquals(app.getString(R.string.copyright_noti_message), dialogMessage());
        assertEquals(queued, BrowseScreens.queue(app));

        // an album hana bought song by song: its bar opens the download screen, not the buy page
        login();
        synchronized (TestServer.data()) {
            for (String id : new String[] {"1002", "1003", "1004"}) {
                com.google.gson.JsonObject p = new com.google.gson.JsonObject();
                p.addProperty("mcode", "30001");
                p.addProperty("songid", id);
                TestServer.data().table("purchases").add(p);
            }
        }
        NavigationUtils.goto_DetailAlbumActivity(host, "2002");
        DetailContentActivity album = page("Neon Skyline");
        album.findViewById(R.id.rl_admin_message_button_layout).performClick();
        TestServer.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
        assertEquals(com.cj.android.mnet.download.AlbumDownLoadCheckActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
