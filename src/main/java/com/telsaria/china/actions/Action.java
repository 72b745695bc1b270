package com.telsaria.china.actions;

import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.inject.Inject;

/**
 * A unit of work that yields a result of type R. Actions are run through {@link ActionExecutor};
 * an action may run other actions with {@link #executeAction(Action)}. Fields are injected and
 * loggers created when the action is constructed.
 */
public abstract class Action<R> {

    @Inject
    protected ActionExecutor actionExecutor;

    /**
     * Runs in the superclass constructor, before subclass field initializers; a subclass field
     * given an initializer would overwrite the injected value.
     */
    public Action() {
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);
    }

    protected abstract R execute();

    /**
     * Runs the nested action in the current thread and returns its result.
     */
    protected <T> T executeAction(Action<T> action) {
        return actionExecutor.execute(action);
    }
}
