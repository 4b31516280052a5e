// Stand-in for JEI: the helpers given to registrations.
package mezz.jei.api.helpers;

public interface IJeiHelpers {

    IGuiHelper getGuiHelper();
}
