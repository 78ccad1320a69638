package com.pribero.weiqunbao.model;

import java.io.Serializable;

public class YanzhengMsgModel implements Serializable {
}
