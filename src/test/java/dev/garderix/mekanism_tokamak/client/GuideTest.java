/*
 * Exercises the structure guide screen: opening it from an item tooltip by holding the guide key
 * and from a JEI structure page, stepping through layers and tiers, the falling-block build
 * animation, zoom, drag rotation, hiding layers and closing back to the parent. Each test starts
 * with the clock pinned to the field now, a fresh client player and an empty parent screen open,
 * and time passes only when a test adds to now. The helpers render the open screen into a
 * recording GuiGraphics and read back either the drawn strings or the block renderer's list of
 * drawn blocks with their poses.
 */
package dev.garderix.mekanism_tokamak.client;

import static org.junit.jupiter.api.Assertions.*;

import dev.garderix.mekanism_tokamak.TestGame;
import dev.garderix.mekanism_tokamak.client.screen.TokamakGuideScreen;
import dev.garderix.mekanism_tokamak.client.structure.StructurePreview;
import dev.garderix.mekanism_tokamak.compat.jei.StructureCategory;
import dev.garderix.mekanism_tokamak.cooling.CoolingTowerStructure;
import dev.garderix.mekanism_tokamak.reactor.TokamakTier;
import dev.garderix.mekanism_tokamak.registry.TokamakItems;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.fml.loading.ModLoader;

