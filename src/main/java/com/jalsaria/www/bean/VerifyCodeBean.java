/*
 * Holds Data records with one Code string, plus a message and a result code.
 */
package com.jalsaria.www.bean;

public class VerifyCodeBean {
    public Data[] Data;
    public String Message;
    public String ResultCode;
    
    public class Data {
        public String Code;
    }
}
