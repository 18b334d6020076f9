// Stand-in for Minecraft's ServerCommandSource: a player, or the console when player is null.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;

    public class_2168(MinecraftServer server, class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    public class_3222 method_44023() {
        return player;
    }

    public void method_9213(class_2561 message) {
        if (player != null) {
            player.method_7353(message, false);
        } else {
            // Prints formatting names in braces too; the game's console logs only the plain
            // string.
            System.out.println("console <- " + message);
        }
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public MinecraftServer method_9211() {
        return server;
    }
}
