/*
 * Holds the current user's point balance as a string, with a getter only.
 */
package com.pribero.weiqunbao.model;

import java.io.Serializable;

/**
 * 当前用户的积分余额
 */
public class UserScoreModel implements Serializable {
    private String score;

    public String getScore() {
        return score;
    }
}
