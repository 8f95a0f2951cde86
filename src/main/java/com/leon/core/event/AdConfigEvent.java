package com.leon.core.event;

/**
 * 广告配置请求结束（成功或失败）
 */
public class AdConfigEvent {
}
