/*
 * Client screen for the tokamak controller. Each container tick copies the fuel and plasma amounts
 * from the menu into local tanks used only for display, so the stock Mekanism gauges can render
 * them. After that it refreshes which buttons are enabled. Start and stop are sent to the server
 * as container button clicks, and the camera button enters the reactor camera using the controller
 * block entity's centre. The status text is rebuilt from menu values whenever the inner screen
 * asks for it. The temperature bar is drawn by hand in renderBg, and its tooltip is drawn in
 * render.
 */
package dev.garderix.mekanism_tokamak.client.screen;

import dev.garderix.mekanism_tokamak.MekanismTokamak;
import dev.garderix.mekanism_tokamak.TokamakConfig;
import dev.garderix.mekanism_tokamak.block.TokamakControllerBlockEntity;
import dev.garderix.mekanism_tokamak.client.ReactorCamera;
import dev.garderix.mekanism_tokamak.menu.TokamakControllerMenu;
import dev.garderix.mekanism_tokamak.reactor.ReactorError;
import dev.garderix.mekanism_tokamak.reactor.ReactorState;
import dev.garderix.mekanism_tokamak.reactor.TokamakTier;
import dev.garderix.mekanism_tokamak.registry.TokamakChemicals;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.chemical.BasicChemicalTank;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalTank;
import mekanism.api.text.EnumColor;
import mekanism.api.text.ILangEntry;
import mekanism.client.gui.GuiMekanism;
import mekanism.client.gui.element.GuiInnerScreen;
import mekanism.client.gui.element.bar.GuiBar;
import mekanism.client.gui.element.bar.GuiVerticalPowerBar;
import mekanism.client.gui.element.button.MekanismImageButton;
import mekanism.client.gui.element.button.TranslationButton;
import mekanism.client.gui.element.gauge.GaugeType;
import mekanism.client.gui.element.gauge.GuiChemicalGauge;
import mekanism.client.render.IFancyFontRenderer;
import mekanism.common.registration.impl.DeferredChemical;
import mekanism.common.util.UnitDisplayUtils;
import mekanism.common.util.text.EnergyDisplay;
import mekanism.generators.common.registries.GeneratorsChemicals;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * The controller GUI: tank gauges, status readout, power bar, temperature bar
 * and start / stop / camera controls.
 */
public class TokamakControllerScreen extends GuiMekanism<TokamakControllerMenu> {

    private static final ResourceLocation TEMPERATURE_BAR = MekanismTokamak.rl("textures/gui/t_bar.png");
    private static final ResourceLocation CAMERA_ICON = MekanismTokamak.rl("textures/gui/camera.png");
    private static final int TEXTURE_HEIGHT = 8;
    /** Source width/height of {@code t_bar.png}; the fill is blitted normalized against these. */
    private static final int TEXTURE_WIDTH = 188;

    /**
     * The bar's offset is measured from the GUI's top-left corner. Its caption is drawn 10 pixels
     * above it, at y = 93.
     */
    private static final int BAR_HEIGHT = 8;
    private static final int BAR_X = 8;
    private static final int BAR_Y = 103;

    /**
     * These tanks exist only for display: capacity is read from config when the screen is created,
     * and containerTick overwrites the contents.
     */
    private final IChemicalTank deuterium = BasicChemicalTank.createAllValid(TokamakConfig.REACTOR_FUEL_CAPACITY.get(), null);
    private final IChemicalTank tritium = BasicChemicalTank.createAllValid(TokamakConfig.REACTOR_FUEL_CAPACITY.get(), null);
    private final IChemicalTank plasma = BasicChemicalTank.createAllValid(TokamakConfig.REACTOR_PLASMA_CAPACITY.get(), null);

    /**
     * These buttons are assigned in addGuiElements. updateButtons dereferences them, so it must
     * not run before they exist.
     */
    private TranslationButton startButton;
    private TranslationButton stopButton;
    private MekanismImageButton cameraButton;

    public TokamakControllerScreen(TokamakControllerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageWidth = 195;
        imageHeight = 206;
        inventoryLabelX = 6;
        inventoryLabelY = imageHeight - 92;
        titleLabelY = 5;
        dynamicSlots = true;
    }

