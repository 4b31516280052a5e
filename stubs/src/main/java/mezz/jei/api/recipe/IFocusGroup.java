// Stand-in for JEI: what the player is looking up; the stand-in runtime passes none.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
