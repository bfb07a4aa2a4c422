/*
 * Runs Robolectric tests on the profile screen: renaming, loading a minor's profile, and uploading
 * a gallery photo. @Before logs hana in and @After clears the stored user. The minor test replaces
 * hana's login with minji's itself. Server state is read and written through TestServer.data(),
 * where hana's record has mcode 30001. A test that changes that record puts it back at its end.
 */
package com.cj.android.mnet.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.dialog.ListDialog;
import com.cj.android.mnet.login.LoginActivityTest;
import com.cj.android.mnet.music.BrowseScreens;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.testsupport.TestServer;
import com.google.gson.JsonObject;

import com.fenretra.app.testsupport.AppStart;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Base64;

/** My profile for the logged-in user hana: nickname and photo. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    @Before
    public void logIn() {
        LoginActivityTest.logInHana();
    }

    @After
    public void logOut() {
        CNUserDataManager.getInstance().clearUserData(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aNewNicknameIsSavedOnTheServerAndShown() {
        MyProfileActivity profile = BrowseScreens.open(MyProfileActivity.class, NavigationUtils::goto_MyProfileActivity);
        TextView nick = profile.findViewById(R.id.user_nick_name);
        assertEquals("hana", nick.getText().toString());

        AppStart.tap(AppStart.scrollTo(profile.findViewById(R.id.layout_user_nick_name)));
        // The tap opens the nickname editor, which is the latest dialog shown.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.user_nick_name_write_dialog_message)).setText("hana.c");
        AppStart.tap(AppStart.scrollTo(edit.findViewById(R.id.button_dialog_ok)));

        // The label changes only after the server answers the save, so the test waits for it.
        BrowseScreens.waitFor(() -> "hana.c".equals(nick.getText().toString()));
        assertEquals("hana.c", TestServer.data().find("users", "mcode", "30001").get("nickname").getAsString());
        // Restores hana's nickname so other tests still see "hana".
        TestServer.data().find("users", "mcode", "30001").addProperty("nickname", "hana");
    }

    /**
     * minji logged in by ID and is not adult-verified: her profile asks the member
     * gateway for her adult-check state and opens without an error; under age, it shows no adult row.
     */
    @Test
    public void aMinorsProfileAsksTheMemberGatewayAndShowsNoAdultRow() {
        // Drops the hana login set up by @Before before logging in as minji.
        CNUserDataManager.getInstance().clearUserData(RuntimeEnvironment.getApplication());
        LoginActivityTest.logIn("minji@example.com", "minji0000");
        // Dialogs already shown are counted so the streams below skip them and see only dialogs
        // from this profile's opening.
        int before = ShadowDialog.getShownDialogs().size();
        MyProfileActivity profile = BrowseScreens.open(MyProfileActivity.class, NavigationUtils::goto_MyProfileActivity);
        // the profile asks the gateway, its loading dialog showing until the answer has come
        Dialog asking = ShadowDialog.getShownDialogs().stream().skip(before)
                .filter(d -> d instanceof com.cj.android.mnet.common.widget.dialog.LoadingDialog
                        && ((android.content.ContextWrapper) d.getContext()).getBaseContext() == profile).findFirst().get();
        BrowseScreens.waitFor(() -> !asking.isShowing());
        // no error message came with the answer
        assertTrue(ShadowDialog.getShownDialogs().stream().skip(before)
                .noneMatch(d -> d instanceof com.cj.android.mnet.common.widget.dialog.CommonMessageDialog));
        TextView nick = profile.findViewById(R.id.user_nick_name);
        AppStart.onScreen(nick);
        assertEquals("minji", nick.getText().toString());
        // isShown is false when the view or any ancestor is not visible, which covers a hidden
        // adult row.
        assertTrue(!profile.findViewById(R.id.layout_myinfo_adult).isShown());
    }

    @Test
    public void aPhotoFromTheGalleryIsCroppedUploadedAndKept() throws Exception {
        // a photo in the phone's gallery
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // A 6x6 ARGB bitmap is saved as PNG; PNG is lossless, so the quality argument of 100
            // has no effect.
            Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MyProfileActivity profile = BrowseScreens.open(MyProfileActivity.class, NavigationUtils::goto_MyProfileActivity);
        AppStart.tap(AppStart.scrollTo(profile.findViewById(R.id.profile_camera_edit)));
        ListDialog choose = (ListDialog) ShadowDialog.getLatestDialog();
        // The chooser offers two entries, and item 0 is the gallery, as the ACTION_PICK check that
        // follows shows.
        assertEquals(2, choose.listview.getCount());
        choose.listview.performItemClick(null, 0, 0);

        // the gallery answers with the photo; the cropper writes its square where the app asks
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The test delivers the gallery's result itself, carrying the photo file's URI.
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        // The cropper's result returns the same output URI the app asked it to write.
        Uri square = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(square));

        // uploaded, then set as the profile's photo on the server; the session now names it
        JsonObject hana = TestServer.data().find("users", "mcode", "30001");
        // Waits until the server record has a profileImage and the session's profile image URL
        // equals it.
        BrowseScreens.waitFor(() -> hana.has("profileImage")
                && hana.get("profileImage").getAsString().equals(CNUserDataManager.getInstance().getUserData(profile).getProfileImageUrl()));
        // The image id is the stored value without its first eight characters; for example,
        // "abcdefgh42" gives "42".
        JsonObject kept = TestServer.data().find("profile_images", "id", hana.get("profileImage").getAsString().substring(8));
        // The stored bytes are Base64. Decoded, they must equal the photo file byte for byte.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Base64.getDecoder().decode(kept.get("bytes").getAsString()));
        // Removes the photo from hana's record and deletes the stored image so later tests start
        // without one.
        hana.remove("profileImage");
        TestServer.data().table("profile_images").remove(kept);
    }
}
