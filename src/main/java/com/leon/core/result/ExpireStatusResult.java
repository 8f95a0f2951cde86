/*
 * data is a primitive boolean, so a missing value reads as false.
 */
package com.leon.core.result;

/**
 * 好评免广告是否仍在有效期内
 */
public class ExpireStatusResult extends BaseResult {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
