/*
 * Envelope carrying the list of price packages as Vip objects.
 */
package com.leon.core.result;

import com.leon.core.model.Vip;

import java.util.List;

/**
 * 会员价格套餐列表
 */
public class VipResult extends BaseResult {

    private List<Vip> data;

    public List<Vip> getData() {
        return data;
    }
}