    @Override
    protected void addGuiElements() {
        super.addGuiElements();
        // All three gauges share this one list.
        List<IChemicalTank> tanks = List.of(deuterium, tritium, plasma);
        // The inner screen pulls its lines from screenLines on demand, so the readout follows the
        // menu without being rebuilt here.
        addRenderableWidget(new GuiInnerScreen(this, 45, 17, 105, 56, this::screenLines).spacing(1));
        addRenderableWidget(chemicalGauge(deuterium, tanks, 6)
            .setLabel(Component.translatable("gui.mekanism_tokamak.deuterium").withColor(0xFF3232)));
        addRenderableWidget(chemicalGauge(tritium, tanks, 25)
            .setLabel(Component.translatable("gui.mekanism_tokamak.tritium").withColor(0x64FF70)));
        addRenderableWidget(chemicalGauge(plasma, tanks, 152)
            .setLabel(Component.translatable("gui.mekanism_tokamak.plasma").withColor(0x8A5CF0)));
        addRenderableWidget(new GuiVerticalPowerBar(this, new GuiBar.IBarInfoHandler() {
            @Override
            public Component getTooltip() {
                return EnergyDisplay.of(UnitDisplayUtils.EnergyUnit.FORGE_ENERGY.convertFrom(menu.energy()),
                    UnitDisplayUtils.EnergyUnit.FORGE_ENERGY.convertFrom(TokamakConfig.REACTOR_ENERGY_CAPACITY.get())).getTextComponent();
            }

            @Override
            public double getLevel() {
                // The bar's level is stored energy divided by capacity; for example, 500,000 of
                // 1,000,000 gives 0.5.
                return (double) menu.energy() / TokamakConfig.REACTOR_ENERGY_CAPACITY.get();
            }
        }, 177, 13, 58) {
            @Override
            protected ScreenRectangle getTooltipRectangle(int mouseX, int mouseY) {
                return atCursor(mouseX, mouseY);
            }
        });
        // Each button sends only its menu button id. The server-side menu decides what pressing it
        // does.
        startButton = addRenderableWidget(new TranslationButton(this, 6, 75, 81, 16,
            lang("gui.mekanism_tokamak.start"), (element, mouseX, mouseY) -> click(TokamakControllerMenu.BUTTON_START),
            () -> EnumColor.DARK_GREEN));
        stopButton = addRenderableWidget(new TranslationButton(this, 89, 75, 81, 16,
            lang("gui.mekanism_tokamak.stop"), (element, mouseX, mouseY) -> click(TokamakControllerMenu.BUTTON_STOP),
            () -> EnumColor.DARK_RED));
        cameraButton = addRenderableWidget(new MekanismImageButton(this, 172, 75, 16, CAMERA_ICON,
            (element, mouseX, mouseY) -> openCamera()));
        cameraButton.setTooltip(Tooltip.create(Component.translatable("gui.mekanism_tokamak.camera")));
        // Sets the buttons' enabled states at once, so they are correct before the first container
        // tick.
        updateButtons();
    }

    private GuiChemicalGauge chemicalGauge(IChemicalTank tank, List<IChemicalTank> tanks, int x) {
        return new GuiChemicalGauge(() -> tank, () -> tanks, GaugeType.STANDARD, this, x, 13) {
            @Override
            protected ScreenRectangle getTooltipRectangle(int mouseX, int mouseY) {
                return atCursor(mouseX, mouseY);
            }
        };
    }

    /** Anchors a tooltip at the cursor position. */
    private static ScreenRectangle atCursor(int mouseX, int mouseY) {
        return new ScreenRectangle(mouseX, mouseY, 1, 1);
    }

    /** Temperature bar's screen width — stretches with {@link #imageWidth}. */
    private int barWidth() {
        return imageWidth - 2 * BAR_X;
    }

    private static ILangEntry lang(String key) {
        return () -> key;
    }

