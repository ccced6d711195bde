// Stand-in for Brigadier's CommandDispatcher: literal commands without arguments.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, Command<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.put(command.getLiteral(), command.getCommand());
    }

    public int execute(String input, S source) {
        // Matches the whole trimmed input as one literal. Real Brigadier parses arguments and
        // throws CommandSyntaxException instead.
        Command<S> command = commands.get(input.trim());
        if (command == null) throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        return command.run(new CommandContext<>(source));
    }
}
