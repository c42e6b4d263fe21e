/*
 * Adds a public message id, defaulting to 0, to WriteCmd.
 */
package com.talrotro.cardview.bean;

import com.galrenex.app.device.websocket.cmd.WriteCmd;

import java.io.Serializable;

public class WriteCmdWithId extends WriteCmd implements Serializable {
    public int msgId = 0;
}
