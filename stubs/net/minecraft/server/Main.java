// Example server in place of the game's and Fabric Loader's: loads the mod and runs what players type.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2168;
import net.minecraft.class_243;
import net.minecraft.class_3222;

public class Main {
    public static void main(String[] args) throws Exception {
        loadMods();
        MinecraftServer server = new MinecraftServer();
        for (String spec : args) {
            join(server, spec);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            run(server, line);
        }
    }

    public static void loadMods() throws Exception {
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"))).getAsJsonObject();
        // Runs only main entrypoints written as plain class names; Fabric Loader also takes object
        // entries and the other entrypoint kinds.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
    }

    public static void join(MinecraftServer server, String spec) {
        String[] p = spec.split(",");
        class_243 pos = new class_243(Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3]));
        server.method_3760().method_14571().add(new class_3222(server, p[0], pos, Integer.parseInt(p[4])));
    }

    public static class_3222 player(MinecraftServer server, String name) {
        return server.method_3760().method_14571().stream().filter(player -> player.method_5820().equals(name)).findFirst().orElse(null);
    }

    public static void run(MinecraftServer server, String line) {
        String[] parts = line.split(" ", 2);
        class_3222 player = player(server, parts[0]);
        if (player == null && !parts[0].equals("console")) {
            System.out.println("Unknown player " + parts[0]);
            return;
        }
        class_2168 source = player != null ? player.method_5671() : new class_2168(server, null, 4);
        server.method_3734().method_44252(source, parts.length > 1 ? parts[1] : "");
    }
}
