/*
 * Builds and shows themed popup dialogs and one shared toast. Each user choice reaches a
 * caller-supplied Handler as a delayed Message rather than through callbacks. Every show* factory
 * inflates a layout into a Dialog and wires click listeners that post a RESULT_* code, sometimes
 * with a position in obj or text in a Bundle. It then passes the Dialog through createDialog,
 * which wraps it in a CMDialog and installs the default touch and key handling, before most
 * factories swap the key listener and call show(). Static fields hold the last context, the reused
 * toast and the nested prompt opened by the report dialog, and most buttons only post a result,
 * leaving dismissal to the handler's owner.
 */
package com.cj.enm.chmadi.lib.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cj.android.metis.network.api.ResponseError;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.data.rs.item.CMMainContentSeriesItem;
import com.cj.enm.chmadi.lib.popup.adapter.CMRadioAdapter;
import com.cj.enm.chmadi.lib.popup.adapter.CMReportAdpater;
import com.cj.enm.chmadi.lib.popup.adapter.CMSeriesAdapter;
import com.cj.enm.chmadi.lib.util.CMLog;
import com.cj.enm.chmadi.lib.util.Utils;

import java.util.ArrayList;

public class CMDialog {
    /**
     * RESULT_DISMISS and RESULT_CANCEL share the value 0, so a handler cannot tell an outside tap
     * from a cancel button or back press by msg.what alone.
     */
    public static final int RESULT_DISMISS = 0;
    public static final int RESULT_CANCEL = 0;
    public static final int RESULT_OK = 1;
    public static final int RESULT_RETRY = 2;
    public static final int RESULT_OK_ONDEVICE = 3;

    // delay before result messages are delivered to the handler
    public static long MESSAGE_DELAY = 20L;

    /**
     * Shared by every dialog and toast: each createDialog() and showToast(Context, int, int) call
     * overwrites it; the default back-key handling uses the value stored when its dialog was created.
     */
    private static Context mParentsContext = null;
    /**
     * The wrapped platform dialog, set by create(); every instance method below delegates to it.
     */
    private Dialog mDialog;
    /**
     * Single toast reused by both showToast overloads; null until the first call, and again after
     * release() or a failed show.
     */
    private static Toast mToast;
    /**
     * Holds the prompt opened by the report dialog when its free-text reason is empty, so
     * mNoReasonHandler can dismiss it; the factories' local variables of the same name shadow it
     * and never update it.
     */
    protected static CMDialog cmDialog;

    /**
     * Private, so instances come only from createDialog, which also runs create() to attach the
     * Dialog.
     */
    private CMDialog(Context context) {
        mParentsContext = context;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * Copies the static context into a final local so back presses act on the context current at
     * creation, not one set later by another dialog or toast. Touch outside is enabled for every
     * dialog. The key listener consumes a long-pressed menu key, and on release of back finishes
     * the captured context, which must be an Activity or the cast throws ClassCastException.
     * Returning false leaves the Dialog's own key handling running. Most factories replace this
     * listener, so only dialogs that keep it, such as the progress dialog, close their Activity on
     * back.
     */
    private void create(Dialog dialog) {
        mDialog = dialog;
        final Context parentsContext = mParentsContext;
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // skip long-pressed menu key
                if (keyCode == KeyEvent.KEYCODE_MENU && (event.getFlags() & KeyEvent.FLAG_LONG_PRESS) != 0) {
                    return true;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        ((Activity) parentsContext).finish();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Clears the static references. Dialogs already created keep the context they captured for
     * their default key listener.
     */
    public static void release() {
        mParentsContext = null;
        mToast = null;
    }

    /**
     * Returns this so it can be chained after createDialog.
     */
    public CMDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
        return this;
    }

    /**
     * Replaces, rather than adds to, the default listener from create(), since a Dialog keeps a
     * single key listener; returns this for chaining.
     */
    public CMDialog setOnKeyListener(DialogInterface.OnKeyListener listener) {
        mDialog.setOnKeyListener(listener);
        return this;
    }

    /**
     * Overrides the true that create() set for every dialog.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Dismisses only while showing; any exception from the window system is logged instead of
     * thrown, so callers can dismiss unconditionally.
     */
    public void dismiss() {
        if (mDialog == null) {
            return;
        }
        try {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            CMLog.e("CMDialog ",e);
        }
    }

    /**
     * Mirrors dismiss(): a second call on a visible dialog does nothing, and failures are logged
     * rather than thrown.
     */
    public void show() {
        if (mDialog == null) {
            return;
        }
        try {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Exception e) {
            CMLog.e("CMDialog",e);
        }
    }

    /**
     * Records the context in mParentsContext, as createDialog does, then resolves the resource
     * text and delegates; a null context returns before either step.
     */
    public static void showToast(Context context, int resid, int duration) {
        if (context == null) {
            return;
        }
        mParentsContext = context;
        showToast(context, context.getResources().getText(resid), duration);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        if (context == null) {
            return;
        }
        // One toast is reused, so a new text replaces the one on screen rather than queuing behind
        // it. It keeps the application context of the call that first created it.
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), "", duration);
        }

