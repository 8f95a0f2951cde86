package com.leon.core.utils;

/**
 * 常量
 */
public class Const {

    /**
     * 后台地址。由系统属性 backend.url 设置，默认指向本机的后台
     */
    public static String BASE_URL = System.getProperty("backend.url", "http://localhost:8765");

    //微信配置
    public static final String WECHAT_CONFIG = "/renren-api/api/getWechatConfig";
}
