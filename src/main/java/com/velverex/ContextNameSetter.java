package com.velverex;

import org.xml.sax.Attributes;

public class ContextNameSetter extends ConfigRuleAction {
    @Override
    public void begin(ConfigContext ic, String name, Attributes attributes) {
    }

    @Override
    public void end(ConfigContext ic, String name) {
    }

    @Override
    public void setContextName(ConfigContext ic, String contextName) {

        contextName = ic.substitute(contextName);
        logInfo("Setting logger context name as [" + contextName + "]");

        try {
            context.setName(contextName);
        } catch (IllegalStateException e) {
            logError("Failed to rename context [" + context.getName() + "] as [" + contextName + "]", e);
        }
    }
}
