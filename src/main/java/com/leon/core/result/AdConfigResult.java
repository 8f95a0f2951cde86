/*
 * Envelope carrying a list of ad slot configurations in data.
 */
package com.leon.core.result;

import com.leon.core.model.AdConfig;

import java.util.List;

/**
 * 广告位配置列表
 */
public class AdConfigResult extends BaseResult {

    private List<AdConfig> data;

    public List<AdConfig> getData() {
        return data;
    }
}
