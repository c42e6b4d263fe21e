package app.matter.session;

import matter.socket.SocketMsgConvertor;

/**
 * All behavior comes from SocketMsgConvertor; this class only adds a fixed session name.
 */
public class MatterSessionImpl extends SocketMsgConvertor {

    private String sessionName = "DefaultMatterSession";
}
