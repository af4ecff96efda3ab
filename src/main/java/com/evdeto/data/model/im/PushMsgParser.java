package com.evdeto.data.model.im;

import com.evdeto.data.model.SuperParser;

/**
 * Reply of im/PushMsg.html.
 */
public class PushMsgParser extends SuperParser {
}
