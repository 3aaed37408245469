/*
 * Handles a level element in a logback Joran configuration by setting the level of the logger
 * found on top of the interpretation stack from the element's value attribute, after property
 * substitution.
 */
package com.velverex;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.core.joran.action.Action;
import ch.qos.logback.core.joran.spi.InterpretationContext;

import org.xml.sax.Attributes;

@Deprecated
public class LevelAction extends Action {

    /**
     * Set only when no logger is on the stack; no code here reads it.
     */
    boolean failed = false;

	@Override
	public void begin(InterpretationContext ec, String name, Attributes attributes) {
		Object o = ec.peekObject();
		
		if (!(o instanceof Logger) ) {
			failed = true;
			addError("For element <level>, could not find a logger at the top of execution stack.");
			return;
		}
		
		Logger l = (Logger) o;
		String loggerName = l.getName();

		String levelStr = ec.subst(attributes.getValue("value"));

		// Both words clear the level, so the logger inherits its ancestor's effective level.
		if ("INHERITED".equalsIgnoreCase(levelStr)|| "NULL".equalsIgnoreCase(levelStr)) {
			l.setLevel(null);
		} else {
		    // Unknown or missing text falls back to DEBUG, e.g. "warn" gives WARN but "foo" gives
		    // DEBUG.
		    l.setLevel(Level.toLevel(levelStr, Level.DEBUG));
		}

		addInfo(loggerName + " level set to " + l.getLevel());
	}

	@Override
	public void end(InterpretationContext ec, String name) {

	}
}
