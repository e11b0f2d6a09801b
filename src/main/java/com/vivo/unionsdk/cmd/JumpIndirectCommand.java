package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

// Asks the service app to open the page of a jump type (forum, secretary) itself.
public class JumpIndirectCommand extends BaseCommand {

    public void setParams(VivoConstants.JumpType type) {
        params.put("jumpType", type.name());
    }
}
