/*
 * Startup configuration model read only through getters. data holds ids and credentials for
 * several services, a registration code, a contact mailbox and a shield object. It also holds two
 * channel-keyed assign lists: one for apps checked for presence on the device and one for apps
 * checked for absence. The generic AssignProduct lets both lists share one shape with different
 * element types, and AppUtils and AssignProductUtils work with those element lists.
 */
package com.leon.core.result;

import com.leon.core.model.AppShield;
import com.leon.core.model.InstallAssign;
import com.leon.core.model.UnInstallAssign;

import java.util.List;

/**
 * 应用启动配置：产品、广告、统计、微信、联系方式，以及按渠道分的屏蔽与指定产品列表
 */
public class AppInterfaceResult extends BaseResult {

    private AppInterface data;

    public AppInterface getData() {
        return data;
    }

    public static class AppInterface {

        private String productId;
        private String appId;
        private String adSparkId;
        private String umAppId;
        private String vivoAppId;
        private String wxAppID;
        private String wxAppSecret;
        private String registerCode;
        private String mailbox;
        /**
         * This string code belongs to data and is separate from the numeric code in the outer
         * BaseResult envelope.
         */
        private String code;
        private AppShield appShieldEntity;
        /**
         * The type argument picks the element kind, InstallAssign here and UnInstallAssign below,
         * each carrying an id and a package name.
         */
        private AssignProduct<InstallAssign> installAssignProduct;
        private AssignProduct<UnInstallAssign> unInstallAssignProduct;

        public String getProductId() {
            return productId;
        }

        public String getAppId() {
            return appId;
        }

        public String getAdSparkId() {
            return adSparkId;
        }

        public String getUmAppId() {
            return umAppId;
        }

        public String getVivoAppId() {
            return vivoAppId;
        }

        public String getWxAppID() {
            return wxAppID;
        }

        public String getWxAppSecret() {
            return wxAppSecret;
        }

        public String getRegisterCode() {
            return registerCode;
        }

        public String getMailbox() {
            return mailbox;
        }

        public String getCode() {
            return code;
        }

        public AppShield getAppShieldEntity() {
            return appShieldEntity;
        }

        public AssignProduct<InstallAssign> getInstallAssignProduct() {
            return installAssignProduct;
        }

        public AssignProduct<UnInstallAssign> getUnInstallAssignProduct() {
            return unInstallAssignProduct;
        }
    }

    /**
     * One list per channel key; a list stays null when the answer omits it.
     */
    public static class AssignProduct<T> {

        /**
         * Field names are the channel keys, so renaming one changes which key fills that list.
         */
        private List<T> baidu;
        private List<T> huawei;
        private List<T> oppo;
        private List<T> qq;
        private List<T> rongyao;
        private List<T> vivo;
        private List<T> xiaomi;

        public List<T> getBaidu() {
            return baidu;
        }

        public List<T> getHuawei() {
            return huawei;
        }

        public List<T> getOppo() {
            return oppo;
        }

        public List<T> getQq() {
            return qq;
        }

        public List<T> getRongyao() {
            return rongyao;
        }

        public List<T> getVivo() {
            return vivo;
        }

        public List<T> getXiaomi() {
            return xiaomi;
        }
    }
}
