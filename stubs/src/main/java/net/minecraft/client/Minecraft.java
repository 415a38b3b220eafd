// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Quaternion;
import com.mojang.math.Vector3f;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.FrameLog;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The client: its level mirrors the integrated server's, and each tick draws one frame into FrameLog. */
public class Minecraft {
    private static Minecraft instance;
    /** player */
    public LocalPlayer f_91074_;
    /** level */
    public ClientLevel f_91073_;
    /**
     * A fixed name here; Minecraft takes the user from its launch arguments.
     */
    private final User user = new User("Dev");
    private final TextureManager textureManager = new TextureManager();
    private final ReloadableResourceManager resourceManager = new ReloadableResourceManager();
    public final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final Window window = new Window(427, 240);
    private final Thread gameThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Minecraft() { instance = this; }

    /** getInstance() */
    public static Minecraft m_91087_() { return instance; }

    /** getUser() */
    public User m_91094_() { return user; }

    /** getTextureManager() */
    public TextureManager m_91097_() { return textureManager; }

    /** getResourceManager() */
    public ResourceManager m_91098_() { return resourceManager; }

    /** getFrameTime(): the frame is drawn right after the tick */
    public float m_91296_() { return 0.0F; }

    /** execute(): on the client thread now; from another thread, queued for the next tick */
    public void execute(Runnable task) {
        if (Thread.currentThread() == gameThread) task.run();
        else tasks.add(task);
    }

    /** Joins the server's world, or leaves it when null. */
    public void setLevel(MinecraftServer server) {
        f_91073_ = server == null ? null : new ClientLevel(server.m_129783_());
        f_91074_ = null;
    }

    /** tick(): the level's entity updates, ClientTickEvent around the entity ticks, queued tasks, then one frame */
    public void tick(MinecraftServer server) {
        if (f_91073_ != null) {
            f_91073_.mirror();
            f_91074_ = (LocalPlayer) f_91073_.m_6815_(server.player.m_19879_());
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) f_91073_.m_104804_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (f_91074_ != null) renderFrame();
    }

    /** The entities through their renderers from the player's eyes, then the HUD overlays and the field of view. */
    private void renderFrame() {
        FrameLog.clear();
        Quaternion camera = new Quaternion(0.0F, 0.0F, 0.0F, 1.0F).multiply(Vector3f.f_122225_.m_122240_(-f_91074_.m_146908_()))
                .multiply(new Vector3f(1.0F, 0.0F, 0.0F).m_122240_(f_91074_.m_146909_()));
        entityRenderDispatcher.setCamera(camera);
        Vec3 eye = f_91074_.m_146892_();
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        for (Entity entity : f_91073_.getAllEntities()) {
            if (entity == f_91074_) continue;
            entityRenderDispatcher.m_114384_(entity, entity.m_20185_() - eye.f_82479_, entity.m_20186_() - eye.f_82480_, entity.m_20189_() - eye.f_82481_,
                    entity.m_146908_(), m_91296_(), new PoseStack(), buffers, 15728880);
        }
        PoseStack gui = new PoseStack();
        // Only Post is fired and no overlay is drawn; Forge fires a cancellable Pre and draws each
        // first.
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, gui, m_91296_(), overlay.type()));
        }
        // Starts at 1 here; Minecraft first derives it from flying, speed and bow use.
        ComputeFovModifierEvent fov = new ComputeFovModifierEvent(f_91074_, 1.0F);
        MinecraftForge.EVENT_BUS.post(fov);
        FrameLog.fov = fov.getNewFovModifier();
    }
}
