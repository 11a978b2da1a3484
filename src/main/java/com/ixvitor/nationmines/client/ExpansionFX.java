package com.ixvitor.nationmines.client;

import com.ixvitor.nationmines.network.MsgMineFX;
import com.ixvitor.nationmines.service.MiningExpansion;
import com.ixvitor.nationmines.service.MiningJourney;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;

import org.lwjgl.opengl.GL11;

public final class ExpansionFX extends Gui {
    /**
     * A Mark keeps a double position, an int block position, and born and until timestamps.
     */
    private static final class Mark {
        double x, y, z;
        int bx, by, bz;
        long born, until;

        Mark(MsgMineFX packet, long at, long ms) {
            x = packet.x + 0.5D;
            y = packet.y + 0.5D;
            z = packet.z + 0.5D;
            bx = packet.x;
            by = packet.y;
            bz = packet.z;
            born = at;
            until = at + ms;
        }
    }

    private static ResourceLocation CRYSTAL;
    private static Map<String, Mark> MARKS;
    private static List<Mark> BURSTS;
    private static int dimension;
    private static Object world;
    private static long noticeUntil, noticeAt, lastSound, gainUntil;
    private static int gains;
    private static boolean victory, comboNotice;

    static {
        if (true) {
            CRYSTAL = new ResourceLocation("nationmines", "textures/misc/crystal.png");
            MARKS = new HashMap<String, Mark>();
            BURSTS = new ArrayList<Mark>();
        }
    }

    public ExpansionFX() {
    }

    private static void clear() {
        MARKS.clear();
        BURSTS.clear();
        gains = 0;
        gainUntil = noticeUntil = 0L;
        victory = comboNotice = false;
    }

    private static void context() {
        Minecraft mc = Minecraft.func_71410_x();
        int current = mc.field_71439_g == null ? dimension : mc.field_71439_g.field_71093_bK;
        if (world == mc.field_71441_e && current == dimension) return;
        clear();
        world = mc.field_71441_e;
        dimension = current;
    }

    public static void accept(MsgMineFX packet) {
        context();
        long now = Minecraft.func_71386_F();
        String key = packet.x + "," + packet.y + "," + packet.z;
        switch (packet.type) {
            case MiningExpansion.FX_MARK:
                if (packet.dimension == dimension) MARKS.put(key, new Mark(packet, now, packet.lifeMs > 0 ? packet.lifeMs : 60000L));
                return;
            case MiningExpansion.FX_BURST:
                MARKS.remove(key);
                BURSTS.add(new Mark(packet, now, 800L));
                break;
            case MiningExpansion.FX_VICTORY:
                victory = true;
                noticeAt = now;
                noticeUntil = now + 4000L;
                break;
            case MiningExpansion.FX_GAIN:
                gains++;
                gainUntil = now + 2500L;
                break;
            case MiningJourney.FX_COMBO:
                comboNotice = true;
                noticeAt = now;
                noticeUntil = now + 2500L;
                break;
            default:
                return;
        }
        if (now - lastSound < 250L) return;
        lastSound = now;
        Minecraft.func_71410_x().func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("random.orb"), packet.type == MiningExpansion.FX_VICTORY ? 0.8F : 1.4F));
    }

    /**
     * Two separate hooks: this one runs after the world is drawn, and overlay runs after the HUD.
     */
    @SubscribeEvent
    public void render(RenderWorldLastEvent event) {
        context();
        if (MARKS.isEmpty() && BURSTS.isEmpty()) return;
        long now = Minecraft.func_71386_F();
        for (Iterator<Mark> it = MARKS.values().iterator(); it.hasNext();) {
            Mark mark = it.next();
            if (mark.until <= now) it.remove();
            else draw(mark, RenderManager.field_78725_b, event.partialTicks, RenderManager.field_78726_c, RenderManager.field_78723_d);
        }
        for (Iterator<Mark> it = BURSTS.iterator(); it.hasNext();) {
            Mark mark = it.next();
            if (mark.until <= now) it.remove();
            else draw(mark, RenderManager.field_78725_b, event.partialTicks, RenderManager.field_78726_c, RenderManager.field_78723_d);
        }
    }

    private static void draw(Mark mark, double x, float ticks, double y, double z) {
        long now = Minecraft.func_71386_F();
        double life = Math.min(1D, (now - mark.born) / (double) Math.max(1L, mark.until - mark.born));
        // Marks pulse and fade in their last fifth; bursts grow and fade.
        boolean burst = mark.until - mark.born <= 800L;
        float alpha = burst ? (float) (1D - life) : (float) Math.min(1D, (1D - life) * 5D);
        float size = burst ? 0.5F + (float) life : 0.45F + 0.08F * MathHelper.func_76126_a((now % 100000L) / 180F + ticks);
        GL11.glPushMatrix();
        GL11.glTranslated(mark.x - x, mark.y - y, mark.z - z);
        GL11.glRotatef(-RenderManager.field_78727_a.field_78735_i, 0F, 1F, 0F);
        GL11.glRotatef(RenderManager.field_78727_a.field_78732_j, 1F, 0F, 0F);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(CRYSTAL);
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78369_a(0.55F, 0.9F, 1F, alpha);
        tessellator.func_78374_a(-size, -size, 0D, 0D, 1D);
        tessellator.func_78374_a(size, -size, 0D, 1D, 1D);
        tessellator.func_78374_a(size, size, 0D, 1D, 0D);
        tessellator.func_78374_a(-size, size, 0D, 0D, 0D);
        tessellator.func_78381_a();
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glPopMatrix();
    }

    @SubscribeEvent
    public void overlay(RenderGameOverlayEvent.Post event) {
        if (event.type != RenderGameOverlayEvent.ElementType.ALL) return;
        long now = Minecraft.func_71386_F();
        if (now >= noticeUntil) victory = comboNotice = false;
        if (now >= gainUntil) gains = 0;
        if (!victory && !comboNotice && gains <= 0) return;
        FontRenderer font = Minecraft.func_71410_x().field_71466_p;
        int width = event.resolution.func_78326_a();
        if (victory || comboNotice) {
            String text = victory ? "\u00a76\u00a7lESCAVACAO CONCLUIDA!" : "\u00a7b\u00a7lCOMBO!";
            float fade = (float) Math.min(1D, Math.min((now - noticeAt) / 200D, (noticeUntil - now) / 400D));
            func_73732_a(font, text, width / 2, 38, Math.max(4, (int) (255 * fade)) << 24 | 0xFFFFFF);
        }
        if (gains > 0) func_73732_a(font, "\u00a7d+" + gains, width / 2, 50, 0xFFFFFFFF);
    }
}
