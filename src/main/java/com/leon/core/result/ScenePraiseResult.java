/*
 * Envelope with one text payload, read through getData.
 */
package com.leon.core.result;

/**
 * 好评文案，data 为文案
 */
public class ScenePraiseResult extends BaseResult {

    private String data;

    public String getData() {
        return data;
    }
}
