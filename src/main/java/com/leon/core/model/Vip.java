package com.leon.core.model;

/**
 * One VIP price package. isRecommend is "1" for a recommended package; selected is kept on the
 * client only.
 */
public class Vip {

    private long id;
    private String name;
    private String price;
    private String isRecommend;
    private boolean selected;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
