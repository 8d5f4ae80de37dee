package com.lannoto.net.http.entity;

/**
 * Adds no fields and carries only what it inherits from HttpReqData.
 */
public class WebVideoReqBean extends HttpReqData {

}