        // The shared toast is changed in place, so the text and duration of the latest call win.
        try {
            mToast.setText(text);
            mToast.setDuration(duration);
            mToast.show();
        } catch(Exception e) {
            // Dropping the toast after a failure makes the next call build a fresh one instead of
            // reusing the instance whose show failed.
            mToast = null;
            CMLog.e("CMDialog",e);
        }
    }

    /**
     * Cancels whatever the shared toast shows; before any showToast or after release() it does
     * nothing.
     */
    public static void dismissToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * False both when the dialog is hidden and when none is attached.
     */
    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    /**
     * Sets the static context before constructing, so create() captures this context for its
     * back-key handler; the constructor stores it again. dialog must be non-null, since create()
     * uses it at once.
     */
    public static CMDialog createDialog(Context context, Dialog dialog) {
        mParentsContext = context;
        CMDialog cmDialog = new CMDialog(context);
        cmDialog.create(dialog);
        return cmDialog;
    }

    /**
     * Shows a one- or two-button message. None of its clicks dismiss the dialog, so the owner of
     * resultHandler must call dismiss() on the returned CMDialog when a result arrives; only back
     * dismisses on its own.
     */
    public static CMDialog showCommonDialog(final Context context, String title, String okMessage, String cancelMessage, final Handler resultHandler) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.cm_dialog_common_select, null);
        LinearLayout outSide = (LinearLayout) frameLayout.findViewById(R.id.ll_out_side);
        TextView message = (TextView) frameLayout.findViewById(R.id.tv_message);
        Button okBtn = (Button) frameLayout.findViewById(R.id.btn_ok);
        Button cancelBtn = (Button) frameLayout.findViewById(R.id.btn_cancel);

        if (!Utils.isStringEmpty(title)) {
            message.setText(title);
        } else {
            message.setText("");
        }
        // An empty okMessage falls back to the common OK label, so the confirm button always has
        // text.
        if (!Utils.isStringEmpty(okMessage)) {
            okBtn.setText(okMessage);
        } else {
            okBtn.setText(context.getResources().getString(R.string.cm_string_common_ok));
        }
        // Without cancelMessage the button is GONE, not just blank; e.g. showCommonDialog(ctx,
        // text, null, null, h) gives one OK button that posts RESULT_OK (1) to h after
        // MESSAGE_DELAY ms.
        if (!Utils.isStringEmpty(cancelMessage)) {
            cancelBtn.setText(cancelMessage);
            cancelBtn.setVisibility(View.VISIBLE);
        } else {
            cancelBtn.setText("");
            cancelBtn.setVisibility(View.GONE);
        }

        // An outside tap posts RESULT_DISMISS, which equals RESULT_CANCEL (0), so the handler
        // treats it like the cancel button.
        outSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while Utils.isClicking() returns true, and nothing is posted
                // when resultHandler is null.
                if(!Utils.isClicking()) {
                    if (resultHandler != null) {
                        // A fresh Message per click is queued with MESSAGE_DELAY, so the handler
                        // runs it from its own queue at least that many milliseconds later, not
                        // inside the click.
                        Message msg = new Message();
                        msg.what = RESULT_DISMISS;
                        resultHandler.sendMessageDelayed(msg, MESSAGE_DELAY);
                    }
                }
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Utils.isClicking()) {
                    if (resultHandler != null) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        resultHandler.sendMessageDelayed(msg, MESSAGE_DELAY);
                    }
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Utils.isClicking()) {
                    if (resultHandler != null) {
                        Message msg = new Message();
                        msg.what = RESULT_CANCEL;
                        resultHandler.sendMessageDelayed(msg, MESSAGE_DELAY);
                    }
                }
            }
        });

        dialog.setContentView(frameLayout);

        // This replacement drops the listener createDialog installed, so back here dismisses the
        // dialog and posts RESULT_CANCEL instead of finishing the Activity.
        CMDialog cmDialog = createDialog(context, dialog);
        cmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up of back acts; returning false lets the key-down and all other
                // keys reach the dialog's default handling.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        if (resultHandler != null) {
                            resultHandler.sendEmptyMessageDelayed(RESULT_CANCEL, MESSAGE_DELAY);
                        }
                    }
                }
                return false;
            }
        });
        cmDialog.show();

        return cmDialog;
    }

    /**
     * Single-button error alert: the cancel button is hidden, and the outside tap, OK and back all
     * post RESULT_OK, so the handler sees one outcome however the user leaves. error must be
     * non-null because its code is read at once.
     */
    public static CMDialog showNoNetworkErrorDialog(final Context context, ResponseError error, final Handler resultHandler) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.cm_dialog_common_select, null);
        LinearLayout outSide = (LinearLayout) frameLayout.findViewById(R.id.ll_out_side);
        TextView tvMessage = (TextView) frameLayout.findViewById(R.id.tv_message);
        Button btnOk = (Button) frameLayout.findViewById(R.id.btn_ok);
        Button btnCancel = (Button) frameLayout.findViewById(R.id.btn_cancel);
        btnCancel.setVisibility(View.GONE);

        // map error code to message
        int stringId = R.string.cm_alert_data_error;
        // Codes without a case keep the data-error default; e.g. code 2 shows the network message,
        // 3 and 4 both the server message, 5 the auth message, 6 the same data message as the
        // default, and -1 the generic one.
        switch (error.getErrorCode()) {
            case 5:
                stringId = R.string.cm_alert_auth_error;
                break;
            case 4:
                stringId = R.string.cm_alert_server_error;
                break;
            case 2:
                stringId = R.string.cm_alert_network_error;
                break;
            case 6:
                stringId = R.string.cm_alert_data_error;
                break;
            case 3:
                stringId = R.string.cm_alert_server_error;
                break;
            case -1:
                stringId = R.string.cm_alert_etc_error;
                break;
        }
        tvMessage.setText(context.getResources().getString(stringId));
        btnOk.setText(context.getResources().getString(R.string.cm_string_common_ok));

        outSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Utils.isClicking()) {
                    if (resultHandler != null) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        resultHandler.sendMessageDelayed(msg, MESSAGE_DELAY);
                    }
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Utils.isClicking()) {
                    if (resultHandler != null) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        resultHandler.sendMessageDelayed(msg, MESSAGE_DELAY);
                    }
                }
            }
        });

        dialog.setContentView(frameLayout);
        CMDialog cmDialog = createDialog(context, dialog);
        cmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back dismisses here, while OK and outside taps leave dismissing to the
                        // handler's owner.
                        dialog.dismiss();
                        if (resultHandler != null) {
                            resultHandler.sendEmptyMessageDelayed(RESULT_OK, MESSAGE_DELAY);
                        }
                    }
                }
                return false;
            }
        });
        cmDialog.show();

        return cmDialog;
    }

    /**
     * Asks the user to log in. Unlike the other factories, the outside tap and cancel dismiss the
     * dialog themselves before posting RESULT_CANCEL, while OK only posts RESULT_OK and leaves the
     * dialog open.
     */
    public static CMDialog showLoginDialog(Context context, final Handler resultHandler) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.cm_dialog_common_select, null);
        LinearLayout outSide = (LinearLayout) frameLayout.findViewById(R.id.ll_out_side);
        TextView tv_message = (TextView) frameLayout.findViewById(R.id.tv_message);
        Button btn_ok = (Button) frameLayout.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) frameLayout.findViewById(R.id.btn_cancel);

        tv_message.setText(context.getResources().getString(R.string.cm_login_alert_need_to_login));
        btn_ok.setText(context.getResources().getString(R.string.cm_string_common_ok));
        btn_cancel.setText(context.getResources().getString(R.string.cm_string_common_cancel));
        btn_cancel.setVisibility(View.VISIBLE);

        outSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Utils.isClicking()) {
                    // The dismiss sits inside the null check, so with a null resultHandler an
                    // outside tap leaves the dialog open.
                    if(resultHandler != null) {
                        Message msg = new Message();
                        msg.what = RESULT_CANCEL;
                        dialog.dismiss();
                        resultHandler.sendMessageDelayed(msg, MESSAGE_DELAY);
                    }
                }
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Utils.isClicking()) {
                    if(resultHandler != null) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        resultHandler.sendMessageDelayed(msg, MESSAGE_DELAY);
                    }
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Utils.isClicking()) {
                    if(resultHandler != null) {
                        Message msg = new Message();
                        msg.what = RESULT_CANCEL;
                        dialog.dismiss();
                        resultHandler.sendMessageDelayed(msg, MESSAGE_DELAY);
                    }
                }
            }
        });

        dialog.setContentView(frameLayout);

        CMDialog cmDialog = createDialog(context, dialog);
        cmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        if (resultHandler != null) {
                            resultHandler.sendEmptyMessageDelayed(RESULT_CANCEL, MESSAGE_DELAY);
                        }
                    }
                }
                return false;
            }
        });
        cmDialog.show();
        return cmDialog;
    }

    /**
     * Action menu whose rows all post RESULT_OK and differ only by msg.obj: 0 for align, 1 for
     * bookmark and 2 for like. The outside tap and back post RESULT_CANCEL, and row taps do not
     * dismiss the menu.
     */
    public static CMDialog showMoreDialog(Context context, final Handler resultHandler) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.cm_dialog_series_more, null);
        LinearLayout ll_out_side = (LinearLayout) frameLayout.findViewById(R.id.ll_out_side);
        LinearLayout ll_align = (LinearLayout) frameLayout.findViewById(R.id.ll_align);
        LinearLayout ll_bookmark = (LinearLayout) frameLayout.findViewById(R.id.ll_bookmark);
        LinearLayout ll_like = (LinearLayout) frameLayout.findViewById(R.id.ll_like);

        ll_out_side.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Utils.isClicking() && resultHandler != null) {
                    Message msg = new Message();
                    msg.what = RESULT_CANCEL;
                    resultHandler.sendMessageDelayed(msg, MESSAGE_DELAY);
                }
            }
        });

        ll_align.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Utils.isClicking() && resultHandler != null) {
                    Message msg = new Message();
                    msg.what = RESULT_OK;
                    // The row index is autoboxed, so the handler receives an Integer in obj.
                    msg.obj = 0;
                    resultHandler.sendMessageDelayed(msg, MESSAGE_DELAY);
                }
            }
        });

        ll_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Utils.isClicking() && resultHandler != null) {
                    Message msg = new Message();
                    msg.what = RESULT_OK;
                    msg.obj = 1;
                    resultHandler.sendMessageDelayed(msg, MESSAGE_DELAY);
                }
            }
        });

        ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Utils.isClicking() && resultHandler != null) {
                    Message msg = new Message();
                    msg.what = RESULT_OK;
                    msg.obj = 2;
                    resultHandler.sendMessageDelayed(msg, MESSAGE_DELAY);
                }
            }
        });

        dialog.setContentView(frameLayout);

        CMDialog cmDialog = createDialog(context, dialog);
        cmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        if (resultHandler != null) {
                            resultHandler.sendEmptyMessageDelayed(RESULT_CANCEL, MESSAGE_DELAY);
                        }
                    }
                }
                return false;
            }
        });
        cmDialog.show();

        return cmDialog;
    }

    /**
     * Shows a single-choice list. Item taps only move the adapter's selection, and nothing is
     * posted until OK sends RESULT_OK with adapter.getSelectItem() as obj; the outside tap and
     * back post RESULT_CANCEL.
     */
    public static CMDialog showRadioListDialog(final Context context, int selectedPos, String[] list, final Handler resultHandler) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.cm_dialog_common_list, null);
        LinearLayout ll_out_side = (LinearLayout) frameLayout.findViewById(R.id.ll_out_side);
        ListView lv_list = (ListView) frameLayout.findViewById(R.id.lv_list);
        Button btn_ok = (Button) frameLayout.findViewById(R.id.btn_ok);

        // convert a stored value to its list position
        if (selectedPos == 5120) {
            selectedPos = 3;
        } else if (selectedPos == 2048) {
            selectedPos = 2;
        } else if (selectedPos == 800) {
            selectedPos = 1;
        } else if (selectedPos == 300) {
            selectedPos = 0;
        }

        // After the conversion above, e.g. 2048 becomes position 2 and 300 becomes 0; any other
        // value reaches the adapter unchanged as a position.
        final CMRadioAdapter adapter = new CMRadioAdapter(context, list, selectedPos);

        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectItem(position);
            }
        });

        ll_out_side.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Utils.isClicking() && resultHandler != null) {
                    Message msg = new Message();
                    msg.what = RESULT_CANCEL;
                    resultHandler.sendMessageDelayed(msg, MESSAGE_DELAY);
                }
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Utils.isClicking() && resultHandler != null) {
                    Message msg = new Message();
                    msg.what = RESULT_OK;
                    // Read at OK time, so it reflects the last item tap, or the initial position
                    // if none happened.
                    msg.obj = adapter.getSelectItem();
                    resultHandler.sendMessageDelayed(msg, MESSAGE_DELAY);
                }
            }
        });
        dialog.setContentView(frameLayout);

        CMDialog cmDialog = createDialog(context, dialog);
        cmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        if (resultHandler != null) {
                            resultHandler.sendEmptyMessageDelayed(RESULT_CANCEL, MESSAGE_DELAY);
                        }
                    }
                }
                return false;
            }
        });
        cmDialog.show();

        return cmDialog;
    }

    /**
     * Lists each series by getNameKor in seriesList order, so the position posted with RESULT_OK
     * equals the index into seriesList; seriesList must be non-null. Unlike other clicks, item
     * taps are not filtered by Utils.isClicking(), and they do not dismiss the dialog.
     */
    public static CMDialog showSeriesDialog(Context context, ArrayList<CMMainContentSeriesItem> seriesList, final Handler resultHandler) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.cm_dialog_series_list, null);
        LinearLayout ll_out_side = (LinearLayout) frameLayout.findViewById(R.id.ll_out_side);
        ListView lv_list = (ListView) frameLayout.findViewById(R.id.lv_list);

        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < seriesList.size(); i++) {
            list.add(seriesList.get(i).getNameKor());
        }
        final CMSeriesAdapter adapter = new CMSeriesAdapter(context, list);
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // report the clicked series position
                if (resultHandler != null) {
                    Message msg = new Message();
                    msg.what = RESULT_OK;
                    msg.obj = position;
                    resultHandler.sendMessageDelayed(msg, MESSAGE_DELAY);
                }
            }
        });

        ll_out_side.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Utils.isClicking() && resultHandler != null) {
                    Message msg = new Message();
                    msg.what = RESULT_CANCEL;
                    resultHandler.sendMessageDelayed(msg, MESSAGE_DELAY);
                }
            }
        });
        dialog.setContentView(frameLayout);

        CMDialog cmDialog = createDialog(context, dialog);
        cmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        if (resultHandler != null) {
                            resultHandler.sendEmptyMessageDelayed(RESULT_CANCEL, MESSAGE_DELAY);
                        }
                    }
                }
                return false;
            }
        });
        cmDialog.show();

        return cmDialog;
    }

    /**
     * Collects a report reason from a fixed string array plus an optional free-text field. Item
     * taps and taps on the text field only change the adapter's selection; OK posts the result,
     * and cancel, outside and back post RESULT_CANCEL.
     */
    public static CMDialog showReportDialog(Context context, final Handler resultHandler) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.cm_dialog_comment_report_list, null);
        LinearLayout outSide = (LinearLayout) frameLayout.findViewById(R.id.ll_out_side);
        ListView listView = (ListView) frameLayout.findViewById(R.id.lv_list);
        Button okBtn = (Button) frameLayout.findViewById(R.id.btn_ok);
        Button cancelBtn = (Button) frameLayout.findViewById(R.id.btn_cancel);
        EditText rtvInput = (EditText) frameLayout.findViewById(R.id.et_report);

        final CMReportAdpater customAdapter = new CMReportAdpater(context, context.getResources().getStringArray(R.array.sort_by_report_reason));
        listView.setAdapter(customAdapter);

        // Tapping the text field selects position 8, the slot that OK below treats as the
        // free-text reason.
        rtvInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Utils.isClicking()) {
                    customAdapter.setSelectItem(8);
                }
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Utils.isClicking()) {
                    // Read when OK is pressed, so it holds what was typed at that moment.
                    String report = rtvInput.getText().toString();

                    if (resultHandler != null) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        // obj carries the selected position for every posted OK, including 8.
                        msg.obj = customAdapter.getSelectItem();

                        // Position 8 needs typed text. With text, the message also carries it
                        // under key "report". With empty text nothing reaches resultHandler, and
                        // the report dialog stays open under a one-button prompt asking for a
                        // reason. Example: selection 3 posts RESULT_OK with obj 3 at once;
                        // selection 8 with an empty field opens the prompt instead.
                        if (customAdapter.getSelectItem() == 8) {
                            if (!Utils.isStringEmpty(report)) {
                                Bundle data = new Bundle();
                                data.putString("report", report);
                                msg.setData(data);
                                resultHandler.sendMessageDelayed(msg, MESSAGE_DELAY);
                            } else {
                                // The prompt is stored in the static field and posts to
                                // mNoReasonHandler, whose RESULT_OK dismisses it; its outside tap
                                // posts 0, which is ignored, and back dismisses it directly.
                                cmDialog = showCommonDialog(context, context.getResources().getString(R.string.cm_string_ending_report_input_reason), context.getResources().getString(R.string.cm_string_common_ok), null, mNoReasonHandler);
                            }
                        } else {
                            resultHandler.sendMessageDelayed(msg, MESSAGE_DELAY);
                        }
                    }
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Utils.isClicking() && resultHandler != null) {
                    Message msg = new Message();
                    msg.what = RESULT_CANCEL;
                    resultHandler.sendMessageDelayed(msg, MESSAGE_DELAY);
                }
            }
        });
        outSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Utils.isClicking() && resultHandler != null) {
                    Message msg = new Message();
                    msg.what = RESULT_CANCEL;
                    resultHandler.sendMessageDelayed(msg, MESSAGE_DELAY);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The selection only changes when resultHandler is non-null; the item tap itself
                // posts nothing.
                if(resultHandler != null) {
                    customAdapter.setSelectItem(position);
                }
            }
        });

        dialog.setContentView(frameLayout);

        // This local shadows the static cmDialog, which only the no-reason branch above assigns.
        CMDialog cmDialog = createDialog(context, dialog);
        cmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        if (resultHandler != null) {
                            resultHandler.sendEmptyMessageDelayed(RESULT_CANCEL, MESSAGE_DELAY);
                        }
                    }
                }
                return false;
            }
        });
        cmDialog.show();

        return cmDialog;
    }

    /**
     * Handles results from the no-reason prompt: RESULT_OK dismisses the prompt saved in the
     * static cmDialog, and 0 (RESULT_CANCEL or RESULT_DISMISS) is ignored. Built with the
     * no-argument constructor during class initialization, it is bound to the Looper of the thread
     * that first initializes CMDialog, which must have one.
     */
    private static final Handler mNoReasonHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESULT_OK:
                    cmDialog.dismiss();
                    break;
                case RESULT_CANCEL:
                    break;
            }
        }
    };

    /**
     * Shows the progress layout with no handler and keeps the key listener from create(), so
     * touching outside cancels it and releasing back finishes the parent Activity; callers close
     * it with dismiss() on the returned CMDialog.
     */
    public static CMDialog showProgressDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.cm_dialog_progress, null);
        dialog.setContentView(view);

        CMDialog cmDialog = createDialog(context, dialog);
        cmDialog.show();
        return cmDialog;
    }
}
