// Stand-in for Mekanism: the modules installed on one stack.
package mekanism.api.gear;

import java.util.Collection;

public interface IModuleContainer {

    Collection<? extends IModule<?>> modules();
}
