// Stand-in for Brigadier's CommandNode: a literal word, or a typed argument, with its children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final String name;
    private final ArgumentType<?> type;
    private final Command<S> command;
    private final Predicate<S> requirement;

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
    }

    public String getName() {
        return name;
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    public void addChild(CommandNode<S> node) {
        // A same-named child is dropped here; Brigadier merges its children and command into the
        // existing one.
        children.putIfAbsent(node.name, node);
    }

    public int execute(String input, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        if (input.isEmpty()) {
            if (command == null) {
                throw new CommandSyntaxException("Incomplete command");
            }
            return command.run(new CommandContext<>(source, arguments));
        }
        String[] words = input.split(" ", 2);
        String left = words.length > 1 ? words[1] : "";
        for (CommandNode<S> child : getChildren()) {
            boolean usable = child.requirement.test(source);
            if (usable && child.type == null && child.name.equals(words[0])) {
                return child.execute(left, source, arguments);
            }
            // Takes the first usable argument child and never backtracks on a parse error;
            // Brigadier tries each relevant child.
            if (usable && child.type != null) {
                boolean greedy = child.type.greedy();
                arguments.put(child.name, child.type.parse(greedy ? input : words[0]));
                return child.execute(greedy ? "" : left, source, arguments);
            }
        }
        throw new CommandSyntaxException("Unknown command at '" + input + "'");
    }
}
