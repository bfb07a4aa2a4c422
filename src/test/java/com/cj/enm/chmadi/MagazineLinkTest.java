package com.cj.enm.chmadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.cj.enm.chmadi.lib.widget.CMNetworkImageView;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The magazine's links through the app's router: the main list (mnetmobile://magazine and
 * chmadi/main) and an article (chmadi/pt, the link CMShareSns shares), filled from the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazineLinkTest {

    @After
    public void logOut() {
        MagazineScreens.logout();
    }

    private static Activity open(String link, Class<?> expected) {
        TestServer.start();
        Activity screen = AppStart.follow(AppStart.openLink(link));
        assertEquals(expected, screen.getClass());
        AppStart.settle(screen, 10000);
        return screen;
    }

    /** The texts on screen; the module's CMTextView shows spaces as no-break spaces. */
    private static String shown(Activity screen) {
        return AppStart.texts(screen).toString().replace('\u00A0', ' ');
    }

    @Test
    public void mainShowsTheMagazineList() {
        Activity main = open("mnetmobile://magazine", CMActivity.class);
        assertTrue(shown(main), shown(main).contains("Interview: Blue Harbor") && !shown(main).contains("Week in charts"));
        MagazineScreens.onScreen(main.findViewById(com.cj.enm.chmadi.lib.R.id.recycler_view), "Interview: Blue Harbor");
        MagazineScreens.onScreen(main.getWindow().getDecorView(), "New articles");
        Activity sorted = open("mnetmobile://chmadi/main?sort_type=R", CMActivity.class);
        assertTrue(shown(sorted), shown(sorted).contains("Spring playlist guide"));
    }

    /** The titles the main list's rows show, in order. */
    private static List<String> rows(Activity main) {
        RecyclerView list = main.findViewById(com.cj.enm.chmadi.lib.R.id.recycler_view);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(h, i);
            out.addAll(MagazineScreens.texts(h.itemView));
        }
        return out;
    }

    @Test
    public void mainShowsTheUsersBookmarksAndSortsTheListByViews() {
        MagazineScreens.login("hana@example.com", "hana1234");
        Activity main = open("mnetmobile://chmadi/main?sort_type=new", CMActivity.class);
        List<String> bookmarks = MagazineScreens.texts(main.findViewById(com.cj.enm.chmadi.lib.R.id.gv_list));
        assertTrue(bookmarks.toString(), bookmarks.contains("Interview: Blue Harbor") && !bookmarks.contains("Week in charts"));
        List<String> newest = rows(main);
        assertTrue(newest.toString(), newest.indexOf("Week in charts") < newest.indexOf("Interview: Blue Harbor"));

        // more > sort > most viewed today: the list comes again, most viewed first (the user drags the
        // screen up: the banners and bookmarks scroll away and the bar with "more" stays on top)
        MagazineScreens.dragUp(main.findViewById(com.cj.enm.chmadi.lib.R.id.coordinator_layout));
        MagazineScreens.tap(main.findViewById(com.cj.enm.chmadi.lib.R.id.iv_more));
        MagazineScreens.tap(ShadowDialog.getLatestDialog().findViewById(com.cj.enm.chmadi.lib.R.id.ll_align));
        AppStart.idle();
        ListView sorts = ShadowDialog.getLatestDialog().findViewById(com.cj.enm.chmadi.lib.R.id.lv_list);
        assertEquals("[Newest, Most viewed today, Most viewed this week]", MagazineScreens.texts(sorts).toString());
        sorts.performItemClick(null, 1, 1);
        MagazineScreens.dialogButton(com.cj.enm.chmadi.lib.R.id.btn_ok);
        TestServer.idleUntil(() -> rows(main).indexOf("Interview: Blue Harbor") < rows(main).indexOf("Week in charts"), 10000);
    }

    /** A row bound again for an article without a picture shows neither the old picture nor one still loading. */
    @Test
    public void aRowBoundAgainWithoutAPictureShowsNone() {
        Activity main = open("mnetmobile://magazine", CMActivity.class);
        RecyclerView list = main.findViewById(com.cj.enm.chmadi.lib.R.id.recycler_view);
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(h, 0);
        CMNetworkImageView thumb = h.itemView.findViewById(com.cj.enm.chmadi.lib.R.id.iv_thumbnail);
        TestServer.idleUntil(() -> thumb.getDrawable() != null, 10000);
        // bound to another article, then (its picture still loading) to one without a picture
        thumb.downloadListItemImageFixResize(TestServer.start() + "/stub-images/magazine/5002.png", 90, 60, CMNetworkImageView.ViewMode.CENTER_CROP, true);
        thumb.downloadListItemImageFixResize("", 90, 60, CMNetworkImageView.ViewMode.CENTER_CROP, true);
        AppStart.settle(main, 3000);
        assertNull(thumb.getDrawable());
    }

    @Test
    public void articleShowsItsCover() {
        Activity article = open("mnetmobile://chmadi/pt?content_id=5001", CMPTActivity.class);
        assertTrue(shown(article), shown(article).contains("Spring playlist guide"));
        MagazineScreens.onScreen(article.getWindow().getDecorView(), "Spring playlist guide");
    }
}
