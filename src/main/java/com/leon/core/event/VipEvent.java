/*
 * Pair of a package list and a success flag. The list reference is stored as given without
 * copying, so later changes to that list stay visible.
 */
package com.leon.core.event;

import com.leon.core.model.Vip;

import java.util.List;

/**
 * 会员套餐列表
 */
public class VipEvent {

    private List<Vip> vipList;
    private boolean isSuccess;

    public VipEvent(List<Vip> vipList, boolean isSuccess) {
        this.vipList = vipList;
        this.isSuccess = isSuccess;
    }

    public List<Vip> getVipList() {
        return vipList;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
