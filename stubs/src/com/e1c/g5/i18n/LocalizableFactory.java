// Stand-in for the platform module com.e1c.g5i18n.
package com.e1c.g5.i18n;

import java.lang.reflect.Proxy;
import java.text.MessageFormat;

public final class LocalizableFactory {
    private LocalizableFactory() {
    }

    /**
     * Implements a {@link Localizable} interface: each method returns its {@link RuString} text with the
     * arguments put in.
     */
    public static <T> T create(Class<T> messages) {
        return messages.cast(Proxy.newProxyInstance(messages.getClassLoader(), new Class<?>[] {messages},
            (proxy, method, args) -> {
                RuString text = method.getAnnotation(RuString.class);
                if (text == null) {
                    throw new UnsupportedOperationException(method.getName());
                }
                return MessageFormat.format(text.value(), args == null ? new Object[0] : args);
            }));
    }
}
