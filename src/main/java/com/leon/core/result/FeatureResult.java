/*
 * Envelope carrying a list of feature switches, each with a scene and an on flag.
 */
package com.leon.core.result;

import com.leon.core.model.Feature;

import java.util.List;

/**
 * 功能开关列表
 */
public class FeatureResult extends BaseResult {

    private List<Feature> data;

    public List<Feature> getData() {
        return data;
    }
}
