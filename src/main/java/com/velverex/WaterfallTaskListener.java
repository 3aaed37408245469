/*
 * Listens to one candidate unit loaded by WaterfallTask and applies the same winner rules as the
 * inline listener in WaterfallLoader, reading and writing the winner through the task's
 * adapterHolder. The first candidate to load while the holder is empty becomes the winner and is
 * stored in both holders and in the loader's fields. Units that load later are destroyed. Events
 * from the winner are forwarded to the task's callbackImpl, and clicks are forwarded from any
 * unit.
 */
package com.velverex;

class WaterfallTaskListener implements AdCallback<AdUnit> {
    final WaterfallTask task;
    final Integer priority;
    final Runnable retry;
    /**
     * Set by the first load or failure from this unit; later loads are destroyed and later
     * failures are ignored.
     */
    boolean done;

    WaterfallTaskListener(WaterfallTask task, Integer priority, Runnable retry) {
        this.task = task;
        this.priority = priority;
        this.retry = retry;
        this.done = false;
    }

    @Override
    public void onImpression(AdUnit unit) {
        if (task.adapterHolder.getValue() != unit) {
            return;
        }
        task.callbackImpl.onImpression(task.loader);
    }

    @Override
    public void onCompleted(AdUnit unit) {
        if (task.adapterHolder.getValue() != unit) {
            return;
        }
        task.callbackImpl.onCompleted(task.loader);
    }

    @Override
    public void onRefreshed(AdUnit unit) {
        if (task.adapterHolder.getValue() != unit) {
            return;
        }
        task.callbackImpl.onRefreshed(task.loader);
    }

    @Override
    public void onClicked(AdUnit unit) {
        task.callbackImpl.onClicked(task.loader);
    }

    @Override
    public void onDismissed(AdUnit unit) {
        if (task.adapterHolder.getValue() != unit) {
            return;
        }
        task.callbackImpl.onDismissed(task.loader);
    }

    @Override
    public void onRequested(AdUnit unit) {
    }

    @Override
    public void onStarted(AdUnit unit) {
        if (task.adapterHolder.getValue() != unit) {
            return;
        }
        task.callbackImpl.onStarted(task.loader);
    }

    @Override
    public void onLoaded(AdUnit unit) {
        if (!done) {
            if (task.adapterHolder.getValue() == null) {
                task.adapterHolder.setValue(unit);
                task.priorityHolder.setValue(priority);
                // Also written to the loader, so getLoadedAd and later WaterfallTask priority
                // checks see the winner.
                task.loader.adapter = unit;
                task.loader.adapterPriority = priority;
            }
        }
        done = true;
        if (task.adapterHolder.getValue() != unit) {
            AdUtils.destroyUnit(AdUnit.mainHandler, unit);
            return;
        }
        task.callbackImpl.onLoaded(task.loader);
    }

    @Override
    public void onFailed(AdUnit unit, int code, String message, Object extra) {
        if (done) {
            return;
        }
        done = true;
        if (task.adapterHolder.getValue() == null) {
            // A retry is posted only while the task is still in timeoutHolder. After the timeout
            // has cleared it, a failure ends the walk without another step.
            if (task.timeoutHolder.getValue() != null) {
                AdUnit.mainHandler.post(retry);
            }
        }
        if (task.adapterHolder.getValue() != unit) {
            AdUtils.destroyUnit(AdUnit.mainHandler, unit);
        }
    }

    @Override
    public void onError(AdUnit unit, AdError2 error) {
        if (task.adapterHolder.getValue() != unit) {
            return;
        }
        task.callbackImpl.onError(task.loader, error);
    }

    @Override
    public void onShown(AdUnit unit) {
        if (task.adapterHolder.getValue() != unit) {
            return;
        }
        task.callbackImpl.onShown(task.loader);
    }
}
