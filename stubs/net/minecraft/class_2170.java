// Stand-in for Minecraft's CommandManager: registers the game's /me and the mods' commands, runs typed lines.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170() {
        dispatcher.register(method_9247("me").then(method_9244("action", StringArgumentType.greedyString()).executes(context -> {
            class_2168 source = context.getSource();
            source.method_9211().method_3760().method_43514(class_2561.method_43470("* " + source.method_44023().method_5820() + " " + StringArgumentType.getString(context, "action")), false);
            return 1;
        })));
        // Listeners get null registry access and environment; the game passes real values.
        CommandRegistrationCallback.EVENT.invoke(callback -> callback.register(dispatcher, null, null));
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return new LiteralArgumentBuilder<>(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    public int method_44252(class_2168 source, String command) {
        try {
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470("Unknown or incomplete command: " + e.getMessage()).method_27692(class_124.field_1061));
            return 0;
        }
    }

    public enum class_5364 {
    }
}
