package com.telralor.mosorder.model.local;

/**
 * A promotion type of the voucher promotions; types sort by id.
 */
public class PromotionTypeData implements Comparable<PromotionTypeData> {

    private String id;
    private String name;

    public PromotionTypeData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(PromotionTypeData other) {
        return id.compareTo(other.id);
    }
}
