/*
 * Envelope carrying the list of scene settings; an absent list reads as null.
 */
package com.leon.core.result;

import com.leon.core.model.SceneConfig;

import java.util.List;

/**
 * 场景配置列表
 */
public class SceneConfigResult extends BaseResult {

    private List<SceneConfig> data;

    public List<SceneConfig> getData() {
        return data;
    }
}
