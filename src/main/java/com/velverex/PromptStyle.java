/*
 * Serializable title and message of a prompt, which PromptArguments passes to the prompt's screen
 * as an intent extra.
 */
package com.velverex;

import java.io.Serializable;

/**
 * What a countdown prompt shows: its title and message.
 */
public class PromptStyle implements Serializable {
    public String title;
    public String message;

    public PromptStyle(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
