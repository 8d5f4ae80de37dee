/*
 * Declares a class with no fields, methods or supertype of its own.
 */
package com.lannoto.net.http.entity;

public class TmpObj {

}
