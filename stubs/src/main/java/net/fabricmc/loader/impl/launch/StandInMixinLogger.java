// Stand-in for Fabric Loader (not the real one): routes Sponge Mixin's log to SLF4J.
package net.fabricmc.loader.impl.launch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

final class StandInMixinLogger extends LoggerAdapterAbstract {
    private final Logger log;

    StandInMixinLogger(String name) {
        super(name);
        log = LoggerFactory.getLogger(name);
    }

    @Override public String getType() { return "SLF4J (stand-in)"; }

    @Override public void catching(Level level, Throwable t) { log(level, "Catching", t); }

    @Override public <T extends Throwable> T throwing(T t) {
        log.warn("Throwing", t);
        return t;
    }

    @Override public void log(Level level, String message, Object... params) {
        FormattedMessage m = new FormattedMessage(message, params);
        if (m.hasThrowable()) log(level, m.getMessage(), m.getThrowable());
        else log(level, m.getMessage(), (Throwable) null);
    }

    @Override public void log(Level level, String message, Throwable t) {
        switch (level) {
            // SLF4J has no fatal level, so FATAL messages are logged as ERROR and can no longer be
            // told apart from them.
            case FATAL, ERROR -> log.error(message, t);
            case WARN -> log.warn(message, t);
            case INFO -> log.info(message, t);
            case DEBUG -> log.debug(message, t);
            default -> log.trace(message, t);
        }
    }
}
