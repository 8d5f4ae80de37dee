/*
 * Unchecked exception whose message is held both in getMessage() and in erroMsg.
 */
package com.lannoto.net.http.api;

public class HttpErrorException extends RuntimeException {

    private String erroMsg;

    public HttpErrorException(String msg){
        super(msg);
        erroMsg=msg;
    }

    public String getErroMsg() {
        return erroMsg;
    }

    /**
     * Changes only erroMsg; getMessage() keeps the constructor text.
     */
    public void setErroMsg(String erroMsg) {
        this.erroMsg = erroMsg;
    }
}
