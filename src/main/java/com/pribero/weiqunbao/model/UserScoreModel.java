package com.pribero.weiqunbao.model;

import java.io.Serializable;

public class UserScoreModel implements Serializable {
    private String score;

    public String getScore() {
        return score;
    }
}
