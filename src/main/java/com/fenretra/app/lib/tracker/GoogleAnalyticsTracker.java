/*
 * Sends screen views, events and enhanced-ecommerce product hits to Google Analytics through two
 * trackers that are created on first use and cached in one shared instance. Screen views go to
 * both trackers, while events and product hits go to one. Only hits to the roll-up tracker carry
 * the user's login state, in the "&uid" field and custom dimensions 4 to 6. Roll-up events have
 * their action and label rewritten from static navigation state: a parent/child screen pair, a
 * search keyword and two custom values. Callers must set that state through the static setters
 * before sending.
 */
package com.fenretra.app.lib.tracker;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.auth.CNUserDataManager;

import java.util.HashMap;

public class GoogleAnalyticsTracker {
    private static final String ROLL_UP_ID = "UA-XXXXXXXX-2";
    private static final String MNET_ID = "UA-XXXXXXXX-1";


    /**
     * Picks the tracker. APP_TRACKER is built with MNET_ID and ROLL_UP_TRACKER with ROLL_UP_ID.
     */
    public enum TrackerName {
        APP_TRACKER,
        ROLL_UP_TRACKER,
    }

    /**
     * Holds one tracker per name. It is filled on the first getTracker call for that name and read
     * only through the synchronized getTracker afterwards.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    private static GoogleAnalyticsTracker mInstance;

    /**
     * Returns the one shared instance and creates it on the first call. The tracker cache lives on
     * this instance, so every caller reuses the same trackers.
     */
    public static GoogleAnalyticsTracker getInstance() {
        if (mInstance == null) {
            mInstance = new GoogleAnalyticsTracker();
        }

        return mInstance;
    }

    /**
     * Returns the cached tracker for trackerId, building and configuring it on first request.
     * Synchronized so two callers asking for the same name at once do not both create a tracker.
     */
    public synchronized Tracker getTracker(Context context, TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            Tracker t = null;

            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker(MNET_ID);
                // Session timeout is in seconds, so 300 gives five minutes. Automatic activity
                // tracking is off, so screen views reach this tracker only through sendScreenName.
                t.setSessionTimeout(300);
                t.enableAutoActivityTracking(false);
            } else if (trackerId == TrackerName.ROLL_UP_TRACKER) {
                t = analytics.newTracker(ROLL_UP_ID);
                t.setSessionTimeout(300);
                t.enableAutoActivityTracking(false);
            }

