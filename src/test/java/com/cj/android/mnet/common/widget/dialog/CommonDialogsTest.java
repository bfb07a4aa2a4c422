/*
 * Robolectric tests of three dialogs on a bare host activity. An EQ action sheet hands the tapped
 * row's name to its listener and closes. The nickname dialog cuts a name longer than ten bytes to
 * its first ten, shows a CommonMessageDialog over itself and sends the cut name on OK. With a full
 * name, a letter typed in the middle is the one dropped and the cursor stays where it was.
 */
package com.cj.android.mnet.common.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.cj.android.mnet.common.Common;
import com.fenretra.app.R;
import com.fenretra.app.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {

    @Test
    public void actionSheetHandsTheChosenRowToItsListener() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] chosen = new String[1];
        Common.showActionSheetListDialog(host, ActionSheetListDialog.ACTION_SHEET_TYPE_EQ,
                new ArrayList<>(Arrays.asList("Pop", "Rock", "Jazz")), selectType -> chosen[0] = selectType);
        // The latest dialog is the sheet just shown; idle lets its list lay out rows before
        // shownRow looks for one.
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppStart.idle();
        ListView list = sheet.findViewById(R.id.action_sheet_List);
        AppStart.tap(AppStart.shownRow(list, "Rock").findViewById(R.id.action_sheet_name));
        assertEquals("Rock", chosen[0]);
        // Choosing a row also dismisses the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void nicknameLongerThanTenBytesIsCutAndTheNameIsSent() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserNickNameEditDialog dialog = new UserNickNameEditDialog(host, "hana");
        final String[] sent = new String[1];
        dialog.setOnUserNickNameEditDialogDelegate(new UserNickNameEditDialog.UserNickNameEditDialogDelegate() {
            @Override
            public void send(String comment) {
                sent[0] = comment;
            }

            @Override
            public void dismiss() {
            }
        });
        dialog.show();
        EditText name = dialog.findViewById(R.id.user_nick_name_write_dialog_message);
        AppStart.onScreen(name);
        // The name passed to the constructor is prefilled in the field.
        assertEquals("hana", name.getText().toString());

        name.setText("hanachoi2026");
        AppStart.idle();
        // "hanachoi2026" is twelve ASCII characters, so twelve bytes; the ten-byte limit keeps
        // "hanachoi20".
        assertEquals("hanachoi20", name.getText().toString());
        // The cut is announced by a message dialog over the nickname dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonMessageDialog);

        // OK sends the text as it now stands and dismisses the dialog.
        AppStart.tap(AppStart.scrollTo(dialog.findViewById(R.id.button_dialog_ok)));
        assertEquals("hanachoi20", sent[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aLetterTypedIntoAFullNicknameIsTheOneLeftOut() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserNickNameEditDialog dialog = new UserNickNameEditDialog(host, "hanachoi20");
        dialog.show();
        EditText name = dialog.findViewById(R.id.user_nick_name_write_dialog_message);
        AppStart.onScreen(name);

        // Inserting at 4 gives "hanaxchoi20", eleven bytes; the dialog removes the inserted x
        // rather than the last character.
        name.getText().insert(4, "x");
        AppStart.idle();
        assertEquals("hanachoi20", name.getText().toString());
        // The cursor is left where the dropped letter went in.
        assertEquals(4, name.getSelectionStart());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonMessageDialog);
    }
}
