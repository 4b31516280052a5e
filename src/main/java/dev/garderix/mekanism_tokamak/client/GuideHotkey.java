/*
 * Tooltips of guide items get a hint line. While such a tooltip is showing, holding the guide key
 * fills a charge bar in the tooltip, and a full charge opens the guide screen. The tooltip handler
 * records when and which guide was last hovered, and the tick handler counts consecutive held
 * ticks from that. Hover state and charge are static fields shared by the two handlers.
 */
package dev.garderix.mekanism_tokamak.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.garderix.mekanism_tokamak.client.screen.GuideEntry;
import dev.garderix.mekanism_tokamak.client.screen.TokamakGuideScreen;
import dev.garderix.mekanism_tokamak.registry.TokamakItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.jetbrains.annotations.Nullable;

/** Holding the guide key while hovering a guide item's tooltip opens its guide, with a charge bar in the tooltip. */
@EventBusSubscriber(modid = "mekanism_tokamak", value = Dist.CLIENT)
public final class GuideHotkey {

    /**
     * Only active in GUI context, with W as the default key.
     */
    public static final KeyMapping OPEN_GUIDE = new KeyMapping(
            "key.mekanism_tokamak.guide",
            KeyConflictContext.GUI,
            InputConstants.Type.KEYSYM.getOrCreate(InputConstants.KEY_W),
            "key.categories.mekanism_tokamak"
    );

    /**
     * 15 consecutive client ticks of holding open the guide; the bar is drawn with 20 pipe
     * characters.
     */
    private static final int HOLD_TICKS = 15;
    private static final int BAR_LENGTH = 20;

    private static long clientTicks;
    /**
     * Starts more than one tick behind zero, so the first ticks never count as hovering.
     */
    private static long lastHoveredTick = -10L;
    private static int holdTicks;
    private static List<GuideEntry> hoveredGuide = List.of();

    private GuideHotkey() {
    }

    /**
     * Only the controller and cooling fan items have a guide; null means no hint.
     */
    private static @Nullable List<GuideEntry> guide(ItemStack stack) {
        if (stack.is(TokamakItems.TOKAMAK_CONTROLLER.get())) return GuideEntry.tokamak();
        if (stack.is(TokamakItems.COOLING_FAN.get())) return GuideEntry.cooling();
        return null;
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        List<GuideEntry> entries = guide(event.getItemStack());
        if (entries == null || event.getEntity() == null) return;
        // Stamps the current tick so the next client tick sees the tooltip as still shown.
        lastHoveredTick = clientTicks;
        hoveredGuide = entries;
        Component key = OPEN_GUIDE.getTranslatedKeyMessage().copy().withStyle(ChatFormatting.GOLD);
        event.getToolTip().add(Component.translatable("guide.mekanism_tokamak.hold", key)
                .withStyle(ChatFormatting.GRAY));
        if (holdTicks > 0) {
            // holdTicks 6 gives round(6/15*20) = 8 gold pipes followed by 12 dark gray ones.
            int filled = Math.round(holdTicks / (float) HOLD_TICKS * BAR_LENGTH);
            event.getToolTip().add(Component.literal("|".repeat(filled)).withStyle(ChatFormatting.GOLD)
                    .append(Component.literal("|".repeat(BAR_LENGTH - filled)).withStyle(ChatFormatting.DARK_GRAY)));
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        clientTicks++;
        Minecraft minecraft = Minecraft.getInstance();
        // The tooltip counts as hovered if it was drawn in this tick or the one before. The guide
        // screen itself is excluded, so holding the key there does not reopen it.
        boolean hovering = clientTicks - lastHoveredTick <= 1
                && minecraft.screen != null
                && !(minecraft.screen instanceof TokamakGuideScreen);
        boolean keyDown = !OPEN_GUIDE.isUnbound()
                && InputConstants.isKeyDown(minecraft.getWindow().getWindow(), OPEN_GUIDE.getKey().getValue());
        if (hovering && keyDown) {
            // The charge resets to zero before the screen opens. The screen that was open becomes
            // the guide's parent.
            if (++holdTicks >= HOLD_TICKS) {
                holdTicks = 0;
                minecraft.setScreen(new TokamakGuideScreen(minecraft.screen, hoveredGuide, 0));
            }
        } else {
            // Releasing the key or leaving the tooltip discards the whole charge.
            holdTicks = 0;
        }
    }
}
