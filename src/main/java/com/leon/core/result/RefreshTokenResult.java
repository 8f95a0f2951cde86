/*
 * Envelope whose data holds the access token and the refresh token together, so both come from the
 * same answer.
 */
package com.leon.core.result;

/**
 * 刷新令牌结果：新的令牌对
 */
public class RefreshTokenResult extends BaseResult {

    private TokenPair data;

    public TokenPair getData() {
        return data;
    }

    public static class TokenPair {

        private String token;
        private String refreshToken;

        public String getToken() {
            return token;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
    }
}
