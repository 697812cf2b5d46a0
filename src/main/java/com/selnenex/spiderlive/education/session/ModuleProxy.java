package com.selnenex.spiderlive.education.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * What the room's message module asks of its host.
 */
public interface ModuleProxy {
    boolean sendMessage(IMMessage msg);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();
}
