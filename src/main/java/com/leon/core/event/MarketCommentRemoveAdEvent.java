package com.leon.core.event;

/**
 * 好评去广告完成
 */
public class MarketCommentRemoveAdEvent {
}
