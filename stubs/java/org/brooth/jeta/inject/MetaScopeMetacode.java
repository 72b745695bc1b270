// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.inject;

public interface MetaScopeMetacode<S> {

    MetaScope<S> getMetaScope(S scope);
}
