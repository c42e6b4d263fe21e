/*
 * Holds a set of bootstrap addresses: a report address plus separate psk, cer, tcp and tls
 * addresses. The fields have package access, so classes in this package can read or write them
 * directly as well as through the accessors. Nothing is defaulted or validated, so any address not
 * set stays null.
 */
package com.galrenex.sdk.iot.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;

public class BootstrapInfoBean implements Serializable, QuecBaseModel {
    /**
     * 上报地址
     */
    String reportAddr;
    /**
     * psk 地址
     */
    String pskAddr;
    /**
     * cer 地址
     */
    String cerAddr;
    /**
     * tcp 地址
     */
    String tcpAddr;
    /**
     * tls 地址
     */
    String tlsAddr;

    public String getCerAddr() {
        return cerAddr;
    }

    public String getPskAddr() {
        return pskAddr;
    }

    public String getReportAddr() {
        return reportAddr;
    }

    public String getTcpAddr() {
        return tcpAddr;
    }

    public String getTlsAddr() {
        return tlsAddr;
    }

    public void setCerAddr(String cerAddr) {
        this.cerAddr = cerAddr;
    }

    public void setPskAddr(String pskAddr) {
        this.pskAddr = pskAddr;
    }

    public void setReportAddr(String reportAddr) {
        this.reportAddr = reportAddr;
    }

    public void setTcpAddr(String tcpAddr) {
        this.tcpAddr = tcpAddr;
    }

    public void setTlsAddr(String tlsAddr) {
        this.tlsAddr = tlsAddr;
    }
}