import mezz.jei.api.runtime.JeiRuntime;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GuideTest {
    /**
     * One game client shared by all tests; each test sets and then clears its screen, player and
     * clock.
     */
    static final Minecraft mc = Minecraft.getInstance();
    final Screen parent = new Screen(Component.empty()) {};
    /**
     * Milliseconds returned by the patched clock; adding to it is the only way time moves for the
     * animations checked here.
     */
    long now = 1000;

    @BeforeAll
    static void load() {
        TestGame.load();
    }

    @BeforeEach
    void open() {
        Util.millis = () -> now;
        mc.player = new Player(new ClientLevel());
        mc.setScreen(parent);
    }

    @AfterEach
    void close() {
        // Restores the real clock and releases the key, then ticks once so the release is seen
        // before the screen and player are dropped.
        Util.millis = Util.SYSTEM_MILLIS;
        GuideHotkey.OPEN_GUIDE.setDown(false);
        mc.tick();
        mc.screen = null;
        mc.player = null;
    }

    List<String> tooltip(Item item) {
        return new ItemStack(item).getTooltipLines(Item.TooltipContext.EMPTY, mc.player, TooltipFlag.NORMAL)
                .stream().map(Component::getString).toList();
    }

    /**
     * Renders with the mouse at 0,0 and partial tick 0 into a fresh GuiGraphics and returns every
     * string it drew, in draw order.
     */
    List<String> render() {
        GuiGraphics g = new GuiGraphics();
        mc.screen.render(g, 0, 0, 0);
        return g.strings();
    }

    /**
     * Matches a child widget by its message text; a missing widget throws NoSuchElementException,
     * which one test relies on to prove a button is absent.
     */
    AbstractWidget button(String tooltip) {
        return mc.screen.children().stream().filter(w -> w.getMessage().getString().equals(tooltip)).findFirst().orElseThrow();
    }

    /**
     * Left-clicks one pixel inside the widget's top-left corner and returns whether the screen
     * handled the click, so an inactive button reports false.
     */
    boolean press(String tooltip) {
        AbstractWidget b = button(tooltip);
        return mc.screen.mouseClicked(b.getX() + 1, b.getY() + 1, 0);
    }

    List<BlockRenderDispatcher.Drawn> drawn() {
        // Clearing first keeps only this frame's blocks, and the copy stays unchanged when the
        // next call clears the shared list again.
        mc.getBlockRenderer().drawn().clear();
        render();
        return List.copyOf(mc.getBlockRenderer().drawn());
    }

    /**
     * Expresses the falling pose in the landed pose's frame; m31 is the y translation of that
     * relative matrix, so the result is how far above its resting place the block is drawn, and 0
     * once it has landed.
     */
    static float drop(Matrix4f landed, Matrix4f falling) {
        return landed.invert(new Matrix4f()).mul(falling).m31();
    }

    @Test
    void holdingTheGuideKeyOverAGuideTooltipOpensItsGuide() {
        assertEquals("Hold W to open the structure guide", tooltip(TokamakItems.COOLING_FAN.get()).getLast());
        assertFalse(String.join("", tooltip(TokamakItems.LAB_BLOCK.get())).contains("Hold"));
        GuideHotkey.OPEN_GUIDE.setDown(true);
        // The tooltip is not requested on tick 9, so hovering lapses once during the hold; after
        // all 24 ticks the parent is still open and the hint line is a full row of 20 bars, and
        // the guide opens on the following tick.
        for (int i = 0; i < 24; i++) {
            if (i != 9) tooltip(TokamakItems.COOLING_FAN.get());
            mc.tick();
        }
        assertSame(parent, mc.screen);
        assertEquals("|".repeat(20), tooltip(TokamakItems.COOLING_FAN.get()).getLast());
        mc.tick();
        // The first three strings, minus the drag hint, are the title and the layer counter, whose
        // total comes from the cooling tower preview.
        assertEquals(List.of("Cooling Tower", "Layer 1 of " + StructurePreview.get(CoolingTowerStructure.STRUCTURE).layers().size()),
                render().subList(0, 3).stream().filter(s -> !s.startsWith("Drag")).toList());
        // A structure without tiers gets no tier buttons.
        assertThrows(java.util.NoSuchElementException.class, () -> button("Tier 1"));
    }

    @Test
    void theJeiPageOpensTheGuideWhichBuildsLayerByLayerAndCloses() {
        JeiRuntime jei = ModLoader.JEI.getFirst();
        // Clicking inside the layout of the second structure recipe opens the guide on that
        // recipe, which is Tier 2.
        assertTrue(jei.layout(StructureCategory.TYPE, jei.getRecipes(StructureCategory.TYPE).get(1)).mouseClicked(10, 20, 0));
        assertTrue(render().contains("Tokamak Reactor, Tier 2"));
        assertTrue(press("Tier 1"));
        StructurePreview preview = StructurePreview.get(TokamakTier.T1);
        List<StructurePreview.PlacedBlock> bottom = preview.layers().get(0);
        // Keeps only strings starting with T, L or x and takes the first seven: the title, the
        // layer counter, the tier label, the per-layer heading with the bottom layer's block count
        // and block name, and the total heading.
        assertEquals(List.of("Tokamak Reactor, Tier 1", "Layer 1 of 5", "Tier", "This layer", "x" + bottom.size(), "Tungsten Casing", "Total"),
                render().stream().filter(s -> s.startsWith("T") || s.startsWith("L") || s.startsWith("x")).limit(7).toList());
        // The button for the tier already shown is disabled.
        assertFalse(button("Tier 1").active);
        mc.screen.mouseClicked(12, mc.screen.height - 26, 0);
        List<BlockRenderDispatcher.Drawn> start = drawn();
        now += 100;
        List<BlockRenderDispatcher.Drawn> mid = drawn();
        // The waits fit a stagger of 45 ms per block: one block is drawn at 0 ms, three at 100 ms,
        // and the whole layer is down after a further 45 ms per bottom-layer block plus 220 ms.
        now += 45 * bottom.size() + 220;
        List<BlockRenderDispatcher.Drawn> landed = drawn();
        assertEquals(List.of(1, 3, bottom.size()), List.of(start.size(), mid.size(), landed.size()));
        // Blocks appear in layer order, so the third drawn block is the layer's third block.
        assertEquals(bottom.get(2).state(), mid.get(2).state());
        // On the first frame the first block sits 0.9 above its spot; at 100 ms the second block's
        // offset is 0.9 × 0.75 × 0.75 = 0.50625.
        assertEquals(0.9f, drop(landed.get(0).pose(), start.get(0).pose()), 1e-4);
        assertEquals(0.9f * 0.75f * 0.75f, drop(landed.get(1).pose(), mid.get(1).pose()), 1e-4);
        // Once every block has landed, further frames draw the same poses.
        assertEquals(landed, drawn());
        press("Zoom in");
        float scale = landed.get(0).pose().getScale(new Vector3f()).x;
        // One Zoom in press multiplies the scale by 1.15.
        assertEquals(1.15f * scale, drawn().get(0).pose().getScale(new Vector3f()).x, 1e-4);
        // A scroll of 100 notches ends at exactly 2.5 times the starting scale, so the zoom stops
        // there.
        mc.screen.mouseScrolled(100, 100, 0, 100);
        assertEquals(2.5f * scale, drawn().get(0).pose().getScale(new Vector3f()).x, 1e-4);
        mc.screen.mouseClicked(100, 100, 0);
        // A 75-pixel horizontal drag turns the model, which moves the translation of the first
        // block's pose.
        mc.screen.mouseDragged(100, 100, 0, 75, 0);
        mc.screen.mouseReleased(100, 100, 0);
        Matrix4f turned = drawn().get(0).pose();
        assertNotEquals(landed.get(0).pose().getTranslation(new Vector3f()), turned.getTranslation(new Vector3f()));
        now += 5000;
        // After the drag the pose holds still while 5000 ms pass.
        assertEquals(turned, drawn().get(0).pose());
        // Clicking the bottom-left spot again makes the pose change as time passes.
        mc.screen.mouseClicked(12, mc.screen.height - 26, 0);
        now += 5000;
        assertNotEquals(turned, drawn().get(0).pose());
        press("Close");
        assertSame(parent, mc.screen);
    }

    @Test
    void stepsAndVisibleLayersStayInRangeAndTheFinalStepShowsTheWholeStructure() {
        mc.setScreen(new TokamakGuideScreen(parent, TokamakTier.T1));
        StructurePreview preview = StructurePreview.get(TokamakTier.T1);
        // On the first layer Previous layer is inactive, so the click is not handled.
        assertFalse(press("Previous layer"));
        for (int i = 0; i < 7; i++) {
            // GLFW key 68 is D; seven presses run past the five layers and stop on the final
            // complete-structure step.
            mc.screen.keyPressed(68, 0, 0);
        }
        assertFalse(button("Next layer").active);
        List<String> lines = render();
        assertTrue(lines.contains("Complete structure"));
        assertFalse(lines.contains("This layer"));
        assertEquals(1, lines.stream().filter("Total"::equals).count());
        // The final step draws every block of the preview.
        assertEquals(preview.blocks().size(), drawn().size());
        press("Hide top layer");
        assertTrue(render().contains("Showing 4 of 5 layers"));
        // Hiding the top layer drops exactly the blocks of layer index 4.
        assertEquals(preview.blocks().size() - preview.layers().get(4).size(), drawn().size());
        for (int i = 0; i < 5; i++) {
            // GLFW key 264 is the down arrow; five presses try to hide more layers than can be
            // hidden, leaving only the bottom one.
            mc.screen.keyPressed(264, 0, 0);
        }
        assertFalse(button("Hide top layer").active);
        assertEquals(preview.layers().get(0).size(), drawn().size());
        // The left arrow (263) and A (65) each step back once, moving from the complete step to
        // layer 4, while the hidden layers stay hidden.
        mc.screen.keyPressed(263, 0, 0);
        mc.screen.keyPressed(65, 0, 0);
        assertTrue(render().contains("Layer 4 of 5"));
        assertEquals(preview.layers().get(0).size(), drawn().size());
        // Six presses are more than the four hidden layers need; once all are shown the button is
        // inactive and the Showing line is gone.
        for (int i = 0; i < 6; i++) {
            press("Show next layer");
        }
        assertFalse(button("Show next layer").active);
        assertTrue(render().stream().noneMatch(s -> s.startsWith("Showing")));
    }
}
