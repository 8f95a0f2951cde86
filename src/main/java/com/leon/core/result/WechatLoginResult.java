/*
 * Envelope whose data holds the signed-in user's id, nickname and avatar url together with a token
 * pair, so one login answer supplies profile and tokens at once.
 */
package com.leon.core.result;

/**
 * 微信登录结果：用户资料与令牌
 */
public class WechatLoginResult extends BaseResult {

    private WechatUser data;

    public WechatUser getData() {
        return data;
    }

    public static class WechatUser {

        private String id;
        private String nickname;
        private String headImgUrl;
        /**
         * Same pair of token fields as RefreshTokenResult.TokenPair.
         */
        private String token;
        private String refreshToken;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getToken() {
            return token;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
    }
}
