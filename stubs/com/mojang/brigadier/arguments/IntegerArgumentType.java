// Stand-in for Brigadier's IntegerArgumentType: any whole number.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    public static IntegerArgumentType integer() {
        return new IntegerArgumentType();
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(String input) throws CommandSyntaxException {
        try {
            return Integer.parseInt(input);
        } catch (NumberFormatException e) {
            // Brigadier reports a bad integer through its built-in exception types, not this text.
            throw new CommandSyntaxException("Invalid integer '" + input + "'");
        }
    }
}
