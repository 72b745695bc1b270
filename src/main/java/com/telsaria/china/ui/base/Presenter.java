package com.telsaria.china.ui.base;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

/**
 * Base of the presenters, the objects holding a screen's logic apart from its views.
 */
public abstract class Presenter {

    protected Logger logger;

    protected Presenter() {
        // The logger is bound in the base constructor, so subclass constructors can already log.
        MetaHelper.createLoggers(this);
    }
}
