/*
 * Adds roleplay chat commands to a Fabric server. At initialization it hooks command registration,
 * removes the existing /me node, and registers its own roleplay, staff and utility commands on the
 * Brigadier dispatcher. Each command lambda builds styled text from the sender's name and a greedy
 * message argument. It then passes that text to one of two delivery paths: sendProximityMessage,
 * which filters listed players by distance from the sender, or broadcastMessage, which sends to
 * the whole server. Every handler and helper catches exceptions, replies with an error line and
 * returns 0, while success returns 1.
 */
package rp.utils;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Objects;
import java.util.Random;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Holds no mutable fields; the two radii are its only configuration, so the registration methods
 * share no state.
 */
public class RPutils implements ModInitializer {
    /**
     * Radius used by /me, /do and /think; sendProximityMessage tests each player's position
     * against the sender's position with this value.
     */
    private static final double DEFAULT_PROXIMITY_RADIUS = 40.0;
    /**
     * Larger radius used only by rollDice, so roll results reach farther than ordinary roleplay
     * lines.
     */
    private static final double ROLL_PROXIMITY_RADIUS = 70.0;

    @Override
    public void onInitialize() {
        // Registration waits for Fabric's callback, which supplies the dispatcher;
        // registerCommands matches its three-parameter shape.
        CommandRegistrationCallback.EVENT.register(this::registerCommands);
    }

    private void registerCommands(CommandDispatcher<class_2168> dispatcher, Object registryAccess, Object environment) {
        // Removal must run before registerRoleplayCommands, because Brigadier's register merges a
        // literal into an existing node of the same name. Without it, the new /me argument would
        // sit alongside the old /me children instead of replacing them.
        unregisterMeCommand(dispatcher);
        registerRoleplayCommands(dispatcher);
        registerAdminCommands(dispatcher);
        registerUtilityCommands(dispatcher);
    }

    private void registerRoleplayCommands(CommandDispatcher<class_2168> dispatcher) {
        // greedyString takes the rest of the input, spaces included. For example, '/me opens the
        // door' yields the message 'opens the door' and the line '*Name opens the door*'.
        dispatcher.register(class_2170.method_9247("me")
                .then(class_2170.method_9244("message", StringArgumentType.greedyString())
                        .executes(context -> {
                            try {
                                // Arguments are evaluated left to right, so a source with no
                                // player passes null first, and then requireNonNull throws while
                                // the text is built. The catch below turns that into the error
                                // reply and 0.
                                return sendProximityMessage(context.getSource().method_44023(), 
                                    class_2561.method_43470("*" + Objects.requireNonNull(context.getSource().method_44023()).method_5477().getString() + " " + StringArgumentType.getString(context, "message") + "*")
                                        .method_27692(class_124.field_1061), DEFAULT_PROXIMITY_RADIUS);
                            } catch (Exception e) {
                                context.getSource().method_9213(class_2561.method_43470("Error al ejecutar el comando /me.").method_27692(class_124.field_1061));
                                return 0;
                            }
                        })));

        dispatcher.register(class_2170.method_9247("do")
                .then(class_2170.method_9244("message", StringArgumentType.greedyString())
                        .executes(context -> {
                            try {
                                // Formats as 'Name: message' in a different style from /me, within
                                // the same radius.
                                return sendProximityMessage(context.getSource().method_44023(), 
                                    class_2561.method_43470(Objects.requireNonNull(context.getSource().method_44023()).method_5477().getString() + ": " + StringArgumentType.getString(context, "message"))
                                        .method_27692(class_124.field_1075), DEFAULT_PROXIMITY_RADIUS);
                            } catch (Exception e) {
                                context.getSource().method_9213(class_2561.method_43470("Error al ejecutar el comando /do.").method_27692(class_124.field_1061));
                                return 0;
                            }
                        })));

        dispatcher.register(class_2170.method_9247("entorno")
                .then(class_2170.method_9244("message", StringArgumentType.greedyString())
                        .executes(context -> {
                            try {
                                // No sender name is read, so no player is required; the styled
                                // prefix and the message body are separate text parts joined with
                                // method_10852.
                                return broadcastMessage(context.getSource(), 
                                    class_2561.method_43470("ENTORNO ").method_27695(class_124.field_1067, class_124.field_1065)
                                        .method_10852(class_2561.method_43470(StringArgumentType.getString(context, "message")).method_27692(class_124.field_1054)));
                            } catch (Exception e) {
                                context.getSource().method_9213(class_2561.method_43470("Error al ejecutar el comando /entorno.").method_27692(class_124.field_1061));
                                return 0;
                            }
                        })));

        dispatcher.register(class_2170.method_9247("ooc")
                .then(class_2170.method_9244("message", StringArgumentType.greedyString())
                        .executes(context -> {
                            try {
                                // Unlike /entorno, this broadcast includes the sender's name, so a
                                // source without a player falls into the catch.
                                return broadcastMessage(context.getSource(), 
                                    class_2561.method_43470("OOC " + Objects.requireNonNull(context.getSource().method_44023()).method_5477().getString() + ": " + StringArgumentType.getString(context, "message"))
                                        .method_27692(class_124.field_1080));
                            } catch (Exception e) {
                                context.getSource().method_9213(class_2561.method_43470("Error al ejecutar el comando /ooc.").method_27692(class_124.field_1061));
                                return 0;
                            }
                        })));

        dispatcher.register(class_2170.method_9247("think")
                .then(class_2170.method_9244("message", StringArgumentType.greedyString())
                        .executes(context -> {
                            try {
                                // Built from two parts: a styled prefix with the name, then the
                                // separately styled message appended, sent only within
                                // DEFAULT_PROXIMITY_RADIUS.
                                return sendProximityMessage(context.getSource().method_44023(), 
                                    class_2561.method_43470("THINK " + Objects.requireNonNull(context.getSource().method_44023()).method_5477().getString() + ": ")
                                        .method_27695(class_124.field_1067, class_124.field_1065)
                                        .method_10852(class_2561.method_43470(StringArgumentType.getString(context, "message")).method_27692(class_124.field_1054)), DEFAULT_PROXIMITY_RADIUS);
                            } catch (Exception e) {
                                context.getSource().method_9213(class_2561.method_43470("Error al ejecutar el comando /think.").method_27692(class_124.field_1061));
                                return 0;
                            }
                        })));
    }

