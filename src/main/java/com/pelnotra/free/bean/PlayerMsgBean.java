package com.pelnotra.free.bean;

/**
 * Pairs a message string with an untyped payload object.
 */
public class PlayerMsgBean {

  public String msg;
  public Object obj;

  public PlayerMsgBean(String msg, Object obj) {
    this.msg = msg;
    this.obj = obj;
  }

}