    /**
     * Sends the id with this menu's container id to the server. Returns true to report that the
     * click was handled.
     */
    private boolean click(int id) {
        minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id);
        return true;
    }

    /**
     * Does nothing unless both the controller's centre and the menu's tier are known. It still
     * reports the click as handled.
     */
    private boolean openCamera() {
        Vec3 center = center();
        TokamakTier tier = menu.tier();
        if (center != null && tier != null) {
            ReactorCamera.enter(center, menu.getPos(), tier.cameraCorner());
        }
        return true;
    }

    private Vec3 center() {
        // Looks up the block entity at the controller's position in the client level. The result
        // is null when no controller block entity is found there.
        return minecraft.level.getBlockEntity(menu.getPos()) instanceof TokamakControllerBlockEntity controller
            ? controller.getCenter() : null;
    }

    private List<Component> screenLines() {
        ReactorState state = menu.state();
        boolean burning = state == ReactorState.BURNING;
        List<Component> lines = new ArrayList<>();
        TokamakTier tier = menu.tier();
        lines.add(Component.translatable("gui.mekanism_tokamak.status", Component
            .translatable(state.translationKey()).withColor(state.color())));
        if (tier != null) {
            lines.add(Component.translatable("gui.mekanism_tokamak.tier", tier.level()));
        }
        lines.add(Component.translatable("gui.mekanism_tokamak.burn_rate",
            burning && tier != null ? 2 * tier.fuelPerTick() : 0));
        lines.add(Component.translatable("gui.mekanism_tokamak.energy_use",
            String.format("%,d", energyUse(state, tier))));
        // The steam rate line appears only when the rate is positive.
        if (menu.steamRate() > 0) {
            lines.add(Component.translatable("gui.mekanism_tokamak.steam_rate", String.format("%,d", menu.steamRate())));
        }
        lines.add(Component.translatable("gui.mekanism_tokamak.temperature",
            String.format("%.1f", menu.temperature())));
        // An unformed structure takes precedence: the reactor error line is shown only when the
        // structure is formed.
        if (!menu.formed()) {
            lines.add(Component.translatable("gui.mekanism_tokamak.structure.incomplete").withColor(0xFFFF5555));
        } else if (menu.error() != ReactorError.NONE) {
            lines.add(Component.translatable(menu.error().translationKey()).withColor(0xFFFF5555));
        }
        return lines;
    }

    /**
     * Picks the cost of the current power-drawing stage. Any other state, or a null tier, gives 0.
     */
    private static int energyUse(ReactorState state, TokamakTier tier) {
        if (tier == null) {
            return 0;
        }
        return switch (state) {
            case MAGNETIZING -> tier.magnetizeCost();
            case HEATING -> tier.heatingCost();
            case BURNING -> tier.burnCost();
            default -> 0;
        };
    }

    private void updateButtons() {
        ReactorState state = menu.state();
        // Start needs a formed structure with the reactor OFF. Stop is enabled in any running
        // state except RAMP_DOWN. The camera button needs a formed structure and a controller
        // block entity found on the client.
        startButton.active = menu.formed() && state == ReactorState.OFF;
        stopButton.active = state.running() && state != ReactorState.RAMP_DOWN;
        cameraButton.active = menu.formed() && center() != null;
    }

    @Override
    public void containerTick() {
        super.containerTick();
        // Refreshing the tanks first means the gauges and the button states in the same tick
        // reflect the same menu snapshot.
        sync(deuterium, GeneratorsChemicals.DEUTERIUM, menu.deuterium());
        sync(tritium, GeneratorsChemicals.TRITIUM, menu.tritium());
        sync(plasma, TokamakChemicals.PLASMA, menu.plasma());
        updateButtons();
    }

    private static void sync(IChemicalTank tank, DeferredChemical<?> chemical, int amount) {
        // A zero or negative amount empties the tank instead of building a stack.
        tank.setStack(amount > 0 ? chemical.asStack(amount) : ChemicalStack.EMPTY);
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        super.renderBg(guiGraphics, partialTick, mouseX, mouseY);

        // Worked example: a temperature of 50,000 against a maximum of 100,000 gives 0.5. The bar
        // width is 195 - 16 = 179, so filled = ceil(89.5) = 90 pixels.
        float fraction = Mth.clamp(menu.temperature() / TokamakConfig.REACTOR_MAX_TEMPERATURE.getFloat(), 0, 1);
        int barWidth = barWidth();
        int filled = Mth.ceil(barWidth * fraction);

        // A dark backing, one pixel larger on every side, is drawn first, so the empty part of the
        // bar still shows.
        guiGraphics.fill(leftPos + BAR_X - 1, topPos + BAR_Y - 1,
            leftPos + BAR_X + barWidth + 1, topPos + BAR_Y + BAR_HEIGHT + 1, 0xFF3C3C3C);
        if (filled > 0) {
            // The source is cropped to the same fraction, for example ceil(188 × 0.5) = 94 of the
            // 188 texels, and is then stretched into the filled width. The left part of the
            // gradient is shown, not the whole gradient squashed. Nothing is drawn at a fraction
            // of 0.
            guiGraphics.blit(TEMPERATURE_BAR, leftPos + BAR_X, topPos + BAR_Y,
                filled, BAR_HEIGHT, 0, 0, Mth.ceil(TEXTURE_WIDTH * fraction), TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
        }
    }

    @Override
    protected void drawForegroundText(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        renderTitleText(guiGraphics);
        renderInventoryText(guiGraphics);
        // The caption sits 10 pixels above the bar, in the title's text colour.
        drawScrollingString(guiGraphics, Component.translatable("gui.mekanism_tokamak.temperature_label"), 0, BAR_Y - 10,
            IFancyFontRenderer.TextAlignment.LEFT, titleTextColor(), 5, false);
        super.drawForegroundText(guiGraphics, mouseX, mouseY);
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The tooltip is drawn after the base render so that it lies on top of the widgets.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // The hit test uses the same rectangle as the drawn bar, with the right and bottom edges
        // excluded.
        if (mouseX >= leftPos + BAR_X && mouseX < leftPos + BAR_X + barWidth()
            && mouseY >= topPos + BAR_Y && mouseY < topPos + BAR_Y + BAR_HEIGHT) {
            guiGraphics.renderTooltip(font, Component.translatable("gui.mekanism_tokamak.temperature",
                String.format("%.1f", menu.temperature())), mouseX, mouseY);
        }
    }
}
