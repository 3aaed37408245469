package com.velverex;

import ch.qos.logback.core.joran.action.Action;
import ch.qos.logback.core.joran.spi.InterpretationContext;

import org.xml.sax.Attributes;

public class ContextNameSetter extends Action {
    @Override
    public void begin(InterpretationContext ic, String name, Attributes attributes) {
    }

    @Override
    public void end(InterpretationContext ic, String name) {
    }

    @Override
    public void body(InterpretationContext ic, String contextName) {

        contextName = ic.subst(contextName);
        addInfo("Setting logger context name as [" + contextName + "]");

        try {
            context.setName(contextName);
        } catch (IllegalStateException e) {
            addError("Failed to rename context [" + context.getName() + "] as [" + contextName + "]", e);
        }
    }
}
