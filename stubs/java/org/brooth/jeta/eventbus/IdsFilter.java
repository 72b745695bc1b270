// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.eventbus;

/**
 * Accepts the messages whose id is one of the given ids.
 */
public class IdsFilter {

    private final int[] ids;

    public IdsFilter(int... ids) {
        this.ids = ids;
    }

    public boolean accepts(Object master, String methodName, BaseMessage message) {
        if (message == null)
            return false;
        for (int id : ids)
            if (message.getId() == id)
                return true;
        return false;
    }
}