            // Caches the tracker so later calls return the same object instead of a new one.
            mTrackers.put(trackerId, t);
        }

        return mTrackers.get(trackerId);
    }

    /**
     * Sends one screen view to each tracker. The app hit has no user data. The roll-up hit carries
     * login state.
     */
    public void sendScreenName(Context context, String screenName) {
        Tracker t = getTracker(context, TrackerName.APP_TRACKER);
        // The screen name is set on the tracker itself, so later hits from this tracker keep it
        // until it is set again.
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // The roll-up tracker gets its own copy of the screen name because each tracker holds
        // separate fields.
        t = getTracker(context, TrackerName.ROLL_UP_TRACKER);
        t.setScreenName(screenName);

        CNUserDataManager manager = CNUserDataManager.getInstance();

        if (manager.isLogin(context)) {
            // "&uid" is also stored on the tracker and persists, which is why the logged-out
            // branch resets it to "". Without that reset, an earlier user's id would carry over to
            // anonymous hits.
            t.set("&uid", manager.getUserData(context).getGaKey());

            t.send(new HitBuilders.ScreenViewBuilder()
                    .setCustomDimension(4, manager.getUserData(context).getGaKey())
                    .setCustomDimension(5, "IN")
                    .setCustomDimension(6, manager.getUserData(context).getCertType())
                    .build());

        } else {
            // Logged-out hits send dimension 5 as "OUT" and 6 as "NONE" in place of the user's
            // data.
            t.set("&uid", "");
            t.send(new HitBuilders.ScreenViewBuilder()
                    .setCustomDimension(4, "")
                    .setCustomDimension(5, "OUT")
                    .setCustomDimension(6, "NONE")
                    .build());
        }
    }

    /**
     * Defaults to the app tracker, so none of the action or label rewriting runs and no login
     * dimensions are sent.
     */
    public void sendEvent(Context context, String category, String action, String label) {
        sendEvent(context, TrackerName.APP_TRACKER, category, action, label);
    }

    /**
     * For the roll-up tracker, rewrites action and label from the static navigation state, then
     * sends with login dimensions. Any other tracker name sends the raw values to the app tracker.
     */
    public void sendEvent(Context context, TrackerName tracker, String category, String action, String label) {

        if (tracker == TrackerName.ROLL_UP_TRACKER) {

            // The parent name only becomes non-empty after setmChildActivityName has run at least
            // twice with non-empty values, because each call moves the old child into the parent.
            if (!mParentActivityName.equals("") && !mChildActivityName.equals("")) {
                if (category.equals(context.getString(R.string.category_ma_albuminfo))) {
                    if (mParentActivityName.equals(CommonConstants.NAME_ACTIVITY_NEWALBUM) &&
                            mChildActivityName.equals(CommonConstants.NAME_ACTIVITY_NEWALBUM_ALBUMINFO)) {
                        // For example, action "play" becomes the new-album prefix string, then
                        // "_play".
                        action = context.getString(R.string.action_ma_albuminfo_prefix_new) + "_" + action;
                    } else if (mParentActivityName.equals(CommonConstants.NAME_ACTIVITY_ARTISTINFO) &&
                            mChildActivityName.equals(CommonConstants.NAME_ACTIVITY_NEWALBUM_ALBUMINFO)) {
                        action = context.getString(R.string.action_ma_albuminfo_prefix_artist) + "_" + action;
                        // For example, label "track" with custom sub value "7" becomes "track_7".
                        label += "_" + getCustomSubValue();
                    } else if (mParentActivityName.equals(CommonConstants.NAME_ACTIVITY_SEARCH_RESULT) &&
                            mChildActivityName.equals(CommonConstants.NAME_ACTIVITY_NEWALBUM_ALBUMINFO)) {
                        // The keyword starts as "", which passes this check, so an unset keyword
                        // still adds the prefix and leaves the label ending in "_".
                        if (mKeyWord != null) {
                            action = context.getString(R.string.action_ma_albuminfo_prefix_search_result) + "_" + action;
                            label += "_" + getKeyWord();
                        }
                    }

                } else if (category.equals(context.getString(R.string.category_ma_artistinfo))) {

                    // Search-result artist screens take priority. The toolbar, selected-menu and
                    // in-list-play actions only get the custom value appended when that first case
                    // does not match.
                    if (mParentActivityName.equals(CommonConstants.NAME_ACTIVITY_SEARCH_RESULT) &&
                            mChildActivityName.equals(CommonConstants.NAME_ACTIVITY_NEWALBUM_ARTISTINFO) &&
                            mKeyWord != null) {
                        action = context.getString(R.string.action_ma_albuminfo_prefix_search_result) + "_" + action;
                        label += "_" + getKeyWord();
                    } else if (action.equals(context.getString(R.string.action_ma_artistinfo_toolbar)) ||
                            action.equals(context.getString(R.string.action_ma_artistinfo_selected_menu)) ||
                            action.equals(context.getString(R.string.action_ma_artistinfo_in_list_play))) {
                        label += "_" + getCustomValue();
                    }
                }
            }

            // Runs even when the parent and child names are empty. It appends the custom value
            // only when it is non-null and non-empty.
            if ((category.equals(context.getString(R.string.category_ma_playlist_music_detail)) ||
                    category.equals(context.getString(R.string.category_ma_playlist_video_detail)))) {
                if (getCustomValue() != null && !getCustomValue().equals(""))
                    label += "_" + getCustomValue();
            }

            CNUserDataManager manager = CNUserDataManager.getInstance();

            // The login check is repeated per send, so a user who logs in or out between calls
            // gets the matching dimensions on the next hit.
            if (manager.isLogin(context)) {
                Tracker t = getTracker(context, TrackerName.ROLL_UP_TRACKER);

                t.set("&uid", manager.getUserData(context).getGaKey());

                t.send(new HitBuilders.EventBuilder()
                        .setCustomDimension(4, manager.getUserData(context).getGaKey())
                        .setCustomDimension(5, "IN")
                        .setCustomDimension(6, manager.getUserData(context).getCertType())
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .build());
            } else {
                Tracker t = getTracker(context, TrackerName.ROLL_UP_TRACKER);

                t.set("&uid", "");

                t.send(new HitBuilders.EventBuilder()
                        .setCustomDimension(4, "")
                        .setCustomDimension(5, "OUT")
                        .setCustomDimension(6, "NONE")
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .build());
            }
        } else {
            // App-tracker events carry no "&uid" and no custom dimensions.
            Tracker t = getTracker(context, TrackerName.APP_TRACKER);
            t.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build());
        }
    }

    /*
     * 티켓 상품 : ACTION_HIT_PRODUCT_TYPE_TICKET
     * 단일 상품 : ACTION_HIT_PRODUCT_TYPE_SINGLE
     * Action type : ACTION_PRODUCT_ACTION_TYPE_ACTION_CLICK, ACTION_PRODUCT_ACTION_TYPE_ACTION_DETAIL, ACTION_PRODUCT_ACTION_TYPE_ACTION_CHECKOUT, ACTION_PRODUCT_ACTION_TYPE_ACTION_PURCHASE
     * */
    public void sendProduct(Context context, TrackerName tracker,
                            String producttype, String productId, String productName,
                            String category, String brand, String price, String variant, String quantity,
                            String currentDimension, String actionType,
                            String productActionList,
                            String checkout_step, String checkout_options,
                            String transactionId, String transactionRevenue, String transactionTax, String transactionShipping,
                            String ptx1, String ptx2) {

        // Product hits are built and sent only for the roll-up tracker. Any other tracker name
        // makes this method do nothing.
        if (tracker == TrackerName.ROLL_UP_TRACKER) {
            Product product = new Product();
            product.setId(productId); //상품코드
            HitBuilders.EventBuilder hitBuilder = new HitBuilders.EventBuilder();
            // The action type picks one of four product actions. Within each, producttype picks
            // ticket or single fields and the event action text, for example "product click
            // ticket".
            if (CommonConstants.ACTION_PRODUCT_ACTION_TYPE_ACTION_CLICK.equals(actionType)) {
                //1) PRODUCT CLICK 정보
                ProductAction productAction = new ProductAction(ProductAction.ACTION_CLICK);
                productAction.setProductActionList(productActionList);
                if (CommonConstants.ACTION_HIT_PRODUCT_TYPE_TICKET.equals(producttype)) {
                    // quantity must be a decimal integer string, or Integer.parseInt throws
                    // NumberFormatException before anything is sent. The same applies to every
                    // parseInt call below.
                    product.setQuantity(Integer.parseInt(quantity)); //수량
                    hitBuilder.setCategory("ecommerce");
                    hitBuilder.setAction("product click ticket");
                    hitBuilder.addProduct(product);
                    hitBuilder.setProductAction(productAction);
                } else if (CommonConstants.ACTION_HIT_PRODUCT_TYPE_SINGLE.equals(producttype)) {
                    product.setName(productName); //상품명
                    hitBuilder.setCategory("ecommerce");
                    hitBuilder.setAction("product click single");
                    product.setCategory(category); //카테고리
                    product.setBrand(brand); //브랜드
                    // Single products put currentDimension in product dimension 12, while ticket
                    // products use 11.
                    product.setCustomDimension(12, currentDimension);
                    hitBuilder.addProduct(product);
                    hitBuilder.setProductAction(productAction);
                }
            } else if (CommonConstants.ACTION_PRODUCT_ACTION_TYPE_ACTION_DETAIL.equals(actionType)) {
                //2) PRODUCT DETAIL
                ProductAction productAction = new ProductAction(ProductAction.ACTION_DETAIL);
                // Detail, checkout and purchase hits share name, brand and category. Ticket and
                // single products differ only in price, quantity, variant and dimension.
                product.setName(productName); //상품명
                product.setBrand(brand); //브랜드정보
                hitBuilder.setCategory("ecommerce");
                product.setCategory(category); //카테고리

                if (CommonConstants.ACTION_HIT_PRODUCT_TYPE_TICKET.equals(producttype)) {
                    product.setPrice(Integer.parseInt(price)); // 가격
                    product.setQuantity(Integer.parseInt(quantity)); //수량
                    product.setVariant(variant); //옵션명
                    product.setCustomDimension(11, currentDimension);
                    hitBuilder.setAction("product detail ticket");
                    hitBuilder.addProduct(product);
                    hitBuilder.setProductAction(productAction);
                } else if (CommonConstants.ACTION_HIT_PRODUCT_TYPE_SINGLE.equals(producttype)) {
                    product.setCustomDimension(12, currentDimension);
                    hitBuilder.setAction("product detail single");
                    hitBuilder.addProduct(product);
                    hitBuilder.setProductAction(productAction);
                }
            } else if (CommonConstants.ACTION_PRODUCT_ACTION_TYPE_ACTION_CHECKOUT.equals(actionType)) {
                //3) 결재화면
                ProductAction productAction = new ProductAction(ProductAction.ACTION_CHECKOUT);
                // checkout_step must parse as an integer. checkout_options is passed through as
                // text.
                productAction.setCheckoutStep(Integer.parseInt(checkout_step));  //결재 단계
                productAction.setCheckoutOptions(checkout_options);  //결재 수단

                //결재 정보
                product.setName(productName); //상품명
                product.setBrand(brand); //브랜드정보
                hitBuilder.setCategory("ecommerce");
                product.setCategory(category); //카테고리

                if (CommonConstants.ACTION_HIT_PRODUCT_TYPE_TICKET.equals(producttype)) {
                    product.setPrice(Integer.parseInt(price)); // 가격
                    product.setQuantity(Integer.parseInt(quantity)); //수량
                    product.setVariant(variant); //옵션명
                    product.setCustomDimension(11, currentDimension);
                    hitBuilder.setAction("product checkout ticket");
                    hitBuilder.addProduct(product);
                    hitBuilder.setProductAction(productAction);
                } else if (CommonConstants.ACTION_HIT_PRODUCT_TYPE_SINGLE.equals(producttype)) {
                    product.setCustomDimension(12, currentDimension);
                    hitBuilder.setAction("product checkout single");
                    hitBuilder.addProduct(product);
                    hitBuilder.setProductAction(productAction);
                }
            } else if (CommonConstants.ACTION_PRODUCT_ACTION_TYPE_ACTION_PURCHASE.equals(actionType)) {
                //4) should call when transaction complete
                //결재 정보
                ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE);
                product.setName(productName); //상품명
                product.setBrand(brand); //브랜드정보
                hitBuilder.setCategory("ecommerce");
                product.setCategory(category); //카테고리
                productAction.setTransactionId(transactionId); //거래id
                // Revenue, tax and shipping are parsed as whole numbers, so each of these three
                // strings must hold an integer.
                productAction.setTransactionRevenue(Integer.parseInt(transactionRevenue)); //최종결재액
                productAction.setTransactionTax(Integer.parseInt(transactionTax)); //세금
                productAction.setTransactionShipping(Integer.parseInt(transactionShipping)); //운송비

                if (CommonConstants.ACTION_HIT_PRODUCT_TYPE_TICKET.equals(producttype)) {
                    product.setPrice(Integer.parseInt(price)); // 가격
                    product.setQuantity(Integer.parseInt(quantity)); //수량
                    product.setVariant(variant); //옵션명
                    product.setCustomDimension(11, currentDimension);
                    hitBuilder.setAction("product purchase ticket");
                    hitBuilder.addProduct(product);
                    hitBuilder.setProductAction(productAction);
                } else if (CommonConstants.ACTION_HIT_PRODUCT_TYPE_SINGLE.equals(producttype)) {
                    // Unlike click, single purchases also record quantity and price.
                    product.setQuantity(Integer.parseInt(quantity)); //수량
                    product.setPrice(Integer.parseInt(price)); // 가격
                    product.setCustomDimension(12, currentDimension);
                    hitBuilder.setAction("product purchase single");
                    hitBuilder.addProduct(product);
                    hitBuilder.setProductAction(productAction);
                }
            }

            // Product hits are sent only for logged-in users. A logged-out call builds the hit and
            // then drops it.
            CNUserDataManager manager = CNUserDataManager.getInstance();
            if (manager.isLogin(context)) {
                Tracker t = getTracker(context, TrackerName.ROLL_UP_TRACKER);
                t.set("&uid", manager.getUserData(context).getGaKey());
                // "&cu" sets the currency code, so prices and revenue are reported in KRW.
                t.set("&cu", "KRW");
                t.send(hitBuilder.build());
            }
        }
    }

    public static String getmParentActivityName() {
        return mParentActivityName;
    }

    /**
     * Usually left to setmChildActivityName, which fills the parent from the previous child.
     */
    public static void setmParentActivityName(String mParentActivityName) {
        GoogleAnalyticsTracker.mParentActivityName = mParentActivityName;
    }

    public static String getmChildActivityName() {
        return mChildActivityName;
    }

    /**
     * Shifts the pair before storing. If the child is "A" and "B" is passed in, the parent becomes
     * "A" and the child becomes "B".
     */
    public static void setmChildActivityName(String mChildActivityName) {
        setmParentActivityName(getmChildActivityName());
        GoogleAnalyticsTracker.mChildActivityName = mChildActivityName;
    }

    public static String getKeyWord() {
        return mKeyWord;
    }

    /**
     * The keyword is read only by the search-result rewrites in sendEvent. Setting null there
     * skips those rewrites.
     */
    public static void setKeyWord(String mKeyWord) {
        GoogleAnalyticsTracker.mKeyWord = mKeyWord;
    }

    public static String getCustomValue() {
        return mCustomValue;
    }

    /**
     * Appended to roll-up event labels for the artist-info actions and the playlist-detail
     * categories.
     */
    public static void setCustomValue(String mCustomValue) {
        GoogleAnalyticsTracker.mCustomValue = mCustomValue;
    }

    public static String getCustomSubValue() {
        return mCustomSubValue;
    }

    /**
     * Appended to the label only for album info opened from artist info.
     */
    public static void setCustomSubValue(String mCustomSubValue) {
        GoogleAnalyticsTracker.mCustomSubValue = mCustomSubValue;
    }

    /**
     * All five values are static, so they are shared across the app and stay set until a setter
     * changes them. They start empty so the rewrite in sendEvent stays off until navigation is
     * recorded.
     */
    private static String mParentActivityName = "";
    private static String mChildActivityName = "";
    private static String mKeyWord = "";
    private static String mCustomValue = "";
    private static String mCustomSubValue = "";
}
