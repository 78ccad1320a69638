/*
 * Read-only serializable order record; both strings stay null unless something fills the private
 * fields.
 */
package com.pribero.weiqunbao.model;

import java.io.Serializable;

/**
 * 充值订单：扫码支付的二维码内容和终端号
 */
public class OrderInfoModel implements Serializable {
    private String qr_code;
    private String terminal_id;

    public String getQr_code() {
        return qr_code;
    }

    public String getTerminal_id() {
        return terminal_id;
    }
}
