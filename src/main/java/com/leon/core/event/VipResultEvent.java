package com.leon.core.event;

/**
 * 会员信息请求结束
 */
public class VipResultEvent {
}
