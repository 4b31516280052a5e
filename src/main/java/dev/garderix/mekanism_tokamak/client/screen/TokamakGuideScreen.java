/*
 * Draws a full-screen, non-pausing guide that builds a structure preview layer by layer in a
 * rotating 3D view, with a side panel listing materials for the current layer and for the whole
 * build. The step index runs from the first layer to one extra final step that shows everything.
 * Changing step resets stepStart, which visibleBlocks reads on every frame to animate that layer's
 * blocks dropping in. Dragging, scrolling, buttons and auto-rotation change yaw, pitch and zoom,
 * which are passed to StructureRenderer on each frame. Selecting another entry swaps the preview
 * and rebuilds the widgets.
 */
package dev.garderix.mekanism_tokamak.client.screen;

import com.mojang.blaze3d.platform.InputConstants;

import dev.garderix.mekanism_tokamak.client.structure.StructurePreview;
import dev.garderix.mekanism_tokamak.client.structure.StructureRenderer;
import dev.garderix.mekanism_tokamak.reactor.TokamakTier;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class TokamakGuideScreen extends Screen {

    private static final int PANEL_WIDTH = 150;
    private static final int BUTTON_GAP = 22;
    /**
     * Stagger between blocks of the current layer: block i starts falling i * 45 ms after the step
     * began.
     */
    private static final long BLOCK_DELAY_MS = 45;
    /**
     * Duration of each block's fall; since it is longer than the stagger, about five blocks are in
     * the air at once.
     */
    private static final long DROP_MS = 220;
    private static final float AUTO_ROTATE_DEGREES_PER_SECOND = 18f;

    @Nullable
    private final Screen parent;
    private final List<GuideEntry> entries;
    private GuideEntry entry;
    private StructurePreview preview;
    /**
     * Zero-based layer being built; a value equal to the layer count is the final "complete" step.
     */
    private int step;
    /**
     * How many layers, counted from the bottom, are drawn at all, kept between 1 and the layer
     * count independently of step so upper layers can be hidden.
     */
    private int visibleLayers;
    /**
     * Start time of the current step, the zero point of the drop animation.
     */
    private long stepStart = Util.getMillis();
    /**
     * Time of the previous frame, used to scale auto-rotation by real elapsed time rather than
     * frame rate.
     */
    private long lastFrame = Util.getMillis();
    private boolean autoRotate = true;
    private float yaw = -35f;
    private float pitch = 28f;
    private float zoom = 1f;
    private boolean dragging;

    private GuideButton previousButton;
    private GuideButton nextButton;
    private GuideButton layerUpButton;
    private GuideButton layerDownButton;

    public TokamakGuideScreen(@Nullable Screen parent, TokamakTier tier) {
        // The tier's ordinal is used as the list index, so the entry list must be ordered like the
        // tier enum.
        this(parent, GuideEntry.tokamak(), tier.ordinal());
    }

    public TokamakGuideScreen(@Nullable Screen parent, List<GuideEntry> entries, int index) {
        super(Component.translatable("guide.mekanism_tokamak.title"));
        this.parent = parent;
        this.entries = entries;
        // Starts at step 0 with every layer visible; an out-of-range index fails here in List.get.
        this.entry = entries.get(index);
        this.preview = StructurePreview.get(entry.structure());
        this.visibleLayers = this.preview.layers().size();
    }

    @Override
    protected void init() {
        // Controls sit in one row under the preview, laid out around its center: layer buttons at
        // -88 and -66, step arrows at -44 and +44, zoom at +66 and +88.
        int centerX = this.previewCenterX();
        int controlsY = this.height - 30;
        this.previousButton = this.addRenderableWidget(new GuideButton(centerX - 9 - 44, controlsY, () -> GuideSprites.PREVIOUS,
              Component.empty(), Component.translatable("guide.mekanism_tokamak.previous"), () -> this.changeStep(-1)));
        this.nextButton = this.addRenderableWidget(new GuideButton(centerX - 9 + 44, controlsY, () -> GuideSprites.NEXT,
              Component.empty(), Component.translatable("guide.mekanism_tokamak.next"), () -> this.changeStep(1)));
        this.layerDownButton = this.addRenderableWidget(new GuideButton(centerX - 9 - 88, controlsY, () -> GuideSprites.DOWN,
              Component.empty(), Component.translatable("guide.mekanism_tokamak.layer_down"), () -> this.changeLayers(-1)));
        this.layerUpButton = this.addRenderableWidget(new GuideButton(centerX - 9 - 66, controlsY, () -> GuideSprites.UP,
              Component.empty(), Component.translatable("guide.mekanism_tokamak.layer_up"), () -> this.changeLayers(1)));
        this.addRenderableWidget(new GuideButton(centerX - 9 + 66, controlsY, () -> GuideSprites.MINUS,
              Component.empty(), Component.translatable("guide.mekanism_tokamak.zoom_out"), () -> this.zoom(-0.15f)));
        this.addRenderableWidget(new GuideButton(centerX - 9 + 88, controlsY, () -> GuideSprites.PLUS,
              Component.empty(), Component.translatable("guide.mekanism_tokamak.zoom_in"), () -> this.zoom(0.15f)));

        this.addRenderableWidget(new GuideButton(this.width - PANEL_WIDTH - 26, 6,
              () -> GuideSprites.CLOSE, Component.empty(), Component.translatable("guide.mekanism_tokamak.close"), this::onClose));
        // One tab per entry, 22 px apart along the top of the panel, shown only when there is more
        // than one entry; the current entry's tab is disabled.
        int tabX = this.width - PANEL_WIDTH + 52;
        if (this.entries.size() > 1) {
            for (GuideEntry option : this.entries) {
                GuideButton tab = this.addRenderableWidget(new GuideButton(tabX, 6, null, option.label(), option.tooltip(),
                      () -> this.select(option)));
                tab.active = option != this.entry;
                tabX += BUTTON_GAP;
            }
        }
        this.updateButtons();
    }

    private int previewCenterX() {
        // Center of the area left of the panel; for example, a width of 400 gives (400 - 150) / 2
        // = 125.
        return (this.width - PANEL_WIDTH) / 2;
    }

    private void select(GuideEntry option) {
        this.entry = option;
        this.preview = StructurePreview.get(option.structure());
        this.step = 0;
        this.visibleLayers = this.preview.layers().size();
        this.stepStart = Util.getMillis();
        // Re-runs init so the tab active flags follow the new entry; step and visible layers are
        // reset first because the new preview may have a different layer count.
        this.rebuildWidgets();
    }

    private int stepCount() {
        // One step per layer plus the final step, so 3 layers give steps 0 to 3.
        return this.preview.layers().size() + 1;
    }

    private boolean finalStep() {
        return this.step >= this.preview.layers().size();
    }

    private void changeStep(int delta) {
        // stepStart is reset even when the clamp leaves step unchanged, so pressing an arrow at
        // either end replays the animation.
        this.step = Mth.clamp(this.step + delta, 0, this.stepCount() - 1);
        this.stepStart = Util.getMillis();
        this.updateButtons();
    }

    private void changeLayers(int delta) {
        this.visibleLayers = Mth.clamp(this.visibleLayers + delta, 1, this.preview.layers().size());
        this.updateButtons();
    }

    private void zoom(float delta) {
        this.zoom = Mth.clamp(this.zoom + delta, 0.5f, 2.5f);
    }

    private void updateButtons() {
        // The buttons exist only after init; until then there is nothing to update.
        if (this.previousButton == null) {
            return;
        }
        this.previousButton.active = this.step > 0;
        this.nextButton.active = this.step < this.stepCount() - 1;
        this.layerDownButton.active = this.visibleLayers > 1;
        this.layerUpButton.active = this.visibleLayers < this.preview.layers().size();
    }

    private List<StructureRenderer.Visible> visibleBlocks() {
        List<StructureRenderer.Visible> blocks = new ArrayList<>();
        List<List<StructurePreview.PlacedBlock>> layers = this.preview.layers();
        long elapsed = Util.getMillis() - this.stepStart;
        // Layers at or above visibleLayers are skipped, even on the final step.
        for (int layer = 0; layer < Math.min(layers.size(), this.visibleLayers); layer++) {
            // Layers below the current step, or all visible layers on the final step, are drawn at
            // rest; layers above the current step are not drawn.
            if (layer < this.step || this.finalStep()) {
                layers.get(layer).forEach(block -> blocks.add(new StructureRenderer.Visible(block, 0f)));
            } else if (layer == this.step) {
                // Blocks of the current layer appear one after another and drop into place
                List<StructurePreview.PlacedBlock> current = layers.get(layer);
                // Example at 100 ms elapsed: block 0 has progress 100/220 ≈ 0.45 and offset 0.55²
                // × 0.9 ≈ 0.27; block 2 (delay 90) has progress ≈ 0.05 and offset ≈ 0.82; block 3
                // (delay 135) is not due yet, so the loop stops.
                for (int i = 0; i < current.size(); i++) {
                    long delay = i * BLOCK_DELAY_MS;
                    if (elapsed < delay) {
                        // Delays grow with i, so no later block can be due either.
                        break;
                    }
                    float progress = Math.min(1f, (elapsed - delay) / (float) DROP_MS);
                    // Squaring the remaining distance eases the offset from 0.9 down to 0 as the
                    // block lands.
                    float drop = (1f - progress);
                    blocks.add(new StructureRenderer.Visible(current.get(i), drop * drop * 0.9f));
                }
            }
        }
        return blocks;
    }

    private List<StructurePreview.PlacedBlock> stepBlocks() {
        // Materials shown under the first heading: the whole build on the final step, otherwise
        // only the current layer.
        return this.finalStep() ? this.preview.blocks() : this.preview.layers().get(this.step);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Semi-opaque fill used instead of the default background, which renderBackground
        // suppresses.
        graphics.fill(0, 0, this.width, this.height, 0xE0101018);
        long now = Util.getMillis();
        if (this.autoRotate && !this.dragging) {
            // Yaw advances by real time: a 50 ms frame adds 0.05 × 18 = 0.9 degrees. lastFrame is
            // updated even while dragging so rotation does not jump when the drag ends.
            this.yaw += (now - this.lastFrame) / 1000f * AUTO_ROTATE_DEGREES_PER_SECOND;
        }
        this.lastFrame = now;
        // Preview area runs from x 10 to 20 px short of the panel, and from y 34 to 54 px above
        // the bottom edge.
        int previewWidth = this.width - PANEL_WIDTH - 20;
        int previewHeight = this.height - 88;
        StructureRenderer.render(graphics, this.preview.size(), this.visibleBlocks(), 10, 34,
              previewWidth, previewHeight, this.yaw, this.pitch, this.zoom);
        graphics.drawString(this.font, this.entry.heading(), 12, 10, 0xFFC9A6FF);
        graphics.drawString(this.font, Component.translatable("guide.mekanism_tokamak.controls"), 12, 22, 0xFF8A8A9A);

        Component stepLabel = this.finalStep()
              ? Component.translatable("guide.mekanism_tokamak.complete")
              : Component.translatable("guide.mekanism_tokamak.layer", this.step + 1, this.preview.layers().size());
        graphics.drawCenteredString(this.font, stepLabel, this.previewCenterX(), this.height - 56, 0xFFFFFFFF);

        this.renderPips(graphics, this.height - 44);
        // The hidden-layers notice appears only while upper layers are cut away.
        if (this.visibleLayers < this.preview.layers().size()) {
            graphics.drawString(this.font, Component.translatable("guide.mekanism_tokamak.visible_layers",
                  this.visibleLayers, this.preview.layers().size()), 12, this.height - 56, 0xFFFFB347);
        }
        this.renderToggle(graphics, mouseX, mouseY);

        int panelX = this.width - PANEL_WIDTH;
        graphics.fill(panelX, 0, this.width, this.height, 0x80000000);
        if (this.entries.size() > 1) {
            graphics.drawString(this.font, Component.translatable("guide.mekanism_tokamak.tier_label"), panelX + 6, 11, 0xFFFFFFFF);
        }
        int y = 34;
        graphics.drawString(this.font, Component.translatable(this.finalStep()
              ? "guide.mekanism_tokamak.total" : "guide.mekanism_tokamak.this_layer"), panelX + 6, y, 0xFFFFFFFF);
        // renderMaterials returns the y below its last row, so the sections stack.
        y = this.renderMaterials(graphics, StructurePreview.materials(this.stepBlocks()), panelX + 6, y + 12, mouseX, mouseY);
        if (!this.finalStep()) {
            y += 6;
            graphics.drawString(this.font, Component.translatable("guide.mekanism_tokamak.total"), panelX + 6, y, 0xFFFFFFFF);
            y = this.renderMaterials(graphics, StructurePreview.materials(this.preview.blocks()), panelX + 6, y + 12, mouseX, mouseY);
        }
        y += 8;
        Component hint = this.finalStep() ? this.entry.finalHint() : this.entry.layerHint();
        graphics.drawWordWrap(this.font, hint, panelX + 6, y, PANEL_WIDTH - 12, 0xFFB0B0C0);

        // Widgets are drawn last so buttons appear above the preview and the panel.
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    private void renderPips(GuiGraphics graphics, int y) {
        int count = this.stepCount();
        int spacing = GuideSprites.PIP_ON.width() + 2;
        // Centers the row, whose width is count × spacing minus the trailing 2 px gap. Pips up to
        // and including the current step are lit.
        int startX = this.previewCenterX() - (count * spacing - 2) / 2;
        for (int i = 0; i < count; i++) {
            GuideSprites pip = i <= this.step ? GuideSprites.PIP_ON : GuideSprites.PIP_OFF;
            pip.draw(graphics, startX + i * spacing, y);
        }
    }

    private int toggleX() {
        return 12;
    }

    private int toggleY() {
        return this.height - 26;
    }

    private void renderToggle(GuiGraphics graphics, int mouseX, int mouseY) {
        (this.autoRotate ? GuideSprites.TOGGLE_ON : GuideSprites.TOGGLE_OFF).draw(graphics, this.toggleX(), this.toggleY());
        graphics.drawString(this.font, Component.translatable("guide.mekanism_tokamak.auto_rotate"),
              this.toggleX() + 22, this.toggleY() + 1, 0xFFB0B0C0);
    }

    private boolean overToggle(double mouseX, double mouseY) {
        // Only the switch sprite is clickable, not its label; the ON sprite's size is used in both
        // states.
        return mouseX >= this.toggleX() && mouseX < this.toggleX() + GuideSprites.TOGGLE_ON.width()
              && mouseY >= this.toggleY() && mouseY < this.toggleY() + GuideSprites.TOGGLE_ON.height();
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    private int renderMaterials(GuiGraphics graphics, List<ItemStack> materials, int x, int y, int mouseX, int mouseY) {
        ItemStack hovered = ItemStack.EMPTY;
        for (ItemStack material : materials) {
            graphics.renderItem(material, x, y);
            graphics.drawString(this.font, "x" + material.getCount(), x + 20, y + 4, 0xFFFFFFFF);
            graphics.drawString(this.font, material.getHoverName(), x + 46, y + 4, 0xFFB0B0C0);
            // Hover is tested against the 16x16 icon only. The tooltip is drawn after the loop so
            // later rows cannot cover it.
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                hovered = material;
            }
            y += 18;
        }
        if (!hovered.isEmpty()) {
            graphics.renderTooltip(this.font, hovered, mouseX, mouseY);
        }
        return y;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Widgets get the click first, so buttons over the preview never start a drag.
        if (super.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        if (this.overToggle(mouseX, mouseY)) {
            this.autoRotate = !this.autoRotate;
            return true;
        }
        // A drag starts only inside the preview band: left of the panel and between y 30 and 60 px
        // above the bottom, clear of the title and controls.
        if (mouseX < this.width - PANEL_WIDTH && mouseY > 30 && mouseY < this.height - 60) {
            this.dragging = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Any button release ends the drag, even outside the preview.
        this.dragging = false;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.dragging) {
            this.yaw += (float) dragX * 1.2f;
            // 1.2 degrees per pixel; pitch is limited to -10..89 so the view cannot tip over the
            // top.
            this.pitch = Mth.clamp(this.pitch + (float) dragY * 1.2f, -10f, 89f);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // One scroll notch changes zoom by 0.1 within the 0.5 to 2.5 clamp; scrolling is always
        // consumed.
        this.zoom((float) scrollY * 0.1f);
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        switch (keyCode) {
            // Keys mirror the step and layer buttons; other keys such as Escape go to the default
            // handling.
            case InputConstants.KEY_A, InputConstants.KEY_LEFT -> {this.changeStep(-1); return true;}
            case InputConstants.KEY_D, InputConstants.KEY_RIGHT -> {this.changeStep(1); return true;}
            case InputConstants.KEY_DOWN -> {this.changeLayers(-1); return true;}
            case InputConstants.KEY_UP -> {this.changeLayers(1); return true;}
            default -> {return super.keyPressed(keyCode, scanCode, modifiers);}
        }
    }

    @Override
    public void onClose() {
        // Returns to the screen that opened the guide; with no parent this closes the GUI.
        this.minecraft.setScreen(this.parent);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the guide is open.
        return false;
    }
}
