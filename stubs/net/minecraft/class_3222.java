// Stand-in for Minecraft's ServerPlayerEntity: a player who keeps and prints what it is sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3222 {
    public final List<class_2561> received = new ArrayList<>();
    private final MinecraftServer server;
    private final String name;
    private final class_243 pos;
    private final int opLevel;

    public class_3222(MinecraftServer server, String name, class_243 pos, int opLevel) {
        this.server = server;
        this.name = name;
        this.pos = pos;
        this.opLevel = opLevel;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public String method_5820() {
        return name;
    }

    public class_243 method_19538() {
        return pos;
    }

    public MinecraftServer method_5682() {
        return server;
    }

    /**
     * The overlay flag is ignored: every message lands in received, where the game shows overlay
     * ones above the hotbar.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        received.add(message);
        System.out.println(name + " <- " + message);
    }

    public boolean method_5687(int level) {
        return opLevel >= level;
    }

    public class_2168 method_5671() {
        return new class_2168(server, this, opLevel);
    }
}
