/*
 * Extends WriteCmd with a serializable public message ID, which starts at 0.
 */
package com.galrenex.smart.rnplugin.quecrndevicemodule.bean;

import com.galrenex.app.websocket.websocket.cmd.WriteCmd;

import java.io.Serializable;

public class WriteCmdWithId extends WriteCmd implements Serializable {
    public int msgId = 0;
}
