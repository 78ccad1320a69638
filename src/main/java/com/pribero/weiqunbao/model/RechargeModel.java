package com.pribero.weiqunbao.model;

import java.io.Serializable;

public class RechargeModel implements Serializable {
}
