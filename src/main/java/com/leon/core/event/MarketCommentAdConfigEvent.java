package com.leon.core.event;

/**
 * 好评去广告后，广告配置已刷新
 */
public class MarketCommentAdConfigEvent {
}
