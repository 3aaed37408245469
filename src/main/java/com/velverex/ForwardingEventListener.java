/*
 * Logs and forwards ad events. Each report method first passes an event name to the subclass's
 * logEvent, then repeats the call on the inner callback if one was given. reportLoaded,
 * reportFailed and reportCompleted skip logging and only forward. With the no-argument constructor
 * there is no inner callback, so events are only logged.
 */
package com.velverex;

public abstract class ForwardingEventListener<T> implements AdCallback<T>
{
    /**
     * May be null; every method checks it before forwarding.
     */
    final AdCallback<T> delegate;

    public ForwardingEventListener()
    {
        this.delegate = null;
    }

    public ForwardingEventListener(AdCallback<T> inner)
    {
        this.delegate = inner;
    }

    /**
     * Called synchronously before forwarding, with one of the AdConstants log names. An exception
     * thrown here keeps the call from reaching the delegate.
     */
    protected abstract void logEvent(T ad, String event);


    //region AdCallback implementation

    @Override
    public void reportRequested(T ad)
    {
        logEvent(ad, AdConstants.LOG_REQUESTED);
        if (delegate != null) delegate.reportRequested(ad);
    }

    @Override
    public void reportIgnored(T ad)
    {
        logEvent(ad, AdConstants.LOG_IGNORED);
        if (delegate != null) delegate.reportIgnored(ad);
    }

    @Override
    public void reportInteracted(T ad)
    {
        logEvent(ad, AdConstants.LOG_INTERACTED);
        if (delegate != null) delegate.reportInteracted(ad);
    }

    @Override
    public void reportLoaded(T ad)
    {
        // Loaded, failed and completed events are forwarded without a log entry.
        if (delegate != null) delegate.reportLoaded(ad);
    }

    @Override
    public void reportFailed(T ad, int code, String msg, Object data)
    {
        if (delegate != null) delegate.reportFailed(ad, code, msg, data);
    }

    @Override
    public void reportError(T ad, AdCallback.AdError2 err)
    {
        logEvent(ad, AdConstants.LOG_ERROR);
        if (delegate != null) delegate.reportError(ad, err);
    }

    @Override
    public void reportStarted(T data)
    {
        logEvent(data, AdConstants.LOG_STARTED);
        if (delegate != null) delegate.reportStarted(data);
    }

    @Override
    public void reportCompleted(T data)
    {
        if (delegate != null) delegate.reportCompleted(data);
    }

    @Override
    public void reportDismissed(T data)
    {
        logEvent(data, AdConstants.LOG_DISMISSED);
        if (delegate != null) delegate.reportDismissed(data);
    }

    @Override
    public void reportOpened(T data)
    {
        logEvent(data, AdConstants.LOG_OPENED);
        if (delegate != null) delegate.reportOpened(data);
    }

    @Override
    public void reportShown(T data)
    {
        logEvent(data, AdConstants.LOG_SHOWN);
        if (delegate != null) delegate.reportShown(data);
    }

    //endregion

}
