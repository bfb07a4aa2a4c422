// Stand-in for com.google.android.gms.analytics.ecommerce.ProductAction (play-services-analytics is not served).
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {
    public static final String ACTION_CLICK = "click";
    public static final String ACTION_DETAIL = "detail";
    public static final String ACTION_CHECKOUT = "checkout";
    /**
     * The analytics library also defines ACTION_ADD, ACTION_REMOVE, ACTION_REFUND and
     * ACTION_CHECKOUT_OPTION, which this stub lacks.
     */
    public static final String ACTION_PURCHASE = "purchase";

    private final Map<String, String> map = new HashMap<String, String>();

    public ProductAction(String action) {
        map.put("&pa", action);
    }

    public ProductAction setProductActionList(String list) {
        map.put("&pal", list);
        return this;
    }

    public ProductAction setCheckoutStep(int step) {
        map.put("&cos", Integer.toString(step));
        return this;
    }

    public ProductAction setCheckoutOptions(String options) {
        map.put("&col", options);
        return this;
    }

    public ProductAction setTransactionId(String id) {
        map.put("&ti", id);
        return this;
    }

    public ProductAction setTransactionRevenue(double revenue) {
        map.put("&tr", Double.toString(revenue));
        return this;
    }

    public ProductAction setTransactionTax(double tax) {
        map.put("&tt", Double.toString(tax));
        return this;
    }

    public ProductAction setTransactionShipping(double shipping) {
        map.put("&ts", Double.toString(shipping));
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(map);
    }
}
