/*
 * Client-side fear effects driven by how close the nearest nextbot is. Each client tick finds the
 * closest NextbotEntity in a box around the player, blends a shared fearIntensity toward a target
 * that grows as the bot nears, and counts down a heartbeat cooldown. The overlay handler draws a
 * tinted vignette and dark and grey fills after the vanilla vignette, and the FOV handler adds a
 * sine pulse. Both only read fearIntensity as the last tick left it. All static state resets
 * whenever there is no player or level.
 */
package org.aldatia.minecraft_nextbots.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.aldatia.minecraft_nextbots.Minecraft_nextbots;
import org.aldatia.minecraft_nextbots.entity.NextbotEntity;

@Mod.EventBusSubscriber(modid = Minecraft_nextbots.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NextbotClientEffects {
    private static final ResourceLocation VIGNETTE = new ResourceLocation("textures/misc/vignette.png");
    /**
     * Search radius and scale for the target: a bot 8 blocks away gives 1 - 8/32 = 0.75.
     */
    private static final double EFFECT_RANGE = 32.0D;
    private static final double HEARTBEAT_RANGE = 12.0D;
    /**
     * Blend factor passed with the old and target values each tick, so fear changes gradually.
     */
    private static final float FEAR_SMOOTH = 0.15F;

    private static float fearIntensity = 0.0F;
    private static NextbotEntity nearest;
    /**
     * Ticks left before another heartbeat may play; set in maybePlayHeartbeat to 40 plus a random
     * int drawn with bound 40.
     */
    private static int heartbeatCooldown = 0;

    private NextbotClientEffects() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // With no player or level, state is cleared so effects do not carry into the next world.
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            fearIntensity = 0.0F;
            nearest = null;
            heartbeatCooldown = 0;
            return;
        }
        Player player = mc.f_91074_;
        // The search box is a cube grown by EFFECT_RANGE, so a bot near a corner can be farther
        // than 32 blocks; its target then falls below zero before clamping.
        AABB area = player.m_20191_().m_82400_(EFFECT_RANGE);
        List<NextbotEntity> bots = mc.f_91073_.m_45976_(NextbotEntity.class, area);
        double nearestDist = Double.MAX_VALUE;
        NextbotEntity nearestBot = null;
        for (NextbotEntity bot : bots) {
            double dist = player.m_20270_(bot);
            if (dist < nearestDist) {
                nearestDist = dist;
                nearestBot = bot;
            }
        }
        nearest = nearestBot;
        float target = 0.0F;
        if (nearestBot != null) {
            // Bounded by 0.0 and 1.0, e.g. a corner bot at 40 blocks gives -0.25, which becomes 0.
            target = (float) Mth.m_14008_(1.0D - (nearestDist / EFFECT_RANGE), 0.0D, 1.0D);
        }
        fearIntensity = Mth.m_14179_(FEAR_SMOOTH, fearIntensity, target);

        // The cooldown counts down even with no bot in range; if maybePlayHeartbeat returns
        // without playing it stays at zero, so the check repeats next tick.
        if (heartbeatCooldown > 0) {
            heartbeatCooldown--;
        }
        if (nearestBot != null && heartbeatCooldown <= 0) {
            maybePlayHeartbeat(mc, player, nearestBot, nearestDist);
        }
    }

    @SubscribeEvent
    public static void onOverlay(RenderGuiOverlayEvent.Post event) {
        // Runs only right after the vanilla vignette overlay, and skips while fear is near zero.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.VIGNETTE.id())) return;
        if (fearIntensity <= 0.01F) return;

        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();
        RenderSystem.m_69465_();
        RenderSystem.m_69478_();
        RenderSystem.m_69453_();

        // At full fear the vignette is drawn at 0.35 alpha through the shader colour set below.
        float vignetteAlpha = 0.35F * fearIntensity;
        RenderSystem.m_157427_(GameRenderer::m_172817_);
        RenderSystem.m_157456_(0, VIGNETTE);
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, vignetteAlpha);
        GuiComponent.m_93143_(event.getPoseStack(), 0, 0, 0, 0.0F, 0.0F, width, height, height, width);
        // Resets the shader colour to opaque white so later GUI draws are not tinted.
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);

        // Alpha reaches at most 20 of 255; at fear 0.5 it is 10, giving 0x0A000000, a faint black
        // fill.
        int darkAlpha = (int) (fearIntensity * 20.0F);
        if (darkAlpha > 0) {
            int dark = (darkAlpha << 24);
            GuiComponent.m_93172_(event.getPoseStack(), 0, 0, width, height, dark);
        }

        int desatAlpha = (int) (fearIntensity * 18.0F);
        if (desatAlpha > 0) {
            // Grey 0x808080 with alpha up to 18; at full fear the colour is 0x12808080.
            int desat = (desatAlpha << 24) | 0x808080;
            GuiComponent.m_93172_(event.getPoseStack(), 0, 0, width, height, desat);
        }

        RenderSystem.m_69461_();
        RenderSystem.m_69482_();
    }

    @SubscribeEvent
    public static void onFov(ComputeFovModifierEvent event) {
        if (fearIntensity <= 0.01F) return;
        if (event.getPlayer() == null) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        // Game time plus mc.m_91296_() scaled by 0.1, so the sine repeats about every 63 time
        // units (2π / 0.1).
        float time = (mc.f_91073_.m_46467_() + mc.m_91296_()) * 0.1F;
        // Pulse amplitude is at most 3% at full fear, so the FOV modifier swings between 0.97 and
        // 1.03 times its value.
        float pulse = (float) Math.sin(time) * 0.03F * fearIntensity;
        event.setNewFovModifier(event.getNewFovModifier() * (1.0F + pulse));
    }

    private static void maybePlayHeartbeat(Minecraft mc, Player player, NextbotEntity bot, double distance) {
        // Beyond 12 blocks it returns without setting the cooldown, so the next tick may try
        // again.
        if (distance > HEARTBEAT_RANGE) return;
        Vec3 toBot = bot.m_20182_().m_82546_(player.m_20182_());
        // A near-zero offset cannot be normalized into a direction, so it returns.
        if (toBot.m_82556_() < 1.0E-6D) return;
        Vec3 forward = player.m_20252_(1.0F).m_82541_();
        double dot = forward.m_82526_(toBot.m_82541_());
        // Only play when the bot is roughly behind the player
        if (dot > -0.25D) return;

        // At 6 blocks the volume is 0.05 + 0.15 * 0.5 = 0.125; it is held between 0.03 and 0.25,
        // and at zero distance it reaches 0.2.
        float volume = (float) Mth.m_14008_(0.05D + (0.15D * (1.0D - (distance / HEARTBEAT_RANGE))), 0.03D, 0.25D);
        // Played at the bot's position in the HOSTILE category with pitch 0.9 plus up to 0.2 from
        // the level's random source.
        mc.f_91073_.m_7785_(
                bot.m_20185_(),
                bot.m_20186_(),
                bot.m_20189_(),
                SoundEvents.f_215762_,
                SoundSource.HOSTILE,
                volume,
                0.9F + (mc.f_91073_.f_46441_.m_188501_() * 0.2F),
                false);
        heartbeatCooldown = 40 + mc.f_91073_.f_46441_.m_188503_(40);
    }
}
