// Stand-in for Minecraft's MutableText: a string with its formattings and the texts appended to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class class_5250 implements class_2561 {
    private final String string;
    private final List<class_124> formattings = new ArrayList<>();
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String string) {
        this.string = string;
    }

    public class_5250 method_27692(class_124 formatting) {
        return method_27695(formatting);
    }

    public class_5250 method_27695(class_124... formattings) {
        // Formattings pile up in order; in the game a later colour replaces an earlier one.
        this.formattings.addAll(List.of(formattings));
        return this;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    @Override
    public String getString() {
        return string + siblings.stream().map(class_2561::getString).collect(Collectors.joining());
    }

    @Override
    public String toString() {
        String format = formattings.isEmpty() ? "" : formattings.stream().map(String::valueOf).collect(Collectors.joining(",", "{", "}"));
        return string + format + siblings.stream().map(String::valueOf).collect(Collectors.joining());
    }
}
