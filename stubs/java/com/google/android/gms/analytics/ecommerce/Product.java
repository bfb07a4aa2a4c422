// Stand-in for com.google.android.gms.analytics.ecommerce.Product (play-services-analytics is not served).
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * This stub has no setPosition or setCouponCode, which the analytics library's Product offers.
 */
public class Product {
    private final Map<String, String> map = new HashMap<String, String>();

    private Product put(String key, String value) {
        map.put(key, value);
        return this;
    }

    public Product setId(String id) {
        return put("id", id);
    }

    public Product setName(String name) {
        return put("nm", name);
    }

    public Product setBrand(String brand) {
        return put("br", brand);
    }

    public Product setCategory(String category) {
        return put("ca", category);
    }

    public Product setVariant(String variant) {
        return put("va", variant);
    }

    public Product setPrice(double price) {
        return put("pr", Double.toString(price));
    }

    public Product setQuantity(int quantity) {
        return put("qt", Integer.toString(quantity));
    }

    public Product setCustomDimension(int index, String value) {
        return put("cd" + index, value);
    }

    /** The product's fields under the given prefix, e.g. "&pr1". */
    public Map<String, String> build(String prefix) {
        Map<String, String> out = new HashMap<String, String>();
        for (Map.Entry<String, String> e : map.entrySet()) {
            out.put(prefix + e.getKey(), e.getValue());
        }
        return out;
    }
}
