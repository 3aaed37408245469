/*
 * A single-method callback that receives one string message.
 */
package com.velverex;

public interface MessageCallback
{
    void onMessage(String s);
}
