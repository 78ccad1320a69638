/*
 * Holds one recharge package's points and price, both as strings, plus a selection flag that can
 * be set here but has no getter.
 */
package com.pribero.weiqunbao.model;

import java.io.Serializable;

/**
 * 充值套餐：积分数与价格（元）
 */
public class RechargeModel implements Serializable {
    private String score;
    private String price;
    private boolean select;

    public String getScore() {
        return score;
    }

    public String getPrice() {
        return price;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