    private void registerAdminCommands(CommandDispatcher<class_2168> dispatcher) {
        // requires makes this literal unusable for sources that fail method_9259(2), so only
        // sources passing that check can run /ck.
        dispatcher.register(class_2170.method_9247("ck")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("message", StringArgumentType.greedyString())
                        .executes(context -> {
                            try {
                                return broadcastMessage(context.getSource(), 
                                    class_2561.method_43470("CK: " + StringArgumentType.getString(context, "message"))
                                        .method_27695(class_124.field_1065, class_124.field_1067));
                            } catch (Exception e) {
                                context.getSource().method_9213(class_2561.method_43470("Error al ejecutar el comando /ck.").method_27692(class_124.field_1061));
                                return 0;
                            }
                        })));

        // Same permission gate and styling as /ck; only the 'PK: ' prefix differs.
        dispatcher.register(class_2170.method_9247("pk")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("message", StringArgumentType.greedyString())
                        .executes(context -> {
                            try {
                                return broadcastMessage(context.getSource(), 
                                    class_2561.method_43470("PK: " + StringArgumentType.getString(context, "message"))
                                        .method_27695(class_124.field_1065, class_124.field_1067));
                            } catch (Exception e) {
                                context.getSource().method_9213(class_2561.method_43470("Error al ejecutar el comando /pk.").method_27692(class_124.field_1061));
                                return 0;
                            }
                        })));
    }

    private void registerUtilityCommands(CommandDispatcher<class_2168> dispatcher) {
        // Two execution paths share this literal: '/roll 20' rolls with max 20, while plain
        // '/roll' uses the executes below with max 100.
        dispatcher.register(class_2170.method_9247("roll")
                .then(class_2170.method_9244("max", IntegerArgumentType.integer())
                        .executes(context -> {
                            try {
                                return rollDice(context.getSource().method_44023(), IntegerArgumentType.getInteger(context, "max"));
                            } catch (Exception e) {
                                context.getSource().method_9213(class_2561.method_43470("Error al ejecutar el comando /roll.").method_27692(class_124.field_1061));
                                return 0;
                            }
                        }))
                .executes(context -> {
                    try {
                        // Default max 100 gives results from 0 to 100 inclusive.
                        return rollDice(context.getSource().method_44023(), 100);
                    } catch (Exception e) {
                        context.getSource().method_9213(class_2561.method_43470("Error al ejecutar el comando /roll.").method_27692(class_124.field_1061));
                        return 0;
                    }
                }));

        dispatcher.register(class_2170.method_9247("info")
                .executes(context -> {
                    try {
                        // Replies to the caller only; any exception escaping sendInfoMessage lands
                        // in this catch.
                        return sendInfoMessage(context.getSource().method_44023());
                    } catch (Exception e) {
                        context.getSource().method_9213(class_2561.method_43470("Error al ejecutar el comando /info.").method_27692(class_124.field_1061));
                        return 0;
                    }
                }));

        dispatcher.register(class_2170.method_9247("ayuda")
                .then(class_2170.method_9244("message", StringArgumentType.greedyString())
                        .executes(context -> {
                            try {
                                // Staff recipients are chosen inside sendHelpMessageToOps; this
                                // handler only passes the raw text.
                                return sendHelpMessageToOps(context.getSource().method_44023(), StringArgumentType.getString(context, "message"));
                            } catch (Exception e) {
                                context.getSource().method_9213(class_2561.method_43470("Error al ejecutar el comando /ayuda.").method_27692(class_124.field_1061));
                                return 0;
                            }
                        })));

        dispatcher.register(class_2170.method_9247("anuncio")
                .then(class_2170.method_9244("message", StringArgumentType.greedyString())
                        .executes(context -> {
                            try {
                                // No requires is set, so unlike /ck and /pk any source may
                                // announce.
                                return broadcastMessage(context.getSource(), 
                                    class_2561.method_43470("ANUNCIO ").method_27695(class_124.field_1054, class_124.field_1067)
                                        .method_10852(class_2561.method_43470(StringArgumentType.getString(context, "message")).method_27692(class_124.field_1068)));
                            } catch (Exception e) {
                                context.getSource().method_9213(class_2561.method_43470("Error al ejecutar el comando /anuncio.").method_27692(class_124.field_1061));
                                return 0;
                            }
                        })));
    }

    // Drops the existing /me node so the roleplay version can take its place
    private void unregisterMeCommand(CommandDispatcher<class_2168> dispatcher) {
        // Matches by name among the root's direct children only; nodes named 'me' deeper in the
        // tree are untouched.
        dispatcher.getRoot().getChildren().removeIf(node -> node.getName().equals("me"));
    }

    /**
     * Sends message to each listed player whose position passes method_24802 against the sender's
     * position with radius. The sender is included whenever their own position passes the same
     * test.
     */
    private int sendProximityMessage(class_3222 sender, class_2561 message, double radius) {
        try {
            // Read once before the stream, so every comparison uses the same sender position.
            class_243 senderPos = sender.method_19538();
            // requireNonNull makes a missing server throw before any player is messaged, which
            // sends control to the catch.
            Objects.requireNonNull(sender.method_5682()).method_3760().method_14571().stream()
                    .filter(player -> player.method_19538().method_24802(senderPos, radius))
                    .forEach(player -> player.method_7353(message, false));
            // 1 is returned regardless of how many players matched, including none.
            return 1;
        } catch (Exception e) {
            sender.method_7353(class_2561.method_43470("Error al enviar el mensaje de proximidad.").method_27692(class_124.field_1061), false);
            return 0;
        }
    }

    /**
     * Sends to the whole server in one call with no distance filter, so the source itself need not
     * be a player.
     */
    private int broadcastMessage(class_2168 source, class_2561 message) {
        try {
            source.method_9211().method_3760().method_43514(message, false);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Error al enviar el mensaje global.").method_27692(class_124.field_1061));
            return 0;
        }
    }

    /**
     * Replies to the given player only; nothing is broadcast.
     */
    private int sendInfoMessage(class_3222 player) {
        try {
            player.method_7353(class_2561.method_43470("[Info] Este mod ha sido desarrollado por ExampleDev y contiene comandos de rol muy diversos: /roll, /me, /do, /anuncio, /b, /ooc, etc.").method_27692(class_124.field_1078), false);
            return 1;
        } catch (Exception e) {
            player.method_7353(class_2561.method_43470("Error al mostrar el mensaje de información.").method_27692(class_124.field_1061), false);
            return 0;
        }
    }

    private int sendHelpMessageToOps(class_3222 sender, String message) {
        try {
            // Built once and shared by every recipient; the name comes from method_5820, whereas
            // the other commands use method_5477().getString().
            class_2561 formattedMessage = class_2561.method_43470("[Ayuda] " + sender.method_5820() + ": " + message).method_27692(class_124.field_1060);
            Objects.requireNonNull(sender.method_5682()).method_3760().method_14571().stream()
                    .filter(player -> player.method_5687(2))
                    .forEach(player -> player.method_7353(formattedMessage, false));
            // The confirmation is sent even when no player passed the filter, for example when no
            // staff are online.
            sender.method_7353(class_2561.method_43470("Tu mensaje de ayuda ha sido enviado a los operadores.").method_27692(class_124.field_1060), false);
            return 1;
        } catch (Exception e) {
            sender.method_7353(class_2561.method_43470("Error al enviar el mensaje de ayuda a los operadores.").method_27692(class_124.field_1061), false);
            return 0;
        }
    }

    /**
     * Draws a number from 0 to max inclusive and announces it within ROLL_PROXIMITY_RADIUS; a
     * negative max returns 0 without rolling.
     */
    private int rollDice(class_3222 player, int max) {
        try {
            // Zero is allowed: max 0 gives nextInt(1), which always yields 0.
            if (max < 0) {
                player.method_7353(class_2561.method_43470("El primer número debe ser menor o igual al segundo número").method_27692(class_124.field_1061), false);
                return 0;
            }
            // nextInt excludes its bound, so max 6 gives 0 to 6, seven values. For
            // Integer.MAX_VALUE, max + 1 wraps negative, nextInt throws IllegalArgumentException,
            // and the catch below handles it.
            int result = new Random().nextInt(max + 1);
            // The proximity helper reports its own errors to the player; its return value is not
            // used here.
            sendProximityMessage(player, 
                    class_2561.method_43470(player.method_5477().getString() + " ha lanzado un " + result + "!").method_27692(class_124.field_1065), ROLL_PROXIMITY_RADIUS);
            return 1;
        } catch (Exception e) {
            player.method_7353(class_2561.method_43470("Error al ejecutar el comando /roll.").method_27692(class_124.field_1061), false);
            return 0;
        }
    }
}
