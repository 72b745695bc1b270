// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.inject;

public interface InjectMetacode<M> {

    void inject(MetaScope<?> scope, M master);

    void injectStatic(MetaScope<?> scope);
}
