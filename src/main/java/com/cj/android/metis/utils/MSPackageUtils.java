/*
 * Static helpers over Android's PackageManager and ActivityManager. They check whether a package
 * is installed or an intent can be resolved, read this app's version code, version name and
 * manifest meta-data, and compare these with a server-supplied version to decide on an update.
 * They also build market intents and inspect running tasks and processes to judge whether the app
 * is in the background or showing its last activity. No state is kept between calls, and every
 * method queries the system services afresh through the given Context.
 */
package com.cj.android.metis.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.cj.android.metis.log.MSMetisLog;

import java.util.List;

public class MSPackageUtils {

    private static final String TAG = "MSPackageUtils";

    /**
     * Installed Package Check.
     */
    public static boolean isInstalledPackage(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // the catch gives false; the name comparison also rejects returned info describing a
            // different package.
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, PackageManager.MATCH_DEFAULT_ONLY);
            if (pi != null && packageName.equals(pi.packageName)) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    /**
     * Callable Check.
     */
    public static boolean isCallable(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        // With MATCH_DEFAULT_ONLY, only activities whose filters accept CATEGORY_DEFAULT are
        // counted, so the result is true when at least one such activity can handle the intent.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Return Installed Version Code
     */
    public static int getInstalledPackageVersionCode(Context context, String packageName) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, PackageManager.MATCH_DEFAULT_ONLY);
            if (pi != null && packageName.equals(pi.packageName)) {
                return pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            MSMetisLog.e(TAG, e);
        }
        // -1 means the package was not found, which keeps it apart from any real version code.
        return -1;
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // On lookup failure the code is 0, so isNeedUpdateApp(Context, int) then treats any
        // positive server code as newer.
        return 0;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // "1.0.0" is returned when the lookup fails, which getVersionNameInt turns into 10000 for
        // update comparisons.
        return "1.0.0";
    }

    public static boolean isNeedUpdateApp(Context context, String versionName) {
        // Both names go through getVersionNameInt, so "1.2.3" becomes 10203 and "1.10.0" becomes
        // 11000, and the latter counts as newer.
        int mVersionNameInt = getVersionNameInt(getAppVersionName(context));
        int serverVersionName = getVersionNameInt(versionName);

        return mVersionNameInt < serverVersionName;
    }

    public static boolean isNeedUpdateApp(Context context, int serverCode) {
        int mVersionCode = getAppVersionCode(context);

        return mVersionCode < serverCode;
    }

    /**
     * Packs "major.minor.patch" into one int as major*10000 + minor*100 + patch, so "2.5.7" gives
     * 20507. Any exception (null, fewer than three parts, non-numeric text) is swallowed and the
     * partial sum is kept, so "2.5" gives 20500. A minor or patch of 100 or more spills into the
     * next field: "1.100.0" gives 20000, the same as "2.0.0".
     */
    public static int getVersionNameInt(String versionName) {
        int nInt = 0;
        try {
            String[] nums = versionName.split("\\.");
            nInt = 0;
            nInt += (Integer.parseInt(nums[0]) * 10000);
            nInt += (Integer.parseInt(nums[1]) * 100);
            nInt += Integer.parseInt(nums[2]);
        } catch (Exception e) {
        }
        return nInt;
    }

    /**
     * Returns null when the manifest has no meta-data, the key is absent, the value is not a
     * String, or the lookup fails.
     */
    public static String getMetaDataString(Context context, String key) {
        String metaData = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle != null) {
                metaData = bundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            MSMetisLog.e(TAG, e);
        }
        return metaData;
    }

    public static void goMarket(Context context) {
        context.startActivity(getMarketIntent(context));
    }

    public static void goMarket(Context context, String packageName) {
        context.startActivity(getMarketIntent(packageName));
    }

    public static Intent getMarketIntent(Context context) {
        return getMarketIntent(context.getPackageName());
    }

    public static Intent getMarketIntent(String packageName) {
        // The market: scheme with details?id=<package> is opened by whatever store app handles
        // ACTION_VIEW for it.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        return new Intent(Intent.ACTION_VIEW, uri);
    }


    public static boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is fetched, and the app counts as backgrounded when that task's top
        // activity belongs to another package. An empty list gives false.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return !tasks.isEmpty() && !tasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
    }

    public static boolean isApplicationBroughtToBackgroundForLollipop(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Below Lollipop the task list is used. From Lollipop on, the running processes are
        // scanned instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(1);
            return !appTask.isEmpty() && !appTask.get(0).topActivity.getPackageName().equals(context.getPackageName());
        } else {
            // The method returns false as soon as a process with IMPORTANCE_FOREGROUND lists this
            // package in pkgList. If none does, the method falls through to true.
            for (RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : process.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }


    /**
     * True when no task is returned or the top task holds exactly one activity. On Lollipop and
     * later, that single activity must also belong to this package. Any count above one, for
     * example 3, gives false. currentActivityName only feeds the debug log.
     */
    public static boolean isLastActivity(final Context context) {
        boolean isLastActivity;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> RunningTaskInfo = mActivityManager.getRunningTasks(1);

        if (!RunningTaskInfo.isEmpty()) {
            int activityCount = RunningTaskInfo.get(0).numActivities;
            String topActivityName = RunningTaskInfo.get(0).topActivity.getClassName();
            String currentActivityName = context.getClass().getName();

            if (MSMetisLog.isDebugLevel()) {
                MSMetisLog.d("activityCount " + activityCount + " topActivityName :  " + topActivityName + " " +
                        "currentActivityName : " + currentActivityName);
            }

            if (activityCount == 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // A one-activity top task whose top activity comes from another package is
                    // reported as not last.
                    if (!context.getPackageName().equals(RunningTaskInfo.get(0).topActivity.getPackageName())) {
                        MSMetisLog.d("This is not last activity in the stack");
                        isLastActivity = false;

                    } else {
                        MSMetisLog.d("This is last activity in the stack");
                        isLastActivity = true;
                    }
                } else {
                    MSMetisLog.d("This is last activity in the stack");
                    isLastActivity = true;
                }
            } else {
                if (MSMetisLog.isDebugLevel()) {
                    MSMetisLog.d("This is not last activity in the stack");
                }
                isLastActivity = false;
            }
        } else {
            if (MSMetisLog.isDebugLevel()) {
                MSMetisLog.d("This is last activity in the stack");
            }
            isLastActivity = true;
        }

        return isLastActivity;
    }

    public static String getTopActivityPackageName(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> RunningTaskInfo = am.getRunningTasks(1);
        // An empty string stands for "no task available", so callers comparing it with a package
        // name never get a match.
        if (RunningTaskInfo != null && RunningTaskInfo.size() > 0) {
            return RunningTaskInfo.get(0).topActivity.getPackageName();
        }
        return "";
    }

    /**
     * True only when a running process's name equals processName exactly and its importance is
     * IMPORTANCE_FOREGROUND. The loop stops at the first such match. A null ActivityManager or a
     * null process list gives false.
     */
    public static boolean isForegroundApp(Context context, String processName) {
        boolean isForegroundApp = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (am != null) {
            List<RunningAppProcessInfo> pids;
            pids = am.getRunningAppProcesses();

            if (pids != null) {
                for (RunningAppProcessInfo info : pids) {
                    if (info != null && info.processName != null) {
                        // The log argument calls getTopActivityPackageName on every iteration, so
                        // each process examined triggers another running-task query.
                        MSMetisLog.d(TAG, "TopActivity : %s , processName :%s , importance : %s ",
                                getTopActivityPackageName(context),
                                info.processName, info.importance);
                    }
                    if (info != null && info.processName != null && info.processName.equals(processName)
                            && info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        isForegroundApp = true;
                        break;
                    }
                }
            }
        }

        return isForegroundApp;
    }

}
