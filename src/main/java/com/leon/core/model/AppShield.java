/*
 * Plain holder for seven string lists, one per named key, each with a getter and setter pair.
 * Setters store the given list reference and getters return that same reference, so changes to a
 * list are visible on both sides. Every field stays null until its setter runs.
 */
package com.leon.core.model;

import java.util.List;

public class AppShield {

    /**
     * Any of these lists may be null, so callers of any getter must handle that.
     */
    private List<String> xiaomi;
    private List<String> qq;
    private List<String> huawei;
    private List<String> rongyao;
    private List<String> oppo;
    private List<String> vivo;
    private List<String> baidu;

    public List<String> getXiaomi() {
        return xiaomi;
    }

    public void setXiaomi(List<String> xiaomi) {
        this.xiaomi = xiaomi;
    }

    public List<String> getQq() {
        return qq;
    }

    public void setQq(List<String> qq) {
        this.qq = qq;
    }

    public List<String> getHuawei() {
        return huawei;
    }

    public void setHuawei(List<String> huawei) {
        this.huawei = huawei;
    }

    public List<String> getRongyao() {
        return rongyao;
    }

    public void setRongyao(List<String> rongyao) {
        this.rongyao = rongyao;
    }

    public List<String> getOppo() {
        return oppo;
    }

    public void setOppo(List<String> oppo) {
        this.oppo = oppo;
    }

    public List<String> getVivo() {
        return vivo;
    }

    public void setVivo(List<String> vivo) {
        this.vivo = vivo;
    }

    public List<String> getBaidu() {
        return baidu;
    }

    public void setBaidu(List<String> baidu) {
        this.baidu = baidu;
    }
}
